package unnamed;

/** What a navigation session is run for. */
public final class SessionOwner {
}
