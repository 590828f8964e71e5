package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.mileRel.BasicEditor;

/**
 * Toggles italic text in the editor.
 * 
 */
public final class ItalicAction extends AbstractAction
{
    /**
     * Set once in the constructor.
     */
    private BasicEditor editor;

    /**
     * Setup this item with an editor to use and some text and icon to display.
     * 
     * @param editor
     *            editor to work with.
     * @param text
     *            text to use on menu entry.
     * @param icon
     *            icon to use on menu entry.
     */
    public ItalicAction(BasicEditor editor, String text, Icon icon)
    {
        super(text, icon);
        this.editor = editor;
    }

    /**
     * Toggle the italic property of the editor.
     */
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // Each call flips the setting, so the same action turns italic on and off. What text it
        // applies to is up to toggleItalicProperty.
        this.editor.toggleItalicProperty();
    }
}
