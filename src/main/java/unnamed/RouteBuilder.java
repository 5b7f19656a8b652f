package unnamed;

import com.google.gson.JsonObject;

/** A copy of a RouteData to change and build again. */
public final class RouteBuilder {
    public JsonObject routeJson;
    public DirectionsJSONParser routeOptions;
    public String routeIndex;

    public RouteData build() {
        if (routeJson == null) {
            throw new IllegalStateException("Missing required properties: routeJson");
        }
        return new RouteData(routeJson, routeOptions, routeIndex);
    }
}
