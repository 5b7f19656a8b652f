package unnamed;

/** The route information that a RoutePair pairs with a match result. */
public final class RouteInfo {
}
