package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The body of a reroute: the original request, starting at the driver's position. */
public final class RerouteRequestBuilder {
    /**
     * Copies the original request, with the origin moved to (lat, lon) and the vias that lie on
     * the part of the route line (routeLats, routeLons) already driven left out.
     */
    public static JSONObject build(JSONObject original, double lat, double lon, double[] routeLats, double[] routeLons) throws JSONException {
        JSONObject request = new JSONObject(original.toString());
        request.put("origin", new JSONObject().put("latitude", lat).put("longitude", lon));
        JSONArray vias = request.optJSONArray("via");
        if (vias != null) {
            int driven = nearestIndex(routeLats, routeLons, lat, lon);
            JSONArray ahead = new JSONArray();
            for (int i = 0; i < vias.length(); i++) {
                JSONObject via = vias.getJSONObject(i);
                int at = nearestIndex(routeLats, routeLons, via.optDouble("latitude"), via.optDouble("longitude"));
                if (at < 0 || driven < 0 || at > driven) ahead.put(via);
            }
            request.put("via", ahead);
        }
        return request;
    }

    /** Index of the route point nearest to (lat, lon); -1 without points. */
    static int nearestIndex(double[] lats, double[] lons, double lat, double lon) {
        int best = -1;
        double bestDistance = Double.POSITIVE_INFINITY;
        for (int i = 0; lats != null && lons != null && i < Math.min(lats.length, lons.length); i++) {
            double distance = GeoMath.distanceMeters(lat, lon, lats[i], lons[i]);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }
}
