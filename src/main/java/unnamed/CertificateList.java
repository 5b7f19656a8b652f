package unnamed;

/** Shared constants of the HTTP client. */
public final class CertificateList {
    /** The empty byte array. */
    public static final byte[] bytes = new byte[0];

    private CertificateList() {
    }
}
