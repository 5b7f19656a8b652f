/*
 * Makes the threads of one background role, each named after the role and numbered from one by a
 * counter that only this factory instance uses. Every thread it makes is a daemon.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Names the screen's background threads by role: 0 traces, 1 route requests, 2 request timeouts. */
public final class NamedThreadFactory implements ThreadFactory {
    public final byte kind;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Any kind other than 0 or 1 falls to the timeout name, so an unknown kind never throws.
        String role = kind == 0 ? "nav-trace" : kind == 1 ? "nav-request" : "nav-timeout";
        // incrementAndGet runs before the first name is built, so names start at 1. For example,
        // the first thread of kind 0 is "nav-trace-1" and the second is "nav-trace-2".
        Thread thread = new Thread(runnable, role + "-" + count.incrementAndGet());
        // As daemons, these threads do not keep the process alive once every non-daemon thread has
        // ended.
        thread.setDaemon(true);
        return thread;
    }
}
