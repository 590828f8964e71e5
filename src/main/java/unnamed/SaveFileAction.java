/*
 * Picks the name for a new file from the start dialog through a save chooser. If the file exists,
 * the user chooses between opening it and deleting it to start over, and isNewFile records which.
 * The path gets the extension when it is missing and is stored in WriterFrame with the selected
 * name, then the chosen flag is set and the dialog closes.
 */
package unnamed;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import net.mileRel.InitDialog;
import net.mileRel.WriterFrame;

/**
 * Action to perform when User Presses New Button
 *
 */
public final class SaveFileAction implements ActionListener {
	private InitDialog dialog;
	
	/**
	 * Constructor
	 * @param init
	 */
	public SaveFileAction(InitDialog init) {
		this.dialog = init;
	}

	@Override
	public final void actionPerformed(ActionEvent arg0) {
		
		JFileChooser fileChooser = new JFileChooser();
		
		fileChooser.setDialogTitle("Please choose the name for new file.");
		fileChooser.setFileFilter(WriterFrame.defaultFilter );
		
		if( fileChooser.showSaveDialog(WriterFrame.instance) == JFileChooser.APPROVE_OPTION ) {

			File selectedFile = fileChooser.getSelectedFile();

			// Assumed new until an existing file changes it, so a name that does not exist yet
			// keeps true.
			WriterFrame.isNewFile = true;
			if( selectedFile.exists() ) {
				String[] options = {"Open the existing file", "Overwrite ( delete and create new file )"};
				int res = JOptionPane.showOptionDialog(WriterFrame.instance, "A file with name " + selectedFile.getName() + " already exists. What do you want to do with this file?",
						"File Already exists. ", JOptionPane.DEFAULT_OPTION,
						JOptionPane.QUESTION_MESSAGE, null, options, null);

				// Indices 0 and 1 follow the order of options; closing the prompt returns -1,
				// which falls to default and leaves with no file chosen.
				switch(res) {
				case 0:
					WriterFrame.isNewFile = false;
					break;
				case 1:
					selectedFile.delete();
					WriterFrame.isNewFile = true;
					break;
				default:
					// Closing the prompt disposes the dialog without setting the chosen flag,
					// while isNewFile is left true.
					this.dialog.dispose();
					return;
				}
			}

			// Taken from the name as picked, before the extension is added to fileName, so it can
			// lack the extension.
			WriterFrame.rootname = selectedFile.getName();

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
