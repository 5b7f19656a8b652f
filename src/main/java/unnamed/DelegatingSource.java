package unnamed;

import java.io.IOException;

/** A source that passes reads and close on to another; subclasses add to either. */
public abstract class DelegatingSource implements Source2 {
    public final Source2 delegate;

    public DelegatingSource(Source2 delegate) {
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
