package unnamed;

import net.miginfocom.layout.BoundSize;
import net.miginfocom.layout.CC;
import net.miginfocom.layout.ComponentWrapper;
import net.miginfocom.layout.ContainerWrapper;
import net.miginfocom.layout.DimConstraint;
import net.miginfocom.layout.Grid;
import net.miginfocom.layout.UnitValue;

/**
 * A ComponentWrapper and all the MigLayout specific data.
 */
public final class LayoutComponent
{
    public final ComponentWrapper wrapper;
    public final CC constraints;
    public final UnitValue[] values;
    private int[][] sizeArrays;
    /**
     * widths and heights each hold three sizes: index 0 minimum, 1 preferred and 2 maximum, as
     * computeSize reads them.
     */
    public final int[] widths;
    {
        this.widths = new int[3];
    }
    public final int[] heights;
    {
        this.heights = new int[3];
    }
    /**
     * The four bounds start at the value resolveSize treats as unset, until setBounds stores real
     * ones.
     */
    public int horizontalStart;
    {
        this.horizontalStart = -2147471302;
    }
    public int verticalStart;
    {
        this.verticalStart = -2147471302;
    }
    public int horizontalEnd;
    {
        this.horizontalEnd = -2147471302;
    }
    public int verticalEnd;
    {
        this.verticalEnd = -2147471302;
    }
    public int flags;
    {
        this.flags = 0;
    }

    private LayoutComponent(ComponentWrapper cw, CC constraints, int sizeFlags, UnitValue[] pushX, BoundSize[] sizeOverride)
    {
        this.wrapper = cw;
        this.constraints = constraints;
        this.values = pushX;
        // Sizes are computed only when sizeFlags is zero or less. Above 1, four gap arrays of
        // three zeros are preallocated. A value of exactly 1 does neither.
        if (sizeFlags <= 0)
        {
            // An override entry wins over the constraint's size. A null array or a null entry
            // falls back to the constraint.
            BoundSize bsHorX = (sizeOverride == null || sizeOverride[0] == null) ? constraints.getHorizontal().getSize() : sizeOverride[0];
            BoundSize bsVerY = (sizeOverride == null || sizeOverride[1] == null) ? constraints.getVertical().getSize() : sizeOverride[1];
            int wHint = -1;
            int hHint = -1;
            // Hints come from the wrapper only when both of its dimensions are positive. Otherwise
            // -1 is passed.
            if (this.wrapper.getWidth() > 0 && this.wrapper.getHeight() > 0)
            {
                wHint = this.wrapper.getHeight();
                hHint = this.wrapper.getWidth();
            }
            for (int i = 0; i <= 2; ++i)
            {
                this.widths[i] = this.computeSize(bsHorX, i, true, wHint);
                // With no height hint, the width just computed for the same size type is passed as
                // the hint, so width must be computed first.
                this.heights[i] = this.computeSize(bsVerY, i, false, (hHint > 0) ? hHint : this.widths[i]);
            }
            Grid.a(this.widths);
            Grid.a(this.heights);
        }
        if (sizeFlags > 1)
        {
            this.sizeArrays = new int[4][];
            for (int j = 0; j < this.sizeArrays.length; ++j)
            {
                this.sizeArrays[j] = new int[3];
            }
        }
    }

    /**
     * Uses the bound size when it sets this size type, resolved against the parent's width or
     * height. Otherwise it uses the wrapper's own size. Any sizeType other than 0 or 1 reads the
     * maximum.
     */
    private int computeSize(BoundSize s, int sizeType, boolean isHor, int sz)
    {
        UnitValue uv;
        if (s != null && (uv = s.a(sizeType)) != null)
        {
            final ContainerWrapper par = this.wrapper.getParent();
            return uv.getPixels((isHor ? par.getWidth() : par.getHeight()), par, this.wrapper);
        }
        switch (sizeType)
        {
        case 0:
            return isHor ? this.wrapper.getMinimumWidth(sz) : this.wrapper.getMinimumHeight(sz);
        case 1:
            return isHor ? this.wrapper.getPreferredWidth(sz) : this.wrapper.getPreferredHeight(sz);
        default:
            return isHor ? this.wrapper.getMaximumWidth(sz) : this.wrapper.getMaximumHeight(sz);
        }
    }

