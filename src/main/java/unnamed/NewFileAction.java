package unnamed;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.mileRel.Messages;
import net.mileRel.WriterFrame;

/**
 * Action class to perform the New menu item: asks for the name of a new file, creates it and
 * works on it from then on. An existing file is never overwritten.
 */
public final class NewFileAction extends AbstractAction
{
    private WriterFrame frame;

    public NewFileAction(WriterFrame frame, String text, Icon icon)
    {
        super(text, icon);
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        JFileChooser chooser = new JFileChooser();
        chooser.setFileFilter(WriterFrame.defaultFilter);
        if (chooser.showSaveDialog(WriterFrame.instance) != JFileChooser.APPROVE_OPTION)
        {
            return;
        }
        File f = chooser.getSelectedFile();
        String name = f.getAbsolutePath();
        if (!name.toLowerCase().endsWith(WriterFrame.extensionName))
        {
            name = name + Messages.getString("WriterFrame.37") + WriterFrame.extensionName; //$NON-NLS-1$
        }
        if (new File(name).exists())
        {
            JOptionPane.showMessageDialog(null, Messages.getString("WriterFrame.40")); //$NON-NLS-1$
            return;
        }
        // As in SaveFileAction, the root topic is named after the file as chosen.
        WriterFrame.rootname = f.getName();
        WriterFrame.fileName = name;
        WriterFrame.isNewFile = true;
        WriterFrame.reopenDatabase(this.frame);
        WriterFrame.createDatabaseTables(this.frame);
        WriterFrame.reloadNodes(this.frame);
    }
}
