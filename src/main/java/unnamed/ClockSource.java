package unnamed;

/** The clock that a TimedSource's delay is measured on. */
public interface ClockSource {
}
