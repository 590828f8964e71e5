/*
 * Grades the reader's active question when the answer button is pressed, then moves on. A wrong
 * answer resets the level to 0, lowers the recall factor, writes the level to content_organizer,
 * drops the pending questions and loads the next content. A right answer upgrades the content once
 * no questions are pending.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JOptionPane;

import net.mileRel.Reader;
import net.mileRel.WriterFrame;

/**
 * Called when user presses Answer Button in reader
 *
 */
public final class CheckAnswerAction implements ActionListener {
	private Reader reader;
	
	/**
	 * Constructor
	 * @param reader
	 */
	public CheckAnswerAction(Reader reader) {
		this.reader = reader;
	}
	
	@Override
	public final void actionPerformed(ActionEvent arg0) {
		if( Reader.isQuestionActive(this.reader) ) {
			boolean ansCorrect = true;

			switch (Reader.getQuestionType(this.reader)) {
			case 1: // MC
			case 2: { // TF
				// Every option must match its correct flag: with A correct and B not, only
				// selecting A alone passes, while missing A or also selecting B fails.
				for (int i = 0; i < this.reader.questionOption.size(); i++) {
					if (this.reader.questionOption.elementAt(i).isSelected()) {
						if (this.reader.questionOption.elementAt(i).isCorrent()) {
							// selected and correct
						} else
							ansCorrect = false;
					} else {
						if (this.reader.questionOption.elementAt(i).isCorrent())
							ansCorrect = false;
					}
				}
				break;
			}
			case 3: { // SW
				// Case is ignored but spaces still count, so "Paris" matches "paris" but "paris "
				// does not.
				ansCorrect = this.reader.ans.getText().toLowerCase().equals(Reader.getAnswerText(this.reader).toLowerCase());
				break;
			}
			}
			
			if (ansCorrect == false) {
				JOptionPane.showMessageDialog(null, "Not Correct!");
				Reader.resetLevel(this.reader, 0);
				// The factor drops one step per miss only while above 20, so 21 becomes 20 and
				// then stays there.
				if (this.reader.factor > 20) {
					this.reader.factor--;
					Reader.triggerSaveRecallFactor(this.reader);
				}
				
				try {
					WriterFrame.stat.executeUpdate("update content_organizer set  level = " + Reader.getLevel(this.reader) + " where id = " + Reader.getOrganizerId(this.reader) + ";");
				} catch (SQLException e) {
					JOptionPane.showMessageDialog(null, "Error- The level could not be saved.");
				}
				
				Reader.getPendingQuestionIds(this.reader).removeAllElements();
				Reader.triggerLoadNextContent(this.reader);
				return;
			}
			if (Reader.getPendingQuestionIds(this.reader).isEmpty()) 
				this.reader.upgradeCurrentContent();
			
		}

		// Also reached with no active question, in which case it only shows the next pending
		// question or loads the next content.
		if (Reader.getPendingQuestionIds(this.reader).isEmpty() == true)
			Reader.triggerLoadNextContent(this.reader);
		else
			this.reader.showNextQuestion();

	}

}
