package unnamed;

/** The time an I/O operation may take (okio's Timeout); a new one sets no limit. */
public final class Deadline {
}
