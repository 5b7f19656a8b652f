package unnamed;

/** Play services' Api.Client: a client the ClientManager keeps for one API. */
public interface ApiClient {
}
