package unnamed;

/** The Play-services version this client library was built against. */
public final class PlayServicesVersion {
    /** The lowest Play-services version code the client accepts on the device. */
    public static final int MIN_VERSION = 12451000;

    private PlayServicesVersion() {
    }
}
