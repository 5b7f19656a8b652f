/*
 * Maps a Subtype to its value string and back, so the encoded form is just the text, under a
 * string-kind descriptor.
 */
package unnamed;

/** Serializer of a notification's subtype, written as its text alone. */
public final class SubtypeSerializer implements ValueSerializer {
    public static final SubtypeSerializer INSTANCE = new SubtypeSerializer();
    private static final TypeDescriptor descriptor = new BasicDescriptor("org.maplibre.navigation.core.models.notification.NotificationSubtype", DescriptorKind.STRING);

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        encoder.encodeString(((Subtype) value).value);
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        // Any decoded text becomes a Subtype; nothing here checks it against known subtypes.
        return new Subtype(decoder.decodeString());
    }
}
