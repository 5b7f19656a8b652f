package unnamed;

/** A value that does not fit its serial form. */
public class SerialFormatException extends IllegalArgumentException {
    public SerialFormatException(String message, Throwable cause) {
        super(message, cause);
    }
}
