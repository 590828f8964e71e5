package unnamed;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import net.mileRel.WriterFrame;

/**
 * Action class to perform the Save As menu item.
 * 
 * Gets filename from user, making a copy of the current db file to the new filename.
 * 
 */
public final class SaveAsAction extends AbstractAction
{
    /**
     * Package-visible so that SaveFileTask can reset the cursor on this frame.
     */
    WriterFrame frame;
    private final JFileChooser chooser;

    /**
     * Set up this class with a frame to work with and the text and icon to use.
     * 
     * @param frame
     *            jframe to use.
     * @param text
     *            text to use for menu item.
     * @param icon
     *            icon to use for menu item.
     * @param chooser
     *            file chooser to ask for the new filename with.
     */
    public SaveAsAction(WriterFrame frame, String text, Icon icon, JFileChooser chooser)
    {
        super(text, icon);
        this.frame = frame;
        this.chooser = chooser;
    }

    /**
     * Show the wait cursor and get the name of the file to save to on the event thread.
     */
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        // The wait cursor stays until SaveFileTask resets it, which it does on cancel, on refusal
        // and on success.
        this.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Each invocation queues a task on the event thread, so the dialog and the file copy run after
        // this event handler.
        SaveFileTask task = new SaveFileTask(this, this.chooser);
        SwingUtilities.invokeLater(task);
    }
}
