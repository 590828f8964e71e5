/*
 * Swing action that, when fired, calls toggleSubScriptProperty on the one editor it was built
 * with.
 */
package unnamed;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.mileRel.BasicEditor;

/**  Toggle action of assigning sub scripting to text
*/
public final class SubScriptAction extends AbstractAction {

	private BasicEditor editor;
	
	public SubScriptAction( BasicEditor focused, String text, Icon image) {
		super( text, image);
		editor = focused;
	}
	
	public final void actionPerformed( java.awt.event.ActionEvent e) {
		// EditorKeyHandler makes this same call for Ctrl+Down.
		editor.toggleSubScriptProperty();
	}
}
