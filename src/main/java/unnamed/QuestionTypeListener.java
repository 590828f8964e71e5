package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;

import net.mileRel.QuestionDialog;

/**
 * Listens to changes in Combo box that contains list of question types. As soon as we select some question type, the correct layout is displayed
 * on the content panel. 
 *
 */
public final class QuestionTypeListener implements ItemListener {

	private QuestionDialog questionDialog;
	
	/**
	 * Constructor
	 * @param questionDialog
	 */
	public QuestionTypeListener(QuestionDialog questionDialog) {
		this.questionDialog = questionDialog;
	}
	
	@Override
	public final void itemStateChanged(ItemEvent e) {

		switch( QuestionDialog.getQuestionTypeBox(this.questionDialog).getSelectedIndex() ){
			case 0: 
				// Index 0 strips the panel back to the type label and combo box; "split 2" and
				// "wrap" keep both on one row.
				QuestionDialog.getContentPanel(this.questionDialog).removeAll();
				QuestionDialog.getContentPanel(this.questionDialog).add(new JLabel("Question Type: "), "split 2");
				QuestionDialog.getContentPanel(this.questionDialog).add(QuestionDialog.getQuestionTypeBox(this.questionDialog), "wrap");								
				this.questionDialog.repaint();
				QuestionDialog.getContentPanel(this.questionDialog).validate();
				break;
			case 1: //MC
				this.questionDialog.adjustPanel4MC();
				break;
			case 2: //TF
				this.questionDialog.adjustPanel4TF();
				break;
			case 3: //SW
				this.questionDialog.adjustPanel4SW();
				break;
				
		}

	}

}
