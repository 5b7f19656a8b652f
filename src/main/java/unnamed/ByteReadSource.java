package unnamed;

import java.io.IOException;

/** A stream of bytes read into a buffer (okio's Source). */
public interface ByteReadSource {
    /** Reads up to byteCount bytes into sink; the count read, or -1 at the end. */
    long read(OutputBuffer sink, long byteCount) throws IOException;

    void close() throws IOException;
}
