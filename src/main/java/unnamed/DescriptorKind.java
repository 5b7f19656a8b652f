package unnamed;

import java.util.ArrayList;

/**
 * The kind of a serial descriptor (a class, a list, a string, ...); the class also holds route
 * geometry helpers.
 */
public final class DescriptorKind {
    public static final DescriptorKind CLASS = new DescriptorKind("CLASS");
    public static final DescriptorKind LIST = new DescriptorKind("LIST");
    public static final DescriptorKind STRING = new DescriptorKind("STRING");
    public static final DescriptorKind INT = new DescriptorKind("INT");
    public static final DescriptorKind DOUBLE = new DescriptorKind("DOUBLE");
    /** A JSON tree, whatever its shape. */
    public static final DescriptorKind JSON = new DescriptorKind("JSON");

    public final String name;

    public DescriptorKind(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    /** Decodes a polyline with six decimal places (polyline6) into its positions, in order. */
    public static ArrayList coordinatesOf(String polyline) {
        ArrayList<PointCoordinates> points = new ArrayList<>();
        int index = 0;
        long lat = 0;
        long lon = 0;
        while (index < polyline.length()) {
            long[] delta = new long[2];
            for (int part = 0; part < 2; part++) {
                long result = 0;
                int shift = 0;
                int b;
                do {
                    b = polyline.charAt(index++) - 63;
                    result |= (long) (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                delta[part] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lon += delta[1];
            points.add(new PointCoordinates(lon / 1e6, lat / 1e6, null));
        }
        return points;
    }
}
