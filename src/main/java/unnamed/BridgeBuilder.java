/*
 * Loads capacitor.config.json from the assets into a JSONObject and wraps it in an AppConfig.
 * appConfig stays null until setContext runs.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the bridge settings from the app's assets. */
public final class BridgeBuilder {
    public AppConfig appConfig;
    /** The Cordova plugins the settings declare; the app has none. */
    public final ArrayList pluginEntries = new ArrayList();

    public void setContext(Context context) {
        // If the asset can't be read or isn't valid JSON, the error is logged and this empty
        // object is used, so appConfig is still set.
        JSONObject json = new JSONObject();
        try (InputStream in = context.getAssets().open("capacitor.config.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the asset in 4096-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            json = new JSONObject(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            CoroutineKey.error("Unable to read capacitor.config.json", e);
        }
        appConfig = new AppConfig(json);
    }
}
