package unnamed;

import java.io.InputStream;

// === CLASS: NamedInputStream ===
public final class NamedInputStream {
    /**
     * Held as given; this class never reads or closes it.
     */
    public final InputStream stream;
    public final String name;

    // === CONSTRUCTOR ===
    public NamedInputStream(InputStream inputStream, String fileName) {
        this.stream = inputStream;
        this.name = fileName;
    }
}
