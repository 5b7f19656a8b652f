/*
 * Hosts the app's web view and its plugin bridge. onCreate registers the two native plugins,
 * installs a splash screen and calls initBridge. initBridge sets the content view, collects plugin
 * classes, builds the Cordova layer and an AppBridge, and restores a plugin call saved before the
 * activity was recreated. Most lifecycle callbacks then forward to each plugin in bridge.pluginMap
 * and, when present, to the Cordova web view, and skip that work while bridge is null.
 * onSaveInstanceState and initBridge share four bundle keys so one pending call survives
 * recreation, and startCount decides when the App plugin hears the app went inactive.
 */
package ai.dalnorex.app;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import com.capacitorjs.plugins.app.AppPlugin;
import com.getcapacitor.CapacitorWebView;
import com.getcapacitor.cordova.MockCordovaInterfaceImpl;
import com.getcapacitor.cordova.MockCordovaWebViewImpl;

import java.util.ArrayList;

import org.json.JSONException;

import unnamed.AppBridge;
import unnamed.AppConfig;
import unnamed.AppStatusListener;
import unnamed.BaseMapActivity;
import unnamed.BridgeBuilder;
import unnamed.BridgeConfigBuilder;
import unnamed.CordovaPluginManager;
import unnamed.CoroutineKey;
import unnamed.JsonPayload;
import unnamed.ObjectsUtil;
import unnamed.PluginBase;
import unnamed.PluginCall;
import unnamed.PluginHolder;
import unnamed.PluginLoadException;
import unnamed.SplashScreenApi31;
import unnamed.SplashScreenLegacy;
import unnamed.TypedHolder;

public class MainActivity extends BaseMapActivity {

  /**
   * Stays null until the end of initBridge, and for good if activity_main fails to inflate, which
   * is why every callback checks it first.
   */
  public AppBridge bridge;

  /**
   * Incremented on each onStart and decremented in onStop but never below zero; the app is marked
   * inactive only when it returns to 0.
   */
  public int startCount = 0;

  /**
   * Appended after the classes loaded from assets in initBridge, so entries must be present before
   * onCreate runs to be registered.
   */
  public final ArrayList<Class<? extends PluginBase>> extraPlugins = new ArrayList<>();
  public final BridgeConfigBuilder bridgeConfigBuilder;

