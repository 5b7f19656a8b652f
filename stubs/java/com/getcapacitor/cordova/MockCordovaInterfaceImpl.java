// Stand-in for Capacitor's Cordova compatibility interface (an outside library). The app carries
// no Cordova plugins, so no Cordova callback is ever pending and no result is claimed here.
package com.getcapacitor.cordova;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;

import unnamed.CordovaPluginManager;

public class MockCordovaInterfaceImpl {
    /** The Cordova plugin waiting for an activity result; only Cordova plugins set it. */
    public Object activityResultCallback;

    public MockCordovaInterfaceImpl(Activity activity) {
    }

    public void restoreInstanceState(Bundle state) {
    }

    public void onCordovaInit(CordovaPluginManager pluginManager) {
    }

    public Object getActivityResultCallback() {
        return activityResultCallback;
    }

    /** True when a Cordova plugin took the result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return activityResultCallback != null;
    }

    /** True when a Cordova plugin took the permission result. */
    public boolean handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) throws JSONException {
        return false;
    }
}
