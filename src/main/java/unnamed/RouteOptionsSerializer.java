/*
 * Converts RouteOptions to and from a JSON object whose keys mix camelCase (baseUrl) and
 * snake_case (voice_units, access_token, waypoint_names). serialize writes each option only when
 * it is non-null, and writes coordinates as [longitude, latitude] arrays. deserialize reads the
 * same keys back, treats an absent key and JSON null alike, and rebuilds the coordinates as Point
 * values in the same pair order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.maplibre.geojson.Point;

/**
 * Serializer of a route's request options in the Directions API's routeOptions form: coordinates
 * as [longitude, latitude] pairs, absent options left out.
 */
public final class RouteOptionsSerializer implements ValueSerializer {
    public static final RouteOptionsSerializer INSTANCE = new RouteOptionsSerializer();
    private static final TypeDescriptor descriptor = new BasicDescriptor("RouteOptions", DescriptorKind.JSON);

    @Override
    public TypeDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public void serialize(ValueEncoder encoder, Object value) {
        RouteOptions options = (RouteOptions) value;
        try {
            // putOpt skips null values, so an unset option leaves no key rather than a JSON null.
            JSONObject json = new JSONObject()
                    .putOpt("baseUrl", options.baseUrl)
                    .putOpt("user", options.user)
                    .putOpt("profile", options.profile)
                    .putOpt("alternatives", options.alternatives)
                    .putOpt("language", options.language)
                    .putOpt("voice_units", options.voiceUnits == null ? null : options.voiceUnits.units)
                    .putOpt("access_token", options.accessToken)
                    .putOpt("uuid", options.requestUuid)
                    .putOpt("annotations", options.annotations)
                    .putOpt("approaches", options.approaches)
                    .putOpt("waypoint_names", options.waypointNames);
            // Null coordinates leave the key out, while an empty list writes an empty array.
            if (options.coordinates != null) {
                JSONArray coordinates = new JSONArray();
                for (Object item : options.coordinates) {
                    // Each element is cast to Point, so a list holding other types fails with
                    // ClassCastException, which the JSONException handler below does not turn into
                    // SerialFormatException.
                    Point point = (Point) item;
                    coordinates.put(new JSONArray().put(point.longitude()).put(point.latitude()));
                }
                json.put("coordinates", coordinates);
            }
            encoder.encodeJsonElement(json);
        } catch (JSONException e) {
            throw new SerialFormatException("Cannot encode route options", e);
        }
    }

    @Override
    public Object deserialize(ValueDecoder decoder) {
        Object tree = decoder.decodeJsonElement();
        if (!(tree instanceof JSONObject)) {
            throw new SerialFormatException("Expected a routeOptions object, got " + tree, null);
        }
        JSONObject json = (JSONObject) tree;
        RouteOptions options = new RouteOptions();
        options.baseUrl = text(json, "baseUrl");
        options.user = text(json, "user");
        options.profile = text(json, "profile");
        // An absent key or JSON null gives null. A present value reads through optBoolean, so true
        // or the string "true" in any case gives TRUE, and anything else gives FALSE.
        options.alternatives = json.has("alternatives") && !json.isNull("alternatives")
                ? Boolean.valueOf(json.optBoolean("alternatives")) : null;
        options.language = text(json, "language");
        String units = text(json, "voice_units");
        // voice_units is wrapped only when present, so a missing key keeps voiceUnits null, the
        // case serialize checks for.
        options.voiceUnits = units == null ? null : new VoiceUnitsSetting(units);
        options.accessToken = text(json, "access_token");
        options.requestUuid = text(json, "uuid");
        options.annotations = text(json, "annotations");
        options.approaches = text(json, "approaches");
        options.waypointNames = text(json, "waypoint_names");
        // optJSONArray gives null when the key is absent or not an array, and coordinates then
        // stays null.
        JSONArray coordinates = json.optJSONArray("coordinates");
        if (coordinates != null) {
            List<Point> points = new ArrayList<>();
            for (int i = 0; i < coordinates.length(); i++) {
                JSONArray pair = coordinates.optJSONArray(i);
                // Each entry must be an array of at least two values. Extra values are ignored,
                // and a non-numeric value reads as NaN through optDouble.
                if (pair == null || pair.length() < 2) {
                    throw new SerialFormatException("Expected [longitude, latitude], got " + coordinates.opt(i), null);
                }
                points.add(Point.fromLngLat(pair.optDouble(0), pair.optDouble(1)));
            }
            options.coordinates = points;
        }
        return options;
    }

    private static String text(JSONObject json, String name) {
        // isNull is true for a missing key as well as for JSON null, so both give null. Other
        // values come back through optString as text, for example the number 5 as "5".
        return json.isNull(name) ? null : json.optString(name);
    }
}
