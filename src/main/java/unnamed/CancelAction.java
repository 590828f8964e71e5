package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import net.mileRel.QuestionDialog;

/**
 * Called when the user clicks cancel button.
 *
 */
public final class CancelAction implements ActionListener {

	private QuestionDialog questionDialog;
	
	/**
	 * Constructor
	 * @param questionDialog the dialog to cancel.
	 */
	public CancelAction(QuestionDialog questionDialog) {
		this.questionDialog = questionDialog;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		// Nothing is written to the database by this action.
		this.questionDialog.dispose();
	}

}
