package unnamed;

import org.json.JSONObject;

/** The bridge settings read from assets/capacitor.config.json. */
public final class AppConfig {
    public final JSONObject json;
    /** server.url: the page the web view loads and the origin the navigation plugin trusts. */
    public final String serverUrl;

    public AppConfig(JSONObject json) {
        this.json = json;
        JSONObject server = json.optJSONObject("server");
        this.serverUrl = server == null ? null : server.optString("url", null);
    }

    /** A Cordova preference, from cordova.preferences. */
    public boolean getBoolean(String key, boolean defaultValue) {
        JSONObject cordova = json.optJSONObject("cordova");
        JSONObject preferences = cordova == null ? null : cordova.optJSONObject("preferences");
        return preferences == null || !preferences.has(key) ? defaultValue : Boolean.parseBoolean(preferences.optString(key));
    }
}
