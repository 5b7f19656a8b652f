package unnamed;

/** Play services version the app's location client is built against. */
public final class PlayServicesVersion {
    public static final int MIN_VERSION = 12451000;

    private PlayServicesVersion() {
    }
}
