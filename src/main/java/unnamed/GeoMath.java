package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Distances on the earth and route clean-up. */
public final class GeoMath {
    static final double EARTH_RADIUS_M = 6371008.8;

    /** Great-circle distance in metres between two points. */
    public static double distanceMeters(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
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
                legs.add(new RouteLeg(steps));
            }
        }
        return new DirectionsRouteModel(route.geometry, legs, route.distance, route.duration, route.weight,
                route.durationTypical, route.weightName, route.routeOptions, route.voiceLanguage);
    }

    private GeoMath() {
    }
}
