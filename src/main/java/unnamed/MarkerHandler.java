package unnamed;

/** Handles taps on map markers. */
public final class MarkerHandler {
}
