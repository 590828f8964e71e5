/*
 * Swing action that, when fired, calls toggleBoldProperty on the one editor it was built with.
 */
package unnamed;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.mileRel.BasicEditor;

/** Action that toggles bold text
*/
public final class BoldAction extends AbstractAction {
	private BasicEditor editor;
	
	public BoldAction( BasicEditor focused, String text, Icon image) {
		super( text, image);
		editor = focused;
	}
	
	public final void actionPerformed( java.awt.event.ActionEvent e) {
		// EditorKeyHandler makes this same call for Ctrl+B.
		editor.toggleBoldProperty();
	}
}
