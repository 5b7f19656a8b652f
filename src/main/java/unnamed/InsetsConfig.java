package unnamed;

/** How a bottom sheet applies window insets; behavior is its BottomSheetBehavior. */
public final class InsetsConfig {
    public Object behavior;
    /** Whether the mandatory gesture inset at the bottom is passed to the behavior. */
    public boolean trackGestureInsets;
}
