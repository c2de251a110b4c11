/*
 * Builds the home screen: a one-page pager holding a HomeSheetFragment, a search button, and a
 * navigation drawer with status switches and links. The initView that takes an inflater creates
 * the binding and the pager adapter. The no-argument initView needs both, and wires up the views
 * and click handlers. setPermissionStatus sets the drawer's storage, system-settings and
 * teenager-mode switches from the current state. It runs during setup and again on every resume,
 * so changes the user makes in the screens opened from here show up on return.
 */
package com.mirinix.mirinix.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.databinding.DataBindingUtil;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.activitys.AboutActivity;
import com.mirinix.mirinix.activitys.SearchActivity;
import com.mirinix.mirinix.activitys.TeenagerModelActivity;
import com.mirinix.mirinix.activitys.WebBackActivity;
import com.mirinix.mirinix.adapters.MultiFragmentStateAdapter;
import com.mirinix.mirinix.databinding.FragmentHomeBinding;
import com.mirinix.mirinix.utils.CommonDef;
import com.mirinix.mirinix.utils.ResUtil;
import com.mirinix.mirinix.utils.SystemUtil;
import com.mirinix.mirinix.utils.TeenagerModelUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private List<BaseFragment> fragmentList = new ArrayList<>();
    private FragmentHomeBinding mBinding;
    private MultiFragmentStateAdapter mPagerAdapter;
    private String mProgNo;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must have its arguments set, because the program number is read straight
        // from the returned bundle.
        Bundle bundle = getArguments();
        mProgNo = bundle.getString(CommonDef.EVT_NAME_MAIN_FRAGMENT_PROG_NO);

        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);

        mPagerAdapter = new MultiFragmentStateAdapter(getActivity());

        // The sheet page is always given CommonDef.MAIN_PROG_NO as its program number.
        HomeSheetFragment sheetFragment = new HomeSheetFragment();
        Bundle sheetBundle = new Bundle();
        sheetBundle.putString(CommonDef.EVT_NAME_MAIN_FRAGMENT_PROG_NO, CommonDef.MAIN_PROG_NO);
        sheetFragment.setArguments(sheetBundle);
        // Clearing the list first means that creating the view again does not add a second sheet
        // to the same list.
        fragmentList.clear();
        fragmentList.add(sheetFragment);

        mPagerAdapter.init(fragmentList);

        return mBinding.getRoot();
    }

    @Override
    protected void initView() {
        mBinding.ivHomeSearchBtn.setImageResource(R.drawable.shape_search);
        mBinding.ivHomeSearchBtn.setOnClickListener(this);

        mBinding.ivHomeNavigation.setImageResource(R.drawable.shape_drawer);
        mBinding.ivHomeNavigation.setOnClickListener(this);

        // The pager holds only one page, and swiping is turned off. With state saving disabled,
        // the pager does not restore old state over the adapter built in the other initView.
        mBinding.vpHomeViewPager.setAdapter(mPagerAdapter);
        mBinding.vpHomeViewPager.setCurrentItem(0, false);
        mBinding.vpHomeViewPager.setUserInputEnabled(false);
        mBinding.vpHomeViewPager.setSaveEnabled(false);

        TextView appNo = mBinding.nvNavigationViewDrawer.findViewById(R.id.sidebar_head_appNo);
        // The drawer header shows the app's version name with a leading "V".
        appNo.setText("V" + SystemUtil.getVersionName(getActivity()));

        mBinding.setStoragePermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system details page for this app, where the user can grant the storage
                // permission that setPermissionStatus checks.
                Intent localIntent = new Intent();
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= 9) {
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                }
                mContext.startActivity(localIntent);
            }
        });

        setPermissionStatus();

        mBinding.setSystemPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system screen where the user lets this app change system settings;
                // Settings.System.canWrite reads the result back in setPermissionStatus.
                Intent intent  = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        mBinding.tvUserAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each document link opens WebBackActivity with the page address in the "url"
                // extra and a string resource in the "title" extra, using a scene transition from
                // the host activity.
                Intent intent = new Intent(mContext, WebBackActivity.class);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                String url = "https://files.example/html/agreement.html";
                intent.putExtra("url", url);
                intent.putExtra("title", ResUtil.getString(R.string.user_agreement));
                startActivity(intent, options.toBundle());
            }
        });

        mBinding.tvCopyrightNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebBackActivity.class);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                String url = "https://files.example/html/policy.html";
                intent.putExtra("url", url);
                intent.putExtra("title", ResUtil.getString(R.string.copyright_notice));
                startActivity(intent, options.toBundle());
            }
        });

        mBinding.tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebBackActivity.class);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                String url = "https://files.example/html/statement.html";
                intent.putExtra("url", url);
                intent.putExtra("title", ResUtil.getString(R.string.privacy_policy));
                startActivity(intent, options.toBundle());
            }
        });

        mBinding.tvThirdpartyNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebBackActivity.class);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                String url = "https://files.example/html/thirdparty.html";
                intent.putExtra("url", url);
                intent.putExtra("title", ResUtil.getString(R.string.thirdparty_notice));
                startActivity(intent, options.toBundle());
            }
        });

        mBinding.tvChildrenNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WebBackActivity.class);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                String url = "https://files.example/html/children.html";
                intent.putExtra("url", url);
                intent.putExtra("title", ResUtil.getString(R.string.children_notice));
                startActivity(intent, options.toBundle());
            }
        });

        mBinding.tvAboutOur.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens AboutActivity with the same scene transition used for the document links.
                Intent intent = new Intent(mContext, AboutActivity.class);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                startActivity(intent, options.toBundle());
            }
        });

        mBinding.setChildrenPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the teenager mode screen; when this fragment resumes, its switch is set
                // again from TeenagerModelUtil.
                Intent intent = new Intent(mContext, TeenagerModelActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Handles the two header buttons: the navigation icon opens the drawer from the start edge,
     * and the search icon opens SearchActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_homeNavigation:
                mBinding.dlHomeDrawerLayout.openDrawer(GravityCompat.START);
                break;

            case R.id.iv_homeSearchBtn:
                Intent intent = new Intent(mContext, SearchActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Reads the states again, because the user may have changed them in the settings or
     * teenager-mode screens opened from the drawer.
     */
    @Override
    public void onResume() {
        super.onResume();

        setPermissionStatus();
    }

    /**
     * Sets each drawer switch from the state at the time of the call: storage from the
     * WRITE_EXTERNAL_STORAGE permission check, system from Settings.System.canWrite, and children
     * from TeenagerModelUtil's teenager mode.
     */
    private void setPermissionStatus() {
        int permission = ContextCompat.checkSelfPermission(mContext,
                "android.permission.WRITE_EXTERNAL_STORAGE");
        if (permission == PackageManager.PERMISSION_GRANTED) {
            mBinding.storagePermissionStatus.setChecked(true);
        } else {
            mBinding.storagePermissionStatus.setChecked(false);
        }

        boolean canWrite = Settings.System.canWrite(mContext);
        if (canWrite) {
            mBinding.systemPermissionStatus.setChecked(true);
        } else {
            mBinding.systemPermissionStatus.setChecked(false);
        }

        if (TeenagerModelUtil.getInstance().isTeenagerModel()) {
            mBinding.systemChildrenStatus.setChecked(true);
        } else {
            mBinding.systemChildrenStatus.setChecked(false);
        }
    }
}
