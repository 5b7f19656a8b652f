package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/** An HTTP response body: its bytes and media type, read once. */
public class SourceBody {
    public final ContentType type;
    private final ByteSource source;
    private final long contentLength;
    /** The character reader, made on first use. */
    public BodyReader reader;

    public SourceBody(ContentType type, byte[] content) {
        this.type = type;
        this.source = new ByteSource(new ByteArrayInputStream(content));
        this.contentLength = content.length;
    }

    /** The body's length in bytes. */
    public long contentLength() {
        return contentLength;
    }

    public ByteSource source() {
        return source;
    }

    public ContentType contentType() {
        return type;
    }

    public byte[] bytes() throws IOException {
        return source.stream.readAllBytes();
    }

    public void close() {
        try {
            source.stream.close();
        } catch (IOException ignored) {
            // An in-memory stream does not fail to close.
        }
    }
}
