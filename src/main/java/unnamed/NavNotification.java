package unnamed;

/**
 * A notification of a route leg (a violated restriction, a station to stop at): its type and
 * subtype, how it refreshes, where on the route geometry it applies, and its details.
 */
public final class NavNotification {
    public final String type;
    public final String subtype;
    public final String refreshType;
    public final Integer geometryIndex;
    public final Integer geometryIndexStart;
    public final Integer geometryIndexEnd;
    public final NotificationDetails details;

    /**
     * The decoded notification: bit i of seen is set when element i (in NotificationSerializer's
     * order) was read. type and refresh_type (bits 0 and 2) are required; absent ones are null.
     */
    public NavNotification(int seen, String type, String subtype, String refreshType, Integer geometryIndex,
                           Integer geometryIndexStart, Integer geometryIndexEnd, NotificationDetails details) {
        if ((seen & 5) != 5) {
            PackageHelper.throwMissingFields(seen, 5, NotificationSerializer.INSTANCE.getDescriptor());
        }
        this.type = type;
        this.subtype = (seen & 2) == 0 ? null : subtype;
        this.refreshType = refreshType;
        this.geometryIndex = (seen & 8) == 0 ? null : geometryIndex;
        this.geometryIndexStart = (seen & 16) == 0 ? null : geometryIndexStart;
        this.geometryIndexEnd = (seen & 32) == 0 ? null : geometryIndexEnd;
        this.details = (seen & 64) == 0 ? null : details;
    }
}
