/*
 * Writes a notification type as a bare string and reads it back by wrapping the decoded string.
 * Its descriptor's kind is STRING, so formats treat the type as a primitive, not as a structure.
 */
package unnamed;

/** Serializer of a notification's type, written as its text alone. */
public final class NotificationTypeSerializer implements ValueSerializer {
    public static final NotificationTypeSerializer INSTANCE = new NotificationTypeSerializer();
    private static final TypeDescriptor descriptor = new BasicDescriptor("org.maplibre.navigation.core.models.notification.NotificationType", DescriptorKind.STRING);

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        // Only the value text is written, so serialize followed by deserialize gives back a
        // NotificationType with the same text.
        encoder.encodeString(((NotificationType) value).value);
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        return new NotificationType(decoder.decodeString());
    }
}
