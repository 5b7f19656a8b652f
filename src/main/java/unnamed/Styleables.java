package unnamed;

import ai.dalnorex.app.R;

/** Attribute sets read with obtainStyledAttributes; each read index is a position in its array. */
public final class Styleables {
    /** attributeName, customBoolean, customColorDrawableValue, customColorValue, customDimension,
     *  customFloatValue, customIntegerValue, customPixelDimension, customReference,
     *  customStringValue, methodName. */
    public static final int[] customAttribute = R.styleable.CustomAttribute;

    /** android:layout_gravity, layout_anchor, layout_anchorGravity, layout_behavior,
     *  layout_dodgeInsetEdges, layout_insetEdge, layout_keyline. */
    public static final int[] coordinatorLayout = R.styleable.CoordinatorLayout_Layout;
    /** A state entry: 0 its id, 1 the layout holding its constraints. */
    public static final int[] STATE_ATTRS = {android.R.attr.id, android.R.attr.layout};
}
