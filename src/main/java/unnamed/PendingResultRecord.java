package unnamed;

/** An activity a fragment started for a result: the fragment's id and the request code. */
public final class PendingResultRecord {
    public final String who;
    public final int requestCode;

    public PendingResultRecord(String who, int requestCode) {
        this.who = who;
        this.requestCode = requestCode;
    }
}
