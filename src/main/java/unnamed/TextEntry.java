package unnamed;

/** A list entry of two lines of text, optionally selected, with an icon and a tag. */
public final class TextEntry {
    public final boolean selected;
    public final String title;
    public final String subtitle;
    public final Object icon;
    public final Object tag;

    public TextEntry(boolean selected, String title, String subtitle, Object icon, Object tag) {
        this.selected = selected;
        this.title = title;
        this.subtitle = subtitle;
        this.icon = icon;
        this.tag = tag;
    }
}
