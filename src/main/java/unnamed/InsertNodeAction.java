/*
 * A toolbar action with text and icon whose every invocation calls WriterFrame's static
 * addSiblingNode on the stored frame; the frame is its only state.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.mileRel.WriterFrame;

/**
 * Topic toolbar: adds a sibling after the selected topic.
 */
public final class InsertNodeAction extends AbstractAction
{
    private WriterFrame frame;

    public InsertNodeAction(WriterFrame frame, String text, Icon icon)
    {
        super(text, icon);
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        WriterFrame.addSiblingNode(this.frame);
    }
}
