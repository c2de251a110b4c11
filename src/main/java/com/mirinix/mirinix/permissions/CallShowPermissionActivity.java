/*
 * Shows the list of call-show permission items from the manager, lets the user start each item's
 * request from its row, and shows a finishing tip once that list is empty. onCreate gets a manager
 * from PermissionFactory and the first list from getCallShowPermission, and hands that same list
 * object to PermissionAdapter. refreshPermissionAdapter reloads the list into that shared object
 * and updates the count. It runs on resume and pause, on activity and permission results, and from
 * manager callbacks. Row taps arrive through onClickListener, which switches on the item type to
 * pick the matching manager request.
 */
package com.mirinix.mirinix.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.permissions.views.GuidDialogListener;
import com.mirinix.mirinix.permissions.views.GuidTipDialog;

import java.util.List;

public class CallShowPermissionActivity extends AppCompatActivity implements PermissionAdapter.OnItemClickListener {
    private static final String TAG = "CallShowPermissionActivity";
    private Context mContext;
    private RecyclerView mSettingPermissionRV;
    private PermissionAdapter mPermissionAdapter;
    /**
     * The same list object the adapter reads; refreshPermissionAdapter refills it in place rather
     * than replacing it, so the adapter stays in step after a notify.
     */
    private List<PermissionItem> mPermissionItemList;
    private IPermissionManager mPermissionManager;
    private ImageView mGoBackBtn;
    /**
     * Title view that shows the item count as plain text, e.g. "3" for three items.
     */
    private TextView mPermissionNumText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_callshow_permission);
        mContext = this;
        mPermissionManager = PermissionFactory.getPermissionManager();
        mGoBackBtn = (ImageView)findViewById(R.id.iv_back);
        mGoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CallShowPermissionActivity.this.finish();
            }
        });
        mPermissionNumText = findViewById(R.id.tv_title);
        mSettingPermissionRV = findViewById(R.id.setting_rv);
        mPermissionItemList = mPermissionManager.getCallShowPermission(mContext);
        // With an empty first list no layout manager, adapter or count is set up; the onResume
        // that follows then finds the list empty and shows the finish tip.
        if (mPermissionItemList.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mSettingPermissionRV.setLayoutManager(linearLayoutManager);
            mPermissionAdapter = new PermissionAdapter(mContext, mPermissionItemList);
            mPermissionAdapter.setListener(this);
            // Appending "" turns the int into a string, so setText does not treat the count as a
            // string resource id.
            mPermissionNumText.setText(mPermissionItemList.size() + "");
            mSettingPermissionRV.setAdapter(mPermissionAdapter);
        }

    }

    public void refreshPermissionAdapter() {
        // A fresh list is fetched each time and replaces the old contents wholesale rather than
        // being merged into them.
        List<PermissionItem> permissionItemsList = mPermissionManager.getCallShowPermission(mContext);
        mPermissionItemList.clear();
        mPermissionItemList.addAll(permissionItemsList);
        mPermissionNumText.setText(mPermissionItemList.size() + "");
        // The adapter is only created when the initial list was not empty
        if (null != mPermissionAdapter) {
            mPermissionAdapter.notifyDataSetChanged();
        }
        // One finish tip per refresh, and none from the onPause that follows its own finish().
        if(mPermissionItemList.size() <= 0 && !isFinishing()){
            permissionFinish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPermissionAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Rechecks on pause as well as on resume, so the list and count match the current state
        // whenever the screen is left or returned to.
        refreshPermissionAdapter();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is rechecked for every request and result code; data is not read.
        refreshPermissionAdapter();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; 0 is PackageManager.PERMISSION_GRANTED, so a denial or
        // the empty array of a cancelled request leaves the list unchanged.
        if (grantResults.length != 0 && grantResults[0] == 0) {
            refreshPermissionAdapter();
        }
    }

    @Override
    public void onClickListener(int position, PermissionItem permissionItem) {
        // mContext is this activity, so the Activity casts hold. Cases that pass a
        // CallBackListener refresh when the manager calls back; PERMISSION_CALL,
        // PERMISSION_CONTACTS and PERMISSION_SETTING_SYSTEM pass none and rely on the lifecycle
        // and result hooks above, and PERMISSION_STORAGE falls to default and does nothing.
        switch (permissionItem.getType()) {

            case PERMISSION_FLOAT_WINDOW:
                mPermissionManager.requestOverlaysPermission((Activity) mContext, new CallBackListener() {
                    @Override
                    public void callBack() {
                        refreshPermissionAdapter();
                    }
                });
                break;
            case PERMISSION_AUTO_START:
                mPermissionManager.requestAutoStartPermission((Activity) mContext, new CallBackListener() {
                    @Override
                    public void callBack() {
                        refreshPermissionAdapter();
                    }
                });
                break;
            case PERMISSION_LOCK_SCREEN:
                mPermissionManager.requestLockPermission((Activity) mContext, new CallBackListener() {
                    @Override
                    public void callBack() {
                        refreshPermissionAdapter();
                    }
                });
                break;
            case PERMISSION_BATTERY_WHITE:
                mPermissionManager.requestBatteryWhitePermission((Activity) mContext, new CallBackListener() {
                    @Override
                    public void callBack() {
                        refreshPermissionAdapter();
                    }
                });
                break;
            case PERMISSION_BACK_RUN:
                mPermissionManager.requestBackgroundPersisson((Activity) mContext, new CallBackListener() {
                    @Override
                    public void callBack() {
                        refreshPermissionAdapter();
                    }
                });
                break;
            case PERMISSION_CALL:
                mPermissionManager.requestPhonePermission((Activity) mContext);
                break;
            case PERMISSION_CONTACTS:
                mPermissionManager.requestContactsPermission((Activity) mContext);
                break;
            case PERMISSION_NOTIFICATION:
                mPermissionManager.requestNotificationPermission((Activity) mContext, new CallBackListener() {
                    @Override
                    public void callBack() {
                        refreshPermissionAdapter();
                    }
                });
                break;
            case PERMISSION_SETTING_SYSTEM:
                mPermissionManager.requestModifySettingPermission(mContext);
                break;
            default:
                break;
        }
    }

    /**
     * Called only from refreshPermissionAdapter when the list is empty; confirming the dialog
     * finishes the activity.
     */
    private void permissionFinish() {
        final GuidTipDialog videoSetDialog = new GuidTipDialog(mContext, "恭喜您，可以选择喜爱视频设置！");
        videoSetDialog.setListener(new GuidDialogListener() {
            @Override
            public boolean onSure() {
                finish();
                return true;
            }
        });
        videoSetDialog.show();
    }

}
