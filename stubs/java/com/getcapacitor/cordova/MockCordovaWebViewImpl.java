// Stand-in for Capacitor's Cordova web view wrapper (an outside library): it owns the Cordova
// plugin manager and keeps the lifecycle state that the activity forwards to it.
package com.getcapacitor.cordova;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import java.util.ArrayList;

import unnamed.AppConfig;
import unnamed.CordovaPluginManager;

public class MockCordovaWebViewImpl {
    public final Context context;
    public WebView webView;
    public CordovaPluginManager pluginManager;
    public boolean started;
    public boolean paused;
    public boolean keepRunning;
    public boolean destroyed;
    public Intent lastIntent;

    public MockCordovaWebViewImpl(Context context) {
        this.context = context;
    }

    public void init(MockCordovaInterfaceImpl cordovaInterface, ArrayList pluginEntries, AppConfig preferences, WebView webView) {
        this.webView = webView;
        this.pluginManager = new CordovaPluginManager(pluginEntries);
    }

    public CordovaPluginManager getPluginManager() {
        return pluginManager;
    }

    public void handleStart() {
        started = true;
    }

    public void handleStop() {
        started = false;
    }

    public void handlePause(boolean keepRunning) {
        paused = true;
        this.keepRunning = keepRunning;
    }

    public void handleResume(boolean keepRunning) {
        paused = false;
        this.keepRunning = keepRunning;
    }

    public void onNewIntent(Intent intent) {
        lastIntent = intent;
    }

    public void handleDestroy() {
        destroyed = true;
    }
}
