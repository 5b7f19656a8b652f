package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** One leg of a Directions v5 route: the steps between two waypoints. */
public final class RouteLeg {
    public List<RouteStep> steps;

    public RouteLeg(List<RouteStep> steps) {
        this.steps = steps;
    }

    public static RouteLeg parse(JSONObject json) {
        JSONArray steps = json.optJSONArray("steps");
        if (steps == null) return new RouteLeg(null);
        List<RouteStep> parsed = new ArrayList<>();
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.optJSONObject(i);
            parsed.add(step == null ? null : RouteStep.parse(step));
        }
        return new RouteLeg(parsed);
    }
}
