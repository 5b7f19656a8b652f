package unnamed;

import java.util.List;

/** A line geometry: its coordinates in order. */
public final class LineGeometry {
    public final List<Coordinate> coordinates;

    public LineGeometry(List<Coordinate> coordinates) {
        this.coordinates = coordinates;
    }
}
