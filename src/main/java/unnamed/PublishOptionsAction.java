package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.mileRel.WriterFrame;

/**
 * Tools menu: opens the page where modules are uploaded, in the browser.
 */
public final class PublishOptionsAction extends AbstractAction
{
    public PublishOptionsAction(WriterFrame frame, String text)
    {
        super(text);
    }

    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        LinkClickListener.openPage("http://www.study-notes.example/upload"); //$NON-NLS-1$
    }
}
