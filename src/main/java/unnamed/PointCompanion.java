package unnamed;

/** PointGeometry's companion; its serializer is PointSerializerHolder.POINT_SERIALIZER. */
public final class PointCompanion {
}
