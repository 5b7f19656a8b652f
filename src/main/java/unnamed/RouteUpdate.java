package unnamed;

/**
 * A navigation milestone: checked on every progress update, and handed to RouteEventHandler when
 * it triggers.
 */
public abstract class RouteUpdate {
    // The milestone's instruction builder, or null when it has none.
    public abstract UpdateLink getLink();

    // previous is the progress of the last update, or null on the first one.
    public abstract boolean isOccurring(RouteState previous, RouteState current);
}
