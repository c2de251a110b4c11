/*
 * Shows the offered update and drives its download through the listener that the base class
 * obtains. The confirm button first calls download(). The listener's callbacks then move the
 * progress bar and change the button label. Once downloadComplete stores the APK path, the same
 * button installs it instead. mApkPath is the state shared between the callbacks and the click
 * handler; null means no finished download yet. Without update info the screen closes before any
 * view is set.
 */
package com.mirinix.mirinix.updater;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mirinix.mirinix.R;

/**
 * The update screen: the offered version and its log, a button that downloads and installs it,
 * and a skip button that a forced update (forceUpdateFlag 1) does not offer.
 */
public class UpdateActivity extends UpdateBaseActivity {
    private ProgressBar mProgressBar;
    private Button mConfirmBtn;
    private String mApkPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only after super.onCreate. When it is null the activity closes before
        // setContentView, so no view field is ever assigned.
        if (apkUpdateInfo == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_update);
        setFinishOnTouchOutside(false);
        TextView version = findViewById(R.id.update_version_tv);
        version.setText(getString(R.string.update_version_format, apkUpdateInfo.getProdVersionName()));
        TextView log = findViewById(R.id.update_log_tv);
        log.setText(apkUpdateInfo.getUpdateLog());
        log.setMovementMethod(new ScrollingMovementMethod());
        mProgressBar = findViewById(R.id.update_progress_bar);
        mConfirmBtn = findViewById(R.id.update_confirm_btn);
        // One button has two roles. A stored mApkPath means the download finished, so the click
        // installs. Otherwise it calls download(), also after a pause or a failure.
        mConfirmBtn.setOnClickListener(v -> {
            if (mApkPath != null) {
                AppUpdateUtils.installApk(this, mApkPath);
            } else {
                download();
            }
        });
        View cancelBtn = findViewById(R.id.update_cancel_btn);
        // With back also blocked in onBackPressed, a forced update leaves the user no way off this
        // screen.
        cancelBtn.setVisibility(isForceUpdate() ? View.GONE : View.VISIBLE);
        cancelBtn.setOnClickListener(v -> {
            // The base class's task is cancelled first, then the screen closes.
            cancelTask();
            finish();
        });
    }

    /**
     * Only flag value 1 counts as forced. Any other value, or missing info, leaves the update
     * optional.
     */
    private boolean isForceUpdate() {
        return apkUpdateInfo != null && apkUpdateInfo.getForceUpdateFlag() == 1;
    }

    @Override
    public void onBackPressed() {
        // A forced update cannot be dismissed.
        if (!isForceUpdate()) {
            super.onBackPressed();
        }
    }

    /** Runs while the base class is constructed: the views are read only when called back. */
    @Override
    public AppDownloadListener obtainDownloadListener() {
        return new AppDownloadListener() {
            @Override
            public void downloadStart() {
                showProgress(0);
            }

            @Override
            public void downloading(int progress) {
                showProgress(progress);
            }

            @Override
            public void downloadComplete(String path) {
                // Stored before the label changes, so the next confirm click takes the install
                // branch.
                mApkPath = path;
                mProgressBar.setProgress(100);
                mConfirmBtn.setEnabled(true);
                mConfirmBtn.setText(R.string.update_install);
            }

            @Override
            public void reDownload() {
                showProgress(0);
            }

            @Override
            public void pause() {
                // The button is enabled again with the confirm label. Because mApkPath is still
                // null, the next click calls download() again.
                mProgressBar.setVisibility(View.GONE);
                mConfirmBtn.setEnabled(true);
                mConfirmBtn.setText(R.string.update_confirm);
            }

            @Override
            public void downloadFail(String errorMsg) {
                // The retry label is only text: the click still runs download(), because mApkPath
                // stays null after a failure.
                mConfirmBtn.setEnabled(true);
                mConfirmBtn.setText(R.string.update_retry);
                Toast.makeText(UpdateActivity.this, getString(R.string.update_fail_format, errorMsg),
                        Toast.LENGTH_SHORT).show();
            }
        };
    }

    private void showProgress(int percent) {
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(percent);
        // Disabled while downloading so repeated clicks cannot start another download. For
        // example, percent 42 sets the bar to 42 and formats 42 into the label.
        mConfirmBtn.setEnabled(false);
        mConfirmBtn.setText(getString(R.string.update_downloading_format, percent));
    }
}
