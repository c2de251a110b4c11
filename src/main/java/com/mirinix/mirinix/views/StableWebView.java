/*
 * A WebView whose over-scroll setter cannot throw, so an exception from the platform WebView does
 * not escape this call.
 */
package com.mirinix.mirinix.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class StableWebView extends WebView {
    public StableWebView(Context context) {
        super(context);
    }

    public StableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            // Any exception is swallowed, and the over-scroll mode then stays unchanged.
            super.setOverScrollMode(mode);
        } catch (Exception e) {
            // Failures from the underlying WebView are ignored
        }
    }
}
