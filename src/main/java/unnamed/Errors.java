package unnamed;

import java.io.IOException;

public final class Errors {
    private Errors() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** A broken precondition or state. */
    public static void raise(Object message) {
        throw new IllegalStateException(String.valueOf(message));
    }

    /** Input from the other side of a connection that cannot be used. */
    public static void reject(String message) throws IOException {
        throw new IOException(message);
    }

    /** An argument that cannot be parsed; the text is quoted after the prefix. */
    public static void raiseQuoted(String prefix, String text) {
        throw new IllegalArgumentException(prefix + text + '"');
    }
}
