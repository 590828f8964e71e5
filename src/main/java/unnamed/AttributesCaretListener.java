package unnamed;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import net.mileRel.BasicEditor;

/**
 * Listens for when the caret in the rich text component moves, shows the text attributes at the caret and refocuses the
 * writing area.
 * 
 */
public final class AttributesCaretListener implements CaretListener
{
    private BasicEditor editor;

    public AttributesCaretListener(BasicEditor editor)
    {
        this.editor = editor;
    }

    @Override
    public final void caretUpdate(CaretEvent ce)
    {
        // Attributes are shown for the dot, the caret's current position, not the other end of a
        // selection.
        this.editor.showAttributes(ce.getDot());
        // Runs on every caret move, so focus returns to m_monitor each time.
        this.editor.m_monitor.grabFocus();
    }
}
