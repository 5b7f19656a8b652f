package unnamed;

/** Text built from parts. */
public final class StringFormat {
    private StringFormat() {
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
