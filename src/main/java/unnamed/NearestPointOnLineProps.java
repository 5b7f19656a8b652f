/*
 * Immutable serializable value holding a distance, a location and an index, compared and hashed
 * field by field. Deserialization uses the constructor that rejects input with any field missing.
 * toString prints both doubles through LengthUnit.meters.
 */
package unnamed;

@SerializableModel
public final class NearestPointOnLineProps {
    public static final NearestPointOnLinePropsCompanion Companion = new NearestPointOnLinePropsCompanion();
    public final double distance;
    public final double location;
    public final int index;

    // Deserialization constructor; all three fields must be present.
    public NearestPointOnLineProps(int seen, LengthValue distance, LengthValue location, int index) {
        // 7 has the low three bits set, one per field; a mask such as 5 or 3 falls through to the
        // missing-field error.
        if ((seen & 7) == 7) {
            this.distance = distance.value;
            this.location = location.value;
            this.index = index;
            return;
        }
        PackageHelper.throwMissingFields(seen, 7, NearestPointOnLinePropsSerializer.INSTANCE.getDescriptor());
        // If throwMissingFields returns, throw null raises NullPointerException, so construction
        // never completes with unassigned final fields.
        throw null;
    }

    public NearestPointOnLineProps(double distance, double location, int index) {
        this.distance = distance;
        this.location = location;
        this.index = index;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NearestPointOnLineProps) {
                NearestPointOnLineProps nearestPointOnLineProps = (NearestPointOnLineProps) obj;
                // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different from
                // -0.0, which keeps equals consistent with Double.hashCode.
                if (Double.compare(this.distance, nearestPointOnLineProps.distance) != 0 || Double.compare(this.location, nearestPointOnLineProps.location) != 0 || this.index != nearestPointOnLineProps.index) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Mixes distance's hash times 31 with location through HashMixer, then adds index, so
        // equal objects always hash equally.
        return Integer.hashCode(this.index) + HashMixer.mix(this.location, java.lang.Double.hashCode(this.distance) * 31, 31);
    }

    public String toString() {
        LengthUnit distanceUnit = LengthUnit.meters;
        // Each double is divided by the unit's factor before LengthUnit.of wraps it for printing.
        String distanceText = String.valueOf(distanceUnit.of(this.distance / distanceUnit.factor));
        LengthUnit locationUnit = LengthUnit.meters;
        return "NearestPointOnLineProps(distance=" + distanceText + ", location=" + locationUnit.of(this.location / locationUnit.factor) + ", index=" + this.index + ")";
    }
}
