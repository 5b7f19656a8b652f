package unnamed;

import java.util.Arrays;

/** A growable byte buffer (okio's Buffer): written at its end, read from its start. */
public final class OutputBuffer {
    private byte[] bytes = new byte[64];
    private int start;
    /** The bytes written and not yet read. */
    public long size;

    public void writeByte(int value) {
        ensureRoom(1);
        bytes[start + (int) size] = (byte) value;
        size++;
    }

    public void write(ByteSequence sequence) {
        ensureRoom(sequence.size());
        System.arraycopy(sequence.data, 0, bytes, start + (int) size, sequence.size());
        size += sequence.size();
    }

    /** Removes and returns the first byteCount bytes. */
    public ByteSequence readBytes(long byteCount) {
        if (byteCount < 0 || byteCount > size) {
            throw new IllegalArgumentException("byteCount " + byteCount + " with " + size + " bytes buffered");
        }
        byte[] read = Arrays.copyOfRange(bytes, start, start + (int) byteCount);
        start += (int) byteCount;
        size -= byteCount;
        return new ByteSequence(read);
    }

    private void ensureRoom(int count) {
        if (start + size + count <= bytes.length) {
            return;
        }
        // Moves the unread bytes to the front, growing the array when they and count do not fit.
        byte[] target = size + count <= bytes.length ? bytes : new byte[(int) Math.max(bytes.length * 2L, size + count)];
        System.arraycopy(bytes, start, target, 0, (int) size);
        bytes = target;
        start = 0;
    }
}
