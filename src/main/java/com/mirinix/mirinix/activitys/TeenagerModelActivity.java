/*
 * Shows the teenager-mode screen with a white back button and a left title. The operate button
 * opens TeenagerModelPasswordDialog, and when that dialog calls agree(), a
 * TeenagerModelCloseDialog is shown.
 */
package com.mirinix.mirinix.activitys;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.databinding.ActivityTeenagerModelBinding;
import com.mirinix.mirinix.views.dialogs.TeenagerModelCloseDialog;
import com.mirinix.mirinix.views.dialogs.TeenagerModelPasswordDialog;

/**
 * @description 青少年管理模式
 */
public class TeenagerModelActivity extends BaseActivity {
    private ActivityTeenagerModelBinding mBinding;

    @Override
    protected void initView() {
        setBackBtn(getString(R.string.colorWhite));
        setLeftTitleText("青少年模式");
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_teenager_model);
        mBinding.btnOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeenagerModelPasswordDialog dialog = TeenagerModelPasswordDialog.newInstance();
                dialog.show(getSupportFragmentManager(), "childrenModeCloseDialog");
                // The listener is set after show() is called; each tap creates a new dialog and a
                // new listener.
                dialog.setListener(new TeenagerModelPasswordDialog.IListener() {
                    @Override
                    public void agree() {
                        TeenagerModelCloseDialog.newInstance().show(getSupportFragmentManager(), "TeenagerModelCloseDialog");
                    }
                });
            }
        });
    }
}
