package unnamed;

/** Attribute sets read with obtainStyledAttributes; each index is the attribute's position. */
public final class Styleables {
    /** A state entry: 0 its id, 1 the layout holding its constraints. */
    public static final int[] STATE_ATTRS = {android.R.attr.id, android.R.attr.layout};
}
