/*
 * Signals that a required field was absent while decoding a type, keeping the serial name and the
 * path of missing field names. The two-argument constructor builds the message, passes no previous
 * exception and starts the path as a one-element list.
 */
package unnamed;

import java.util.List;

public final class MissingFieldException extends SerialFormatException {
    public final List path;
    public final String serialName;

    public MissingFieldException(String missingField, String serialName) {
        this(
                "Field '" + missingField + "' is required for type with serial name '" +
                        serialName + "', but it was missing",
                null,
                PackageHelper.listOf(missingField),
                serialName
        );
    }

    public MissingFieldException(String message, MissingFieldException previous, List path, String serialName) {
        super(message, previous);
        this.path = path;
        this.serialName = serialName;
    }
}
