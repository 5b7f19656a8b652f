package unnamed;

import ai.dalnorex.app.R;

/** Attribute sets read with obtainStyledAttributes; indices follow the declare-styleable order. */
public final class Styleables {
    public static final int[] LocationComponent = R.styleable.LocationComponent;
}
