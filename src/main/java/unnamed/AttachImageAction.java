/*
 * Swing action that, when its button or menu item fires, asks the wrapped content box to attach an
 * image to itself.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.mileRel.EditableContentBox;

/**
 * Attach Image Action
 *
 */
public final class AttachImageAction extends AbstractAction {

	private EditableContentBox editableBox;
	
	/**
	 * Constructor
	 * @param editableBox
	 * @param text
	 * @param icon
	 */
	public AttachImageAction(EditableContentBox editableBox, String text ,Icon icon) {
		// Handing text and icon to AbstractAction lets any control built from this action show
		// them.
		super(text, icon);
		this.editableBox = editableBox;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		this.editableBox.attachImageToThis();
	}

}
