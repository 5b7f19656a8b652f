package unnamed;

/** Told when a pager selects a page, changes its scroll state or scrolls. */
public interface PageChangeListener {
    void onSelected(int position);

    void onStateChanged(int state);

    void onScrolled(int position, float offset);
}
