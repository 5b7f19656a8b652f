package unnamed;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** An immutable sequence of bytes (okio's ByteString). */
public final class ByteSequence {
    public final byte[] data;

    public ByteSequence(byte[] data) {
        this.data = data;
    }

    /** The UTF-8 bytes of text. */
    public static ByteSequence of(String text) {
        return new ByteSequence(text.getBytes(StandardCharsets.UTF_8));
    }

    public int size() {
        return data.length;
    }

    public byte byteAt(int index) {
        return data[index];
    }

    /** This sequence with the ASCII letters A to Z made lower case; itself when it has none. */
    public ByteSequence toAsciiLowercase() {
        byte[] lower = null;
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            if (b >= 'A' && b <= 'Z') {
                if (lower == null) {
                    lower = data.clone();
                }
                lower[i] = (byte) (b + ('a' - 'A'));
            }
        }
        return lower == null ? this : new ByteSequence(lower);
    }

    /** Whether the first byteCount bytes of this sequence are the first byteCount bytes of prefix. */
    public boolean startsWith(ByteSequence prefix, int byteCount) {
        if (byteCount > data.length || byteCount > prefix.data.length) {
            return false;
        }
        for (int i = 0; i < byteCount; i++) {
            if (data[i] != prefix.data[i]) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ByteSequence && Arrays.equals(data, ((ByteSequence) other).data);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(data);
    }

    @Override
    public String toString() {
        return new String(data, StandardCharsets.UTF_8);
    }
}
