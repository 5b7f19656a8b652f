package unnamed;

import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

/**
 * Asks the web layer for a new access token (sessionRefreshRequest) and waits for the answer that
 * provideSession brings for this request, at most 20 s.
 */
public final class TimedFuture {
    static final long WAIT_MS = 20000L;

    public final long generation;

    public TimedFuture(long generation) {
        this.generation = generation;
    }

    /** The new token, or null when no web layer listens, the wait runs out or the launch went stale. */
    public Object get() {
        SessionRefreshHandler handler = SessionBridge.refreshHandler;
        if (handler == null || !LaunchRegistry.isCurrent(generation)) return null;
        String requestId = UUID.randomUUID().toString();
        CompletableFuture<String> answer = new CompletableFuture<>();
        SessionBridge.pending.put(requestId, answer);
        try {
            handler.requestRefresh(requestId);
            return answer.get(WAIT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        } finally {
            SessionBridge.pending.remove(requestId);
        }
    }
}
