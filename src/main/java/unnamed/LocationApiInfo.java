package unnamed;

/** Describes the fused location API a client is made for. */
public final class LocationApiInfo {
    public static final int VERSION = PlayServicesVersion.MIN_VERSION;

    LocationApiInfo() {
    }
}
