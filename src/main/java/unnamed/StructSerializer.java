package unnamed;

/** A generated class serializer: also lists the serializers of its elements, by index. */
public interface StructSerializer extends ValueSerializer {
    ValueSerializer[] childSerializers();
}
