package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** The verified route the screen guides along, with what it takes to ask for it again. */
public final class RouteData {
    /** The server's routeFingerprint: the identity of the selected corridor. */
    public String fingerprint;
    public String requestId;
    /** scheme://host[:port] of the directions endpoint. */
    public String baseUrl;
    public String instructionLanguage;
    /** The bearer token; renewed in place when the server refuses the old one. */
    public String sessionToken;
    public String directionsUrl;
    /** The request body that produced the route, sent again for a reroute. */
    public JSONObject routeRequest;
    public DirectionsRouteModel route;
    /** Origin, vias and destination of the request. */
    public ArrayList waypoints;
    /** The route line's points, decoded from its steps. */
    public double[] latitudes;
    public double[] longitudes;
    public List localConflicts = new ArrayList<>();
    /** The shared session this route belongs to; cleared when the session ends. */
    public Object activeSession;

    /** No route yet. */
    public RouteData(byte kind) {
    }

    public RouteData(String fingerprint, String requestId, String baseUrl, String instructionLanguage, String sessionToken,
                     String directionsUrl, JSONObject routeRequest, DirectionsRouteModel route, ArrayList waypoints,
                     double[] latitudes, double[] longitudes) {
        this.fingerprint = fingerprint;
        this.requestId = requestId;
        this.baseUrl = baseUrl;
        this.instructionLanguage = instructionLanguage;
        this.sessionToken = sessionToken;
        this.directionsUrl = directionsUrl;
        this.routeRequest = routeRequest;
        this.route = route;
        this.waypoints = waypoints;
        this.latitudes = latitudes;
        this.longitudes = longitudes;
    }

    /**
     * Takes over another route's values. A value the other lacks (a reroute answer carries no
     * endpoint or token) keeps this one's.
     */
    public void adopt(RouteData other) {
        fingerprint = other.fingerprint;
        requestId = other.requestId;
        if (other.baseUrl != null) baseUrl = other.baseUrl;
        if (other.instructionLanguage != null) instructionLanguage = other.instructionLanguage;
        if (other.sessionToken != null) sessionToken = other.sessionToken;
        if (other.directionsUrl != null) directionsUrl = other.directionsUrl;
        routeRequest = other.routeRequest;
        route = other.route;
        waypoints = other.waypoints;
        latitudes = other.latitudes;
        longitudes = other.longitudes;
        localConflicts = other.localConflicts;
    }
}
