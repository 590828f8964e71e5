/*
 * Pairs an int range table with an array of SerializableSize elements, storing both arrays by
 * reference and never copying them.
 */
package unnamed;

public final class GridSpec
{
    public final int[][] ranges;
    public final SerializableSize[] elements;

    private GridSpec(int[][] ranges, SerializableSize[] elements)
    {
        this.ranges = ranges;
        this.elements = elements;
    }

    public GridSpec(int[][] ranges, SerializableSize[] elements, byte marker)
    {
        this(ranges, elements);
    }
}
