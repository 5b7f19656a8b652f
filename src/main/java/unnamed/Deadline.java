package unnamed;

import android.os.SystemClock;

/** The time an I/O operation may take (okio's Timeout), counted from enter; 0 sets no limit. */
public final class Deadline {
    public long timeoutMillis;
    public long enteredAtMillis = -1;

    public void enter() {
        if (enteredAtMillis != -1) {
            throw new IllegalStateException("Unbalanced enter/exit");
        }
        enteredAtMillis = SystemClock.elapsedRealtime();
    }

    /** The time left, at least 1 ms; 0 when there is no limit. */
    public int remainingMillis() {
        if (timeoutMillis == 0 || enteredAtMillis == -1) {
            return (int) timeoutMillis;
        }
        long left = timeoutMillis - (SystemClock.elapsedRealtime() - enteredAtMillis);
        return (int) Math.max(1, Math.min(Integer.MAX_VALUE, left));
    }
}
