package unnamed;

import java.util.List;

/** A GeoJSON line string: its positions in order. */
public final class LineGeometry implements GeometryWrapper {
    public final List coordinates;
    public final GeoBounds bbox;

    public LineGeometry(List coordinates, GeoBounds bbox) {
        this.coordinates = coordinates;
        this.bbox = bbox;
    }

    @Override
    public GeoBounds getBbox() {
        return bbox;
    }
}
