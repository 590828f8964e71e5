package unnamed;

import javax.swing.JOptionPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import net.mileRel.Messages;
import net.mileRel.MyCustomNode;
import net.mileRel.WriterFrame;

/**
 * On each selection change, saves the node being left and keeps the tree's selectedRow in step.
 */
final class SelectionHandler implements TreeSelectionListener
{
    private NodeTree tree;

    SelectionHandler(NodeTree tree)
    {
        super();
        this.tree = tree;
    }

    @Override
    public final void valueChanged(TreeSelectionEvent e)
    {
        TreePath oldPath = e.getOldLeadSelectionPath();
        // With no previous lead selection there is nothing to save.
        if (oldPath == null)
        {
            return;
        }
        MyCustomNode oldNode = (MyCustomNode) oldPath.getLastPathComponent();
        // After another file is opened, the node left behind belongs to the old tree: it is
        // neither removed from nor saved into the file now open, which may use the same ids.
        boolean inThisFile = oldNode.getRoot() == this.tree.getModel().getRoot();
        // A node still titled with the WriterFrame.86 text is removed rather than saved. A failed
        // removal is reported, and no refresh follows.
        if (inThisFile && oldNode.getUserObject().toString().equals(Messages.getString("WriterFrame.86"))) //$NON-NLS-1$
        {
            try
            {
                oldNode.removeNode();
            } catch (Exception e1)
            {
                JOptionPane.showMessageDialog(null, "The topic could not be removed: " + e1.getMessage());
            }
            return;
        }
        if (inThisFile)
        {
            this.tree.saveNode(oldNode);
        }
        if (WriterFrame.selectedNodeOf(this.tree.frame) != null)
        {
            this.tree.selectedRow = this.tree.getSelectionRows()[0];
        } else
        {
            // With no node selected, the stored row is selected again, or the row above it if the
            // stored row is past the end. Example: 5 rows and selectedRow 5 select row 4.
            if (this.tree.selectedRow < WriterFrame.getTree(this.tree.frame).getRowCount())
            {
                this.tree.setSelectionRow(this.tree.selectedRow);
            } else
            {
                this.tree.selectedRow--;
                this.tree.setSelectionRow(this.tree.selectedRow);
            }
        }

        this.tree.frame.updateRightPane();
    }
}
