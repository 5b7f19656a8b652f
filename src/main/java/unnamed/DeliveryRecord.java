package unnamed;

/** The trace record of one position handed on: its source, outcome and the coordinates delivered. */
public final class DeliveryRecord {
    public String source;
    public boolean valid;
    public double latitude;
    public double longitude;
    public long timestamp;
    public String status;
    public String reason;
    public String hold;
}
