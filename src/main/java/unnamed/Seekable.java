package unnamed;

/** A destination of bytes (okio's Sink): a file being written, or one that drops them. */
public interface Seekable {
}
