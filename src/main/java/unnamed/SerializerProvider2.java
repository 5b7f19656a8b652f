package unnamed;

public final class SerializerProvider2 {
    /**
     * Returns the shared serializer each time, so every caller sees the same instance.
     */
    public final ValueSerializer serializer() {
        return NotificationTypeSerializer.INSTANCE;
    }

}
