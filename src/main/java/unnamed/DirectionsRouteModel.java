package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


/** A Directions v5 route, with the options and voice language the navigation runs it with. */
public final class DirectionsRouteModel {
    public final String geometry;
    public final List<RouteLeg> legs;
    public final double distance;
    public final double duration;
    public final double weight;
    public final Double durationTypical;
    public final String weightName;
    public final RouteOptions routeOptions;
    public final String voiceLocale;
    /** Slot 1, the legs, is the list serializer of its element; the other slots are null. */
    public static final LazyValue[] LAZY_SERIALIZERS = {null, new UnsafeLazyValue(new SerializerFactory((byte) 13)),
            null, null, null, null, null, null, null};

    public DirectionsRouteModel(String geometry, List<RouteLeg> legs, double distance, double duration, double weight,
                                Double durationTypical, String weightName, RouteOptions routeOptions, String voiceLocale) {
        this.geometry = geometry;
        this.legs = legs;
        this.distance = distance;
        this.duration = duration;
        this.weight = weight;
        this.durationTypical = durationTypical;
        this.weightName = weightName;
        this.routeOptions = routeOptions;
        this.voiceLocale = voiceLocale;
    }

    /**
     * The decoded route: bit i of seen is set when element i (in DirectionsRouteSerializer's order)
     * was read. geometry, legs, distance and duration (bits 0 to 3) are required; an absent weight
     * is 0.
     */
    public DirectionsRouteModel(int seen, String geometry, List<RouteLeg> legs, double distance, double duration,
                                Double durationTypical, Double weight, String weightName, RouteOptions routeOptions,
                                String voiceLocale) {
        if ((seen & 15) != 15) {
            PackageHelper.throwMissingFields(seen, 15, DirectionsRouteSerializer.INSTANCE.getDescriptor());
        }
        this.geometry = geometry;
        this.legs = legs;
        this.distance = distance;
        this.duration = duration;
        this.weight = (seen & 32) == 0 || weight == null ? 0.0 : weight;
        this.durationTypical = (seen & 16) == 0 ? null : durationTypical;
        this.weightName = (seen & 64) == 0 ? null : weightName;
        this.routeOptions = (seen & 128) == 0 ? null : routeOptions;
        this.voiceLocale = (seen & 256) == 0 ? null : voiceLocale;
    }

    /** Reads a route object of a Directions v5 answer; text that is not a JSON object gives null. */
    public static DirectionsRouteModel parse(String json) {
        JSONObject route;
        try {
            route = new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
        List<RouteLeg> legs = null;
        JSONArray legArray = route.optJSONArray("legs");
        if (legArray != null) {
            legs = new ArrayList<>();
            for (int i = 0; i < legArray.length(); i++) {
                JSONObject leg = legArray.optJSONObject(i);
                legs.add(leg == null ? null : RouteLeg.parse(leg));
            }
        }
        return new DirectionsRouteModel(route.isNull("geometry") ? null : route.optString("geometry"), legs,
                route.optDouble("distance", 0.0), route.optDouble("duration", 0.0), route.optDouble("weight", 0.0),
                route.has("duration_typical") ? Double.valueOf(route.optDouble("duration_typical")) : null,
                route.optString("weight_name", "routability"), null, null);
    }
}
