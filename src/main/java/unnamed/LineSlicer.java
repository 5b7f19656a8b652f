package unnamed;

import java.util.ArrayList;

/** Cutting a piece out of a line. */
public final class LineSlicer {
    private LineSlicer() {
    }

    /** The part of line between the points nearest to start and to stop, in the line's direction. */
    public static Polyline slice(Polyline line, GeoPoint start, GeoPoint stop) {
        PointMatch from = Snapping.nearest(line, start);
        PointMatch to = Snapping.nearest(line, stop);
        if (from.first > to.first) {
            PointMatch swap = from;
            from = to;
            to = swap;
        }
        ArrayList<GeoPoint> points = new ArrayList<>();
        points.add(from.second.point);
        for (int i = from.first + 1; i <= to.first; i++) {
            points.add(line.points.get(i));
        }
        points.add(to.second.point);
        return new Polyline(points, null);
    }
}
