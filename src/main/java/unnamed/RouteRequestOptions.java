package unnamed;

import java.util.List;

/**
 * A directions request's options as the route callback reads them, named by the routeOptions slot
 * each one fills.
 */
public final class RouteRequestOptions {
    public String baseUrl;
    public String user;
    public String profile;
    /** The request's positions (com.mapbox.geojson.Point). */
    public List coordinates;
    public Boolean alternative;
    /** The language. */
    public String language;
    /** The radiuses, ';'-separated, "unlimited" allowed. */
    public String radiuses;
    /** The bearings, ';'-separated "angle,range" pairs. */
    public String bearings;
    /** continue_straight. */
    public Boolean continueStraight;
    /** roundabout_exits. */
    public Boolean roundaboutExits;
    /** The geometry format. */
    public String geometries;
    /** The overview. */
    public String overview;
    /** Whether steps are returned. */
    public Boolean steps;
    /** annotations, ','-separated. */
    public String annotations;
    /** voice_instructions. */
    public Boolean voiceInstructions;
    /** banner_instructions. */
    public Boolean bannerInstructions;
    public String voiceUnits;
    public String accessToken;
    /** The approaches, ';'-separated. */
    public String approaches;
    /** The waypoint indices, ';'-separated. */
    public String waypointIndices;
    /** The waypoint names, ';'-separated. */
    public String waypointNames;
    /** The waypoint targets, ';'-separated "longitude,latitude" pairs. */
    public String waypointTargets;
}
