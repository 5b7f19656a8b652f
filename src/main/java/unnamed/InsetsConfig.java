package unnamed;

/** How a bottom sheet applies window insets; behavior is its BottomSheetBehavior. */
public final class InsetsConfig {
    public final Object behavior;
    /** Whether the mandatory gesture inset at the bottom is passed to the behavior. */
    public final boolean trackGestureInsets;

    public InsetsConfig(Object behavior, boolean trackGestureInsets) {
        this.behavior = behavior;
        this.trackGestureInsets = trackGestureInsets;
    }
}
