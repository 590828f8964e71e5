package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import net.mileRel.EditableContentBox;
import net.mileRel.WriterFrame;

/**
 * Each content box is equipped with Focus Listener so that changes are updated to database when content box loses focus.
 *
 */
public final class BoxFocusListener implements FocusListener {

	private EditableContentBox editableBox;
	
	/**
	 * Constructor
	 */
	public BoxFocusListener(EditableContentBox editableBox) {
		this.editableBox = editableBox;
	}
	
	@Override
	public final void focusGained(FocusEvent arg0) {
		WriterFrame.rightPanel.adjustRightmostPanel( this.editableBox.id );
	}


	@Override
	public final void focusLost(FocusEvent e) {
		// While stickFocus is set, losing focus neither saves nor locks the box.
		if ( this.editableBox.stickFocus == true ) return;
		try {
			this.editableBox.updateThis();
		} catch (SQLException e1) {
			// The box stays editable with the edits, so that they are not lost unseen.
			JOptionPane.showMessageDialog(null, "The card could not be saved: " + e1.getMessage());
			return;
		}
		// Reached only when the save succeeded, so a non-sticky focus loss then leaves the box
		// uneditable.
		this.editableBox.makeUneditable();
	}
}