    /**
     * Narrows the stored range: min and preferred only grow, max only shrinks. Example: starting
     * from {0,0,2097051}, merging {5,10,300} gives {5,10,300}, then merging {3,12,200} gives
     * {5,12,200}. A null sizes argument still allocates sizeArrays.
     */
    public void mergeSizes(int[] sizes, boolean isHor, boolean isMin)
    {
        if (this.sizeArrays == null)
        {
            this.sizeArrays = new int[4][];
        }
        if (sizes == null)
        {
            return;
        }
        final int sizeType = sizeIndex(isHor, isMin);
        int[] sa = this.sizeArrays[sizeType];
        if (sa == null)
        {
            sa = (this.sizeArrays[sizeType] = new int[] { 0, 0, 2097051 });
        }
        sa[0] = Math.max(sizes[0], sa[0]);
        sa[1] = Math.max(sizes[1], sa[1]);
        sa[2] = Math.min(sizes[2], sa[2]);
    }

    /**
     * isMin true, as used for gap before, gives vertical 0 and horizontal 1. isMin false, as used
     * for gap after, gives vertical 2 and horizontal 3.
     */
    private static int sizeIndex(boolean isHor, boolean isMin)
    {
        if (isHor)
        {
            return isMin ? 1 : 3;
        }
        return isMin ? 0 : 2;
    }

    public int getSize2(int sizeType, boolean isHor)
    {
        final int sz = isHor ? this.widths[sizeType] : this.heights[sizeType];
        return resolveSize(sizeType, sz);
    }

    public int getGapBefore(int sizeType, boolean isHor)
    {
        final int[] sa;
        if ((sa = this.getSizeArray(isHor, true)) != null)
        {
            return resolveSize(sizeType, sa[sizeType]);
        }
        return 0;
    }

    public int getGapAfter(int sizeType, boolean isHor)
    {
        final int[] sa;
        if ((sa = this.getSizeArray(isHor, false)) != null)
        {
            return resolveSize(sizeType, sa[sizeType]);
        }
        return 0;
    }

    /**
     * Returns null for a slot that was never set, which the gap getters above turn into 0.
     */
    public int[] getSizeArray(boolean isHor, boolean isMin)
    {
        return this.sizeArrays[sizeIndex(isHor, isMin)];
    }

    /**
     * An unset size resolves to 0, or to the largest size for the maximum.
     */
    public static int resolveSize(int sizeType, int sz)
    {
        if (sz == -2147471302)
        {
            return (sizeType != 2) ? 0 : 2097051;
        }
        return Grid.a(sz);
    }

    public LayoutComponent(ComponentWrapper cw, CC constraints, int sizeFlags, UnitValue[] pushX, BoundSize[] sizeOverride, byte marker)
    {
        this(cw, constraints, sizeFlags, pushX, sizeOverride);
    }

    /**
     * Copies the three values rather than keeping the array. A null argument leaves the sizes
     * unchanged.
     */
    public static void setBaseSizes(LayoutComponent lc, int[] sizes, boolean isHor)
    {
        if (sizes != null)
        {
            final int[] dest = isHor ? lc.widths : lc.heights;
            dest[0] = sizes[0];
            dest[1] = sizes[1];
            dest[2] = sizes[2];
        }
    }

    /**
     * Stores the array itself, so later mergeSizes calls on that slot change the caller's array.
     */
    public static void setSizeArray(LayoutComponent lc, int[] sizes, int pos)
    {
        if (lc.sizeArrays == null)
        {
            lc.sizeArrays = new int[4][];
        }
        lc.sizeArrays[pos] = sizes;
    }

    public static void setBounds(LayoutComponent lc, int x1, int x2, boolean isHor)
    {
        if (isHor)
        {
            lc.horizontalStart = x1;
            lc.horizontalEnd = x2;
        }
        else
        {
            lc.verticalStart = x1;
            lc.verticalEnd = x2;
        }
    }

    public static boolean hasGapPush(LayoutComponent lc, boolean isHor, boolean isBefore)
    {
        // Push flags count only horizontally: bit 1 for before and bit 2 for after. Vertical
        // checks go straight to the gap constraint.
        if (isHor && (lc.flags & (isBefore ? 1 : 2)) != 0x0)
        {
            return true;
        }
        final DimConstraint dim = lc.constraints.getDimConstraint(isHor);
        BoundSize bs;
        if ((bs = isBefore ? dim.getGapBefore() : dim.getGapAfter()) != null && bs.getGapPush())
        {
            return true;
        }
        return false;
    }
}
