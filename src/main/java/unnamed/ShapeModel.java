/*
 * Immutable rounded-corner outline built from a Builder. cornerRadius ignores the view state and
 * returns the one radius, and toBuilder gives a prefilled builder for deriving a changed copy.
 */
package unnamed;

/** An outline with rounded corners of one radius. */
public final class ShapeModel implements ShapeSource {
    public final float cornerRadius;

    public ShapeModel(Builder builder) {
        this.cornerRadius = builder.cornerRadius;
    }

    @Override
    public float cornerRadius(int[] state) {
        return cornerRadius;
    }

    public Builder toBuilder() {
        Builder builder = new Builder();
        builder.cornerRadius = cornerRadius;
        return builder;
    }

    public static final class Builder {
        public float cornerRadius;

        public ShapeModel build() {
            return new ShapeModel(this);
        }
    }
}
