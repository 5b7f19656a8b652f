package unnamed;

/** The connection an exchange codec runs its requests on. */
public final class PlayerState {
}
