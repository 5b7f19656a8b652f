package unnamed;

import java.io.IOException;

/**
 * One request and its response on a connection. Its bodies report here when they end: the
 * exchange is over once both are done, and keeps the first failure.
 */
public final class Exchange {
    public boolean requestDone;
    public boolean responseDone;
    public IOException failure;

    /** Records that the response and/or request body ended, failing with e or not; returns e. */
    public synchronized IOException bodyComplete(boolean responseDone, boolean requestDone, IOException e) {
        this.responseDone |= responseDone;
        this.requestDone |= requestDone;
        if (e != null && failure == null) {
            failure = e;
        }
        return e;
    }
}
