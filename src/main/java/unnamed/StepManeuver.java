package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/** A step's or guidance point's maneuver. */
public final class StepManeuver {
    public ManeuverType type;
    public ManeuverModifier modifier;
    public GeoPoint location;
    public String instruction;
    /** The roundabout exit to take, when the answer gives one. */
    public Integer exitNumber;

    /** Reads a Directions v5 maneuver object; null gives null. */
    public static StepManeuver parse(JSONObject json) {
        if (json == null) return null;
        StepManeuver maneuver = new StepManeuver();
        String type = json.optString("type", "");
        maneuver.type = type.isEmpty() ? null : new ManeuverType(type);
        String modifier = json.optString("modifier", "");
        maneuver.modifier = modifier.isEmpty() ? null : new ManeuverModifier(modifier);
        JSONArray location = json.optJSONArray("location");
        if (location != null && location.length() >= 2) {
            maneuver.location = new GeoPoint(location.optDouble(0), location.optDouble(1));
        }
        maneuver.instruction = json.isNull("instruction") ? null : json.optString("instruction");
        maneuver.exitNumber = json.has("exit") ? Integer.valueOf(json.optInt("exit")) : null;
        return maneuver;
    }
}
