/*
 * A toolbar action with text and icon that passes each invocation to WriterFrame's static addNode
 * with the frame it was built with; it holds nothing else.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.mileRel.WriterFrame;

/**
 * Topic toolbar: adds a child to the selected topic.
 */
public final class DelegatingFrameAction extends AbstractAction
{
    private WriterFrame frame;

    public DelegatingFrameAction(WriterFrame frame, String text, Icon icon)
    {
        super(text, icon);
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        WriterFrame.addNode(this.frame);
    }
}
