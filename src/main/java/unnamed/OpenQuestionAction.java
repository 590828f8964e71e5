/*
 * Swing action that, on each firing, builds a new QuestionDialog from WriterFrame.instance and the
 * stored box's id and section_id.
 */
package unnamed;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.mileRel.EditableContentBox;
import net.mileRel.QuestionDialog;
import net.mileRel.WriterFrame;

/** Action for opening a question dialog for a content box
*/
public final class OpenQuestionAction extends AbstractAction {
	private EditableContentBox box;
	
	public OpenQuestionAction( EditableContentBox f, String text, Icon image) {
		super( text, image);
		box = f;
	}
	
	public final void actionPerformed( java.awt.event.ActionEvent e) {
		// The box's ids are read at firing time, not at construction.
		new QuestionDialog( WriterFrame.instance, box.id, box.section_id);
	}
}
