/*
 * Compares strings ignoring case, where two nulls match but null never matches text.
 */
package unnamed;

/** Text comparisons. */
public final class TextMatch {
    public static boolean equalsIgnoreCase(String first, String second) {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }
}
