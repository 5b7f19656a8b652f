package unnamed;

import java.util.ArrayList;

/** The parts of a directions request being built; per-waypoint lists line up by index. */
public final class DirectionsRequestBuilder {
    public ArrayList coordinates;
    public ArrayList bearings;
    public ArrayList radiuses;
    public ArrayList approaches;
    public ArrayList waypointIndices;
    public ArrayList waypointNames;
    public ArrayList waypointTargets;
    public ArrayList snappingClosures;
    public String baseUrl;
    public String profile;
    public String user;
    public String geometries;
}
