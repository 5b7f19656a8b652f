package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** A JSON object whose setters do not throw, for plugin results and events. */
public class JsonPayload extends JSONObject {
    public JsonPayload() {
    }

    public JsonPayload(String json) throws JSONException {
        super(json);
    }

    @Override
    public JsonPayload put(String key, boolean value) {
        return putValue(key, value);
    }

    public JsonPayload putString(String key, String value) {
        return putValue(key, value);
    }

    public JsonPayload putInt(int value, String key) {
        return putValue(key, value);
    }

    public JsonPayload putLong(long value, String key) {
        return putValue(key, value);
    }

    private JsonPayload putValue(String key, Object value) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            // Only a null key or a non-finite number gets here.
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
