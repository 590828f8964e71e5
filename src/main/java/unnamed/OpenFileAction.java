/*
 * Sets the file to open from the start dialog: a recent file picked in the list is used directly,
 * otherwise a chooser with the default filter asks for one. A path from the chooser gets the
 * extension appended when it is missing, then the chosen flag is set and the dialog closes.
 * Cancelling the chooser only resets the cursor.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;

import net.mileRel.InitDialog;
import net.mileRel.WriterFrame;

/**
 * Action to perform when user presses Open Button
 *
 */
public final class OpenFileAction implements ActionListener {
	private InitDialog dialog;
	public OpenFileAction( InitDialog init) {
		this.dialog = init;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// Index 0 counts as no recent file picked, so it falls through to the chooser.
		if( this.dialog.openLastEdited.getSelectedIndex() > 0 ) {
			WriterFrame.fileName = (String)this.dialog.openLastEdited.getSelectedItem();
			WriterFrame.isFileChoosen = true;
			this.dialog.dispose();
			return;
		}
		//else lets Open dialog
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setFileFilter(WriterFrame.defaultFilter );
		if( fileChooser.showOpenDialog(WriterFrame.instance) == JFileChooser.APPROVE_OPTION ) {
			File selectedFile = fileChooser.getSelectedFile();

			WriterFrame.fileName = selectedFile.getAbsolutePath();
			if( !WriterFrame.fileName.toLowerCase().endsWith(WriterFrame.extensionName) ) {
				WriterFrame.fileName += "." + WriterFrame.extensionName;
			}

			this.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

			WriterFrame.isFileChoosen = true;
			this.dialog.dispose();
		} else {
			this.dialog.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

}
