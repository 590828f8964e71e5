package unnamed;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.mileRel.EditableContentBox;

/** This action is for removing a document control box
 */
public final class RemoveBoxAction extends AbstractAction {
	private EditableContentBox box;
	
	public RemoveBoxAction( EditableContentBox f, String text, Icon image) {
		super( text, image);
		box = f;
	}
	
	public final void actionPerformed( java.awt.event.ActionEvent e) {
		// The box removes itself; this action still holds its reference afterwards.
		box.removeThis();
	}
}
