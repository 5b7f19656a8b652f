package unnamed;

/** Play services' TelemetryLoggingOptions: the options of the telemetry client (none set here). */
public final class TelemetryOptions {
}
