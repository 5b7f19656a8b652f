package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** The navigation session shared beyond one screen instance, and the corridor of an answer. */
public final class GlobalRouteHolder {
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
}
