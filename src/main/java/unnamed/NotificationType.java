/*
 * Serializable wrapper around a single string value, compared and hashed by that value only, with
 * a static companion created when the class loads.
 */
package unnamed;

@SerializableModel
public final class NotificationType {
    public final String value;
    public static final NotificationTypeCompanion Companion;

    @Override
    public String toString() {
        return "NotificationType(value=" + this.value + ")";
    }

    @Override
    public int hashCode() {
        // value must be non-null for hashing, because its hashCode is called directly.
        return this.value.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof NotificationType) {
                NotificationType other = (NotificationType)o;
                if (GlobalRouteHolder.areEqual(this.value, other.value)) {
                    return true;
                }

                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public NotificationType(String value) {
        super();
        this.value = value;
    }

    static {
        Companion = new NotificationTypeCompanion();
    }
}
