/*
 * Deletes the dialog's question from the database, first its option rows and then its title row,
 * then refreshes the right panel for its content and closes the dialog. If either statement fails,
 * an error is shown and the dialog stays open.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import net.mileRel.QuestionDialog;
import net.mileRel.WriterFrame;

/**
 * Called when user wants to remove this question.
 *
 */
public final class DeleteQuestionAction implements ActionListener {

	private QuestionDialog questionDialog;
	/**
	 * Constructor
	 * @param questionDialog
	 */
	public DeleteQuestionAction(QuestionDialog questionDialog) {
		this.questionDialog = questionDialog;
	}
	
	@Override
	public final void actionPerformed(ActionEvent e) {
		//delete options
		try {
			// Options are removed before the title they reference through question_title_id.
			WriterFrame.stat.executeUpdate("delete from question_options where question_title_id=" + this.questionDialog.id + ";");
			WriterFrame.stat.executeUpdate("delete from question_titles where id=" + this.questionDialog.id + ";");
			WriterFrame.rightPanel.adjustRightmostPanel(this.questionDialog.content_id);
			this.questionDialog.dispose();
		} catch (SQLException sqle) { 
			JOptionPane.showMessageDialog(null, "The question could not be deleted: " + sqle.getMessage());
		}
	}

}
