package unnamed;

import java.util.Locale;

public final class ManeuverInfo {
    public final int code;
    public final String label;
    public final String modifier;
    public final float value;

    public ManeuverInfo(int code, String label, String modifier, float value) {
        this.code = code;
        this.label = label;
        this.modifier = modifier;
        this.value = value;
    }

    public static boolean isRoundabout(String s) {
        if (s == null) return false;
        // Trimmed and lowercased with Locale.ROOT, so " Rotary " matches and the device locale has
        // no effect. Null gives false.
        s = s.trim().toLowerCase(Locale.ROOT);
        switch (s) {
            case "exit rotary":
            case "roundabout turn":
            case "rotary":
            case "roundabout":
            case "exit roundabout":
                return true;
        }
        return false;
    }

    // Only exit numbers 1 to 9 are kept.
    public static Integer sanitizeExitNumber(Integer n) {
        // Null, zero, negatives and values of 10 or more all come back as null.
        if (n == null || n < 1 || n > 9) {
            n = null;
        }
        return n;
    }
}
