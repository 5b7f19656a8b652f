/*
 * Holds a position as a two- or three-value array and writes and reads it as a bare JSON array
 * through the nested Serializer, which the companion object hands out. Equality and hashing
 * compare the arrays element by element, so a point with an altitude never equals the same point
 * without one.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Arrays;

/** A geographic position: longitude, latitude and an optional altitude, in that order. */
public final class PointCoordinates {
    public static final CompanionObject Companion = new CompanionObject();
    public final double[] values;

    public PointCoordinates(double longitude, double latitude, Double altitude) {
        // A null altitude gives a two-value array; values.length is what later tells whether an
        // altitude is present.
        this.values = altitude == null ? new double[]{longitude, latitude} : new double[]{longitude, latitude, altitude};
    }

    public final double getLongitude() {
        return values[0];
    }

    public final double getLatitude() {
        return values[1];
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PointCoordinates && Arrays.equals(values, ((PointCoordinates) other).values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        return "LngLat(longitude=" + values[0] + ", latitude=" + values[1]
                + (values.length > 2 ? ", altitude=" + values[2] : "") + ")";
    }

    public static final class CompanionObject {
        public final ValueSerializer serializer() {
            return Serializer.INSTANCE;
        }
    }

    /** Writes a position as its JSON array [longitude, latitude, altitude?]. */
    public static final class Serializer implements ValueSerializer {
        public static final Serializer INSTANCE = new Serializer();
        private static final TypeDescriptor descriptor = new BasicDescriptor("Position", DescriptorKind.LIST);

        @Override
        public TypeDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public void serialize(ValueEncoder encoder, Object value) {
            JSONArray array = new JSONArray();
            // JSONArray.put(double) rejects NaN and infinities with a JSONException, which is
            // rethrown here as a format error.
            try {
                for (double v : ((PointCoordinates) value).values) {
                    array.put(v);
                }
            } catch (JSONException e) {
                throw new SerialFormatException("Position values must be finite", e);
            }
            encoder.encodeJsonElement(array);
        }

        @Override
        public Object deserialize(ValueDecoder decoder) {
            Object tree = decoder.decodeJsonElement();
            // Anything but an array of at least two entries is rejected, e.g. [1.5] or an object.
            if (!(tree instanceof JSONArray) || ((JSONArray) tree).length() < 2) {
                throw new SerialFormatException("Expected [longitude, latitude], got " + tree, null);
            }
            JSONArray array = (JSONArray) tree;
            // A third entry becomes the altitude and entries past it are ignored; optDouble gives
            // NaN for an entry that is not a number.
            Double altitude = array.length() > 2 ? array.optDouble(2) : null;
            return new PointCoordinates(array.optDouble(0), array.optDouble(1), altitude);
        }
    }
}
