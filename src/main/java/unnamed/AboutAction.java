/*
 * An action named by the menu text that, each time it runs, creates a new AboutDialog and hands it
 * the frame stored at construction.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.mileRel.AboutDialog;
import net.mileRel.WriterFrame;

/**
 * Help menu: shows the About dialog.
 */
public final class AboutAction extends AbstractAction
{
    private WriterFrame frame;

    public AboutAction(WriterFrame frame, String text)
    {
        super(text);
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        new AboutDialog(this.frame);
    }
}
