/*
 * Holds the options a route was requested with, as immutable fields that the constructor stores
 * unchanged, in declaration order. The SerializedName annotations give Gson the snake_case JSON
 * key for each field whose Java name differs from it. Every other field, walkingOptions included,
 * is keyed by its own name.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The options a route was requested with, in the Directions API's routeOptions form. */
public final class DirectionsJSONParser {
    public final String baseUrl;
    public final String user;
    public final String profile;
    /** The request's positions (com.mapbox.geojson.Point). */
    public final List coordinates;
    /**
     * A Boolean object rather than a primitive, so an option that was never given stays null,
     * which is distinct from false.
     */
    public final Boolean alternatives;
    public final String language;
    /**
     * Radiuses and bearings stay in the single string form they take in the request URL, not as
     * lists.
     */
    public final String radiuses;
    public final String bearings;
    @SerializedName("continue_straight")
    public final Boolean continueStraight;
    @SerializedName("roundabout_exits")
    public final Boolean roundaboutExits;
    public final String geometries;
    public final String overview;
    public final Boolean steps;
    public final String annotations;
    public final String exclude;
    @SerializedName("voice_instructions")
    public final Boolean voiceInstructions;
    @SerializedName("banner_instructions")
    public final Boolean bannerInstructions;
    @SerializedName("voice_units")
    public final String voiceUnits;
    @SerializedName("access_token")
    public final String accessToken;
    /**
     * Read and written under the key uuid, not requestUuid.
     */
    @SerializedName("uuid")
    public final String requestUuid;
    public final String approaches;
    /**
     * Holds the waypoint indices, but its JSON key is waypoints.
     */
    @SerializedName("waypoints")
    public final String waypointIndices;
    @SerializedName("waypoint_names")
    public final String waypointNames;
    @SerializedName("waypoint_targets")
    public final String waypointTargets;
    /**
     * Typed Object, so Gson writes whatever runtime value it holds.
     */
    public final Object walkingOptions;

    /**
     * Takes 25 arguments in field order and checks none of them. Arguments of the same type sit
     * side by side, so swapping two strings, such as radiuses and bearings, compiles without
     * complaint. A null argument stays null, and under Gson's default settings a null field is
     * left out of the JSON.
     */
    public DirectionsJSONParser(String baseUrl, String user, String profile, List coordinates, Boolean alternatives,
                                String language, String radiuses, String bearings, Boolean continueStraight,
                                Boolean roundaboutExits, String geometries, String overview, Boolean steps,
                                String annotations, String exclude, Boolean voiceInstructions,
                                Boolean bannerInstructions, String voiceUnits, String accessToken,
                                String requestUuid, String approaches, String waypointIndices, String waypointNames,
                                String waypointTargets, Object walkingOptions) {
        this.baseUrl = baseUrl;
        this.user = user;
        this.profile = profile;
        this.coordinates = coordinates;
        this.alternatives = alternatives;
        this.language = language;
        this.radiuses = radiuses;
        this.bearings = bearings;
        this.continueStraight = continueStraight;
        this.roundaboutExits = roundaboutExits;
        this.geometries = geometries;
        this.overview = overview;
        this.steps = steps;
        this.annotations = annotations;
        this.exclude = exclude;
        this.voiceInstructions = voiceInstructions;
        this.bannerInstructions = bannerInstructions;
        this.voiceUnits = voiceUnits;
        this.accessToken = accessToken;
        this.requestUuid = requestUuid;
        this.approaches = approaches;
        this.waypointIndices = waypointIndices;
        this.waypointNames = waypointNames;
        this.waypointTargets = waypointTargets;
        this.walkingOptions = walkingOptions;
    }
}
