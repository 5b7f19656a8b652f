package unnamed;

/** The state of a scrolling list: how many items its adapter has. */
public final class ScrollState {
    public int itemCount;

    public int itemCount() {
        return itemCount;
    }
}
