/*
 * Passes every type Gson asks about to the GeoJSON library's own geometry adapter factory, so
 * registering this one gives Gson exactly those adapters.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

/** Gson adapters of GeoJSON geometries, by their "type" member. */
public final class GeometryAdapterFactory implements TypeAdapterFactory {
    private final TypeAdapterFactory geometries = com.mapbox.geojson.GeometryAdapterFactory.create();

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        return geometries.create(gson, type);
    }
}
