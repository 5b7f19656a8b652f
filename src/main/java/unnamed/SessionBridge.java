package unnamed;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;

/** Carries a session renewal between the navigation screen and the web layer. */
public final class SessionBridge {
    /** Asks the web layer for a new token; set when the navigation plugin loads. */
    public static volatile SessionRefreshHandler refreshHandler;
    /** Renewals waiting for provideSession, by request id. */
    public static final ConcurrentHashMap<String, CompletableFuture<String>> pending = new ConcurrentHashMap<>();

    /** Completes the renewal that asked with requestId; an unknown id is ignored. */
    public static void storeSession(String requestId, String accessToken) {
        if (requestId == null) return;
        CompletableFuture<String> waiting = pending.remove(requestId);
        if (waiting != null) waiting.complete(accessToken);
    }
}
