package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import net.mileRel.WriterFrame;

/**
 * Tools menu and toolbar: opens Facebook in the browser, to like and share the program's site.
 */
public final class FacebookAction extends AbstractAction
{
    public FacebookAction(WriterFrame frame, String text, Icon icon)
    {
        super(text, icon);
    }

    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        LinkClickListener.openPage("https://www.facebook.com/sharer/sharer.php?u=http://www.product-site.example"); //$NON-NLS-1$
    }
}
