package unnamed;

import java.util.List;

/**
 * The request options a Directions v5 route was made with; coordinates are its waypoints
 * (org.maplibre.geojson.Point), the other lists are ";"-separated texts.
 */
public final class RouteOptions {
    /** The id of the answer the route came with. */
    public String requestUuid;
    public String baseUrl;
    public String user;
    public String profile;
    public String accessToken;
    public String language;
    public Boolean alternatives;
    public VoiceUnitsSetting voiceUnits;
    public String annotations;
    public String approaches;
    public String waypointNames;
    public List coordinates;

    public RouteOptions() {
    }

    /** The options of a verified route from the app's server. */
    public RouteOptions(String requestUuid, List coordinates, String language, String accessToken) {
        this.requestUuid = requestUuid;
        this.coordinates = coordinates;
        this.language = language;
        this.accessToken = accessToken;
    }
}
