/*
 * Adds each reported undoable edit to the editor's m_undo and then refreshes the editor's undo
 * state; construction first calls die on m_undo.
 */
package net.mileRel;

import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

public class Undoer implements UndoableEditListener{

	private BasicEditor editor;

	public Undoer(BasicEditor editor) {
		this.editor = editor;
		editor.m_undo.die();
		editor.updateUndo();
	}

	@Override
	public void undoableEditHappened(UndoableEditEvent e) {
		editor.m_undo.addEdit(e.getEdit());
		editor.updateUndo();
	}
}
