package unnamed;

import android.os.SystemClock;

import java.util.function.LongSupplier;

/** Stamps a delivered position with the elapsed-realtime nanos of its delivery. */
public final class ProbeResultSink implements LongSupplier {
    @Override
    public long getAsLong() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
