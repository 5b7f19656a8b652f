package unnamed;

import com.mapbox.geojson.Point;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Distances on the earth and route clean-up. An instance applies one parameter of an HTTP API
 * method to the request being built (HeaderParameterHandler).
 */
public abstract class GeoMath {
    static final double EARTH_RADIUS_M = 6371008.8;

    /** Great-circle distance in metres between two points. */
    public static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The initial great-circle bearing from one point to another, degrees in (-180, 180]. */
    public static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dLon = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dLon) * Math.cos(phi2);
        double x = Math.cos(phi1) * Math.sin(phi2) - Math.sin(phi1) * Math.cos(phi2) * Math.cos(dLon);
        return Math.toDegrees(Math.atan2(y, x));
    }

    /** The route as navigation runs it: null legs and steps, which carry nothing to guide, are left out. */
    public static DirectionsRouteModel convert(DirectionsRouteModel route) {
        List<RouteLeg> legs = null;
        if (route.legs != null) {
            legs = new ArrayList<>();
            for (RouteLeg leg : route.legs) {
                if (leg == null) continue;
                List<RouteStep> steps = null;
                if (leg.steps != null) {
                    steps = new ArrayList<>();
                    for (RouteStep step : leg.steps) if (step != null) steps.add(step);
                }
                RouteLeg kept = new RouteLeg(steps);
                kept.summary = leg.summary;
                legs.add(kept);
            }
        }
        return new DirectionsRouteModel(route.geometry, legs, route.distance, route.duration, route.weight,
                route.durationTypical, route.weightName, route.routeOptions, route.voiceLocale);
    }

    /** Applies the parameter's value to the request being built. */
    public abstract void apply(RequestBuilder builder, Object value);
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
