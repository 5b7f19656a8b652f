/*
 * Holds one maneuver's code, label, modifier and value, with static helpers that recognise
 * roundabout maneuver types and filter exit numbers.
 */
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

    public static boolean isRoundabout(String type) {
        if (type == null) return false;
        // Trimming and lowercasing with Locale.ROOT lets " Rotary " match "rotary" whatever the
        // device locale is.
        type = type.trim().toLowerCase(Locale.ROOT);
        switch (type) {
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
    public static Integer sanitizeExitNumber(Integer exitNumber) {
        // Null, 0 and 10 all give null, while 3 stays 3.
        if (exitNumber == null || exitNumber < 1 || exitNumber > 9) {
            exitNumber = null;
        }
        return exitNumber;
    }
}
