package unnamed;

/** A list entry of two lines of text, optionally selected, with an icon and a tag. */
public final class TextEntry {
    public TextEntry(boolean selected, String title, String subtitle, Object icon, Object tag) {
    }
}
