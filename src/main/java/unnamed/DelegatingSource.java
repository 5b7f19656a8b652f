package unnamed;

import java.io.IOException;

/** A source that passes reads and close on to another; subclasses add to either. */
public abstract class DelegatingSource implements ByteReadSource {
    public final ByteReadSource delegate;

    public DelegatingSource(ByteReadSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public long read(OutputBuffer sink, long byteCount) throws IOException {
        return delegate.read(sink, byteCount);
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
