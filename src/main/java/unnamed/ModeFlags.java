package unnamed;

/** A set of mode bits. */
public final class ModeFlags {
    public final byte flags;

    public ModeFlags(byte flags) {
        this.flags = flags;
    }
}
