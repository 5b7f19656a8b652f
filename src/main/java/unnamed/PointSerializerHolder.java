/*
 * Binds the PointCoordinates serializer to the geometry type name "Point". createWrapper puts
 * decoded coordinates and a bounding box into a PointGeometry, and unwrap returns its coordinates.
 * Both casts throw ClassCastException for any other type.
 */
package unnamed;

/**
 * Serializer for Point geometries.
 */
public final class PointSerializerHolder extends GeometrySerializer {
    public static final PointSerializerHolder POINT_SERIALIZER = new PointSerializerHolder(PointCoordinates.Companion.serializer(), "Point");

    public PointSerializerHolder(ValueSerializer serializer, String type) {
        super(serializer, type);
    }

    @Override
    public final GeometryWrapper createWrapper(Object value, GeoBounds bbox) {
        return new PointGeometry((PointCoordinates) value, bbox);
    }

    @Override
    public final Object unwrap(GeometryWrapper value) {
        return ((PointGeometry) value).coordinates;
    }
}
