package unnamed;

/** A serializer of values wrapping elements that element serializes. */
public final class WrappingSerializer {
    public final ValueSerializer element;

    public WrappingSerializer(ValueSerializer element) {
        this.element = element;
    }
}
