package unnamed;

/** The location settings that a LocationSource supplies. */
public final class LocationSettings {
}
