/*
 * Shows one web page through WebBackActivity's static helpers for setup, loading and teardown, on
 * a layout with the same view ids as that screen. The title extra decides who fills tvLeftTitle.
 * When the extra is blank, setUpWebView lets the page's own title fill it. Otherwise initView sets
 * the extra's text and the page title is ignored.
 */
package com.mirinix.mirinix.activitys;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.databinding.ActivityAudioCrbtWebBinding;

/**
 * Caller-ringback (CRBT) web page for one ring: extras "url" and "title", with a back button that
 * steps through the page history first.
 */
public class AudioCrbtWebActivity extends BaseActivity {
    private ActivityAudioCrbtWebBinding mBinding;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_audio_crbt_web);
        String title = getIntent().getStringExtra(WebBackActivity.EXTRA_TITLE);
        // Passing null when a title extra exists keeps the page's title from overwriting the one
        // initView sets.
        WebBackActivity.setUpWebView(this, mBinding.webBackWebview, mBinding.webBackProgressbar,
                WebBackActivity.isBlank(title) ? mBinding.tvLeftTitle : null);
        WebBackActivity.loadUrl(this, mBinding.webBackWebview,
                getIntent().getStringExtra(WebBackActivity.EXTRA_URL));
    }

    @Override
    protected void initView() {
        setBackBtn(getString(R.string.colorBlack));
        String title = getIntent().getStringExtra(WebBackActivity.EXTRA_TITLE);
        if (!WebBackActivity.isBlank(title)) {
            setLeftTitleText(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first and leaves the screen only from the first page loaded.
        if (mBinding.webBackWebview.canGoBack()) {
            mBinding.webBackWebview.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        WebBackActivity.destroyWebView(mBinding.webBackWebview);
        super.onDestroy();
    }
}
