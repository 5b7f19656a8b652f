package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;

/** What the bridge is built from: collected by the activity until initBridge. */
public final class BridgeConfigBuilder {
    public Bundle savedState;
    public List pluginClasses;
    public List pluginInstances;
    public List webViewListeners;
    public Activity activity;
}
