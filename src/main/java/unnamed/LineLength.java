package unnamed;

/** The length of a line. */
public final class LineLength {
    private LineLength() {
    }

    /** The sum of the line's segment lengths, in metres. */
    public static double of(Polyline line) {
        double total = 0;
        for (int i = 1; i < line.points.size(); i++) {
            total += PointDistance.between(line.points.get(i - 1), line.points.get(i));
        }
        return total;
    }
}
