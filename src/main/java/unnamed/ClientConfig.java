package unnamed;

/** Play services' ClientSettings: the account and scopes a client connects with (none read here). */
public final class ClientConfig {
}
