package unnamed;

import com.mapbox.geojson.Point;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/** Shared helpers. */
public final class GeoMath {
    /** Joins the items' text; null items are dropped when skipNulls, else written empty. Null or empty gives null. */
    public static String join(String delimiter, List items, boolean skipNulls) {
        if (items == null || items.isEmpty()) {
            return null;
        }
        ArrayList<String> parts = new ArrayList<>();
        for (Object item : items) {
            if (item != null) {
                parts.add(item.toString());
            } else if (!skipNulls) {
                parts.add("");
            }
        }
        return String.join(delimiter, parts);
    }

    /** Bearings: each entry "angle,range" (kept as a point's longitude and latitude), ';'-separated. */
    public static String formatPoints(List points) {
        if (points == null) {
            return null;
        }
        ArrayList<String> parts = new ArrayList<>();
        for (Object item : points) {
            Point point = (Point) item;
            parts.add(point == null ? "" : number(point.longitude()) + "," + number(point.latitude()));
        }
        return String.join(";", parts);
    }

    /** The entries' text, ';'-separated, null entries empty. */
    public static String formatItems(List items) {
        return join(";", items, false);
    }

    /** Number pairs "a,b", ';'-separated, null entries empty. */
    public static String formatPairs(List pairs) {
        if (pairs == null) {
            return null;
        }
        ArrayList<String> parts = new ArrayList<>();
        for (Object item : pairs) {
            if (item == null) {
                parts.add("");
            } else {
                List pair = (List) item;
                parts.add(number((Double) pair.get(0)) + "," + number((Double) pair.get(1)));
            }
        }
        return String.join(";", parts);
    }

    /** Numbers, ';'-separated: null empty, infinity "unlimited". */
    public static String formatDoubles(List values) {
        if (values == null) {
            return null;
        }
        ArrayList<String> parts = new ArrayList<>();
        for (Object item : values) {
            Double value = (Double) item;
            parts.add(value == null ? "" : value.isInfinite() ? "unlimited" : number(value));
        }
        return String.join(";", parts);
    }

    private static String number(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }
}
