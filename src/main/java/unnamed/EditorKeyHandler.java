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
			switch( ke.getKeyCode()) {
			    case KeyEvent.VK_Z: //ctrl Z for Undo
			    	editor.doUndo();
			    	break;
			    case KeyEvent.VK_Y: //ctrl Y for Redo
			    	editor.doRedo();
			    	break;
			    case KeyEvent.VK_I: editor.toggleItalicProperty();
		                 break;
			    case KeyEvent.VK_B: editor.toggleBoldProperty();
		         		 break;
			    case KeyEvent.VK_U: editor.toggleUnderlineProperty();
         		     break;
			    case KeyEvent.VK_UP: editor.toggleSuperScriptProperty();
     		         break;
			    case KeyEvent.VK_DOWN: editor.toggleSubScriptProperty();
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
