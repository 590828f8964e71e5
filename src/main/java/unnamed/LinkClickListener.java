package unnamed;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JDialog;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens a link clicked in a dialog's text in the desktop's browser.
 */
public final class LinkClickListener implements HyperlinkListener
{
    /**
     * The dialog argument is not kept.
     */
    public LinkClickListener(JDialog dialog)
    {
    }

    @Override
    public final void hyperlinkUpdate(HyperlinkEvent he)
    {
        if (he.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
        {
            openPage(he.getURL().toString());
        }
    }

    /**
     * Opens the page in the desktop's browser, as URLReader does. A page that cannot be opened is
     * ignored.
     */
    static void openPage(String page)
    {
        try
        {
            Desktop.getDesktop().browse(new URI(page));
        } catch (IOException e)
        {
        } catch (URISyntaxException e)
        {
        }
    }
}
