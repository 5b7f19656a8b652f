/*
 * The constructor first starts the plugin thread, then registers every plugin, then exposes the
 * message handler and loads the page. Each plugin sits in pluginMap under its id with a request
 * code that follows its load order. callPluginMethod finds a plugin's annotated method by name and
 * invokes it on that thread.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.HandlerThread;
import android.webkit.WebView;

import com.getcapacitor.cordova.MockCordovaInterfaceImpl;
import com.getcapacitor.cordova.MockCordovaWebViewImpl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Joins the web view and the native plugins: loads each plugin, installs the message handler as
 * the page's JavaScript interface, runs each call's PluginMethod on the plugin thread and loads
 * the app's server page.
 */
public class AppBridge {
    /** Request codes of the plugins are this plus their load order. */
    private static final int FIRST_REQUEST_CODE = 9000;

    public final Activity activity;
    public final WebView webView;
    public final LinkedHashMap<String, PluginHolder> pluginMap = new LinkedHashMap<>();
    /**
     * The thread is started in the constructor before getLooper is read, since getLooper gives
     * null for a thread that has not started.
     */
    public final HandlerThread handlerThread = new HandlerThread("CapacitorPlugins");
    public final Handler handler;
    public final MessageHandler messageHandler;
    public final MockCordovaInterfaceImpl cordovaInterface;
    public MockCordovaWebViewImpl cordovaWebView;
    public ArrayList webViewListeners;
    /** The call whose activity result is awaited, kept across the activity's recreation. */
    public PluginCall savedCall;
    public final AppConfig config;
    /**
     * preferences is the same object as config.
     */
    public final AppConfig preferences;
    public final AppState appState = new AppState();

    public AppBridge(Activity activity, WebView webView, ArrayList classes, ArrayList instances,
                     MockCordovaInterfaceImpl cordovaInterface, CordovaPluginManager pluginManager, AppConfig config) {
        this.activity = activity;
        this.webView = webView;
        this.cordovaInterface = cordovaInterface;
        this.config = config;
        this.preferences = config;
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        messageHandler = new MessageHandler(this, webView);
        // A class that has no public no-argument constructor, fails to construct, or is not a
        // PluginBase is logged and skipped, so the other plugins still load.
        for (Object pluginClass : classes) {
            try {
                registerPlugin((PluginBase) ((Class<?>) pluginClass).getConstructor().newInstance());
            } catch (ReflectiveOperationException | ClassCastException e) {
                CoroutineKey.error("Unable to load plugin " + pluginClass, e);
            }
        }
        // Ready-made instances come after the classes, so they get the later request codes.
        for (Object plugin : instances) registerPlugin((PluginBase) plugin);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Plugins are all registered before the page can reach the interface, so its first calls
        // find them.
        webView.addJavascriptInterface(messageHandler, "androidBridge");
        // With no server.url, no page is loaded here.
        if (config.serverUrl != null) webView.loadUrl(config.serverUrl);
    }

    private void registerPlugin(PluginBase plugin) {
        PluginInfo info = plugin.getClass().getAnnotation(PluginInfo.class);
        // A second plugin with the same id replaces the first one's holder in the map.
        String id = info != null ? info.name() : plugin.getClass().getSimpleName();
        // The size is read before put, so the third plugin registered gets 9000 + 2 = 9002.
        PluginHolder holder = new PluginHolder(plugin, FIRST_REQUEST_CODE + pluginMap.size());
        // bridge and handle are set before load(), so load can already use them.
        plugin.bridge = this;
        plugin.handle = holder;
        pluginMap.put(id, holder);
        plugin.load();
        CoroutineKey.info("Registering plugin " + id);
    }

    public PluginHolder pluginForRequestCode(int requestCode) {
        // Scans in registration order and returns the first match, or null if no plugin has the
        // code.
        for (PluginHolder holder : pluginMap.values()) {
            if (holder.requestCode == requestCode) return holder;
        }
        return null;
    }

    /** Runs the call's method on the plugin thread; an unknown plugin or method is rejected. */
    public void callPluginMethod(PluginCall call) {
        PluginHolder holder = pluginMap.get(call.pluginId);
        Method method = null;
        if (holder != null) {
            // If several annotated public methods share the name, the last one getMethods yields
            // wins, and that order is not specified.
            for (Method candidate : holder.plugin.getClass().getMethods()) {
                if (candidate.getName().equals(call.methodName) && candidate.isAnnotationPresent(PluginMethod.class)) {
                    method = candidate;
                }
            }
        }
        if (method == null) {
            // For example "Plugin Geo is not implemented" when the plugin is missing, or "Method
            // start is not implemented" when only the method is missing.
            call.reject((holder == null ? "Plugin " + call.pluginId : "Method " + call.methodName) + " is not implemented", "UNIMPLEMENTED", null);
            return;
        }
        Method target = method;
        handler.post(() -> {
            try {
                target.invoke(holder.plugin, call);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                call.reject(String.valueOf(cause.getMessage()), null, cause instanceof Exception ? (Exception) cause : null);
            } catch (IllegalAccessException e) {
                call.reject(e.getMessage(), null, e);
            }
        });
    }
}
