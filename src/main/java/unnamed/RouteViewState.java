package unnamed;

/**
 * The navigation view model as RouteEventHandler sees it. binding holds the screen's listeners:
 * value the activity that handles rerouting itself (null when the SDK reroutes),
 * primaryHolder the announcement listener, secondaryHolder the banner listener.
 */
public final class RouteViewState {
    public final SpeechPlayer speech;
    public final ObjectHolder binding;
    public final BannerChannel bannerSink;
    public final RerouteRequester rerouteRequester;
    public final EventChannel bannerEvents = new EventChannel();
    public final EventChannel rerouteEvents = new EventChannel();
    // The milestone being handled and the last progress seen.
    public RouteUpdate route;
    public RouteState routeState;

    public RouteViewState(SpeechPlayer speech, ObjectHolder binding, BannerChannel bannerSink,
                          RerouteRequester rerouteRequester) {
        this.speech = speech;
        this.binding = binding;
        this.bannerSink = bannerSink;
        this.rerouteRequester = rerouteRequester;
    }

    public void onRouteUpdate(RouteState progress, RouteUpdate milestone) {
        routeState = progress;
        route = milestone;
    }
}
