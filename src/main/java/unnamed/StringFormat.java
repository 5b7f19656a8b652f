package unnamed;

/** Small text helpers for log lines and spoken text. */
public final class StringFormat {
    public static String concat(Object first, Object second, Object third) {
        return String.valueOf(first) + second + third;
    }

    public static StringBuilder builderOf(Object first, Object second, Object third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) builder.append(part);
        return builder;
    }

    /** The ordinal of an enum stored as an int: values count from 1, 0 standing for none. */
    public static int ordinal(int value) {
        return value - 1;
    }

    /** The name of a route start's follow-up: 1 start the route, 2 nothing left to do. */
    public static String describe(int followUp) {
        return followUp == 1 ? "START" : followUp == 2 ? "DROP" : "null";
    }
    private StringFormat() {
    }

    /** Name of an off-route phase; any other value gives "null". */
    public static String phaseName(int phase) {
        switch (phase) {
            case 1:
                return "ON_ROUTE";
            case 2:
                return "SUSPECTED";
            case 3:
                return "OFF_ROUTE";
            case 4:
                return "REROUTING";
            default:
                return "null";
        }
    }
    /** The camera mode's name: 1 FOLLOW, 2 OVERVIEW, 3 MANUAL, else "null". */
    public static String modeName(int mode) {
        return mode != 1 ? mode != 2 ? mode != 3 ? "null" : "MANUAL" : "OVERVIEW" : "FOLLOW";
    }

    /** prefix followed by number, e.g. "exit 3". */
    public static String withNumber(int number, String prefix) {
        return prefix + number;
    }

    /** number between prefix and suffix. */
    public static String wrapNumber(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }

    /** builder's text followed by value and suffix. */
    public static String appendNumber(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    /** first and second joined by separator. */
    public static String joinText(String first, String separator, String second) {
        return first + separator + second;
    }
}
