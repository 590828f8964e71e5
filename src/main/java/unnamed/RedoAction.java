/*
 * Swing action that, when fired, calls doRedo on the one editor passed to its constructor.
 */
package unnamed;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.mileRel.BasicEditor;

/** Implement a redo action on the document
 */
public final class RedoAction extends AbstractAction {
	private BasicEditor editor;
	
	public RedoAction( BasicEditor focused, String text, Icon image) {
		super( text, image);
		editor = focused;
	}
	
	public final void actionPerformed( java.awt.event.ActionEvent e) {
        // EditorKeyHandler makes this same call for Ctrl+Y.
        editor.doRedo();
	}
}
