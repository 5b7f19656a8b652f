package unnamed;

import java.io.IOException;

/** An HTTP response that was not successful. */
public final class HttpStatusException extends IOException {
    public HttpStatusException(String message) {
        super(message);
    }
}
