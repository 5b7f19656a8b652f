/*
 * Pairs an input stream with a file name; both fields are set once and never change.
 */
package unnamed;

import java.io.InputStream;

public final class NamedInputStream {
    public final InputStream stream;
    public final String name;

    public NamedInputStream(InputStream inputStream, String fileName) {
        this.stream = inputStream;
        this.name = fileName;
    }
}
