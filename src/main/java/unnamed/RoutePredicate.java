/*
 * A single-method test that decides whether a given RouteEntry is accepted.
 */
package unnamed;

public interface RoutePredicate {
    boolean accept(RouteEntry entry);
}
