package unnamed;

/** A menu view's item-click listener; the toolbar's (a RouteUtils) holds the toolbar whose menu providers handle the click. */
public interface ItemClickListener {
}
