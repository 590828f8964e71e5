package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import net.mileRel.WriterFrame;
import net.mileRel.WriterFrame.RightPanel;

/**
 * On a mouse press, adds new content to the frame and moves the hint pane back to the end of the panel.
 * 
 */
public final class RightPanelRefreshListener implements MouseListener
{
    private RightPanel panel;

    public RightPanelRefreshListener(RightPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void mouseReleased(MouseEvent me)
    {
    }

    @Override
    public final void mousePressed(MouseEvent me)
    {
        // The hint pane is taken out and re-added after addContent so that it stays the last
        // component in wpPanel. "wrap" ends its row.
        this.panel.wpPanel.remove(WriterFrame.getHintPane(RightPanel.getFrame(this.panel)));
        // Hiding and showing the panel again makes it redraw after the removal.
        this.panel.wpPanel.setVisible(false);
        this.panel.wpPanel.setVisible(true);
        RightPanel.getFrame(this.panel).addContent();
        this.panel.wpPanel.add(WriterFrame.getHintPane(RightPanel.getFrame(this.panel)), "wrap"); //$NON-NLS-1$
    }

    @Override
    public final void mouseExited(MouseEvent me)
    {
    }

    @Override
    public final void mouseEntered(MouseEvent me)
    {
    }

    @Override
    public final void mouseClicked(MouseEvent me)
    {
    }
}
