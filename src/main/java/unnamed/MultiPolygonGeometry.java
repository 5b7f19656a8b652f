package unnamed;

import java.util.List;

/**
 * A GeoJSON MultiPolygon: its polygons, each a list of rings, each ring a list of positions
 * (PointCoordinates); the bounding box may be null.
 */
public final class MultiPolygonGeometry implements GeometryWrapper {
    public final List coordinates;
    public final GeoBounds bbox;

    public MultiPolygonGeometry(List coordinates, GeoBounds bbox) {
        this.coordinates = coordinates;
        this.bbox = bbox;
    }

    @Override
    public GeoBounds getBbox() {
        return bbox;
    }
}
