package unnamed;

/** The ClientManager's record of one API's client and the calls it has reported. */
public final class ClientRecord {
    public ApiClient client;
    /** Calls of this client reported so far; a RetryRule caps it. */
    public int retryCount;
}
