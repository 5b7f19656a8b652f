/*
 * Returns the shared serializer singleton for notification types.
 */
package unnamed;

public final class NotificationTypeCompanion {
    public final ValueSerializer serializer() {
        return NotificationTypeSerializer.INSTANCE;
    }

}
