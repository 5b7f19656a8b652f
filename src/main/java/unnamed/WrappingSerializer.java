package unnamed;

/** A serializer of values wrapping elements that element serializes. */
public final class WrappingSerializer {
    public WrappingSerializer(ValueSerializer element) {
    }
}
