/*
 * Holds one route instruction's position, distance, speed limit and text, plus mutable speed
 * bounds that resolveSpeed uses to choose a target speed.
 */
package unnamed;

public final class SegmentRecord {

    public final int index;
    public final String title;
    public final int id;
    public final String ref;
    public final String code;
    public final String unit;
    public final double latitude;
    public final double longitude;
    public final double distanceMeters;
    public final String note;
    public final Integer rawSpeedLimit;
    public final double speedLimit;

    public double tolerantLimit;
    public Integer exitNumber;

    /**
     * NaN marks a bound as unset, and while either bound is not finite, resolveSpeed ignores both.
     */
    public double minSpeed = Double.NaN;
    public double maxSpeed = Double.NaN;
    /**
     * Where the instruction starts to apply, in metres along the route; negative infinity from the start.
     */
    public double approachDistance = Double.NEGATIVE_INFINITY;

    public SegmentRecord(
            int id,
            String ref,
            String code,
            String unit,
            double latitude,
            double longitude,
            double distanceMeters,
            String note,
            Integer rawSpeedLimit,
            double speedLimit,
            String title,
            int index
    ) {
        this.index = index;
        this.title = title;
        this.id = id;
        this.ref = ref;
        this.code = code;
        this.unit = unit;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distanceMeters = distanceMeters;
        this.note = note;
        this.rawSpeedLimit = rawSpeedLimit;
        this.speedLimit = speedLimit;

        // Starting 8 above the limit never passes the difference check in resolveSpeed, so a
        // roundabout only uses a tolerant limit that is assigned later.
        this.tolerantLimit = speedLimit + 8.0;
    }

    public final double resolveSpeed(double currentSpeed) {
        if (!Double.isFinite(minSpeed) || !Double.isFinite(maxSpeed)) {
            double resolved = speedLimit;

            if (ManeuverInfo.isRoundabout(unit)) {
                if (Double.isFinite(tolerantLimit)) {
                    double diff = tolerantLimit - speedLimit;
                    // For example, a limit of 50 with tolerantLimit set to 70 gives a difference
                    // of 20, so 70 is returned; a difference of 8 or of 200 keeps 50.
                    if (diff > 9.0 && diff <= 180.0) {
                        resolved = tolerantLimit;
                    }
                }
            }

            return resolved;
        }

        // With bounds of 30 and 60, a current speed of 20 gives 30, and any speed from 30 upward
        // gives 60.
        if (currentSpeed < minSpeed) {
            return minSpeed;
        }

        return maxSpeed;
    }
}
