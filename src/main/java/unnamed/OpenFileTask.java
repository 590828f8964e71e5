package unnamed;

import java.awt.Cursor;
import java.io.File;

import javax.swing.JFileChooser;

import net.mileRel.Messages;
import net.mileRel.WriterFrame;

/**
 * Shows the open dialog on the event thread once the action has returned, right after it set the
 * wait cursor. The default cursor is put back on every exit path.
 */
final class OpenFileTask extends Thread
{
    private ChooserLaunchAction owner;
    private final JFileChooser chooser;

    OpenFileTask(ChooserLaunchAction owner, JFileChooser chooser)
    {
        super();
        this.owner = owner;
        this.chooser = chooser;
    }


    @Override
    public final void run()
    {
        if (this.chooser.showOpenDialog(WriterFrame.instance) != JFileChooser.APPROVE_OPTION)
        {
            this.owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        File f = this.chooser.getSelectedFile();
        WriterFrame.fileName = f.getAbsolutePath();

        // The check is case-insensitive. A name that does not already end in the extension gets
        // the WriterFrame.37 text and the extension appended.
        if (!WriterFrame.fileName.toLowerCase().endsWith(net.mileRel.WriterFrame.extensionName))
        {
            WriterFrame.fileName = WriterFrame.fileName + Messages.getString("WriterFrame.37") + WriterFrame.extensionName; //$NON-NLS-1$
        }

        // The database is reopened under the new file name before the nodes are reloaded.
        WriterFrame.reopenDatabase(this.owner.frame);
        WriterFrame.reloadNodes(this.owner.frame);

        this.owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
