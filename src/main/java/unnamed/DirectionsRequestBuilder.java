package unnamed;

import com.mapbox.geojson.Point;
import java.util.ArrayList;
import java.util.List;


/**
 * A Directions v5 request being built: the raw lists and values, then the request parameters
 * ("...Param") formatted from them. DispatchHandler kind 29 makes one with empty lists and the
 * default host, profile, user and geometry encoding.
 */
public final class DirectionsRequestBuilder {
    public String baseUrl;
    public String user;
    public String profile;
    public String accessToken;
    public String geometries;
    public String overview;
    public String language;
    public String voiceUnits;
    public Boolean alternatives;
    public Boolean steps;
    public Boolean continueStraight;
    public Boolean bannerInstructions;
    public Boolean roundaboutExits;
    public Boolean voiceInstructions;
    public Point origin;
    public Point destination;
    // The intermediate waypoints, then, once built, origin first and destination last.
    public ArrayList coordinates;
    public ArrayList bearings;
    public ArrayList radiuses;
    public ArrayList waypointIndices;
    public ArrayList waypointTargets;
    public ArrayList snappingClosures;
    public List approaches;
    public List waypointNames;
    public List annotations;
    public String bearingsParam;
    public String radiusesParam;
    public String approachesParam;
    public String annotationsParam;
    public String waypointIndicesParam;
    public String waypointNamesParam;
    public String waypointTargetsParam;
}
