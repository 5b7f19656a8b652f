package unnamed;

import java.util.ArrayList;

/** Collects header names and values for a HeaderList. */
public final class HeadersBuilder {
    public final ArrayList<String> namesAndValues = new ArrayList<>(20);

    public HeadersBuilder add(String name, String value) {
        namesAndValues.add(name);
        namesAndValues.add(value.trim());
        return this;
    }

    /** Removes every value of the header; names compare ignoring case. */
    public HeadersBuilder removeAll(String name) {
        for (int i = namesAndValues.size() - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues.get(i))) {
                namesAndValues.remove(i + 1);
                namesAndValues.remove(i);
            }
        }
        return this;
    }

    public HeaderList build() {
        return new HeaderList(namesAndValues.toArray(new String[0]));
    }
}
