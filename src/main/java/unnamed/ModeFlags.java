package unnamed;

/** A set of mode bits. */
public final class ModeFlags {
    public ModeFlags(byte flags) {
    }
}
