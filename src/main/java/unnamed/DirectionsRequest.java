/*
 * Holds one Directions v5 request and turns it into a GET URL. The coordinates, joined by
 * semicolons, form the last path segment. The access token opens the query, and each other
 * non-null option follows it, URL-encoded under its API name. getCall builds the DirectionsCall
 * lazily from that URL and returns the same call from then on.
 */
package unnamed;

import com.mapbox.geojson.Point;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * A complete Directions v5 request: GET {baseUrl}/directions/v5/{user}/{profile}/{coordinates}
 * with the set parameters. getCall gives the one call of this request.
 */
public final class DirectionsRequest {
    public final String user;
    public final String profile;
    public final List coordinates;
    public final String baseUrl;
    public final String accessToken;
    public final Boolean alternatives;
    public final String geometries;
    public final String overview;
    public final String radiuses;
    public final String bearings;
    public final Boolean steps;
    public final Boolean continueStraight;
    public final String annotations;
    public final String language;
    public final Boolean voiceInstructions;
    public final Boolean bannerInstructions;
    public final Boolean roundaboutExits;
    public final String voiceUnits;
    public final String approaches;
    public final String waypointIndices;
    public final String waypointNames;
    public final String waypointTargets;
    /**
     * Set on the first getCall, so later getCall calls share one call to enqueue or cancel.
     */
    public DirectionsCall call;

    public DirectionsRequest(String user, String profile, List coordinates, String baseUrl, String accessToken,
                             Boolean alternatives, String geometries, String overview, String radiuses, String bearings,
                             Boolean steps, Boolean continueStraight, String annotations, String language,
                             Boolean voiceInstructions, Boolean bannerInstructions, Boolean roundaboutExits,
                             String voiceUnits, String approaches, String waypointIndices, String waypointNames,
                             String waypointTargets) {
        this.user = user;
        this.profile = profile;
        this.coordinates = coordinates;
        this.baseUrl = baseUrl;
        this.accessToken = accessToken;
        this.alternatives = alternatives;
        this.geometries = geometries;
        this.overview = overview;
        this.radiuses = radiuses;
        this.bearings = bearings;
        this.steps = steps;
        this.continueStraight = continueStraight;
        this.annotations = annotations;
        this.language = language;
        this.voiceInstructions = voiceInstructions;
        this.bannerInstructions = bannerInstructions;
        this.roundaboutExits = roundaboutExits;
        this.voiceUnits = voiceUnits;
        this.approaches = approaches;
        this.waypointIndices = waypointIndices;
        this.waypointNames = waypointNames;
        this.waypointTargets = waypointTargets;
    }

    /**
     * Synchronized, so two threads calling at once cannot make two calls. The URL is built from
     * the coordinates list as it stands at this first call.
     */
    public synchronized DirectionsCall getCall() {
        if (call == null) {
            call = new DirectionsCall(url());
        }
        return call;
    }

    public String url() {
        StringBuilder path = new StringBuilder();
        // Every element is cast to Point. Two points give "a;b", and an empty list leaves the URL
        // ending in the profile and a slash.
        for (Object item : coordinates) {
            if (path.length() > 0) {
                path.append(';');
            }
            path.append(CommonUtils.formatPoint((Point) item));
        }
        StringBuilder url = new StringBuilder(baseUrl).append("/directions/v5/").append(user).append('/')
                .append(profile).append('/').append(path);
        // Appended unconditionally, unlike the options below, so the query starts with the token.
        url.append("?access_token=").append(encode(accessToken));
        // The order of these calls sets the parameter order. A Boolean prints through toString,
        // for example alternatives=true.
        param(url, "alternatives", alternatives);
        param(url, "geometries", geometries);
        param(url, "overview", overview);
        param(url, "radiuses", radiuses);
        param(url, "bearings", bearings);
        param(url, "steps", steps);
        param(url, "continue_straight", continueStraight);
        param(url, "annotations", annotations);
        param(url, "language", language);
        param(url, "voice_instructions", voiceInstructions);
        param(url, "banner_instructions", bannerInstructions);
        param(url, "roundabout_exits", roundaboutExits);
        param(url, "voice_units", voiceUnits);
        param(url, "approaches", approaches);
        // The waypoint indices go out under the API name waypoints.
        param(url, "waypoints", waypointIndices);
        param(url, "waypoint_names", waypointNames);
        param(url, "waypoint_targets", waypointTargets);
        return url.toString();
    }

    /**
     * A null value is left out entirely, while an empty string still adds "name=" with nothing
     * after it.
     */
    private static void param(StringBuilder url, String name, Object value) {
        if (value != null) {
            url.append('&').append(name).append('=').append(encode(value.toString()));
        }
    }

    private static String encode(String value) {
        try {
            // The JVM must support UTF-8, so the catch exists only for the checked exception.
            // Spaces become plus signs and semicolons become %3B, so radiuses "5;10" is sent as
            // 5%3B10.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
