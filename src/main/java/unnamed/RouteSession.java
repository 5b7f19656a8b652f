package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/** What has been announced on the current route, by step. */
public final class RouteSession {
    /** The launch generation and route the records belong to. */
    public long generation;
    public String routeKey;
    /** The event types ("arrival", ...) recorded per step id. */
    public final HashMap<String, Set<String>> cache = new HashMap<>();

    /** A voice stage is announced only for a step key and a whole-metre stage. */
    public static boolean isAnnounceable(String stepKey, String stage) {
        return stepKey != null && !stepKey.trim().isEmpty() && stage != null && stage.matches("\\d+");
    }

    public void recordEvent(String stepId, String type) {
        cache.computeIfAbsent(stepId, key -> new HashSet<>()).add(type);
    }
}
