package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared helpers that the code reaches under this name: the navigation session shared beyond one
 * screen instance, the corridor of a directions answer, shared flows; and the base of float
 * properties whose subclass is selected by a kind byte (10: a View property, ViewPropertyAdapter).
 */
public abstract class GlobalRouteHolder {
    public GlobalRouteHolder(byte kind) {
    }

    public abstract void setValue(StatefulDrawableBase target, float value);

    public abstract float getValue(StatefulDrawableBase target);

    /** A flow that replays the last {@code replay} values to new collectors. */
    public static <T> MutableSharedFlow<T> createSharedFlow(int replay, int extraBufferCapacity, BufferOverflow onOverflow) {
        return SharedFlowKt.MutableSharedFlow(replay, extraBufferCapacity, onOverflow);
    }

    public static final Object lock = new Object();
    /** The session of the running launch (refresh token and anon key); null when none runs. */
    public static SessionCredential current;

    public static String serialize(JSONObject response) {
        return response.toString();
    }

    /** The names of the roads the answer's route follows, in order, repeats folded. */
    public static String extractCorridorSignature(JSONObject response) {
        List<String> names = new ArrayList<>();
        JSONObject route = response.optJSONObject("route");
        JSONArray legs = route == null ? null : route.optJSONArray("legs");
        for (int l = 0; legs != null && l < legs.length(); l++) {
            JSONArray steps = legs.optJSONObject(l) == null ? null : legs.optJSONObject(l).optJSONArray("steps");
            for (int s = 0; steps != null && s < steps.length(); s++) {
                String name = steps.optJSONObject(s) == null ? "" : steps.optJSONObject(s).optString("name", "");
                if (!name.isEmpty() && (names.isEmpty() || !names.get(names.size() - 1).equals(name))) names.add(name);
            }
        }
        return String.join(">", names);
    }

    /** A reroute answer is a new corridor unless both its fingerprint and its roads are the ones guided now. */
    public static boolean isNewCorridor(String previousFingerprint, String fingerprint, String activeCorridor, String signature) {
        return !fingerprint.equals(previousFingerprint) || activeCorridor == null || !activeCorridor.equals(signature);
    }
    /** Null-safe equals: two nulls are equal. */
    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
