package unnamed;

/** Holds one value; kind tells what it is (7 a view, 16 a message port). */
public final class DataHolder {
    public final byte kind;
    public Object value;

    public DataHolder(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    /** The value is set later. */
    public DataHolder(byte kind, boolean empty) {
        this.kind = kind;
    }
}
