package unnamed;

/**
 * The frame trace's state: the last position published to the map (session, activity, fix
 * number, monotonic time) waits as pending for the next frame; publications no frame confirmed
 * yet are counted in unconfirmed.
 */
public final class FrameTimingState {
    public String sessionId;
    public String activityId;
    public int count;
    public long pubNanos;
    public boolean pending;
    public int unconfirmed;

    public synchronized void record(String sessionId, String activityId, int count, long pubNanos) {
        this.sessionId = sessionId;
        this.activityId = activityId;
        this.count = count;
        this.pubNanos = pubNanos;
        if (pending) {
            unconfirmed++;
        }
        pending = true;
    }
}
