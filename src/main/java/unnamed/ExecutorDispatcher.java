package unnamed;

import java.io.Closeable;

/** A dispatcher over threads of its own, which close releases. */
public abstract class ExecutorDispatcher extends MapValue implements Closeable {
    @Override
    public abstract void close();
}
