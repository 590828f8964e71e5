package unnamed;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

import net.mileRel.Crypt4Writer;
import net.mileRel.CustomCellRenderer;
import net.mileRel.Messages;
import net.mileRel.MyCustomNode;
import net.mileRel.WriterFrame;

/**
 * Special customised JTree which includes the custom cell renderer. Also has the option to save single nodes.
 * 
 */
public final class NodeTree extends JTree
{
    WriterFrame frame;
    /**
     * Row of the last selection, kept by SelectionHandler so that a lost selection can be put back
     * on a nearby row.
     */
    protected int selectedRow;

    /**
     * Set up this tree usin the given treemodel, add custom node renderer, key, selection and focus handlers and set as editable.
     */
    public NodeTree(WriterFrame frame, DefaultTreeModel dtm)
    {
        super(dtm);
        this.frame = frame;
        // Titles can be edited in place. The edited title is written back by saveNode when the
        // selection changes or focus leaves the tree.
        this.setEditable(true);
        this.setCellRenderer(new CustomCellRenderer());
        this.addKeyListener(new KeyHandler(this));
        this.addTreeSelectionListener(new SelectionHandler(this));
        this.addFocusListener(new FocusHandler(this));
    }

    /**
     * Save the title of the given node, encrypting it before writing it back to the database. On a database error the connection
     * is closed and reopened.
     * 
     * @param ctn
     *            node to save, ignored if null.
     */
    protected final void saveNode(MyCustomNode ctn)
    {
        if (ctn == null)
        {
            return;
        }
        try
        {
            // Titles are stored encrypted. Parameter 1 is the encrypted title and parameter 2 is
            // the node's table id, sent as a batch of one row.
            PreparedStatement pst = WriterFrame.dbConnection.prepareStatement(Messages.getString("WriterFrame.87")); //$NON-NLS-1$
            pst.setBytes(1, Crypt4Writer.encrypt(ctn.getUserObject().toString()));
            pst.setInt(2, ctn.tableId);
            pst.addBatch();
            pst.executeBatch();
            pst.close();
        } catch (SQLException sqle)
        {
            JOptionPane.showMessageDialog(null, "The topic's title could not be saved: " + sqle.getMessage());
            // Any SQL failure replaces the connection with a fresh one. A failure while closing is
            // ignored, and this title change is not retried.
            try
            {
                WriterFrame.dbConnection.close();
            } catch (SQLException se)
            {
            }
            WriterFrame.reopenDatabase(this.frame);
        }
    }
}
