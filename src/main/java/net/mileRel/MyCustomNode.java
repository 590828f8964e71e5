package net.mileRel;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Tree node backed by a row in the section table. tableId is that row's id.
 */
public class MyCustomNode extends DefaultMutableTreeNode
{
	public boolean isDifferent = true;
	public int tableId = -1; // -1 means no table entry yet...
	public int parent_id = -1; // -1 means no entry yet...
	
	public MyCustomNode( int tableId , String title , int parentId )
	{
		super( title );
		this.parent_id = parentId;
		// A tableId of -1 inserts a new row with the title encrypted. The generated key becomes
		// tableId. If the insert fails, the user is told and tableId stays -1.
		if( tableId == -1 ) // a new node...
		{
			try {
				PreparedStatement pst =  WriterFrame.dbConnection.prepareStatement( "insert into section (text, parent_section_id) values (?,?);" );
				pst.setBytes(1, Crypt4Writer.encrypt(title) );
				pst.setInt( 2 , parentId );
				pst.addBatch();
				pst.executeBatch();
				ResultSet rs = pst.getGeneratedKeys();
				// If several keys come back, the last one wins. If none come back, tableId stays
				// -1.
				while( rs.next() ) {
					this.tableId = rs.getInt( 1 );
				}
				rs.close();
				pst.close();
			} catch (SQLException e) {
				JOptionPane.showMessageDialog( null , "The topic could not be added: " + e.getMessage() );
			}
		}
		else
			this.tableId = tableId;
	} // ---------------------------------
	
	public void removeNode()
	{
		try{
			// subsections go first, each with its own cards and subsections...
			for( int i = this.getChildCount() - 1 ; i >= 0 ; i-- )
				((MyCustomNode) this.getChildAt( i )).removeNode();
			// remove all boxes that belong to this section...
			ResultSet boxes = WriterFrame.stat.executeQuery( "select id from content where section_id = "+this.tableId+";" );
			while( boxes.next() )
				EditableContentBox.deleteContent( boxes.getInt( "id" ) );
			
			// remove subsections...
			WriterFrame.stat.executeUpdate( "delete from section where parent_section_id = "+this.tableId+";" );
			// remove this section...
			WriterFrame.stat.executeUpdate( "delete from section where id = "+this.tableId+";" );
		} catch( SQLException excp ){
			JOptionPane.showMessageDialog( null , "The topic could not be deleted: " + excp.getMessage() );
			return;
		}
		// The node is detached from the tree model only when the SQL above succeeded.
		if( this.getParent() != null )
			WriterFrame.treeModel.removeNodeFromParent( this );
	}
}
