package unnamed;

/** Watches the driver's speed for the map view. */
public final class SpeedMonitor {
}
