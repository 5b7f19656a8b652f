package unnamed;

public final class SerializerHolder {
    /**
     * Always returns the shared DirectionsRouteSerializer.INSTANCE, never a new serializer.
     */
    public final ValueSerializer serializer() {
        return DirectionsRouteSerializer.INSTANCE;
    }
}
