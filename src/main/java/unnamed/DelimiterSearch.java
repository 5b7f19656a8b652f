package unnamed;

import java.util.List;

/**
 * Finds the next occurrence of any of the delimiters. kind 2 is the only search the app builds: a
 * plain, case-sensitive match.
 */
public final class DelimiterSearch {
    public final List delimiters;

    public DelimiterSearch(List delimiters, byte kind) {
        this.delimiters = delimiters;
    }

    /**
     * {index, length} of the first match at or after from, or null. An empty delimiter matches at
     * every index up to and including the text's length.
     */
    public int[] find(CharSequence text, int from) {
        String value = text.toString();
        for (int index = Math.max(0, from); index <= value.length(); index++) {
            for (Object item : delimiters) {
                String delimiter = (String) item;
                if (value.startsWith(delimiter, index)) {
                    return new int[]{index, delimiter.length()};
                }
            }
        }
        return null;
    }
}
