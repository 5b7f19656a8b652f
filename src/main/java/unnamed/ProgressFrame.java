package unnamed;

import org.maplibre.geojson.LineString;

/** One frame of route progress: the leg being driven and the route line still ahead. */
public final class ProgressFrame {
    public final LegState leg;
    public final LineString geometry;

    public ProgressFrame(LegState leg, LineString geometry) {
        this.leg = leg;
        this.geometry = geometry;
    }

    public LegState currentLeg() {
        return leg;
    }
}
