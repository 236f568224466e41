package unnamed;

import java.nio.ByteBuffer;

/**
 * One flatbuffers table (an emoji's metadata): the buffer and the table's position in it.
 */
public final class MetadataTable {
    public final ByteBuffer buffer;
    public final int position;

    public MetadataTable(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
    }

    /**
     * Offset of a field from the table position, read from the table's vtable; 0 when the field
     * is absent.
     */
    public int offset(int vtableOffset) {
        int vtable = position - buffer.getInt(position);
        return vtableOffset < buffer.getShort(vtable) ? buffer.getShort(vtable + vtableOffset) : 0;
    }
}
