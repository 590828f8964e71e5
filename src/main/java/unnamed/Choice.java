/*
 * Holds a name with its string values, both null until callers assign them.
 */
package unnamed;

public final class Choice
{
    public String name;
    public String[] values;

    private Choice()
    {
    }

    public Choice(byte marker)
    {
        this();
    }
}
