package unnamed;

import android.graphics.Color;

import java.util.Locale;

/** Color text forms for map styles. */
public final class ColorFormat {
    /** The color as "rgba(r, g, b, a)", alpha from 0 to 1. */
    public static String toRgba(int color) {
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)", Color.red(color), Color.green(color),
                Color.blue(color), Float.toString(Color.alpha(color) / 255f));
    }
}
