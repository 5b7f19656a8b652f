package unnamed;

import java.util.ArrayDeque;

/** Keeps the calls of an HTTP client that are running. */
public final class CallDispatcher {
    public final ArrayDeque<HttpCall> runningCalls = new ArrayDeque<>();

    /** Takes a finished call off its queue. */
    public void finished(ArrayDeque calls, HttpCall call) {
        synchronized (this) {
            if (!calls.remove(call)) {
                throw new AssertionError("Call wasn't in-flight!");
            }
        }
    }
}
