package unnamed;

/** Features the Play-services clients ask for. */
public final class ApiFeatureSets {
    public static final ApiFeature[] telemetry = {new ApiFeature(1L, "CLIENT_TELEMETRY")};
}
