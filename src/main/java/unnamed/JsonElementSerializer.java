package unnamed;

/** Keeps a value as its JSON tree, for elements the app passes through without reading. */
public final class JsonElementSerializer implements ValueSerializer {
    public static final JsonElementSerializer INSTANCE = new JsonElementSerializer();
    private static final TypeDescriptor descriptor = new BasicDescriptor("kotlinx.serialization.json.JsonElement", DescriptorKind.JSON);

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        encoder.encodeJsonElement(value);
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        return decoder.decodeJsonElement();
    }
}
