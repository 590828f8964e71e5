/*
 * Saves edits to an existing question. The title row is updated first with encrypted text, then
 * the option rows according to the type picked in the dialog. MC updates one row per option
 * editor, matched by optionIndex, while TF and SW update the single answer row given by the
 * dialog's answer id. The right panel is refreshed and the dialog closed only after every
 * statement succeeds; an SQL failure shows a message and leaves the dialog open.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import net.mileRel.Crypt4Writer;
import net.mileRel.QuestionDialog;
import net.mileRel.WriterFrame;

/**
 * Performed when user wants to Update or edit a question, but not add a new question. 
 *
 */
public final class UpdateQuestionAction implements ActionListener {

	private QuestionDialog questionDialog;
	
	/**
	 * Constructor
	 * @param questionDialog
	 */
	public UpdateQuestionAction(QuestionDialog questionDialog) {
		this.questionDialog = questionDialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		//update all
		try {
			//firstly update question title
			PreparedStatement ps = WriterFrame.dbConnection.prepareStatement("update question_titles set text=?, content_id = ?, section_id = ? where id = ?;");
			// question_type is not in this statement, so the stored type stays as it was first
			// inserted.
			ps.setBytes(1, Crypt4Writer.encrypt(WriterFrame.extactFrom(this.questionDialog.q_title)));
			ps.setInt(2, this.questionDialog.content_id);
			ps.setInt(3, this.questionDialog.section_id);
			ps.setInt(4, this.questionDialog.id);
			
			ps.addBatch();
			ps.executeBatch();
			ps.close();

			//Update Options
			switch (QuestionDialog.getQuestionTypeBox(this.questionDialog).getSelectedIndex()) {
			// With type index 0 no case matches, so only the title is updated.
			case 1: {// MC: update all options
				// Each option gets its own statement, which is run and closed in turn, so a
				// failure partway leaves the earlier options already saved.
				for (int i = 0; i < this.questionDialog.options.size(); i++) {
					PreparedStatement ps2 = WriterFrame.dbConnection
							.prepareStatement("update question_options set text=?, isRight=?, question_title_id=?,content_id=?, section_id = ? where id = ?;");
					ps2.setBytes( 1,Crypt4Writer.encrypt(WriterFrame.extactFrom(this.questionDialog.options.elementAt(i))));
					ps2.setInt(2,this.questionDialog.options.elementAt(i).correctButton.isSelected()?1:0);
					ps2.setInt(3, this.questionDialog.id);
					ps2.setInt(4, this.questionDialog.content_id);
					ps2.setInt(5, questionDialog.section_id);
					// AddOptionAction leaves optionIndex at 0, so an option added in the dialog
					// only updates a row whose id is 0 and does not create a new row.
					ps2.setInt(6, this.questionDialog.options.elementAt(i).optionIndex);
					ps2.addBatch();
					ps2.executeBatch();
					ps2.close();
				}
				// Rebuilds the MC panel after saving; the dialog is disposed right after when no
				// error occurs.
				this.questionDialog.adjustPanel4MC();
				break;
			}
			case 2: { // TF
				PreparedStatement ps2 = WriterFrame.dbConnection
						.prepareStatement("update question_options set text=?, isRight=?, question_title_id=?,content_id=?, section_id = ? where id = ?;");
				// Answer box index 1 is stored as "true" and any other index as "false".
				ps2.setBytes(1,Crypt4Writer.encrypt((QuestionDialog.getAnswerBox(this.questionDialog).getSelectedIndex() == 1)?"true":"false") );
				ps2.setInt(2, 1);
				ps2.setInt(3, this.questionDialog.id);
				ps2.setInt(4, this.questionDialog.content_id);
				ps2.setInt(5, questionDialog.section_id);
				ps2.setInt(6, QuestionDialog.getAnswerId(this.questionDialog));
				ps2.addBatch();
				ps2.executeBatch();
				ps2.close();
				break;
			}
			case 3: { // SW
				PreparedStatement ps2 = WriterFrame.dbConnection
						.prepareStatement("update question_options set text=?, isRight=?, question_title_id=?,content_id=?, section_id = ? where id = ?;");
				ps2.setBytes( 1, Crypt4Writer.encrypt(QuestionDialog.getAnswerField(this.questionDialog).getText()));
				ps2.setInt(2, 1);
				ps2.setInt(3, this.questionDialog.id);
				ps2.setInt(4, this.questionDialog.content_id);
				ps2.setInt(5, questionDialog.section_id);
				ps2.setInt(6, QuestionDialog.getAnswerId(this.questionDialog));
				ps2.addBatch();
				ps2.executeBatch();
				ps2.close();
				break;
			}
			}
		} catch (SQLException sqle) {
			// The dialog stays open with the edit, so nothing is lost unseen.
			JOptionPane.showMessageDialog(null, "The question could not be saved: " + sqle.getMessage());
			return;
		}
		
		//Tell the right panel display to adjust itself
		WriterFrame.rightPanel.adjustRightmostPanel(this.questionDialog.content_id);
		this.questionDialog.dispose();
	}

}
