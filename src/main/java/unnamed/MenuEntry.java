package unnamed;

/** A menu provider registered with a menu host. */
public final class MenuEntry {
    public Provider provider;

    /** Handles the selected item; true when it did. */
    public interface Provider {
        boolean onSelected();
    }
}
