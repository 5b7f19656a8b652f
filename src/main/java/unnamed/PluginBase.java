/*
 * Links a plugin to its bridge and answers web calls on its behalf. Listener calls are stored per
 * event name and resolved again on every notifyListeners for that name. One pending activity
 * result is tracked through a saved call and an ActivityCallback method name:
 * startActivityForResult records both before launching with the holder's request code, and
 * handleOnActivityResult clears them, then invokes the matching annotated method by reflection.
 * Only the callback name survives activity recreation, through saveInstanceState and restoreState.
 * The empty lifecycle hooks are left for subclasses to override.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

/** A native plugin the web layer calls; subclasses carry PluginInfo and PluginMethod. */
public class PluginBase {
    public AppBridge bridge;
    public PluginHolder handle;
    private PluginCall savedCall;
    /** The ActivityCallback method waiting for the result of startActivityForResult. */
    private String activityCallback;
    /**
     * Every read and write synchronizes on this map.
     */
    private final HashMap<String, ArrayList<PluginCall>> eventListeners = new HashMap<>();

    public AppBridge getBridge() {
        return bridge;
    }

    public Context getContext() {
        return bridge.activity;
    }

    public Activity getActivity() {
        return bridge.activity;
    }

    public void load() {
    }

    /** Keeps the call open: every later event of that name is sent to it. */
    @PluginMethod
    public void addListener(PluginCall call) {
        String event = call.getString("eventName", null);
        // getString returns the default for a value that is not a string, so a non-string
        // eventName is rejected the same way as a missing one.
        if (event == null) {
            call.reject("eventName is required", null, null);
            return;
        }
        synchronized (eventListeners) {
            // Adds are not deduplicated: a call added twice for one event is resolved twice per
            // event.
            eventListeners.computeIfAbsent(event, key -> new ArrayList<>()).add(call);
        }
    }

    @PluginMethod
    public void removeAllListeners(PluginCall call) {
        synchronized (eventListeners) {
            eventListeners.clear();
        }
        call.resolve();
    }

    public void notifyListeners(String event, JsonPayload data) {
        ArrayList<PluginCall> calls;
        synchronized (eventListeners) {
            // The list is copied under the lock and resolved outside it, so a listener that adds
            // or clears listeners meanwhile does not change the list being walked.
            calls = new ArrayList<>(eventListeners.getOrDefault(event, new ArrayList<>()));
        }
        for (PluginCall call : calls) call.resolve(data);
    }

    public void startActivityForResult(PluginCall call, Intent intent, String callbackName) {
        activityCallback = callbackName;
        saveCall(call);
        bridge.savedCall = call;
        // The holder's request code is what routes the result back to this plugin.
        getActivity().startActivityForResult(intent, handle.requestCode);
    }

    public PluginCall getSavedCall() {
        return savedCall;
    }

    public void saveCall(PluginCall call) {
        savedCall = call;
    }

    /** Hands the result to the waiting ActivityCallback method with the saved call. */
    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        String callbackName = activityCallback;
        PluginCall call = savedCall;
        // Cleared before the callback runs, so a result is delivered once and a callback that
        // starts another activity keeps its new name and call.
        activityCallback = null;
        savedCall = null;
        // requestCode and resultCode are not checked here; only whether a callback name is waiting
        // decides delivery.
        if (callbackName == null) return;
        // getDeclaredMethods covers only the plugin's own class, not inherited methods; the match
        // must take a PluginCall and an ActivityResult.
        for (Method method : getClass().getDeclaredMethods()) {
            if (method.getName().equals(callbackName) && method.isAnnotationPresent(ActivityCallback.class)) {
                try {
                    method.setAccessible(true);
                    method.invoke(this, call, new ActivityResult(resultCode, data));
                } catch (ReflectiveOperationException e) {
                    // Failures, including exceptions thrown by the callback itself, are logged and
                    // not rethrown.
                    CoroutineKey.error("Activity callback " + callbackName + " failed", e);
                }
                return;
            }
        }
        CoroutineKey.warn("No activity callback named " + callbackName);
    }

    /** Saved while an activity result is awaited, so a recreated activity can still deliver it. */
    public Bundle saveInstanceState() {
        if (activityCallback == null) return null;
        Bundle state = new Bundle();
        state.putString("activityCallback", activityCallback);
        return state;
    }

    public void restoreState(Bundle state) {
        // Only the name comes back; savedCall is not restored, so after recreation the callback
        // may receive a null call.
        activityCallback = state.getString("activityCallback");
    }

    // Lifecycle hooks that plugins override.
    public void handleOnConfigurationChanged(Configuration newConfig) {
    }

    public void handleOnDestroy() {
    }

    public void handleOnNewIntent(Intent intent) {
    }

    public void handleOnPause() {
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void handleOnRestart() {
    }

    public void handleOnResume() {
    }

    public void handleOnStart() {
    }

    public void handleOnStop() {
    }
}
