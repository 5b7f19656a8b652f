package unnamed;

import java.io.IOException;

/** A response that came with no content where content was needed. */
public final class EmptyContentException extends IOException {
    public EmptyContentException(String message) {
        super(message);
    }
}
