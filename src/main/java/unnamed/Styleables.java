package unnamed;

import ai.dalnorex.app.R;

/** Attribute sets read with obtainStyledAttributes; each read index is a position in its array. */
public final class Styleables {
    /** attributeName, customBoolean, customColorDrawableValue, customColorValue, customDimension,
     *  customFloatValue, customIntegerValue, customPixelDimension, customReference,
     *  customStringValue, methodName. */
    public static final int[] customAttribute = R.styleable.CustomAttribute;

    /** A state entry: 0 its id, 1 the layout holding its constraints. */
    public static final int[] STATE_ATTRS = {android.R.attr.id, android.R.attr.layout};
    public static final int[] LocationComponent = R.styleable.LocationComponent;
}
