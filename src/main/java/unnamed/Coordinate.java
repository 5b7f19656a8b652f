package unnamed;

/** A coordinate of a line geometry. */
public final class Coordinate {
    public GeoPoint point;
}
