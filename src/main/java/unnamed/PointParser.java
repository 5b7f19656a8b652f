/*
 * Turns coordinates text into one ParsedCoordinate per whitespace-separated tuple, each keeping
 * two or three parsed values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Parses coordinates text: tuples "longitude,latitude[,altitude]" separated by whitespace. */
public final class PointParser {
    private PointParser() {
    }

    public static List<ParsedCoordinate> parsePoints(String text) {
        ArrayList<ParsedCoordinate> points = new ArrayList<>();
        for (String tuple : text.trim().split("\\s+")) {
            // Trimming first keeps leading whitespace from yielding a piece; empty text still
            // splits to one empty string, which is skipped here, giving an empty list.
            if (tuple.isEmpty()) continue;
            String[] parts = tuple.split(",");
            if (parts.length < 2 || parts.length > 3) {
                throw new IllegalArgumentException("Not a coordinate tuple: \"" + tuple + "\"");
            }
            double[] values = new double[parts.length];
            for (int i = 0; i < parts.length; i++) {
                values[i] = Double.parseDouble(parts[i].trim());
            }
            points.add(new ParsedCoordinate(values));
        }
        return points;
    }
}
