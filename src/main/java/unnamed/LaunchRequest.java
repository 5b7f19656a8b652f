package unnamed;

/** One navigation launch: what the screen needs to fetch and guide the verified route. */
public final class LaunchRequest {
    /** The id the launch intent carries as native_navigation_launch_id. */
    public final String id;
    public final long generation;
    /** The handoff's selectedRouteFingerprint, or null. */
    public final String routeKey;
    public final String handoffJson;
    /** The access token sent as the bearer token. */
    public final String sessionKey;
    public final String directionsUrl;
    public final String refreshToken;
    public final String anonKey;

    public LaunchRequest(String id, long generation, String routeKey, String handoffJson, String sessionKey,
                         String directionsUrl, String refreshToken, String anonKey) {
        this.id = id;
        this.generation = generation;
        this.routeKey = routeKey;
        this.handoffJson = handoffJson;
        this.sessionKey = sessionKey;
        this.directionsUrl = directionsUrl;
        this.refreshToken = refreshToken;
        this.anonKey = anonKey;
    }
}
