package unnamed;

/** A point found on a route line. */
public final class RoutePoint {
    public final GeoPoint point;

    public RoutePoint(GeoPoint point) {
        this.point = point;
    }

    public double latitude() {
        return point.latitude;
    }

    public double longitude() {
        return point.longitude;
    }
}
