package unnamed;

/** The sink a serializer writes one value to; beginStructure gives the writer of its elements. */
public interface ValueEncoder {
    ValueEncoder beginStructure(TypeDescriptor descriptor);

    void encodeStringElement(TypeDescriptor descriptor, int index, String value);

    void encodeDoubleElement(TypeDescriptor descriptor, int index, double value);

    void encodeSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object value);

    void encodeNullableSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object value);

    /** Whether elements that hold their default (null) value are written too. */
    boolean shouldEncodeElementDefault(TypeDescriptor descriptor);

    void endStructure(TypeDescriptor descriptor);

    void encodeString(String value);

    /** Writes a JSON tree value as it is. */
    void encodeJsonElement(Object element);
}
