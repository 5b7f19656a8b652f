package unnamed;

/** An HTTP protocol version. */
public final class HttpProtocol {
    public static final HttpProtocol HTTP_1_1 = new HttpProtocol("http/1.1");

    public HttpProtocol(String name) {
    }
}
