package unnamed;

import android.content.Context;
import android.util.TypedValue;

/** Theme lookups. */
public final class ThemeUtils {
    /** The theme's value for attr; an unresolved attribute gives an empty value (resourceId 0). */
    public static TypedValue resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return new TypedValue();
        }
        return value;
    }
}
