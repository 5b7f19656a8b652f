package unnamed;

/** Channel settings. */
public final class ChannelDefaults {
    /** The buffer of a channel created without an explicit capacity. */
    public static final int CAPACITY = 64;

    private ChannelDefaults() {
    }
}
