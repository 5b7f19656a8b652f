package unnamed;

import java.util.List;

/** Where a forced location comes from: the points of its entries, else the fallback coordinates text. */
public final class LocationSpec {
    public List<SpecEntry> entries;
    /** Coordinates text, "longitude,latitude[,altitude]". */
    public String fallback;
}
