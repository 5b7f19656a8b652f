package unnamed;

/**
 * Trace record of one location fix through the guidance pipeline: reception, filtering, matching
 * and publication to the navigation engine or map. Mono values are elapsed-realtime nanos.
 */
public final class DeliveryRecord {
    public String sessionId;
    public String activityId;
    public int fixIndex;
    public long fixTimeMs;
    public long fixMonoNs;
    public long receivedTimeMs;
    public long receivedMonoNs;
    public double rawLat;
    public double rawLon;
    public String provider;
    public float accuracy;
    public Float speed;
    public Float bearing;
    public Float bearingAccuracy;
    public boolean accepted;
    public String rejectReason;
    public String quality;
    public int segmentIndex;
    public double alongM;
    public double corridorM;
    public double progressM;
    public boolean committed;
    public double selectedDistanceM;
    public String holdReason;

    public boolean filtered;
    public long filteredMonoNs;
    public String smoothingReset;
    public long smoothingGapMs;
    public boolean matched;
    public long matchedMonoNs;
    public long processedMonoNs;

    // Publication: valid marks a delivered position, with its coordinates and delivery time.
    public boolean valid;
    public double latitude;
    public double longitude;
    public long timestamp;
    public String source;
    public String status;
    public String reason;
    public String hold;

    public String queuedId;
    public int queuedStep;
    public long queuedDistanceM;
    public String paintedId;
    public int paintedStep;
    public long paintedDistanceM;
    public String bannerState;

    public int apkVersion;
    public String commitHash;
    public long generation;
}
