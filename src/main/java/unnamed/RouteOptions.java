package unnamed;

import java.util.List;

/**
 * The request options a Directions v5 route was made with; coordinates are its waypoints
 * (org.maplibre.geojson.Point), the other lists are ";"-separated texts.
 */
public final class RouteOptions {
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
}
