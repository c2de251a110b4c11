/*
 * Hosts an in-app web page and supplies the static helpers every web screen shares. onCreateView
 * calls setUpWebView to configure the view and its clients, then calls loadUrl, which closes the
 * screen when the url extra is blank. Links clicked in the page go through openOutside, which
 * keeps http(s) in the view. onDestroy must call destroyWebView so the view stops loading and
 * leaves its parent before it is destroyed.
 */
package com.mirinix.mirinix.activitys;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.databinding.ActivityWebBackBinding;
import com.mirinix.mirinix.views.WebViewHelperJs;

import java.net.URISyntaxException;

/**
 * In-app web page with a back button and the "title" extra as left title (the page's own title
 * when the extra is blank). Loads the "url" extra; back steps through the page history first.
 * The static helpers below are shared by the other web screens.
 */
public class WebBackActivity extends BaseActivity {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";
    /** Name under which pages reach WebViewHelperJs, e.g. window.android.closeWindow(). */
    static final String JS_BRIDGE_NAME = "android";

    private ActivityWebBackBinding mBinding;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_web_back);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // The title view is passed only when the extra is blank, so the page title can fill it.
        // Otherwise the text set in initView stays.
        setUpWebView(this, mBinding.webBackWebview, mBinding.webBackProgressbar,
                isBlank(title) ? mBinding.tvLeftTitle : null);
        loadUrl(this, mBinding.webBackWebview, getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    protected void initView() {
        setBackBtn(getString(R.string.colorBlack));
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!isBlank(title)) {
            setLeftTitleText(title);
        }
    }

    @Override
    public void onBackPressed() {
        if (mBinding.webBackWebview.canGoBack()) {
            mBinding.webBackWebview.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        destroyWebView(mBinding.webBackWebview);
        super.onDestroy();
    }

    /**
     * Null, empty and all-whitespace strings count as blank. For example "  " is blank but " a "
     * is not.
     */
    static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /**
     * JavaScript and DOM storage on, the WebViewHelperJs bridge, http(s) links kept in the view and
     * other schemes handed to the system, progress shown in progressBar; when pageTitleView is
     * not null it shows the page's title.
     */
    static void setUpWebView(final Activity activity, WebView webView, final ProgressBar progressBar,
                             final TextView pageTitleView) {
        // Wide viewport with overview mode fits pages laid out for wide screens to the view's
        // width. File access is turned off for the loaded pages.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(false);
        webView.addJavascriptInterface(new WebViewHelperJs(activity), JS_BRIDGE_NAME);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the url was handled here. Returning false lets
                // the view load it itself.
                return openOutside(activity, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // For example, progress 40 shows the bar at 40 and progress 100 hides it, the same
                // as onPageFinished does.
                progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Blank titles and titles starting with "http", such as a bare url, are skipped,
                // so the view keeps the last readable title.
                if (pageTitleView != null && !isBlank(title) && !title.startsWith("http")) {
                    pageTitleView.setVisibility(View.VISIBLE);
                    pageTitleView.setText(title);
                }
            }
        });
    }

    /**
     * Loads url, or tells the user and closes the screen when there is none.
     */
    static void loadUrl(Activity activity, WebView webView, String url) {
        // A null or blank url finishes the activity after the toast, so callers must not expect
        // anything to load.
        if (isBlank(url)) {
            Toast.makeText(activity, R.string.web_url_missing, Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        webView.loadUrl(url.trim());
    }

    static void destroyWebView(WebView webView) {
        // destroy runs last, after the view stops loading and is detached from its parent. The
        // caller must not use webView afterwards.
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    /**
     * True when url is not http(s) and was given to another app (or dropped when none takes it).
     */
    private static boolean openOutside(Activity activity, String url) {
        // A null url also returns false, which leaves it to the WebView, the same as http and
        // https.
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        try {
            Intent intent;
            if (url.startsWith("intent:")) {
                // An intent: url is parsed into an Intent. Clearing its component and selector and
                // adding the browsable category means only apps that accept browsable links can
                // receive it, never a specific component the page named.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | URISyntaxException e) {
            // No app handles this link: the page stays as it is.
        }
        // True even when no app took the link, so the WebView never tries to load a non-http url
        // itself.
        return true;
    }
}
