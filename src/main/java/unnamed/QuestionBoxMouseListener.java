package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import net.mileRel.QuestionBox;
import net.mileRel.QuestionDialog;
import net.mileRel.WriterFrame;

/**
 * Each QuesetionBox is equipped with a MouseListener to show the question dialog when user clicks on a question box.
 *
 */
public final class QuestionBoxMouseListener implements MouseListener {

	private QuestionBox questionBox;
	
	/**
	 * Constructor
	 * @param questionBox
	 */
	public QuestionBoxMouseListener(QuestionBox questionBox) {
		this.questionBox = questionBox;
	}
	
	@Override
	public final void mouseClicked(MouseEvent arg0) {
		// Any click, whatever button or count, opens the dialog for this existing question,
		// passing its ids and current text.
		new QuestionDialog(WriterFrame.instance, this.questionBox.questionId, this.questionBox.contentId, this.questionBox.sectionId, questionBox.getText() );
	}

	@Override
	public final void mouseEntered(MouseEvent arg0) { }

	@Override
	public final void mouseExited(MouseEvent arg0) { }

	@Override
	public final void mousePressed(MouseEvent arg0) { }

	@Override
	public final void mouseReleased(MouseEvent arg0) {	}
}
