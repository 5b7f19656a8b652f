package unnamed;

import com.google.gson.Gson;

/** A configured JSON mapper of objects to text. */
public final class JsonFactory {
    public final Gson gson;

    public JsonFactory(Gson gson) {
        this.gson = gson;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
