package unnamed;

/** The scope a producer emits in; closed once it is done. */
public class OutputScope {
    public volatile boolean closed;
}
