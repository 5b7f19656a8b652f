/*
 * Turns route request lists into text. Each format method maps every entry to a string, or to an
 * empty string when the entry is missing or null. join then glues the strings with semicolons, so
 * every list keeps one slot per entry.
 */
package unnamed;

import com.mapbox.geojson.Point;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Formats Directions v5 request parameters. Lists are joined with ";" (pairs with ","), and a
 * missing entry leaves its slot empty: bearings [[90, 45], null] give "90,45;".
 */
public final class CommonUtils {
    private CommonUtils() {
    }

    /**
     * The tokens joined by the delimiter, null for a null or empty list. removeTrailingEmpty drops
     * empty tokens at the end first.
     */
    public static String join(String delimiter, List tokens, boolean removeTrailingEmpty) {
        // Null and empty input both give null, so the parameter can be left out.
        if (tokens == null || tokens.isEmpty()) {
            return null;
        }
        int end = tokens.size();
        if (removeTrailingEmpty) {
            // Trailing blanks are dropped. For example, ["a", "", null] gives "a". If every token
            // is blank, end reaches 0 and the result is "" rather than null.
            while (end > 0 && text(tokens.get(end - 1)).isEmpty()) {
                end--;
            }
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < end; i++) {
            // The delimiter goes before every token except the first, so ["a", null] gives "a;".
            if (i > 0) {
                builder.append(delimiter);
            }
            builder.append(text(tokens.get(i)));
        }
        return builder.toString();
    }

    public static String formatBearings(List bearings) {
        if (bearings == null || bearings.isEmpty()) {
            return null;
        }
        ArrayList parts = new ArrayList();
        for (Object item : bearings) {
            List pair = (List) item;
            // A pair that is short or holds a null leaves an empty slot. Values after the second
            // are ignored.
            if (pair == null || pair.size() < 2 || pair.get(0) == null || pair.get(1) == null) {
                parts.add("");
            } else {
                parts.add(number(((Number) pair.get(0)).doubleValue()) + "," + number(((Number) pair.get(1)).doubleValue()));
            }
        }
        // false keeps trailing empty slots, so each slot stays lined up with its waypoint.
        return join(";", parts, false);
    }

    // An infinite radius is "unlimited".
    public static String formatRadiuses(List radiuses) {
        if (radiuses == null || radiuses.isEmpty()) {
            return null;
        }
        ArrayList parts = new ArrayList();
        for (Object item : radiuses) {
            if (item == null) {
                parts.add("");
            } else {
                double radius = ((Number) item).doubleValue();
                // For example, 50.0 gives "50" and positive or negative infinity gives
                // "unlimited".
                parts.add(Double.isInfinite(radius) ? "unlimited" : number(radius));
            }
        }
        return join(";", parts, false);
    }

    // Null when any approach is other than "curb", "unrestricted" or empty.
    public static String formatApproaches(List approaches) {
        if (approaches == null || approaches.isEmpty()) {
            return null;
        }
        for (Object item : approaches) {
            String approach = text(item);
            // One bad value rejects the whole list. Null entries count as empty and pass.
            if (!approach.isEmpty() && !"curb".equals(approach) && !"unrestricted".equals(approach)) {
                return null;
            }
        }
        // The original list is joined, with nulls becoming empty slots.
        return join(";", approaches, false);
    }

    public static String formatWaypointTargets(List targets) {
        if (targets == null || targets.isEmpty()) {
            return null;
        }
        ArrayList parts = new ArrayList();
        for (Object item : targets) {
            parts.add(item == null ? "" : formatPoint((Point) item));
        }
        return join(";", parts, false);
    }

    // "longitude,latitude" with at most six decimals.
    public static String formatPoint(Point point) {
        return number(point.longitude()) + "," + number(point.latitude());
    }

    private static String number(double value) {
        // Locale.US keeps "." as the decimal separator. "0.######" rounds to six decimals and
        // drops trailing zeros, so 12.3456789 gives "12.345679" and 90.0 gives "90".
        return new DecimalFormat("0.######", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    private static String text(Object token) {
        return token == null ? "" : token.toString();
    }
}
