package unnamed;

public final class SerializerHolder2 {
    /**
     * Always returns the shared HeldSerializer instance, not a new one.
     */
    public final ModelSerializer serializer() {
        return HeldSerializer.INSTANCE;
    }
}
