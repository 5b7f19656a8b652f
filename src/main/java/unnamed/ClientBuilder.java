package unnamed;

/** Settings of an HTTP client being built. */
public final class ClientBuilder {
    public DiskCache cache;
}
