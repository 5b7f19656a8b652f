/*
 * Immutable pair joining a match-result holder with its route information.
 */
package unnamed;

public final class RoutePair {

    public final TaggedHolder matchResult;
    public final RouteInfo routeInfo;

    public RoutePair (final TaggedHolder matchResult, final RouteInfo routeInfo) {
        this.matchResult = matchResult;
        this.routeInfo = routeInfo;
    }

}
