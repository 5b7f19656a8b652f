// Stand-in for Capacitor's Cordova web view wrapper (an outside library): it owns the Cordova
// plugin manager; the app has no Cordova plugins, so the lifecycle calls it forwards find none.
package com.getcapacitor.cordova;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.CordovaPluginManager;

public class MockCordovaWebViewImpl {
    public CordovaPluginManager pluginManager;

    public MockCordovaWebViewImpl(Context context) {
    }

    public void init(MockCordovaInterfaceImpl cordovaInterface, ArrayList pluginEntries, AppConfig preferences, WebView webView) {
        this.pluginManager = new CordovaPluginManager(pluginEntries);
    }

    public CordovaPluginManager getPluginManager() {
        return pluginManager;
    }

    public void handleStart() {
    }

    public void handleStop() {
    }

    public void handlePause(boolean keepRunning) {
    }

    public void handleResume(boolean keepRunning) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void handleDestroy() {
    }
}
