package unnamed;

/** Answers for one set of window insets, per inset type. */
public abstract class InsetsImpl {
    /**
     * The insets of the types in typeMask, the largest per side: 1 status bars, 2 navigation bars,
     * 4 caption bar, 8 IME, 16 system gestures, 32 mandatory system gestures, 64 tappable
     * elements, 128 display cutout.
     */
    public abstract InsetValues getInsets(int typeMask);

    /** Whether the insets have been consumed, leaving none for the views below. */
    public abstract boolean isConsumed();
}
