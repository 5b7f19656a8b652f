package unnamed;

/** Text helpers for log lines. */
public final class StringFormat {
    /** The camera mode's name: 1 FOLLOW, 2 OVERVIEW, 3 MANUAL, else "null". */
    public static String modeName(int mode) {
        return mode != 1 ? mode != 2 ? mode != 3 ? "null" : "MANUAL" : "OVERVIEW" : "FOLLOW";
    }
}
