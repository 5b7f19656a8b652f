package unnamed;

import java.util.List;

/** Measurements on the earth's surface; distances in kilometres unless named otherwise. */
public final class GeoMeasure {
    /** A length given in unit, in kilometres. */
    public static double convertLength(double value, LengthUnit unit) {
        return value * unit.factor / LengthUnit.kilometers.factor;
    }

    /** The point distanceKm along the line from its start; its last point past the end. */
    public static PointGeometry along(LineGeometry line, double distanceKm) {
        List coords = line.coordinates;
        double travelled = 0.0;
        for (int i = 0; i < coords.size(); i++) {
            PointCoordinates current = (PointCoordinates) coords.get(i);
            if (distanceKm >= travelled && i == coords.size() - 1) {
                break;
            }
            if (travelled >= distanceKm) {
                double overshot = distanceKm - travelled;
                if (overshot == 0.0) {
                    return new PointGeometry(current, null);
                }
                PointCoordinates previous = (PointCoordinates) coords.get(i - 1);
                double direction = bearing(current, previous) - 180.0;
                return new PointGeometry(destination(current, overshot, direction), null);
            }
            travelled += distance(current, (PointCoordinates) coords.get(i + 1));
        }
        return new PointGeometry((PointCoordinates) coords.get(coords.size() - 1), null);
    }

    /** Great-circle distance in kilometres. */
    public static double distance(PointCoordinates from, PointCoordinates to) {
        return GeoMath.distanceMeters(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude()) / 1000.0;
    }

    /** Initial bearing from one position to another, degrees in -180..180. */
    public static double bearing(PointCoordinates from, PointCoordinates to) {
        return GeoMath.bearing(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
    }

    /** The position distanceKm from origin along the given bearing (degrees). */
    public static PointCoordinates destination(PointCoordinates origin, double distanceKm, double bearingDeg) {
        double lon1 = Math.toRadians(origin.getLongitude());
        double lat1 = Math.toRadians(origin.getLatitude());
        double bearing = Math.toRadians(bearingDeg);
        double radians = distanceKm * 1000 / GeoMath.EARTH_RADIUS_M;
        double lat2 = Math.asin(Math.sin(lat1) * Math.cos(radians) + Math.cos(lat1) * Math.sin(radians) * Math.cos(bearing));
        double lon2 = lon1 + Math.atan2(Math.sin(bearing) * Math.sin(radians) * Math.cos(lat1),
                Math.cos(radians) - Math.sin(lat1) * Math.sin(lat2));
        return new PointCoordinates(Math.toDegrees(lon2), Math.toDegrees(lat2), null);
    }
}
