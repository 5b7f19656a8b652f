package unnamed;

/** Settings of an API client; DEFAULT is the only one used. */
public final class ApiSettings {
    public static final ApiSettings DEFAULT = new ApiSettings();

    private ApiSettings() {
    }
}
