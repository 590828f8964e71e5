package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import net.mileRel.EditableContentBox;
import net.mileRel.QuestionDialog;
import net.mileRel.WriterFrame;

/**
 * Every content box is equipped with Key Listener
 * This assists in:
 * <ol>
 * <li>Show Dialog to enter a question.</li>
 * <li>Remove this content box.</li>
 * </ol>
 * 
 *
 */
public final class BoxKeyListener implements KeyListener {

	private EditableContentBox editableBox;
	
	/**
	 * Constructor
	 * 
	 * @param editableBox
	 */
	public BoxKeyListener(EditableContentBox editableBox) {
		this.editableBox = editableBox;
	}
	
	@Override
	public final void keyTyped(KeyEvent e) {}

	@Override
	public final void keyReleased(KeyEvent e) {}

	@Override
	public final void keyPressed(KeyEvent e) {
		// Only Ctrl combinations act here; other keys pass through untouched.
		if( e.isControlDown() ) {
			// Handled in keyPressed because keyTyped events carry no key code.
			switch(e.getKeyCode()) {
				
				case KeyEvent.VK_DELETE: //Remove this content box
					this.editableBox.removeThis();
					break;
				// Ctrl+/ opens a dialog for a new question tied to this box's id and section.
				case KeyEvent.VK_SLASH:
					new QuestionDialog(WriterFrame.instance, this.editableBox.id, this.editableBox.section_id);
					break;
			}
		}
	}
}
