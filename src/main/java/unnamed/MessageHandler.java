package unnamed;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The web view's JavaScript interface: takes the web layer's calls and sends each answer back to
 * the page for the call's callbackId.
 */
public class MessageHandler {
    public final AppBridge bridge;
    public final WebView webView;
    /** The reply channel of the last message from the page, when it came through a listener. */
    public ReplyProxy replyProxy;

    public MessageHandler(AppBridge bridge, WebView webView) {
        this.bridge = bridge;
        this.webView = webView;
    }

    /** A message is {callbackId, pluginId, methodName, options}. */
    @JavascriptInterface
    public void postMessage(String message) {
        try {
            JSONObject json = new JSONObject(message);
            JSONObject options = json.optJSONObject("options");
            PluginCall call = new PluginCall(this, json.getString("pluginId"), json.getString("callbackId"),
                    json.getString("methodName"), new JsonPayload(options == null ? "{}" : options.toString()));
            bridge.callPluginMethod(call);
        } catch (JSONException e) {
            CoroutineKey.error("Invalid message from the web layer", e);
        }
    }

    public void sendResponse(PluginCall call, JsonPayload data, JsonPayload error) {
        JsonPayload response = new JsonPayload()
                .putString("callbackId", call.callbackId)
                .putString("pluginId", call.pluginId)
                .putString("methodName", call.methodName)
                .put("success", error == null);
        try {
            response.put(error == null ? "data" : "error", error == null ? data : error);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String script = "window.Capacitor.fromNative(" + response + ")";
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
