package unnamed;

/** One HTTP/2 header field: its name and value, and its size as HPACK counts it. */
public final class HeaderEntry {
    /** The start of the pseudo-header names (":method", ":path", ...). */
    public static final ByteSequence prefix = ByteSequence.of(":");
    /** The one pseudo-header that may still enter the dynamic table. */
    public static final ByteSequence exemptName = ByteSequence.of(":authority");

    public final ByteSequence name;
    public final ByteSequence value;
    /** The name's and value's lengths plus 32, HPACK's per-entry overhead. */
    public final int hpackSize;

    public HeaderEntry(ByteSequence name, ByteSequence value) {
        this.name = name;
        this.value = value;
        this.hpackSize = 32 + name.size() + value.size();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof HeaderEntry && name.equals(((HeaderEntry) other).name)
                && value.equals(((HeaderEntry) other).value);
    }

    @Override
    public int hashCode() {
        return name.hashCode() * 31 + value.hashCode();
    }

    @Override
    public String toString() {
        return name + ": " + value;
    }
}
