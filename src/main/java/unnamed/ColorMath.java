package unnamed;

import android.graphics.Color;

/** Colour arithmetic on ARGB ints. */
public final class ColorMath {
    /** The foreground drawn over the background (source-over compositing). */
    public static int composite(int foreground, int background) {
        int fa = Color.alpha(foreground);
        int ba = Color.alpha(background);
        // Alpha of the result: a = fa + ba * (1 - fa), on the 0..255 scale.
        int a = 255 - (255 - fa) * (255 - ba) / 255;
        if (a == 0) {
            return 0;
        }
        int r = compositeChannel(Color.red(foreground), fa, Color.red(background), ba, a);
        int g = compositeChannel(Color.green(foreground), fa, Color.green(background), ba, a);
        int b = compositeChannel(Color.blue(foreground), fa, Color.blue(background), ba, a);
        return Color.argb(a, r, g, b);
    }

    private static int compositeChannel(int fc, int fa, int bc, int ba, int a) {
        return (255 * fc * fa + bc * ba * (255 - fa)) / (a * 255);
    }

    /** color with its alpha replaced, 0 to 255. */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
