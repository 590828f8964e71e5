/*
 * A menu action that builds a fresh UpdateAuthorDialog for the frame given at construction each
 * time it runs, so no dialog is kept between invocations.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.mileRel.UpdateAuthorDialog;
import net.mileRel.WriterFrame;

/**
 * Tools menu: opens the dialog that changes the author's name.
 */
public final class NewAuthorDialogAction extends AbstractAction
{
    private WriterFrame frame;

    public NewAuthorDialogAction(WriterFrame frame, String text)
    {
        super(text);
        this.frame = frame;
    }

    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        new UpdateAuthorDialog(this.frame);
    }
}
