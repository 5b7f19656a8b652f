package unnamed;

/** The shape of a drawable's outline: one shape, or one per view state. */
public interface ShapeSource {
    /** The corner radius, in pixels, for the given view state. */
    float cornerRadius(int[] state);
}
