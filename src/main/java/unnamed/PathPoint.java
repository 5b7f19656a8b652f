package unnamed;

/**
 * A point of a planar path: the length of the segment ending here, the distance from the path's
 * start (offset) and the heading of that segment in degrees clockwise from north, kept continuous
 * along the path (no jump at 360).
 */
public final class PathPoint {
    public final double length;
    public final double offset;
    public final double heading;

    public PathPoint(double length, double offset, double heading) {
        this.length = length;
        this.offset = offset;
        this.heading = heading;
    }
}
