package unnamed;

/** A GeoJSON geometry; its bounding box may be null. */
public interface GeometryWrapper {
    GeoBounds getBbox();
}
