package unnamed;

/** Checks of values read from outside. */
public final class ParameterErrors {
    private ParameterErrors() {
    }

    /** The TLS version a session protocol names, e.g. "TLSv1.3"; any other name is rejected. */
    public static String tlsVersionFor(String protocol) {
        switch (protocol) {
            case "TLSv1.3":
            case "TLSv1.2":
            case "TLSv1.1":
            case "TLSv1":
            case "SSLv3":
                return protocol;
            default:
                throw new IllegalArgumentException("Unexpected TLS version: " + protocol);
        }
    }
}
