package unnamed;

import java.io.InputStream;

/** The bytes of a response body, read once from stream. */
public final class ByteSource {
    public final InputStream stream;

    public ByteSource(InputStream stream) {
        this.stream = stream;
    }
}
