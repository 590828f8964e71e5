package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import net.mileRel.WriterFrame;

/**
 * Keeps what is open when the main window closes: the card being edited and the selected topic's
 * title. The frame exits on close without focus moving, so the focus listeners that save them
 * otherwise never run.
 */
public final class WriterFrameWindowListener extends WindowAdapter
{
    private WriterFrame frame;

    public WriterFrameWindowListener(WriterFrame frame)
    {
        this.frame = frame;
    }

    @Override
    public final void windowClosing(WindowEvent we)
    {
        // The shared card has a parent only while it is being edited.
        if (WriterFrame.aliveCard.getParent() != null)
        {
            try
            {
                WriterFrame.aliveCard.updateThis();
            } catch (SQLException e)
            {
                JOptionPane.showMessageDialog(null, "The card could not be saved: " + e.getMessage());
            }
        }
        // An open title editor hands its text to the node first, so that the new title is saved.
        WriterFrame.getTree(this.frame).stopEditing();
        WriterFrame.getTree(this.frame).saveNode(WriterFrame.selectedNodeOf(this.frame));
    }
}
