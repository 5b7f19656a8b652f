package unnamed;

/** One entry that a RoutePredicate tests. */
public interface RouteEntry {
}
