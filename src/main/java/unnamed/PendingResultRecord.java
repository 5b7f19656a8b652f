package unnamed;

/** An activity a fragment started for a result: the fragment's id and the request code. */
public final class PendingResultRecord {
    public String who;
    public int requestCode;
}
