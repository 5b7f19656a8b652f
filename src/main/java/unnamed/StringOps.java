/*
 * Prefix test; with ignoreCase, regionMatches ignores letter case and returns false when prefix is
 * longer than text.
 */
package unnamed;

/** String helpers. */
public final class StringOps {
    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return ignoreCase ? text.regionMatches(true, 0, prefix, 0, prefix.length()) : text.startsWith(prefix);
    }
}
