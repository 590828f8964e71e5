package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import net.mileRel.QuestionOption;

/**
 * Simple listener to toggle selection of an option in a multiple choice question.
 *
 */
public final class OptionToggleListener implements MouseListener {

	private QuestionOption option ;
	
	/**
	 * Constructor
	 * @param option
	 */
	public OptionToggleListener(QuestionOption option ){
		this.option = option;
	}
	
	
	@Override
	public final void mouseClicked(MouseEvent arg0) {
		// Any click flips this option's selection, so several options can be selected at once.
		this.option.setSelected( (QuestionOption.isOptionSelected(this.option)) == false);
	}

	@Override
	public final void mouseEntered(MouseEvent arg0) { }

	@Override
	public final void mouseExited(MouseEvent arg0) { }

	@Override
	public final void mousePressed(MouseEvent arg0) { }

	@Override
	public final void mouseReleased(MouseEvent arg0) { }

}
