package unnamed;

/** Plausibility checks of a location fix before it is used. */
public final class FixValidator {
    /** Accuracy beyond this many metres makes a fix unusable. */
    public static final float MAX_ACCURACY_M = 100.0F;

    private FixValidator() {
    }

    /**
     * Valid coordinates (not the 0,0 that providers report without a position), a fix time from
     * 2 s ahead to 30 s behind now, and no step back in time against the previous fix: on the
     * elapsed clock when both fixes have it, otherwise on fix time. A null previous value skips
     * the order check.
     */
    public static boolean isUsableCoordinate(double latitude, double longitude, long fixTimeMs, long nowMs,
            Long previousFixTimeMs, Long elapsedNanos, Long previousElapsedNanos) {
        if (!Double.isFinite(latitude) || !Double.isFinite(longitude)
                || Math.abs(latitude) > 90.0 || Math.abs(longitude) > 180.0) {
            return false;
        }
        if (latitude == 0.0 && longitude == 0.0) {
            return false;
        }
        long ageMs = nowMs - fixTimeMs;
        if (ageMs < -2000L || ageMs > 30000L) {
            return false;
        }
        if (elapsedNanos != null && previousElapsedNanos != null && elapsedNanos > 0L && previousElapsedNanos > 0L) {
            return elapsedNanos >= previousElapsedNanos;
        }
        return previousFixTimeMs == null || fixTimeMs >= previousFixTimeMs;
    }

    /** isUsableCoordinate plus a finite, non-negative accuracy of at most 100 m. */
    public static boolean isUsableFix(double latitude, double longitude, float accuracy, long fixTimeMs, long nowMs,
            Long previousFixTimeMs, Long elapsedNanos, Long previousElapsedNanos) {
        return Float.isFinite(accuracy) && accuracy >= 0.0F && accuracy <= MAX_ACCURACY_M
                && isUsableCoordinate(latitude, longitude, fixTimeMs, nowMs, previousFixTimeMs, elapsedNanos,
                previousElapsedNanos);
    }
}
