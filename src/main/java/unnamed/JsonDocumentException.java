package unnamed;

/** A JSON document could not be read as a whole. */
public final class JsonDocumentException extends RuntimeException {
    public JsonDocumentException(String message) {
        super(message);
    }

    public JsonDocumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
