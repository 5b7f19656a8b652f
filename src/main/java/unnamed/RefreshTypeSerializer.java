/*
 * Writes a RefreshType as its bare string and reads any string back into one without checking it,
 * so "other" decodes to RefreshType(value=other). One shared descriptor of STRING kind serves
 * every use.
 */
package unnamed;

/** Serializer of a notification's refresh type, written as its text alone. */
public final class RefreshTypeSerializer implements ValueSerializer {
    public static final RefreshTypeSerializer INSTANCE = new RefreshTypeSerializer();
    private static final TypeDescriptor descriptor = new BasicDescriptor("org.maplibre.navigation.core.models.notification.NotificationRefreshType", DescriptorKind.STRING);

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        encoder.encodeString(((RefreshType) value).value);
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        return new RefreshType(decoder.decodeString());
    }
}
