// Stand-in for Capacitor's web view class (an outside library): the platform WebView that the
// layout inflates.
package com.getcapacitor;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import unnamed.AppBridge;

public class CapacitorWebView extends WebView {
    public CapacitorWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBridge(AppBridge bridge) {
    }
}
