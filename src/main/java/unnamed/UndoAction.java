/*
 * Swing action that, when fired, calls doUndo on the one editor given at construction.
 */
package unnamed;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.mileRel.BasicEditor;

/** Isolate the code for an undo opertion
*/
public final class UndoAction extends AbstractAction {
	private BasicEditor editor;
	
	public UndoAction( BasicEditor focused, String text, Icon image) {
		super( text, image);
		editor = focused;
	}
	
	public final void actionPerformed( java.awt.event.ActionEvent e) {
		 // EditorKeyHandler makes this same call for Ctrl+Z.
		 editor.doUndo();
	}
}
