package unnamed;

import java.util.List;

/** An entry of a location spec. */
public final class SpecEntry {
    public List<SpecPoint> points;
}
