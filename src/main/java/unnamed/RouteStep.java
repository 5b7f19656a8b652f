package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** One step of a Directions v5 leg. */
public final class RouteStep {
    public double distance;
    public double duration;
    /** The step's line, encoded as polyline6. */
    public String geometry;
    public String name;
    public String mode;
    public StepManeuver maneuver;
    public List<IntersectionEntry> intersections;

    public static RouteStep parse(JSONObject json) {
        RouteStep step = new RouteStep();
        step.distance = json.optDouble("distance", 0.0);
        step.duration = json.optDouble("duration", 0.0);
        step.geometry = json.isNull("geometry") ? null : json.optString("geometry");
        step.name = json.optString("name", "");
        step.mode = json.optString("mode", "driving");
        step.maneuver = StepManeuver.parse(json.optJSONObject("maneuver"));
        JSONArray intersections = json.optJSONArray("intersections");
        if (intersections != null) {
            step.intersections = new ArrayList<>();
            for (int i = 0; i < intersections.length(); i++) {
                JSONObject entry = intersections.optJSONObject(i);
                if (entry != null) step.intersections.add(IntersectionEntry.parse(entry));
            }
        }
        return step;
    }
}
