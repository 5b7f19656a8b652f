package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The location marker's data: where fixes come from, the items on the map and what is shown. */
public final class MarkerCache {
    public FixSource locationSource;
    public final List<MarkerItem> items = new ArrayList<>();
    public ViewSize viewSize;
    /** The state on screen, null before the first refresh. */
    public MarkerState shown;
    /** elapsedRealtime of the last zoom change. */
    public long zoomedAt;
}
