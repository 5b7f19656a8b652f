package unnamed;

import java.util.List;

/** The request a route answers, as guidance carries it with the route: profile, waypoints, languages. */
public final class RouteRequest {
    public final String profile;
    public final List waypoints;
    public final String language;
    /** The instruction text setting; null when blank. */
    public final String instructionText;

    public RouteRequest(String profile, List waypoints, String language, String instructionText) {
        this.profile = profile;
        this.waypoints = waypoints;
        this.language = language;
        this.instructionText = instructionText;
    }
}
