/*
 * Static helpers that turn coordinates into points and compare nullable objects; the private
 * constructor keeps the class from being instantiated.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Small geometry helpers. */
public final class Helpers {
    private Helpers() {
    }

    /** The points of coordinates. */
    public static ArrayList<GeoPoint> toPoints(List<Coordinate> coordinates) {
        ArrayList<GeoPoint> points = new ArrayList<>(coordinates.size());
        for (Coordinate coordinate : coordinates) {
            points.add(coordinate.point);
        }
        return points;
    }

    /**
     * Delegates to Objects.equals, so two nulls are equal.
     */
    public static boolean areEqual(Object a, Object b) {
        return Objects.equals(a, b);
    }
}
