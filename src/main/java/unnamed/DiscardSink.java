package unnamed;

/** A sink that drops every byte written to it. */
public final class DiscardSink implements Seekable {
}
