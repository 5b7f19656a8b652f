package unnamed;

/** Told when a new route has been adopted and its progress rebuilt. */
public interface RouteReadyCallback {
    void onRouteReady();
}
