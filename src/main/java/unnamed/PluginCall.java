/*
 * Carries one web-layer call's ids and options and answers it through the message handler. The
 * getters return a typed option or the given default, resolve sends data with no error, and reject
 * sends only an error object holding the message and an optional code.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** One call from the web layer to a plugin method; its answer goes back for callbackId. */
public class PluginCall {
    public final MessageHandler messageHandler;
    public final String pluginId;
    public final String callbackId;
    public final String methodName;
    public final JsonPayload options;

    public PluginCall(MessageHandler messageHandler, String pluginId, String callbackId, String methodName, JsonPayload options) {
        this.messageHandler = messageHandler;
        this.pluginId = pluginId;
        this.callbackId = callbackId;
        this.methodName = methodName;
        this.options = options;
    }

    public String getString(String key, String defaultValue) {
        Object value = options.opt(key);
        // A value of another type counts as absent and yields the default.
        return value instanceof String ? (String) value : defaultValue;
    }

    public JSONObject getObject(String key, JSONObject defaultValue) {
        Object value = options.opt(key);
        return value instanceof JSONObject ? (JSONObject) value : defaultValue;
    }

    public void resolve() {
        // An empty payload rather than null, so the answer still carries data.
        messageHandler.sendResponse(this, new JsonPayload(), null);
    }

    public void resolve(JsonPayload data) {
        messageHandler.sendResponse(this, data, null);
    }

    public void reject(String message, String code, Exception error) {
        if (error != null) CoroutineKey.error(message, error);
        JsonPayload failure = new JsonPayload().putString("message", message);
        if (code != null) failure.putString("code", code);
        // Data is null here, so the receiver gets only the failure object.
        messageHandler.sendResponse(this, null, failure);
    }
}
