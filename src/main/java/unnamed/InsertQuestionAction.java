package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import net.mileRel.Crypt4Writer;
import net.mileRel.QuestionDialog;
import net.mileRel.WriterFrame;

/**
 * Performed when user wants to Add or Insert a question. 
 *
 */
public final class InsertQuestionAction implements ActionListener {

	private QuestionDialog questionDialog;
	
	/**
	 * Constructor
	 * @param questionDialog
	 */
	public InsertQuestionAction(QuestionDialog questionDialog) {
		this.questionDialog = questionDialog;
	}
	

	@Override
	public final void actionPerformed(ActionEvent e) {
		//Validate input
		if( ! this.questionDialog.validateValues() ) return;
		//insert question title.
		try {
			// question_type stores the combo index: 1 MC, 2 TF, 3 SW; num_times_asked starts at 0.
			PreparedStatement ps = WriterFrame.dbConnection.prepareStatement("insert into question_titles (text, question_type, num_times_asked, content_id, section_id ) values (?,?,?,?,?);");
			ps.setBytes(1, Crypt4Writer.encrypt(WriterFrame.extactFrom(this.questionDialog.q_title)));
			ps.setInt(2, QuestionDialog.getQuestionTypeBox(this.questionDialog).getSelectedIndex());
			ps.setInt(3, 0);
			ps.setInt(4, this.questionDialog.content_id);
			ps.setInt(5, questionDialog.section_id);
			
			ps.addBatch();
			ps.executeBatch();
			// The generated id links the option rows below to this title; if several keys come
			// back, the last one wins.
			ResultSet rs = ps.getGeneratedKeys();
			while( rs.next() ) {
				this.questionDialog.id = rs.getInt(1);
			}
			rs.close();
			ps.close();
			
			//Insert Options
			PreparedStatement ps2 = WriterFrame.dbConnection.prepareStatement("insert into question_options (text, isRight, question_title_id,content_id, section_id  ) values (?,?,?,?,?);"); 
			
			switch( QuestionDialog.getQuestionTypeBox(this.questionDialog).getSelectedIndex() ) {
				// With no type selected the method returns here: the title row stays, no options
				// are written and the dialog stays open.
				case 0: // no question type chosen
					ps2.close();
					return;
				case 1: //MC: add all options
					for( int i = 0; i < this.questionDialog.options.size(); i++ ) {
						ps2.setBytes(1, Crypt4Writer.encrypt(WriterFrame.extactFrom(this.questionDialog.options.elementAt(i))));
						// Every option is assumed to be an OptionEditor; isRight is stored as 1 or
						// 0.
						ps2.setInt(2, this.questionDialog.options.elementAt(i).correctButton.isSelected()?1:0 );
						ps2.setInt(3, this.questionDialog.id);
						ps2.setInt(4, this.questionDialog.content_id);
						ps2.setInt(5, questionDialog.section_id);
						ps2.addBatch();
					}
					break;
				case 2: //TF
					// TF stores the chosen answer as the text of a single option with isRight 1,
					// as UpdateQuestionAction does.
					ps2.setBytes(1, Crypt4Writer.encrypt((QuestionDialog.getAnswerBox(this.questionDialog).getSelectedIndex() == 1)?"true":"false"));
					ps2.setInt(2,  1);
					ps2.setInt(3, this.questionDialog.id);
					ps2.setInt(4, this.questionDialog.content_id);
					ps2.setInt(5, questionDialog.section_id);
					ps2.addBatch();
					break;
				case 3: //SW
					// SW stores the typed answer as the one right option.
					ps2.setBytes(1, Crypt4Writer.encrypt(QuestionDialog.getAnswerField(this.questionDialog).getText()) );
					ps2.setInt(2,  1);
					ps2.setInt(3, this.questionDialog.id);
					ps2.setInt(4, this.questionDialog.content_id);
					ps2.setInt(5, questionDialog.section_id);
					ps2.addBatch();
					break;
			}
			ps2.executeBatch();
			ps2.close();
		} catch (SQLException sqle) {
			// The dialog stays open with what was typed, so nothing is lost unseen.
			JOptionPane.showMessageDialog(null, "The question could not be saved: " + sqle.getMessage());
			return;
		}
		
		//Tell the right panel display to adjust itself
		WriterFrame.rightPanel.adjustRightmostPanel(this.questionDialog.content_id);
		this.questionDialog.dispose();
	}

}
