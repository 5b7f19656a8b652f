package unnamed;

import java.util.Arrays;

/** A bounding box: west, south, east, north (with altitudes between when it has six values). */
public final class GeoBounds {
    public final double[] values;

    public GeoBounds(double[] values) {
        this.values = values;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GeoBounds && Arrays.equals(values, ((GeoBounds) other).values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        return "BoundingBox(coordinates=" + Arrays.toString(values) + ")";
    }
}
