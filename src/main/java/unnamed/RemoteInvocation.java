package unnamed;

/** A call made on a connected service client; it completes the given TaskSource. */
public interface RemoteInvocation {
    void accept(Object client, Object taskSource);
}
