package unnamed;

/** The navigation map's slot for a location listener; nothing fills it yet. */
public final class LocationListenerHolder {
}
