package unnamed;

import android.content.res.Resources;
import android.util.TypedValue;

/** Theme lookups. */
public final class ThemeHelper {
    private ThemeHelper() {
    }

    /** The theme's value of attr, or null when the theme does not set it. */
    public static TypedValue resolveAttribute(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        return theme.resolveAttribute(attr, value, true) ? value : null;
    }
}
