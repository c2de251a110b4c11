/*
 * Builds the app's main screen: a ViewPager of child fragments under a tab strip, plus a
 * navigation drawer showing the app version, two permission switches and links to document pages.
 * The inflater overload of initView creates the data binding and fills the pager adapter. The
 * no-arg initView then wires the pager, tabs and every click listener, and needs binding and
 * mPagerAdapter to exist already, so it must run after the first. onResume re-reads both
 * permissions so the drawer switches match settings the user may have changed elsewhere.
 */
package com.mirinix.mirinix.fragments;

import android.Manifest;
import android.animation.ArgbEvaluator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.activitys.AboutActivity;
import com.mirinix.mirinix.activitys.SearchActivity;
import com.mirinix.mirinix.activitys.WebBackActivity;
import com.mirinix.mirinix.adapters.MultiFragmentPagerAdapter;
import com.mirinix.mirinix.databinding.FragmentMainBinding;
import com.mirinix.mirinix.utils.CommonDef;
import com.mirinix.mirinix.utils.ResUtil;
import com.mirinix.mirinix.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment implements View.OnClickListener {
    /**
     * ARGB colours that the page-scroll listener blends between to tint the tab bar background;
     * While has a zero alpha byte, so blending toward it fades the background to transparent.
     */
    private final int A3A3 = 0xff3a3a3a;
    private final int While = 0x00ffffff;
    private final int red = 0xffdb2b1c;
    /**
     * Assigned in the inflater overload of initView; every other method dereferences it, so none
     * may run before that call.
     */
    private FragmentMainBinding binding;
    private String progNo;
    private MultiFragmentPagerAdapter mPagerAdapter;
    /**
     * Pages shown by the pager, in tab order; its size also sets the offscreen page limit.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();

    @Override
    protected View initView
            (LayoutInflater inflater, @Nullable ViewGroup container,
             @Nullable Bundle savedInstanceState) {
        // The caller must supply an arguments bundle, otherwise getArguments() returns null and
        // this line throws.
        progNo = getArguments().getString(CommonDef.EVT_NAME_MAIN_FRAGMENT_PROG_NO);
        // attachToParent is false because the fragment machinery attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than the activity's.
        mPagerAdapter = new MultiFragmentPagerAdapter(getChildFragmentManager());
        MainHomeFragment mainHomeFragment = new MainHomeFragment();
        Bundle bundle = new Bundle();
        // The home page receives the fixed CommonDef.MAIN_PROG_NO, not the progNo this fragment
        // was given.
        bundle.putString(CommonDef.EVT_NAME_MAIN_FRAGMENT_PROG_NO, CommonDef.MAIN_PROG_NO);
        mainHomeFragment.setArguments(bundle);
        fragmentList.add(mainHomeFragment);
        mPagerAdapter.init(fragmentList);
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        binding.vpFmainViewPager.setAdapter(mPagerAdapter);
        binding.vpFmainViewPager.setCurrentItem(0);
        // With the single page added above this evaluates to 0; ViewPager raises limits below 1 to
        // its default of 1.
        binding.vpFmainViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        // Relies on mPagerAdapter.init having already received fragmentList, otherwise there is no
        // item 0.
        mPagerAdapter.getItem(0).setUserVisibleHint(true);
        binding.ivFmainSearch.setImageResource(R.drawable.shape_search);
        binding.ivFmainNavigation.setImageResource(R.drawable.shape_drawer);
        binding.tlFmainTablayoutReal.setupWithViewPager(binding.vpFmainViewPager);
        binding.tlFmainTablayoutReal.setTabTextColors(Color.parseColor("#C6B3B3"), Color.parseColor("#FFFDFD"));
        binding.tlFmainTablayoutReal.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A fresh TextView is inflated on every selection and installed as the tab's
                // custom view, so the selected tab is drawn bold, scaled 1.5x and in the selected
                // colour instead of with the default tab text.
                TextView textView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.design_layout_tab_text, null);
                textView.setText(tab.getText());
                textView.setScaleY(1.5f);
                textView.setScaleX(1.5f);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(Color.parseColor("#FFFDFD"));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tab.setCustomView(textView);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Clearing the custom view returns the tab to its default text, coloured by
                // setTabTextColors above.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // 页面滚动时渐变标签栏背景颜色
        binding.vpFmainViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the index of the page at the left edge and positionOffset runs from
                // 0 to 1 toward the next page. ArgbEvaluator interpolates each ARGB channel
                // separately, e.g. position 0 with offset 0.5 yields a colour halfway from red to
                // While in every channel, alpha included.
                ArgbEvaluator colorEvaluator = new ArgbEvaluator();
                int offsetColor = While;
                if (position == 1) {
                    offsetColor = (Integer) colorEvaluator.evaluate(positionOffset, A3A3, red);
                } else if (position == 0) {
                    offsetColor = (Integer) colorEvaluator.evaluate(positionOffset, red, While);
                } else if (position == 2) {
                    // Blending While with While always yields While, so on this page only the
                    // status-bar font setting has any effect.
                    offsetColor = (Integer) colorEvaluator.evaluate(positionOffset, While, While);
                    ImmersionBar.with(getActivity()).statusBarDarkFont(true);
                }

                // Any position other than 0, 1 or 2 keeps the While default set above.
                binding.llFmainTabBackground.setBackgroundColor(offsetColor);
                binding.llFmainLinearLayout.setBackgroundColor(offsetColor);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.ivFmainSearch.setOnClickListener(this);
        binding.ivFmainNavigation.setOnClickListener(this);
        // 设置版本号的显示
        TextView appNo = binding.nvNavigationViewDrawer.findViewById(R.id.sidebar_head_appNo);
        // Prefixes the version name with "V", e.g. a version name of 1.2.0 is shown as V1.2.0.
        appNo.setText("V" + SystemUtil.getVersionName(getActivity()));
        // 判断是否获取了存储权限
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // This state is only a snapshot at view creation; onResume repeats the check so the
            // switch updates after the user returns from the settings screen.
            binding.storagePermissionStatus.setChecked(true);
        } else {
            binding.storagePermissionStatus.setChecked(false);
        }
        //点击设置，跳转页面进行设置
        binding.setStoragePermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // From API 9 the app details screen is opened by action with a package: URI naming
                // this app; the 8-and-below branch addresses the settings component directly and
                // passes the package name as an extra.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                }
                // Starts through mContext rather than the fragment, which is why
                // FLAG_ACTIVITY_NEW_TASK is added above.
                mContext.startActivity(intent);
            }
        });

        // 判断是否获取了系统设置权限
        if (Settings.System.canWrite(mContext)) {
            // canWrite reports whether this app may modify system settings, a grant the user
            // controls from a separate settings screen rather than a runtime dialog.
            binding.systemPermissionStatus.setChecked(true);
        } else {
            binding.systemPermissionStatus.setChecked(false);
        }
        //点击设置，跳转页面进行设置
        binding.setSystemPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package: URI makes the write-settings screen open on this app's own toggle.
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });

        //点击后，跳转到用户协议
        binding.tvUserAgreement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each document link follows the same pattern: WebBackActivity reads the page
                // address from the "url" extra and its heading from the "title" extra, and the
                // launch uses a scene transition built from the host activity.
                Intent intent = new Intent(mContext, WebBackActivity.class);
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                intent.putExtra("url", "https://docs.example/html/agreement.html");
                intent.putExtra("title", ResUtil.getString(R.string.user_agreement));
                startActivity(intent, options.toBundle());
            }
        });
        //点击后，跳转到版权声明
        binding.tvCopyrightNotice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch as the user agreement link, differing only in page address and title
                // string.
                Intent intent = new Intent(mContext, WebBackActivity.class);
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                intent.putExtra("url", "https://docs.example/html/policy.html");
                intent.putExtra("title", ResUtil.getString(R.string.copyright_notice));
                startActivity(intent, options.toBundle());
            }
        });
        //点击后，跳转到隐私策略
        binding.tvPrivacyPolicy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch again, with the privacy policy page and title.
                Intent intent = new Intent(mContext, WebBackActivity.class);
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                intent.putExtra("url", "https://docs.example/html/statement.html");
                intent.putExtra("title", ResUtil.getString(R.string.privacy_policy));
                startActivity(intent, options.toBundle());
            }
        });
        //点击后，跳转到第三方声明
        binding.tvThirdpartyNotice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same launch again, with the third-party notice page and title.
                Intent intent = new Intent(mContext, WebBackActivity.class);
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                intent.putExtra("url", "https://docs.example/html/thirdparty.html");
                intent.putExtra("title", ResUtil.getString(R.string.thirdparty_notice));
                startActivity(intent, options.toBundle());
            }
        });
        //点击后，跳转到关于我们
        binding.tvAboutOur.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // About screen needs no extras, only the same scene transition as the document
                // links.
                Intent intent = new Intent(mContext, AboutActivity.class);
                ActivityOptionsCompat options =
                        ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                startActivity(intent, options.toBundle());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the search and navigation icons are registered with this listener, so the default
        // branch does nothing.
        switch (v.getId()) {
            case R.id.iv_fmainNavigation:
                // Opens the drawer from the start edge, which is left in left-to-right layouts and
                // right in right-to-left ones.
                binding.dlFmainDrawerLayout.openDrawer(Gravity.START);
                break;
            case R.id.iv_fmainSearch:
                startActivity(new Intent(mContext, SearchActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 判断是否获取了存储权限
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            binding.storagePermissionStatus.setChecked(true);
        } else {
            binding.storagePermissionStatus.setChecked(false);
        }
        // 判断是否获取了系统设置权限
        if (Settings.System.canWrite(mContext)) {
            binding.systemPermissionStatus.setChecked(true);
        } else {
            binding.systemPermissionStatus.setChecked(false);
        }
    }
}
