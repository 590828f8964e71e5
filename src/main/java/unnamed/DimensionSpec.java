package unnamed;

import java.util.ArrayList;

import net.miginfocom.layout.Grid;

/**
 * components starts with room for four. cachedSizes stays null until getSizes fills it.
 */
public final class DimensionSpec
{
    public final String name;
    public final int index;
    public final int kind;
    public final boolean fillable;
    public final boolean sizeFixed;
    public ArrayList components;
    public int[] cachedSizes;
    public int minSize;
    public int maxSize;

    {
        this.components = new ArrayList(4);
        this.cachedSizes = null;
        this.minSize = 0;
        this.maxSize = 0;
    }

    private DimensionSpec(String name, int index, int kind, boolean fillable, boolean sizeFixed)
    {
        this.name = name;
        this.index = index;
        this.kind = kind;
        this.fillable = fillable;
        this.sizeFixed = sizeFixed;
    }

    /**
     * Computes and caches the minimum and preferred sizes of the components, the maximum is left unbounded.
     */
    public static int[] getSizes(DimensionSpec spec)
    {
        // Nothing is cached for an empty component list. Null is returned and the next call tries
        // again.
        if (spec.cachedSizes == null && spec.components.size() > 0)
        {
            spec.cachedSizes = new int[3];
            for (int i = 0; i <= 1; ++i)
            {
                // kind 1 uses Grid.a, kind 2 adds the two values Grid.a_7 returns, and any other
                // kind uses Grid.b_2.
                if (spec.kind == 1)
                {
                    spec.cachedSizes[i] = Grid.a(spec.components, i, spec.fillable);
                }
                else if (spec.kind == 2)
                {
                    int[] sizes = Grid.a_7(spec.components, i, false);
                    spec.cachedSizes[i] = sizes[0] + sizes[1];
                }
                else
                {
                    spec.cachedSizes[i] = Grid.b_2(spec.components, i, spec.fillable);
                }
            }
            spec.cachedSizes[2] = 2097051;
        }
        return spec.cachedSizes;
    }

    public DimensionSpec(String name, int index, int kind, boolean fillable, boolean sizeFixed, byte marker)
    {
        this(name, index, kind, fillable, sizeFixed);
    }

    public static void addComponent(DimensionSpec spec, LayoutComponent component)
    {
        spec.components.add(component);
        // Adding through this method clears the cache so that getSizes recomputes. Adding to
        // components directly does not clear it.
        spec.cachedSizes = null;
    }
}
