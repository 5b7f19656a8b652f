/*
 * Encodes an Integer as its JSON number. Decoding reads a JSON number as a double and accepts it
 * only if it holds a whole value within int range.
 */
package unnamed;

/** Serializer of plain ints, written as JSON numbers. */
public final class IntValueSerializer implements ValueSerializer {
    public static final IntValueSerializer INSTANCE = new IntValueSerializer();
    private static final TypeDescriptor descriptor = new BasicDescriptor("kotlin.Int", DescriptorKind.INT);

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        encoder.encodeJsonElement((Integer) value);
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        Object element = decoder.decodeJsonElement();
        double number = DoubleCodec.toDouble(element);
        // Rejects 2.5, 3e9 and NaN, since NaN never equals rint. Without this check the cast would
        // truncate a fraction or clamp an out-of-range value.
        if (number != Math.rint(number) || number < Integer.MIN_VALUE || number > Integer.MAX_VALUE) {
            throw new SerialFormatException("Expected an int, got " + element, null);
        }
        return (int) number;
    }
}
