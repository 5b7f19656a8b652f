/*
 * Decodes a body's bytes lazily. The first read looks at up to three leading bytes to choose the
 * charset, then wraps the stream in an InputStreamReader. Every later read and close goes to that
 * reader.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Reads a body's characters in its charset; a UTF-8 byte order mark overrides the charset. */
public final class BodyReader extends Reader {
    public final ByteSource source;
    public final Charset charset;
    private Reader delegate;

    public BodyReader(ByteSource source, Charset charset) {
        this.source = source;
        this.charset = charset;
    }

    @Override
    public int read(char[] buffer, int offset, int length) throws IOException {
        // The charset is chosen once, on the first read; if close comes before any read, the raw
        // stream is closed instead.
        if (delegate == null) {
            PushbackInputStream in = new PushbackInputStream(source.stream, 3);
            byte[] bom = new byte[3];
            int n = in.readNBytes(bom, 0, 3);
            Charset effective = charset;
            if (n == 3 && (bom[0] & 0xff) == 0xEF && (bom[1] & 0xff) == 0xBB && (bom[2] & 0xff) == 0xBF) {
                effective = StandardCharsets.UTF_8;
            } else if (n > 0) {
                // Bytes that are not a full UTF-8 mark are pushed back, so short bodies and
                // ordinary leading bytes still reach the decoder.
                in.unread(bom, 0, n);
            }
            delegate = new InputStreamReader(in, effective);
        }
        return delegate.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (delegate != null) {
            delegate.close();
        } else {
            source.stream.close();
        }
    }
}
