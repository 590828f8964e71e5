/*
 * Turns key presses in the node tree into edits on the tree's frame: Enter adds a sibling node,
 * Shift+Enter calls addNode instead, and Delete deletes the node.
 */
package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import net.mileRel.WriterFrame;

final class KeyHandler implements KeyListener
{
    private NodeTree tree;

    KeyHandler(NodeTree tree)
    {
        super();
        this.tree = tree;
    }

    @Override
    public final void keyTyped(KeyEvent ke)
    {
        // do nothing
    }

    @Override
    public final void keyReleased(KeyEvent ke)
    {
        // do nothing
    }

    @Override
    public final void keyPressed(KeyEvent ke)
    {
        // Only keyPressed acts, since the typed and released handlers are empty.
        if (ke.getKeyCode() == KeyEvent.VK_ENTER)
        {
            if (ke.isShiftDown())
            {
                WriterFrame.addNode(this.tree.frame);
            } else
            {
                WriterFrame.addSiblingNode(this.tree.frame);
            }
        }
        // This is a separate if, but an event has one key code, so at most one branch runs.
        if (ke.getKeyCode() == KeyEvent.VK_DELETE)
        {
            WriterFrame.deleteNode(this.tree.frame);
        }
    }
}
