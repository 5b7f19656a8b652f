/*
 * Writes a value through the encoder's string call and reads it back through the decoder's, under
 * a string-kind descriptor.
 */
package unnamed;

/** Serializer of plain strings. */
public final class StringCodec implements ValueSerializer {
    public static final StringCodec INSTANCE = new StringCodec();
    private static final TypeDescriptor descriptor = new BasicDescriptor("kotlin.String", DescriptorKind.STRING);

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        // A value that is not a String fails here with ClassCastException.
        encoder.encodeString((String) value);
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        return decoder.decodeString();
    }
}
