/*
 * Stores HTTP headers in one flat array where pair i sits at slots 2i (name) and 2i+1 (value). get
 * scans the pairs from the end, so a repeated header yields its last value. newBuilder copies the
 * array into a HeadersBuilder for editing.
 */
package unnamed;

import java.util.Arrays;

/** HTTP headers, kept as alternating names and values. */
public final class HeaderList {
    public final String[] namesAndValues;

    public HeaderList(String[] namesAndValues) {
        // An odd length would leave a name without its value and break the index arithmetic of
        // name, value and size.
        if (namesAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Expected alternating header names and values");
        }
        this.namesAndValues = namesAndValues;
    }

    /** The last value of the header, or null. Names compare ignoring case. */
    public String get(String name) {
        // Starting at the last name makes the latest value win; on an empty array i starts at -2
        // and null is returned.
        for (int i = namesAndValues.length - 2; i >= 0; i -= 2) {
            if (name.equalsIgnoreCase(namesAndValues[i])) {
                return namesAndValues[i + 1];
            }
        }
        return null;
    }

    public int size() {
        return namesAndValues.length / 2;
    }

    public String name(int index) {
        return namesAndValues[index * 2];
    }

    public String value(int index) {
        return namesAndValues[index * 2 + 1];
    }

    public HeadersBuilder newBuilder() {
        HeadersBuilder builder = new HeadersBuilder();
        builder.namesAndValues.addAll(Arrays.asList(namesAndValues));
        return builder;
    }
}
