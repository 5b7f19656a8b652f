package unnamed;

/** Committed progress along the route polyline. */
public final class FilterState {
    public final MatchState matcher = new MatchState();
    public double[] latitudes = new double[0];
    public double[] longitudes = new double[0];
    /** Distance along the route at each point, in metres. */
    public double[] cumulative = new double[0];
    public double totalLength;
    /** Committed distance along the route, in metres; it only grows. */
    public double progressM;

    /** Metres left to the end of the route; NaN without a polyline of two points. */
    public final double remainingMeters() {
        if (cumulative.length < 2) {
            return Double.NaN;
        }
        return Math.max(0.0, totalLength - progressM);
    }

    /** Index of the segment holding the progress point; -1 without a polyline of two points. */
    public final int currentSegment() {
        int count = cumulative.length;
        if (count < 2) {
            return -1;
        }
        int low = 0;
        int high = count - 2;
        // Last segment whose start lies at or before the progress point.
        while (low < high) {
            int middle = (low + high + 1) >>> 1;
            if (cumulative[middle] <= progressM) {
                low = middle;
            } else {
                high = middle - 1;
            }
        }
        return low;
    }

    /**
     * The route from the progress point to its end as [longitude, latitude] pairs, the progress
     * point first; a single pair once the end is reached, null without a polyline.
     */
    public final double[][] remainingCoordinates() {
        int segment = currentSegment();
        if (segment < 0) {
            return null;
        }
        int last = latitudes.length - 1;
        if (!(progressM < totalLength)) {
            return new double[][]{{longitudes[last], latitudes[last]}};
        }
        double start = cumulative[segment];
        double length = cumulative[segment + 1] - start;
        double fraction = length > 0.0 ? Math.max(0.0, Math.min(1.0, (progressM - start) / length)) : 0.0;
        double[][] points = new double[last - segment + 1][];
        points[0] = new double[]{
                longitudes[segment] + (longitudes[segment + 1] - longitudes[segment]) * fraction,
                latitudes[segment] + (latitudes[segment + 1] - latitudes[segment]) * fraction};
        for (int index = segment + 1; index <= last; index++) {
            points[index - segment] = new double[]{longitudes[index], latitudes[index]};
        }
        return points;
    }
}
