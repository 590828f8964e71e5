package unnamed;

import java.util.ArrayList;

/**
 * A layout cell with a span, a position, a fixed flag and its components. components starts with
 * room for one.
 */
public final class LayoutSlot
{
    public final int span;
    public final int position;
    public final boolean fixed;
    public final ArrayList components;
    public boolean flagged;

    {
        this.components = new ArrayList(1);
        this.flagged = false;
    }

    /**
     * A single-component slot: span 1, position 1, fixed.
     */
    private LayoutSlot(LayoutComponent cWrap)
    {
        this(cWrap, 1, 1, true);
    }

    private LayoutSlot(int span, int position, boolean fixed)
    {
        this(null, span, position, fixed);
    }

    private LayoutSlot(LayoutComponent cWrap, int span, int position, boolean fixed)
    {
        // A null component leaves the list empty rather than holding a null entry.
        if (cWrap != null)
        {
            this.components.add(cWrap);
        }
        this.span = span;
        this.position = position;
        this.fixed = fixed;
    }

    public LayoutSlot(LayoutComponent cWrap, byte marker)
    {
        this(cWrap);
    }

    /**
     * The marker argument is ignored, and the slot starts with no components.
     */
    public LayoutSlot(int span, int position, boolean fixed, byte marker)
    {
        this(span, position, fixed);
    }

    public LayoutSlot(LayoutComponent cWrap, int span, int position, boolean fixed, byte marker)
    {
        this(cWrap, span, position, fixed);
    }
}
