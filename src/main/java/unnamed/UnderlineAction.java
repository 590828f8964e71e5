package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.mileRel.BasicEditor;

/**
 * Toggles underlined text in the editor.
 * 
 */
public final class UnderlineAction extends AbstractAction
{
    /**
     * Set once in the constructor.
     */
    private BasicEditor editor;

    /**
     * Set the editor, label and image to use for this icon.
     * 
     * @param editor
     *            editor to work with.
     * @param text
     *            String for menu entry.
     * @param icon
     *            Icon for menu entry.
     */
    public UnderlineAction(BasicEditor editor, String text, Icon icon)
    {
        super(text, icon);
        this.editor = editor;
    }

    /**
     * Toggle the underline property of the editor.
     */
    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        // Each call flips the setting, so the same action turns underline on and off. What text it
        // applies to is up to toggleUnderlineProperty.
        this.editor.toggleUnderlineProperty();
    }
}
