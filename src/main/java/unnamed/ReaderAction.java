package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import net.mileRel.Reader;
import net.mileRel.WriterFrame;

/**
 * Tools menu: opens the study window on the open file.
 */
public final class ReaderAction extends AbstractAction
{
    public ReaderAction(WriterFrame frame, String text)
    {
        super(text);
    }

    @Override
    public final void actionPerformed(ActionEvent ev)
    {
        new Reader();
    }
}
