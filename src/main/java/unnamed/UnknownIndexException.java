package unnamed;

/** A decoder reported an element index the structure does not have. */
public final class UnknownIndexException extends SerialFormatException {
    public UnknownIndexException(int index) {
        super("An unknown field for index " + index, null);
    }
}
