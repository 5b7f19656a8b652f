/*
 * Null and zero-length strings count as empty; whitespace-only strings do not.
 */
package unnamed;

public final class TextChecks {
    private TextChecks() {
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
