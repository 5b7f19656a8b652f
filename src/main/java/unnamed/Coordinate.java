package unnamed;

/** A coordinate of a line geometry. */
public final class Coordinate {
    public final GeoPoint point;

    public Coordinate(GeoPoint point) {
        this.point = point;
    }
}
