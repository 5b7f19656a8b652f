/*
 * Writes notification details to the encoder as their raw JSON object, and reads them back only
 * when the decoded tree is a JSON object.
 */
package unnamed;

import org.json.JSONObject;

/** Serializer of a notification's details, as their JSON object. */
public final class DetailsSerializer implements ValueSerializer {
    public static final DetailsSerializer INSTANCE = new DetailsSerializer();
    /**
     * The JSON kind lets the details pass through as one tree, not field by field.
     */
    private static final TypeDescriptor descriptor =
            new BasicDescriptor("org.maplibre.navigation.core.models.notification.NotificationDetails", DescriptorKind.JSON);

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        encoder.encodeJsonElement(((NotificationDetails) value).json);
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        Object tree = decoder.decodeJsonElement();
        // An array, a primitive or a null tree fails here with a format error rather than a cast
        // exception.
        if (!(tree instanceof JSONObject)) {
            throw new SerialFormatException("Expected notification details as an object, got " + tree, null);
        }
        return new NotificationDetails((JSONObject) tree);
    }
}
