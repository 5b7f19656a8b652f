package unnamed;

import java.util.List;

/**
 * A directions request's options as the route callback reads them. The names are the callback's;
 * what each one carries follows the routeOptions slot it fills (noted where the two differ).
 */
public final class RouteRequestOptions {
    public String baseUrl;
    public String user;
    public String profile;
    /** The request's positions (com.mapbox.geojson.Point). */
    public List coordinates;
    public Boolean alternative;
    /** The language. */
    public String exclude;
    /** The radiuses, ';'-separated, "unlimited" allowed. */
    public String weights;
    /** The bearings, ';'-separated "angle,range" pairs. */
    public String exits;
    /** continue_straight. */
    public Boolean notifications;
    /** roundabout_exits. */
    public Boolean language;
    /** The geometry format. */
    public String waypointNames;
    /** The overview. */
    public String geometries;
    /** Whether steps are returned. */
    public Boolean roundTrips;
    /** annotations, ','-separated. */
    public String annotations;
    /** voice_instructions. */
    public Boolean steps;
    /** banner_instructions. */
    public Boolean voices;
    public String voiceUnits;
    public String accessToken;
    /** The approaches, ';'-separated. */
    public String geometryAnnotations;
    /** The waypoint indices, ';'-separated. */
    public String distances;
    /** The waypoint names, ';'-separated. */
    public String waypointIndices;
    /** The waypoint targets, ';'-separated "longitude,latitude" pairs. */
    public String bearings;
}
