package unnamed;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import net.mileRel.WriterFrame;

/**
 * Action class to perform the Open menu item: the chosen file is opened after this event, on the
 * event thread.
 */
public final class ChooserLaunchAction extends AbstractAction
{
    /**
     * Package-visible so that OpenFileTask can reset the cursor on this frame.
     */
    WriterFrame frame;
    private final JFileChooser chooser;

    public ChooserLaunchAction(WriterFrame frame, String text, Icon icon, JFileChooser chooser)
    {
        super(text, icon);
        this.frame = frame;
        this.chooser = chooser;
    }

    /**
     * Show the wait cursor and let OpenFileTask ask for the file; it resets the cursor.
     */
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        this.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        OpenFileTask task = new OpenFileTask(this, this.chooser);
        SwingUtilities.invokeLater(task);
    }
}
