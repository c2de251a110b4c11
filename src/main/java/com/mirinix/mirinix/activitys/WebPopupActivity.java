/*
 * Shows a web page in a floating panel. It reuses WebBackActivity's setup, load and teardown
 * helpers but shows no page title. One close listener serves both the close icon and the root area
 * around the panel. onNewIntent stores the new intent before loading it, so later getIntent calls
 * see the newest url.
 */
package com.mirinix.mirinix.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.mirinix.mirinix.R;

/**
 * Web page in a panel over the previous screen (translucent theme), for the video ringback page.
 * Extra "url"; a new intent (SINGLE_TOP) loads its url in the same panel. Closed by the close
 * button, a tap outside the panel, back with no page history, or the page calling
 * closeWindow() on the WebViewHelperJs bridge.
 * Not a BaseActivity: a translucent activity may not fix its orientation on Android 8.0.
 */
public class WebPopupActivity extends AppCompatActivity {
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_popup);
        mWebView = findViewById(R.id.wv_web_popup);
        ProgressBar progressBar = findViewById(R.id.pb_web_popup);
        // null because the popup has no view for the page title.
        WebBackActivity.setUpWebView(this, mWebView, progressBar, null);

        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.iv_web_popup_close).setOnClickListener(close);
        findViewById(R.id.rl_web_popup_root).setOnClickListener(close);
        // Taps on the panel itself must not reach the dimmed area behind it.
        findViewById(R.id.ll_web_popup_panel).setClickable(true);

        WebBackActivity.loadUrl(this, mWebView, getIntent().getStringExtra(WebBackActivity.EXTRA_URL));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest url. A blank url here finishes the
        // popup through loadUrl.
        setIntent(intent);
        WebBackActivity.loadUrl(this, mWebView, intent.getStringExtra(WebBackActivity.EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the panel's page history first and closes the popup only at the first
        // page.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        WebBackActivity.destroyWebView(mWebView);
        super.onDestroy();
    }
}
