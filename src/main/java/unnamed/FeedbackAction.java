package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.mileRel.WriterFrame;

/**
 * Tools menu: opens the feedback page of the program's site, in the browser.
 */
public final class FeedbackAction extends AbstractAction
{
    public FeedbackAction(WriterFrame frame, String text)
    {
        super(text);
    }

    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        LinkClickListener.openPage("http://www.product-site.example/feedback"); //$NON-NLS-1$
    }
}
