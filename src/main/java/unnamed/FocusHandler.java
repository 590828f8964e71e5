/*
 * Saves the frame's selected tree node when the tree loses focus, and refreshes the frame's right
 * pane when the tree gains focus.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import net.mileRel.WriterFrame;

final class FocusHandler implements FocusListener
{
    private NodeTree tree;

    FocusHandler(NodeTree tree)
    {
        super();
        this.tree = tree;
    }

    @Override
    public final void focusLost(FocusEvent fe)
    {
        // saveNode returns at once on null, so losing focus with nothing selected writes nothing.
        this.tree.saveNode(WriterFrame.selectedNodeOf(this.tree.frame));
    }

    @Override
    public final void focusGained(FocusEvent fe)
    {
        this.tree.frame.updateRightPane();
    }
}
