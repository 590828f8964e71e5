/*
 * Shows the Save As dialog, copies the open database file to the path the user picks, then reopens
 * the database and reloads the tree nodes. SaveAsAction sets the wait cursor and queues this task
 * on the event thread, and each exit path here puts the default cursor back.
 */
package unnamed;

import java.awt.Cursor;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.mileRel.Messages;
import net.mileRel.WriterFrame;

final class SaveFileTask extends Thread
{
    private SaveAsAction owner;
    private final JFileChooser chooser;
    

    SaveFileTask(SaveAsAction owner, JFileChooser chooser)
    {
        super();
        this.owner = owner;
        this.chooser = chooser;
    }

    @Override
    public final void run()
    {
        if (this.chooser.showSaveDialog(WriterFrame.instance) != JFileChooser.APPROVE_OPTION)
        {
            this.owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        File f = this.chooser.getSelectedFile();
        // An existing target file is refused with a message rather than overwritten, and the open
        // file stays unchanged.
        if (f.exists())
        {
            JOptionPane.showMessageDialog(null, Messages.getString("WriterFrame.40")); //$NON-NLS-1$
            this.owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        File currentDb = new File(WriterFrame.fileName);
        WriterFrame.copyFile(currentDb, f);
        // The copy reads from the current fileName, so the path is switched only after copying,
        // before the database is reopened and the nodes are reloaded.
        WriterFrame.fileName = f.getAbsolutePath();

        WriterFrame.reopenDatabase(this.owner.frame);
        WriterFrame.reloadNodes(this.owner.frame);
        this.owner.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
