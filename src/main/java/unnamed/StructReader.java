package unnamed;

/** Reads the elements of one structure, in the order they come. */
public interface StructReader {
    /** The index of the next element present, or -1 when the structure has no more. */
    int decodeElementIndex(TypeDescriptor descriptor);

    String decodeStringElement(TypeDescriptor descriptor, int index);

    double decodeDoubleElement(TypeDescriptor descriptor, int index);

    Object decodeSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object previous);

    Object decodeNullableSerializableElement(TypeDescriptor descriptor, int index, ValueSerializer serializer, Object previous);

    void endStructure(TypeDescriptor descriptor);
}
