// Stand-in for Capacitor's App plugin (an outside library): when loaded it listens to the app's
// active state and reports each change to the web layer as appStateChange {isActive}.
package com.capacitorjs.plugins.app;

import unnamed.AppStatusListener;
import unnamed.JsonPayload;
import unnamed.PluginBase;
import unnamed.PluginInfo;

@PluginInfo(name = "App")
public class AppPlugin extends PluginBase {
    @Override
    public void load() {
        getBridge().appState.statusListener = new AppStatusListener(this);
    }

    public static void notifyStateChange(AppPlugin plugin, Boolean isActive) {
        plugin.notifyListeners("appStateChange", new JsonPayload().put("isActive", isActive.booleanValue()));
    }
}
