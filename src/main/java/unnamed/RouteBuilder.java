package unnamed;

import com.google.gson.JsonObject;

/** A copy of a RouteJson to change and build again. */
public final class RouteBuilder {
    public JsonObject routeJson;
    public DirectionsJSONParser routeOptions;
    public String routeIndex;

    public RouteJson build() {
        if (routeJson == null) {
            throw new IllegalStateException("Missing required properties: routeJson");
        }
        return new RouteJson(routeJson, routeOptions, routeIndex);
    }
}
