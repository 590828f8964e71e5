package unnamed;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.IOException;

import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import net.mileRel.BasicEditor;

/** Handle key strokes in the document control box
 */
public final class EditorKeyHandler implements KeyListener {

	private BasicEditor editor;
	
	public EditorKeyHandler(BasicEditor e) {
		editor = e;
	}
	
	/** callback that is called when a key is typed
	 * Must be implemented but can be left empty.
	 */
	public final void keyTyped(KeyEvent ke) {}
	
	/** callback that is called when a key is released
	 * Must be implemented but can be left empty.
	 */
	public final void keyReleased(KeyEvent ke) {}
	
	/** Call back detects special keys and acts upon them
	 */
	public final void keyPressed(KeyEvent ke) {
		if( ke.isControlDown() ) {
			// Codes are KeyEvent VK values: 73, 66 and 85 are I, B and U; 38 and 40 are the up and
			// down arrows.
			switch( ke.getKeyCode()) {
			    case 90: //ctrl Z for Undo
			    	editor.doUndo();
			    	break;
			    case 89: //ctrl Y for Redo
			    	editor.doRedo();
			    	break;
			    case 73: editor.toggleItalicProperty();
		                 break;
			    case 66: editor.toggleBoldProperty();
		         		 break;
			    case 85: editor.toggleUnderlineProperty();
         		     break;
			    case 38: editor.toggleSuperScriptProperty();
     		         break;
			    case 40: editor.toggleSubScriptProperty();
     		         break;
			}
		}
		// the enter key inserts a line break at the caret
		if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
			String  htmlText ="<br />";
			   try {
			    // m_doc must be an HTMLDocument or the cast throws; insertion failures are dropped
			    // silently.
			    editor.m_kit.insertHTML( (HTMLDocument)editor.m_doc, editor.m_monitor.getCaretPosition(), htmlText, 0, 0, HTML.Tag.BR);
			  
			   } catch (BadLocationException e) {
			   } catch (IOException e) {
			   }
		}
	}
}
