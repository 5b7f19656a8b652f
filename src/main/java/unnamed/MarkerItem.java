package unnamed;

/** An item shown on the marker's map while it is inside the view. */
public final class MarkerItem {
    public double latitude;
    public double longitude;

    /** Whether the item enters or leaves the view between two states; no state shows nothing. */
    public boolean changedBetween(MarkerState before, MarkerState after) {
        boolean was = before != null && before.contains(latitude, longitude);
        boolean is = after != null && after.contains(latitude, longitude);
        return was != is;
    }
}
