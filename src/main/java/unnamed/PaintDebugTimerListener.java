package unnamed;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import net.miginfocom.swing.MigLayout;

public final class PaintDebugTimerListener implements ActionListener
{
    private MigLayout layout;

    private PaintDebugTimerListener(MigLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public final void actionPerformed(ActionEvent e)
    {
        Component cont;
        // When MigLayout.a returns null or its container is not showing, stops the MigLayout.a_4
        // result, passes a null Timer to MigLayout.a and returns without painting.
        if (MigLayout.a(this.layout) == null || !(cont = (Component) MigLayout.a(this.layout).getContainer().getComponent()).isShowing())
        {
            MigLayout.a_4(this.layout).stop();
            MigLayout.a(this.layout, (Timer)null);
            return;
        }
        MigLayout.a(this.layout).paintDebug();
    }

    public PaintDebugTimerListener(MigLayout layout, byte marker)
    {
        this(layout);
    }
}
