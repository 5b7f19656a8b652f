package unnamed;

/** Told the outcome of binding a service. */
public interface ConnectionReportCallback {
    void onConnectionReport(ConnectionOutcome outcome);
}
