package unnamed;

/** A serializer that also admits null: its descriptor is the original one made nullable. */
public final class NullableValueSerializer implements ValueSerializer {
    public final ValueSerializer serializer;
    private final TypeDescriptor descriptor;

    public NullableValueSerializer(ValueSerializer serializer) {
        this.serializer = serializer;
        this.descriptor = () -> true;
    }

    @Override
    public TypeDescriptor descriptor() {
        return descriptor;
    }
}
