package unnamed;

import java.awt.Dimension;

import javax.swing.JRadioButton;

import net.mileRel.BasicEditor;

/**
 * Basic Editor with some additional properties to be used as options ( answers ) in a multiple choice question (MC)
 *
 */
public final class OptionEditor extends BasicEditor{
	/**
	 * optionIndex is the option's row id, used as the key in UpdateQuestionAction; correctButton
	 * is set after construction.
	 */
	public int optionIndex;
	public JRadioButton correctButton;
	public OptionEditor() {
		this.setPreferredSize(new Dimension(300, 100));
	}
}
