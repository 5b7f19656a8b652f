/*
 * Immutable TimedSource that returns the clock and the delay in milliseconds given to its
 * constructor.
 */
package unnamed;

public final class TimedValue extends TimedSource {
    public final ClockSource clock;
    public final long delayMillis;

    public TimedValue(ClockSource clock, long delayMillis) {
        this.clock = clock;
        this.delayMillis= delayMillis;
    }

    @Override
    public final long getDelayMillis() {
        return delayMillis;
    }

    @Override
    public final ClockSource getClock() {
        return clock;
    }
}
