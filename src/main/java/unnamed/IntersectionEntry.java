package unnamed;

import org.json.JSONObject;

/**
 * A guidance point inside a step (extended approach guidance): its own maneuver, its distance
 * along the step, and the maneuver that leaves it (a roundabout's exit).
 */
public final class IntersectionEntry {
    public StepManeuver maneuver;
    public double distance;
    public StepManeuver exitManeuver;

    public static IntersectionEntry parse(JSONObject json) {
        IntersectionEntry entry = new IntersectionEntry();
        entry.maneuver = StepManeuver.parse(json.optJSONObject("maneuver"));
        entry.distance = json.optDouble("distance", Double.NaN);
        entry.exitManeuver = StepManeuver.parse(json.optJSONObject("exitManeuver"));
        return entry;
    }
}
