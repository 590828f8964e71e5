/*
 * Swing action that, when fired, calls toggleSuperScriptProperty on the one editor it was built
 * with.
 */
package unnamed;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.mileRel.BasicEditor;

/**  Toggle action of assigning super scripting to text
 */
public final class SuperScriptAction extends AbstractAction {
	private BasicEditor editor;
	
	public SuperScriptAction( BasicEditor focused, String text, Icon image) {
		super( text, image);
		editor = focused;
	}
	
	public final void actionPerformed( java.awt.event.ActionEvent e) {
		// EditorKeyHandler makes this same call for Ctrl+Up.
		editor.toggleSuperScriptProperty();
	}
}
