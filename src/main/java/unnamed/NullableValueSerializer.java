package unnamed;

import org.json.JSONObject;

/** A serializer that also admits null: its descriptor is the original one made nullable. */
public final class NullableValueSerializer implements ValueSerializer {
    public final ValueSerializer serializer;
    private final TypeDescriptor descriptor;

    public NullableValueSerializer(ValueSerializer serializer) {
        this.serializer = serializer;
        TypeDescriptor original = serializer.getDescriptor();
        this.descriptor = new TypeDescriptor(original.serialName + "?", true);
        descriptor.elementNames.addAll(original.elementNames);
        descriptor.elementOptional.addAll(original.elementOptional);
    }

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    /** Null is written as JSON null; anything else as the original writes it. */
    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        if (value == null) {
            encoder.encodeJsonElement(JSONObject.NULL);
        } else {
            serializer.serialize(encoder, value);
        }
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        Object element = decoder.decodeJsonElement();
        if (element == null || element == JSONObject.NULL) return null;
        return serializer.deserialize(new JsonTreeDecoder(element));
    }
}
