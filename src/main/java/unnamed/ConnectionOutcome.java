package unnamed;

/** The outcome of connecting to a service; statusCode 0 is success. */
public class ConnectionOutcome {
    public int statusCode;
}
