/*
 * Disposes the dialog given at construction whenever an action fires, so any button or menu item
 * wired to this listener closes that dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

/**
 * Closes a dialog when an action is performed.
 * 
 */
public final class DisposeListener implements ActionListener
{
    private JDialog dialog;

    public DisposeListener(JDialog dlg)
    {
        this.dialog = dlg;
    }

    @Override
    public final void actionPerformed(ActionEvent ae)
    {
        this.dialog.dispose();
    }
}
