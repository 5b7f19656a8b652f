package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StringSplitter {
    private StringSplitter() {
    }

    /**
     * Splits around every occurrence of a non-empty delimiter, keeping empty pieces: "A;;B" gives
     * "A", "", "B".
     */
    public static List split(CharSequence text, String delimiter) {
        String value = text.toString();
        ArrayList pieces = new ArrayList();
        int start = 0;
        int index = value.indexOf(delimiter, start);
        while (index >= 0) {
            pieces.add(value.substring(start, index));
            start = index + delimiter.length();
            index = value.indexOf(delimiter, start);
        }
        pieces.add(value.substring(start));
        return pieces;
    }
}
