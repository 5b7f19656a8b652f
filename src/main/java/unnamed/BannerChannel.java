package unnamed;

import java.util.Locale;

/**
 * Formats the distance a banner shows: whole metres rounded to 10 m below 100 m and to 50 m below
 * 1 km, then kilometres with one decimal ("1.3 km").
 */
public final class BannerChannel {
    public String format(double meters) {
        if (!Double.isFinite(meters) || meters < 0.0) {
            return "";
        }
        long rounded = Math.round(meters);
        if (rounded >= 1000L) {
            return String.format(Locale.ROOT, "%.1f km", rounded / 1000.0);
        }
        long step = rounded >= 100L ? 50L : 10L;
        return Math.round((double) rounded / step) * step + " m";
    }
}
