/*
 * A toolbar action with text and icon that hands each invocation to WriterFrame's static
 * deleteNode with the stored frame, which it keeps as its only state.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.mileRel.WriterFrame;

/**
 * Topic toolbar: deletes the selected topic after confirmation.
 */
public final class RemoveNodeAction extends AbstractAction
{
    private WriterFrame frame;

    public RemoveNodeAction(WriterFrame frame, String text, Icon icon)
    {
        super(text, icon);
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        WriterFrame.deleteNode(this.frame);
    }
}