  /**
   * Builds an empty config bound to this activity; onCreate adds the native plugin classes and
   * initBridge fills savedState before reading it back.
   */
  public MainActivity() {
    BridgeConfigBuilder builder = new BridgeConfigBuilder();
    builder.savedState = null;
    builder.pluginClasses = new ArrayList<>();
    builder.pluginInstances = new ArrayList<>();
    builder.webViewListeners = new ArrayList<>();
    builder.activity = this;
    bridgeConfigBuilder = builder;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    PluginHolder pluginHolder;
    boolean handled;
    if (bridge != null) {
      // Capacitor plugins get first claim; if the matching plugin holds no saved call of its own,
      // the bridge-wide saved call is handed over so handleOnActivityResult can resolve it.
      pluginHolder = bridge.pluginForRequestCode(requestCode);
      if (pluginHolder != null && pluginHolder.plugin != null) {
        if (pluginHolder.plugin.getSavedCall() == null) {
          PluginCall pluginCall = bridge.savedCall;
          if (pluginCall != null) {
            pluginHolder.plugin.saveCall(pluginCall);
          }
        }
        pluginHolder.plugin.handleOnActivityResult(requestCode, resultCode, data);
        // Cleared after delivery so onSaveInstanceState does not persist a call that was already
        // consumed.
        bridge.savedCall = null;
        handled = true;
      } else {
        CoroutineKey.info("Unable to find a Capacitor plugin to handle requestCode, trying Cordova plugins " + requestCode);
        // The superclass sees the result only when Cordova also declines it.
        handled = bridge.cordovaInterface.onActivityResult(requestCode, resultCode, data);
      }
      if (!handled) {
        super.onActivityResult(requestCode, resultCode, data);
      }
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    if (bridge != null) {
      for (PluginHolder pluginHolder : bridge.pluginMap.values()) {
        pluginHolder.plugin.handleOnConfigurationChanged(newConfig);
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ((ArrayList) this.bridgeConfigBuilder.pluginClasses).add(NativeNavigationPlugin.class);
    ((ArrayList) this.bridgeConfigBuilder.pluginClasses).add(NativeToolsPlugin.class);
    (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new SplashScreenApi31(this) : new SplashScreenLegacy(this, (byte) 9)).install();
    initBridge(savedInstanceState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) { ObjectsUtil.configureWindow(this.getWindow()); }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (bridge != null) {
      for (PluginHolder pluginHolder : bridge.pluginMap.values()) {
        pluginHolder.plugin.handleOnDestroy();
      }
      // quitSafely lets messages already due run before the looper stops, while delayed ones are
      // dropped.
      bridge.handlerThread.quitSafely();
      if (bridge.cordovaWebView != null) {
        bridge.cordovaWebView.handleDestroy();
      }
      CoroutineKey.info("App destroyed");
    }
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    if (bridge != null) {
      WebView webView = bridge.webView;
      // Child views go first, then the WebView is destroyed and must not be used again.
      webView.removeAllViews();
      webView.destroy();
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);

    if (bridge != null) {
      for (PluginHolder pluginHolder : bridge.pluginMap.values()) {
        // initBridge also calls this with the launching intent, so plugins receive the first
        // intent the same way as later ones.
        pluginHolder.plugin.handleOnNewIntent(intent);
      }
      if (bridge.cordovaWebView != null) {
        bridge.cordovaWebView.onNewIntent(intent);
      }
    }
  }

  public void onPause() {
    super.onPause();
    if (bridge != null) {
      for (PluginHolder pluginHolder : bridge.pluginMap.values()) {
        pluginHolder.plugin.handleOnPause();
      }
      if (bridge.cordovaWebView != null) {
        // Cordova keeps running when KeepRunning is true (the default) or a Cordova plugin still
        // awaits an activity result; with the preference false and a pending callback, keepRunning
        // is still true.
        boolean keepRunning = bridge.preferences.getBoolean("KeepRunning", true) || bridge.cordovaInterface.getActivityResultCallback() != null;
        bridge.cordovaWebView.handlePause(keepRunning);
      }
      CoroutineKey.info("App paused");
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    PluginHolder pluginHolder;
    boolean handled = false;
    if (bridge != null) {
      // A holder with a permissionHandlerName leaves handled false, so the result falls through to
      // super; only holders without one get handleRequestPermissionsResult.
      pluginHolder = bridge.pluginForRequestCode(requestCode);
      if (pluginHolder == null) {
        CoroutineKey.info("Unable to find a Capacitor plugin to handle permission requestCode, " +
            "trying Cordova plugins " + requestCode);

        try {
          // A JSONException leaves handled false, so the superclass still receives the result.
          handled = bridge.cordovaInterface.handlePermissionResult(requestCode, permissions, grantResults);
        } catch (JSONException ex) {
          CoroutineKey.info("Error on Cordova plugin permissions request " + ex.getMessage());
        }
      } else if (pluginHolder.permissionHandlerName == null) {
        handled = true;
        pluginHolder.plugin.handleRequestPermissionsResult(requestCode, permissions, grantResults);
      }
      if (!handled) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  public void onRestart() {
    super.onRestart();
    if (bridge != null) {
      for (PluginHolder pluginHolder : bridge.pluginMap.values()) {
        pluginHolder.plugin.handleOnRestart();
      }
      CoroutineKey.info("App restarted");
    }
  }

  public void onResume() {
    super.onResume();
    if (bridge != null) {
      // Set on every resume, while onStop clears it only once startCount reaches zero.
      bridge.appState.active = true;
      // Tell the App plugin that the app became active
      AppStatusListener statusListener = (AppStatusListener) bridge.appState.statusListener;
      if (statusListener != null) {
        AppPlugin.notifyStateChange(statusListener.plugin, Boolean.TRUE);
      }
      for (PluginHolder pluginHolder : bridge.pluginMap.values()) {
        pluginHolder.plugin.handleOnResume();
      }
      if (bridge.cordovaWebView != null) {
        bridge.cordovaWebView.handleResume(bridge.preferences.getBoolean("KeepRunning", true));
      }
      CoroutineKey.info("App resumed");
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    if (bridge != null) {
      CoroutineKey.info("Saving instance state!");
      // Only the single bridge-wide saved call is persisted, and only when its plugin returns a
      // state bundle; initBridge reads these four keys back, so renaming one here breaks
      // restoration.
      PluginCall lastCall = this.bridge.savedCall;
      if (lastCall != null) {
        String pluginId = lastCall.pluginId;
        String methodName = lastCall.methodName;
        PluginHolder pluginHolder = this.bridge.pluginMap.get(pluginId);
        if (pluginHolder != null) {
          Bundle lastPluginCallState = pluginHolder.plugin.saveInstanceState();
          if (lastPluginCallState != null) {
            outState.putString("capacitorLastActivityPluginId", pluginId);
            outState.putString("capacitorLastActivityPluginMethod", methodName);
            outState.putString("capacitorLastPluginCallOptions", lastCall.options.toString());
            outState.putBundle("capacitorLastPluginCallBundle", lastPluginCallState);
          } else {
            CoroutineKey.warn("Couldn't save last " + pluginId + "'s Plugin " + methodName + " call");
          }
        }
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    this.startCount++;
    if (bridge != null) {
      for (PluginHolder pluginHolder : bridge.pluginMap.values()) {
        pluginHolder.plugin.handleOnStart();
      }
      if (bridge.cordovaWebView != null) {
        bridge.cordovaWebView.handleStart();
      }
      CoroutineKey.info("App started");
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (bridge != null) {
      // Two starts then one stop leaves 1, so the app stays active; Math.max keeps an unmatched
      // stop at 0.
      this.startCount = Math.max(0, this.startCount - 1);
      if (this.startCount == 0) {
        bridge.appState.active = false;
        // Tell the App plugin that the app is no longer active
        AppStatusListener statusListener = (AppStatusListener) bridge.appState.statusListener;
        if (statusListener != null) {
          AppPlugin.notifyStateChange(statusListener.plugin, Boolean.FALSE);
        }
      }
      for (PluginHolder pluginHolder : bridge.pluginMap.values()) {
        pluginHolder.plugin.handleOnStop();
      }
      if (bridge.cordovaWebView != null) {
        bridge.cordovaWebView.handleStop();
      }
      CoroutineKey.info("App stopped");
    }
  }

  /**
   * Called once from onCreate; it performs the superclass onCreate itself, so onCreate must not
   * call super as well.
   */
  public void initBridge(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    BridgeConfigBuilder bridgeConfigBuilder = this.bridgeConfigBuilder;
    bridgeConfigBuilder.savedState = savedInstanceState;
    final MainActivity activity = (MainActivity) bridgeConfigBuilder.activity;
    ArrayList plugins = (ArrayList) bridgeConfigBuilder.pluginClasses;
    // The theme is applied before setContentView so the layout inflates with AppTheme.
    this.getApplication().setTheme(R.style.AppTheme);
    this.setTheme(R.style.AppTheme);
    try {
      // If this throws, the fallback layout is shown and the early return leaves bridge null, so
      // all plugin forwarding is skipped.
      activity.setContentView(R.layout.activity_main);
    } catch (Exception e) {
      activity.setContentView(R.layout.no_webview);
      return;
    }
    TypedHolder typedHolder = new TypedHolder(getAssets(), (byte) 23);
    try {
      // Order is the two classes from onCreate, then asset classes, then extraPlugins; a load
      // failure keeps classes added so far and still adds extraPlugins.
      for (Object loadedPlugin : typedHolder.loadPluginClasses()) {
        plugins.add((Class) loadedPlugin);
      }
    } catch (PluginLoadException e) {
      CoroutineKey.error("Error loading plugins.", e);
    }
    CoroutineKey.info("Starting BridgeActivity");
    for (Class<? extends PluginBase> plugin : extraPlugins) {
      plugins.add(plugin);
    }
    BridgeBuilder bridgeBuilder = new BridgeBuilder();
    bridgeBuilder.setContext(activity.getApplicationContext());
    AppConfig config = bridgeBuilder.appConfig;
    activity.getIntent().getExtras();
    ArrayList pluginEntries = bridgeBuilder.pluginEntries;
    MockCordovaInterfaceImpl cordovaInterface = new MockCordovaInterfaceImpl(activity);

    Bundle state = bridgeConfigBuilder.savedState;
    // Cordova interface state is restored before the Cordova web view is initialised with it.
    if (state != null) {
      cordovaInterface.restoreInstanceState(state);
    }
    // Cordova compatibility
    WebView webView = activity.findViewById(R.id.webview);
    MockCordovaWebViewImpl cordovaWebView = new MockCordovaWebViewImpl(activity.getApplicationContext());
    // The Cordova web view wraps the same WebView the bridge uses; init must come before
    // getPluginManager and onCordovaInit.
    cordovaWebView.init(cordovaInterface, pluginEntries, config, webView);

    CordovaPluginManager pluginManager = cordovaWebView.getPluginManager();
    cordovaInterface.onCordovaInit(pluginManager);

    AppBridge appBridge = new AppBridge(activity, webView, plugins, (ArrayList) bridgeConfigBuilder.pluginInstances, cordovaInterface, pluginManager, config);
    if (webView instanceof CapacitorWebView) {
      ((CapacitorWebView) webView).setBridge(appBridge);
    }

    appBridge.cordovaWebView = cordovaWebView;
    appBridge.webViewListeners = (ArrayList) bridgeConfigBuilder.webViewListeners;
    if (savedInstanceState != null) {
      String lastPluginId = savedInstanceState.getString("capacitorLastActivityPluginId");
      String lastPluginMethod = savedInstanceState.getString("capacitorLastActivityPluginMethod");
      String lastPluginCallOptionsString = savedInstanceState.getString("capacitorLastPluginCallOptions");
      // A call is rebuilt only when both the plugin id and its options survived; unparsable JSON
      // leaves savedCall null, yet the plugin's state bundle below is still restored.
      if (lastPluginId != null) {
        if (lastPluginCallOptionsString != null) {
          try {
            JsonPayload lastPluginCallOptions = new JsonPayload(lastPluginCallOptionsString);
            appBridge.savedCall = new PluginCall(appBridge.messageHandler, lastPluginId, "-1", lastPluginMethod, lastPluginCallOptions);
          } catch (JSONException e) {
            CoroutineKey.error("Unable to restore plugin call, unable to parse persisted JSON object", e);
          }
        }

        Bundle lastPluginCallBundle = savedInstanceState.getBundle("capacitorLastPluginCallBundle");
        PluginHolder pluginHolder = appBridge.pluginMap.get(lastPluginId);
        if (lastPluginCallBundle != null && pluginHolder != null) {
          pluginHolder.plugin.restoreState(lastPluginCallBundle);
        } else {
          CoroutineKey.warn("Unable to restore last plugin call");
        }
      }
    }

    // Assigned only after restoration, so callbacks arriving earlier see null and skip plugin
    // work.
    this.bridge = appBridge;

    appBridge.preferences.getBoolean("KeepRunning", true);

    // Runs after bridge is set; earlier, the null check would skip every plugin.
    this.onNewIntent(this.getIntent());
  }
}
