package unnamed;

import com.google.gson.JsonObject;

/** A route of a Directions API response as Gson reads it: its JSON, the options it was requested with and its index. */
public final class RouteJson {
    /** The route's members other than routeOptions and routeIndex, as received. */
    public final JsonObject routeJson;
    public final DirectionsJSONParser routeOptions;
    public final String routeIndex;

    public RouteJson(JsonObject routeJson, DirectionsJSONParser routeOptions, String routeIndex) {
        this.routeJson = routeJson;
        this.routeOptions = routeOptions;
        this.routeIndex = routeIndex;
    }

    public RouteBuilder toBuilder() {
        RouteBuilder builder = new RouteBuilder();
        builder.routeJson = routeJson;
        builder.routeOptions = routeOptions;
        builder.routeIndex = routeIndex;
        return builder;
    }
}
