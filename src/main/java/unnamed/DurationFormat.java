/*
 * Appends a compact duration such as "1d1h1m1s1ms" for a millisecond count to the caller's
 * StringBuilder, and also holds a shared builder and a log timestamp format.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

public abstract class DurationFormat {

    public static final StringBuilder sharedBuilder;
    public static final SimpleDateFormat logTimeFormat;

    static {
        logTimeFormat = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.ROOT);
        new SimpleDateFormat("MM-dd HH:mm:ss", Locale.ROOT);
        sharedBuilder = new StringBuilder(33);
    }

    public static void appendDuration(long ms, StringBuilder sb) {
        // Zero is handled up front; the unit steps below would otherwise append nothing at all.
        if (ms == 0L) {
            sb.append("0s");
            return;
        }
        boolean negative = false;
        // This reserves room so that the appends below need not grow the builder one at a time.
        sb.ensureCapacity(sb.length() + 27);
        if (ms < 0L) {
            sb.append("-");
            // Negating Long.MIN_VALUE overflows back to itself, so Long.MAX_VALUE is used for the
            // day count and the flag replaces the remainder below.
            if (ms != Long.MIN_VALUE) ms = -ms;
            else {
                ms = Long.MAX_VALUE;
                negative = true;
            }
        }
        // Units whose value is zero are skipped. 90061001 ms gives 1d, then the remainder 3661001
        // gives 1h, 61001 gives 1m, 1001 gives 1s and 1 gives 1ms. 3600000 alone gives just "1h".
        if (ms >= 86400000L) { // 24h
            sb.append(ms / 86400000L);
            sb.append("d");
            ms = ms % 86400000L;
        }
        if (negative) {
            ms = 25975808L;  // remainder of |Long.MIN_VALUE| modulo one day
        }
        if (ms >= 3600000L) { // 1h
            sb.append(ms / 3600000L);
            sb.append("h");
            ms = ms % 3600000L;
        }
        if (ms >= 60000L) { // 1m
            sb.append(ms / 60000L);
            sb.append("m");
            ms = ms % 60000L;
        }
        if (ms >= 1000L) { // 1s
            sb.append(ms / 1000L);
            sb.append("s");
            ms = ms % 1000L;
        }
        if (ms > 0L) { // millis
            sb.append(ms);
            sb.append("ms");
        }
    }
}
