package unnamed;

import java.io.OutputStream;

/** A sink writing to an output stream within the deadline; kind 1 is a file's stream. */
public final class StreamSink implements Seekable {
    public StreamSink(OutputStream out, Deadline deadline, byte kind) {
    }
}
