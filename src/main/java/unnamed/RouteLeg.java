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
        RouteLeg leg = new RouteLeg(null);
        leg.summary = json.optString("summary", "");
        if (steps == null) return leg;
        List<RouteStep> parsed = new ArrayList<>();
        for (int i = 0; i < steps.length(); i++) {
            JSONObject step = steps.optJSONObject(i);
            parsed.add(step == null ? null : RouteStep.parse(step));
        }
        leg.steps = parsed;
        return leg;
    }
    /** The leg's main road names, as the routing server sums them up. */
    public String summary;
}
