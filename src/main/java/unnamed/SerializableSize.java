/*
 * Holds a width and a height, each with an optional Float scale, and persists them as XML through
 * MigLayout's LayoutUtil instead of default field serialization. A new instance starts at width
 * 100 and height 100, with width scale DEFAULT_SIZE and no height scale.
 */
package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import net.miginfocom.layout.LayoutUtil;

/**
 * A set of sizes and scales that is persisted as XML through LayoutUtil.
 */
public final class SerializableSize implements Externalizable
{
    public Float heightScale;
    {
        this.heightScale = null;
    }
    public int height;
    {
        this.height = 100;
    }
    public Float widthScale;
    {
        this.widthScale = SerializableSize.DEFAULT_SIZE;
    }
    public int width;
    {
        this.width = 100;
    }
    /**
     * The instance initializers run only at construction, after class initialization has set this,
     * so widthScale never sees it null.
     */
    public static final Float DEFAULT_SIZE;
    static {
        DEFAULT_SIZE = new Float(100.0f);
    }

    public SerializableSize()
    {
    }

    /**
     * Values are stored exactly as given, including a null scale.
     */
    public SerializableSize(int width, Float widthScale, int height, Float heightScale)
    {
        this.width = width;
        this.widthScale = widthScale;
        this.height = height;
        this.heightScale = heightScale;
    }

    @Override
    public final void readExternal(ObjectInput in) throws IOException
    {
        // The decoded object is handed to LayoutUtil against this instance; none of these fields
        // are assigned here.
        LayoutUtil.setSerializedObject(this, LayoutUtil.readAsXML(in));
    }

    @Override
    public final void writeExternal(ObjectOutput out) throws IOException
    {
        if (this.getClass() == SerializableSize.class)
        {
            LayoutUtil.writeAsXML(out, this);
        }
    }
}
