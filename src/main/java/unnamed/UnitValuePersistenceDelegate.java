/*
 * Tells a java.beans Encoder to rebuild a MigLayout UnitValue by calling
 * ConstraintParser.parseUnitValueOrAlign with the value's constraint string and its horizontal
 * flag.
 */
package unnamed;

import java.beans.Encoder;
import java.beans.Expression;
import java.beans.PersistenceDelegate;

import net.miginfocom.layout.ConstraintParser;
import net.miginfocom.layout.UnitValue;

public final class UnitValuePersistenceDelegate extends PersistenceDelegate
{
    @Override
    protected final Expression instantiate(Object oldInstance, Encoder out)
    {
        final UnitValue uv = (UnitValue)oldInstance;
        final String cs = uv.getConstraintString();
        // Without a constraint string there is nothing to parse back, so encoding stops with this
        // error.
        if (cs == null)
        {
            throw new IllegalStateException("Design time must be on to use XML persistence. See LayoutUtil.");
        }
        return new Expression(oldInstance, ConstraintParser.class, "parseUnitValueOrAlign", new Object[] { uv.getConstraintString(), uv.isHorizontal() ? Boolean.TRUE : Boolean.FALSE, null });
    }
}
