package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import net.mileRel.Crypt4Writer;
import net.mileRel.UpdateAuthorDialog;
import net.mileRel.WriterFrame;

/**
 * Saves the typed name as the author's (user 1's) name and closes the dialog.
 *
 */
public final class AuthorNameSaveListener implements ActionListener {
	private UpdateAuthorDialog dialog;
	
	/**
	 * Constructor
	 * @param dialog
	 */
	public AuthorNameSaveListener(UpdateAuthorDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		try {
			// Stored encrypted, as the dialog reads it.
			PreparedStatement ps = WriterFrame.dbConnection.prepareStatement("update users set name = ? where id = ?;");
			ps.setBytes(1, Crypt4Writer.encrypt(UpdateAuthorDialog.getNameField(this.dialog).getText()));
			ps.setInt(2, 1);
			ps.executeUpdate();
			ps.close();
		} catch (SQLException sqle) {
		}
		this.dialog.dispose();
	}
}
