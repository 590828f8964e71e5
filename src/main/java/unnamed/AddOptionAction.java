package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

import net.mileRel.QuestionDialog;

/**
 * User Pressed Add Option Button
 *
 */
public final class AddOptionAction implements ActionListener {
	//This listener is interesting for MC ( multiple choice ) question only
	private QuestionDialog questionDialog;
	public AddOptionAction(QuestionDialog questionDialog) {
		this.questionDialog = questionDialog;
	}
	@Override
	public final void actionPerformed(ActionEvent e) {
		OptionEditor contain = new OptionEditor();
		// Each new option starts unmarked; its button joins the dialog's option group before the
		// panel is rebuilt to show it.
		contain.correctButton = new JRadioButton("Correct", false);
		QuestionDialog.getOptionGroup(this.questionDialog).add(contain.correctButton);
		this.questionDialog.options.add(contain);
		this.questionDialog.adjustPanel4MC();
	}

}
