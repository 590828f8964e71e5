/*
 * A toolbar action with text and icon that calls updateRightPane on the frame it was built with
 * each time it runs; it keeps no other state.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.mileRel.WriterFrame;

/**
 * Topic toolbar: reloads the cards of the selected topic.
 */
public final class RefreshContentAction extends AbstractAction
{
    private WriterFrame frame;

    public RefreshContentAction(WriterFrame frame, String text, Icon icon)
    {
        super(text, icon);
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        this.frame.updateRightPane();
    }
}
