package unnamed;

public final class SerializerHolder {
    /**
     * Always returns the shared DirectionsSerializers.INSTANCE, never a new serializer.
     */
    public final ValueSerializer serializer() {
        return DirectionsSerializers.INSTANCE;
    }
}
