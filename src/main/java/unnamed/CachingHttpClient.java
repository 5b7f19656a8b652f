package unnamed;

/** An HTTP client with the settings it was built with; its responses go through the cache. */
public final class CachingHttpClient {
    public final CallDispatcher dispatcher = new CallDispatcher();

    public CachingHttpClient(ClientBuilder builder) {
    }
}
