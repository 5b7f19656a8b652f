package unnamed;

/** A menu provider registered with a menu host. */
public final class MenuEntry {
    public final Provider provider;

    public MenuEntry(Provider provider) {
        this.provider = provider;
    }

    /** Handles the selected item; true when it did. */
    public interface Provider {
        boolean onSelected();
    }
}
