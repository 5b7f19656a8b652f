package unnamed;

/** Play services' ApiKey: identifies one API (with its options) among the ClientManager's clients. */
public final class ApiKey {
}
