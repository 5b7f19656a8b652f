package unnamed;

/** Publication of a position to one target (the navigation engine or the map), recorded in the fix's trace record. */
public final class Probes {
    private Probes() {
    }

    /**
     * Hands the position to the target unless the target is unavailable or the coordinates are not
     * finite; the record ends up delivered from source via target, or rejected and held.
     */
    public static void run(DeliveryRecord record, String source, String target, double latitude, double longitude,
            boolean available, String unavailableReason, ProbeResultSink clock, CoordinateValidator probe) {
        boolean usable = available && Double.isFinite(latitude) && Double.isFinite(longitude);
        GuidanceTraceFiles.applyDeliveryOutcome(record, target, source, latitude, longitude, usable,
                available ? "" : unavailableReason, clock, probe);
    }
}
