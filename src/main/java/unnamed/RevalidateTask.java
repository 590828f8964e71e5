/*
 * Re-lays out a component's parent when run.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;

import net.miginfocom.swing.MigLayout;

public final class RevalidateTask implements Runnable
{
    private final Component component;

    public RevalidateTask(MigLayout migLayout, Component comp)
    {
        this.component = comp;
    }

    @Override
    public final void run()
    {
        Container parent;
        // A component with no parent has nothing to lay out, so the task does nothing.
        if ((parent = this.component.getParent()) != null)
        {
            // Swing parents use revalidate, which queues validation; a plain AWT container has the
            // child invalidated and is then validated at once.
            if (parent instanceof JComponent)
            {
                ((JComponent) parent).revalidate();
            } else
            {
                this.component.invalidate();
                parent.validate();
            }
        }
    }
}
