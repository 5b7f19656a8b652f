/*
 * Gives Gson custom adapters for route responses and routes, and leaves every other type to Gson.
 * A route is kept as its raw JSON object, with routeOptions and routeIndex lifted out into their
 * own fields on read and put back on write. The response adapter reads and writes the top-level
 * object field by field. It passes each route through one shared route adapter, so routes inside a
 * response round-trip the same way as routes on their own.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Gson adapters of the directions models, in the Directions API's JSON form. */
public final class ModelAdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings("unchecked")
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Matches the exact class only; a subclass of either model falls through to Gson's
        // defaults.
        Class<?> raw = type.getRawType();
        if (raw == RouteResponseData.class) {
            return (TypeAdapter<T>) new ResponseAdapter(gson);
        }
        if (raw == RouteJson.class) {
            return (TypeAdapter<T>) new RouteAdapter(gson);
        }
        // Other types use Gson's own adapters.
        return null;
    }

    static final class RouteAdapter extends TypeAdapter<RouteJson> {
        private final Gson gson;

        RouteAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter out, RouteJson route) throws IOException {
            if (route == null) {
                out.nullValue();
                return;
            }
            // Works on a deep copy, so adding routeOptions and routeIndex does not change the JSON
            // the route keeps.
            JsonObject json = route.routeJson.deepCopy();
            if (route.routeOptions != null) {
                json.add("routeOptions", gson.toJsonTree(route.routeOptions));
            }
            // Written with addProperty as a string, which is the form read turns it back into.
            if (route.routeIndex != null) {
                json.addProperty("routeIndex", route.routeIndex);
            }
            gson.toJson(json, out);
        }

        @Override
        public RouteJson read(JsonReader in) throws IOException {
            JsonElement element = JsonParser.parseReader(in);
            if (element.isJsonNull()) {
                return null;
            }
            // Copies before removing, so the parsed tree is left whole.
            JsonObject json = element.getAsJsonObject().deepCopy();
            // Removing these two keys leaves only the remaining route fields in the stored JSON.
            // write adds them back, so a read followed by a write restores the same keys.
            JsonElement options = json.remove("routeOptions");
            JsonElement index = json.remove("routeIndex");
            // A number in routeIndex comes back as its string form through getAsString.
            return new RouteJson(json,
                    options == null || options.isJsonNull() ? null : gson.fromJson(options, DirectionsJSONParser.class),
                    index == null || index.isJsonNull() ? null : index.getAsString());
        }
    }

    static final class ResponseAdapter extends TypeAdapter<RouteResponseData> {
        private final Gson gson;
        /**
         * One route adapter is kept for the life of this adapter and reused for every route in
         * every response.
         */
        private final RouteAdapter routes;

        ResponseAdapter(Gson gson) {
            this.gson = gson;
            this.routes = new RouteAdapter(gson);
        }

        @Override
        public void write(JsonWriter out, RouteResponseData response) throws IOException {
            if (response == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            out.name("code").value(response.code);
            if (response.routeProfile != null) {
                out.name("routeProfile").value(response.routeProfile);
            }
            if (response.waypoints != null) {
                out.name("waypoints");
                gson.toJson(gson.toJsonTree(response.waypoints), out);
            }
            // Routes are written whether or not the list is empty; each goes through the route
            // adapter's write.
            out.name("routes").beginArray();
            for (Object route : response.routes) {
                routes.write(out, (RouteJson) route);
            }
            out.endArray();
            if (response.requestUuid != null) {
                // The request id field is written under the JSON key "uuid", the same key read
                // takes it from.
                out.name("uuid").value(response.requestUuid);
            }
            out.endObject();
        }

        @Override
        public RouteResponseData read(JsonReader in) throws IOException {
            JsonElement element = JsonParser.parseReader(in);
            if (element.isJsonNull()) {
                return null;
            }
            JsonObject json = element.getAsJsonObject();
            List<RouteJson> routeList = new ArrayList<>();
            // A response without routes yields an empty list, not null.
            if (json.has("routes")) {
                for (JsonElement route : json.getAsJsonArray("routes")) {
                    // fromJsonTree runs the route adapter's read on the already parsed element.
                    routeList.add(routes.fromJsonTree(route));
                }
            }
            List<JsonElement> waypoints = null;
            // A missing or non-array waypoints value leaves the list null; each array element is
            // kept as raw JSON.
            if (json.has("waypoints") && json.get("waypoints").isJsonArray()) {
                waypoints = new ArrayList<>();
                for (JsonElement waypoint : json.getAsJsonArray("waypoints")) {
                    waypoints.add(waypoint);
                }
            }
            return new RouteResponseData(string(json, "code"), string(json, "routeProfile"), waypoints, routeList,
                    string(json, "uuid"));
        }

        /**
         * Missing keys and JSON nulls both give null. Gson's getAsString throws on objects and on
         * arrays that do not hold exactly one element.
         */
        private static String string(JsonObject json, String name) {
            JsonElement value = json.get(name);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }
}
