package unnamed;

public final class NotificationCompanion {
    /**
     * Always returns the shared NotificationSerializer instance, not a new one.
     */
    public final StructSerializer serializer() {
        return NotificationSerializer.INSTANCE;
    }
}
