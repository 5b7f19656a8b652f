package unnamed;

import java.nio.ByteBuffer;

/** A table of emoji metadata in a flat buffer: fields are found through the table's vtable. */
public final class MetadataTable {
    public ByteBuffer buffer;
    /** Where the table starts in the buffer. */
    public int position;

    /** The offset of the field whose vtable slot is at vtableOffset, or 0 when the field is absent. */
    public int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
