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
        ArrayList<Double> lats = new ArrayList<>();
        ArrayList<Double> lons = new ArrayList<>();
        PackageHelper.decodeGeometry(polyline, lats, lons);
        ArrayList<PointCoordinates> points = new ArrayList<>();
        for (int i = 0; i < lats.size(); i++) {
            points.add(new PointCoordinates(lons.get(i), lats.get(i), null));
        }
        return points;
    }
}
