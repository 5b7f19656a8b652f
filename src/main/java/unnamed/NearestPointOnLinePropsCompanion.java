package unnamed;

/** NearestPointOnLineProps' companion; its serializer is NearestPointOnLinePropsSerializer.INSTANCE. */
public final class NearestPointOnLinePropsCompanion {
}
