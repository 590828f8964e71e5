package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import net.mileRel.BasicEditor;

public final class EditorFocusHandler implements FocusListener {

	private BasicEditor editor;
	
	public EditorFocusHandler(BasicEditor e) {
		editor = e;
	}
	
    /** Provide the focusGained event for the editor
     * The method will restore the previously saved selection and show the toolbar
     */
	public final void focusGained( FocusEvent e) {
        // Negative values mean no selection has been saved yet.
        if( editor.m_xStart >=0 && editor.m_xFinish >=0) {
        	// A caret at the start means a backward selection. select() would leave the caret at
        	// the end, so rebuild it from finish back to start.
        	if( editor.m_monitor.getCaretPosition() == editor.m_xStart) {
				  editor.m_monitor.setCaretPosition( editor.m_xFinish);
				  editor.m_monitor.moveCaretPosition( editor.m_xStart);
			} else {
        		editor.m_monitor.select( editor.m_xStart, editor.m_xFinish);
        	}
        }
        editor.setBorder( BasicEditor.visibleBorder);
		editor.m_toolBar.setVisible( true);
	}
	
    /** Provide the focusLost event for the editor
     * The method will save the current selection and hide the toolbar
     */
	public final void focusLost( FocusEvent e) {
		  editor.m_xStart = editor.m_monitor.getSelectionStart();
		  editor.m_xFinish = editor.m_monitor.getSelectionEnd();
		  editor.m_toolBar.setVisible( false);
	}
}
