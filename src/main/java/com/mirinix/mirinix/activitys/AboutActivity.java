/*
 * Shows the about screen, setting the version label to "V" followed by the app's version name and
 * using a black back button.
 */
package com.mirinix.mirinix.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.utils.AppUtil;

/**
 * 关于应用
 */
public class AboutActivity extends BaseActivity {
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        TextView versiontext = findViewById(R.id.about_tv_appnno);
        versiontext.setText("V"+ AppUtil.getVersionName(mContext));

        setBackBtn(getString(R.string.colorBlack));

    }

}
