package unnamed;

import java.util.List;

/** The options a route runs with in navigation: its request id, waypoints, language and token. */
public final class RouteRequest {
    public final String requestUuid;
    public final List coordinates;
    public final String language;
    /** Null when none is given. */
    public final String accessToken;

    public RouteRequest(String requestUuid, List coordinates, String language, String accessToken) {
        this.requestUuid = requestUuid;
        this.coordinates = coordinates;
        this.language = language;
        this.accessToken = accessToken;
    }
}
