package unnamed;

/** A delay in milliseconds and the clock it runs on. */
public abstract class TimedSource {
    public abstract long getDelayMillis();

    public abstract ClockSource getClock();
}
