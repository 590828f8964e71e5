/*
 * Opens a QuestionDialog for the current card whenever the mouse is pressed on the component this
 * listens to; the other mouse events do nothing.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import net.mileRel.QuestionDialog;
import net.mileRel.WriterFrame;
import net.mileRel.WriterFrame.RightPanel;

/**
 * On a mouse press, displays the QuestionDialog for the current card.
 * 
 */
public final class QuestionDialogListener implements MouseListener
{
    /**
     * The panel argument is not stored, because the dialog is built from WriterFrame's static
     * values.
     */
    public QuestionDialogListener(RightPanel panel)
    {
    }

    @Override
    public final void mouseReleased(MouseEvent me)
    {
    }

    @Override
    public final void mousePressed(MouseEvent me)
    {
        // aliveCard must be set before a press, or reading its id throws a NullPointerException.
        new QuestionDialog(WriterFrame.instance, WriterFrame.aliveCard.id, WriterFrame.aliveCard.section_id);
    }

    @Override
    public final void mouseExited(MouseEvent me)
    {
    }

    @Override
    public final void mouseEntered(MouseEvent me)
    {
    }

    @Override
    public final void mouseClicked(MouseEvent me)
    {
    }
}
