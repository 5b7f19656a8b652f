package unnamed;

/** Serializer helpers. */
public final class Codecs {
    /** The serializer allowing null; one that already does is returned as it is, so wrapping never nests. */
    public static ValueSerializer nullable(ValueSerializer serializer) {
        return NavHelper.wrapIfNeeded(serializer);
    }

    private Codecs() {
    }
}
