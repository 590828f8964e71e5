package unnamed;

import net.miginfocom.layout.ContainerWrapper;
import net.miginfocom.swing.MigLayout;

/**
 * Holds a layout and a container wrapper and passes both to MigLayout.a when run.
 */
public final class LayoutTask implements Runnable
{
    private MigLayout layout;
    private final ContainerWrapper wrapper;

    public LayoutTask(MigLayout layout, ContainerWrapper wrapper)
    {
        this.layout = layout;
        this.wrapper = wrapper;
    }

    @Override
    public final void run()
    {
        MigLayout.a(this.layout, this.wrapper);
    }
}
