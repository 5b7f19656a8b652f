package unnamed;

/** The point of a line nearest to a query: first the index of its segment, second the point. */
public final class PointMatch {
    public final Integer first;
    public final RoutePoint second;

    public PointMatch(Integer first, RoutePoint second) {
        this.first = first;
        this.second = second;
    }
}
