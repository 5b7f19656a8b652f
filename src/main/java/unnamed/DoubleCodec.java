package unnamed;

/** Serializer of plain doubles, written as JSON numbers. */
public final class DoubleCodec implements ValueSerializer {
    public static final DoubleCodec INSTANCE = new DoubleCodec();
    private static final TypeDescriptor descriptor = new BasicDescriptor("kotlin.Double", DescriptorKind.DOUBLE);

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        encoder.encodeJsonElement(toJson((Double) value));
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        return toDouble(decoder.decodeJsonElement());
    }

    /** A JSON number as a double; a number in a string ("NaN", "1.5") is read too. */
    static double toDouble(Object element) {
        if (element instanceof Number) {
            return ((Number) element).doubleValue();
        }
        if (element instanceof String) {
            try {
                return Double.parseDouble((String) element);
            } catch (NumberFormatException e) {
                throw new SerialFormatException("Expected a number, got \"" + element + "\"", e);
            }
        }
        throw new SerialFormatException("Expected a number, got " + element, null);
    }

    /** JSON has no NaN or infinities: those are written as their text. */
    static Object toJson(double value) {
        return Double.isNaN(value) || Double.isInfinite(value) ? String.valueOf(value) : (Object) value;
    }
}
