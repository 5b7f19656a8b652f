package unnamed;

import java.util.ArrayList;

/** Collects header names and values for a HeaderList. */
public final class HeadersBuilder {
    public final ArrayList<String> namesAndValues = new ArrayList<>(20);

    public HeaderList build() {
        return new HeaderList(namesAndValues.toArray(new String[0]));
    }
}
