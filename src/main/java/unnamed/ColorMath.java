package unnamed;

import android.graphics.Color;

/** ARGB colour arithmetic. */
public final class ColorMath {
    private ColorMath() {
    }

    /** color with its alpha replaced, 0 to 255. */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }

    /** foreground drawn over background ("source over"). */
    public static int composite(int foreground, int background) {
        int fa = Color.alpha(foreground);
        int ba = Color.alpha(background);
        int a = 0xFF - (0xFF - ba) * (0xFF - fa) / 0xFF;
        return Color.argb(a, channel(Color.red(foreground), fa, Color.red(background), ba, a),
                channel(Color.green(foreground), fa, Color.green(background), ba, a),
                channel(Color.blue(foreground), fa, Color.blue(background), ba, a));
    }

    private static int channel(int fc, int fa, int bc, int ba, int a) {
        if (a == 0) return 0;
        return (0xFF * fc * fa + bc * ba * (0xFF - fa)) / (a * 0xFF);
    }
}
