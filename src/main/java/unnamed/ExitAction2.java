package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.mileRel.WriterFrame;

/**
 * Action class for exiting the application.
 * 
 */
public final class ExitAction2 extends AbstractAction
{
    /**
     * Set up the action with the text to label it with.
     * 
     * @param frame
     *            parent frame, not used.
     * @param text
     *            text to label action with.
     */
    public ExitAction2(WriterFrame frame, String text)
    {
        super(text);
    }

    /**
     * Exit the application.
     */
    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        // Ends the JVM at once with status 0. This action saves nothing before exiting.
        System.exit(0);
    }
}
