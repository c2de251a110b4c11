/*
 * Builds the main screen as a four-page pager, in the order home, video, ring and mine, and
 * switches pages only from the bottom navigation. While being created it also starts an
 * asynchronous version check. A response that succeeds and is complete is mapped into an update
 * description and passed to the updater. If the ad manager is already initialised, it also
 * requests a full-screen video ad, which is shown as soon as it reports being cached. initView
 * relies on onCreateView having already set mBinding and attached the pager adapter.
 */
package com.mirinix.mirinix.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;

import androidx.databinding.DataBindingUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.adapters.MultiFragmentStateAdapter;
import com.mirinix.mirinix.apis.ServiceContract;
import com.mirinix.mirinix.apis.entivity.CheckVersionResp;
import com.mirinix.mirinix.beans.ApkUpdateInfo;
import com.mirinix.mirinix.databinding.ActivityMainBinding;
import com.mirinix.mirinix.fragments.BaseFragment;
import com.mirinix.mirinix.fragments.HomeFragment;
import com.mirinix.mirinix.fragments.MainRingFragment;
import com.mirinix.mirinix.fragments.MineFragement;
import com.mirinix.mirinix.fragments.VideoFragment;
import com.mirinix.mirinix.thirdparty.toutiao.TTAdManagerHolder;
import com.mirinix.mirinix.updater.AppUpdateUtils;
import com.mirinix.mirinix.utils.CommonDef;
import com.mirinix.mirinix.utils.StringUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";

    private ActivityMainBinding mBinding;
    private MultiFragmentStateAdapter mPagerAdapter;
    /**
     * The order of this list fixes the page indexes 0 to 3 that the bottom-navigation listener
     * passes to setCurrentItem.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();
    /**
     * Holds the loaded full-screen ad from its load callback until the cached callback shows it,
     * then it is set back to null.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    /**
     * Assigned only in initTTSDKConfig, so loadAd must run after it or the load call has no object
     * to use.
     */
    private TTAdNative mTTAdNative;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        // Each content fragment gets its programme number through its arguments under its own key;
        // the ring page also gets a name, and the mine page gets no arguments.
        HomeFragment mainFragment = new HomeFragment();
        Bundle homeArgs = new Bundle();
        homeArgs.putString(CommonDef.EVT_NAME_MAIN_FRAGMENT_PROG_NO, CommonDef.MAIN_PROG_NO);
        mainFragment.setArguments(homeArgs);
        mFragmentList.add(mainFragment);

        VideoFragment videoFragment = new VideoFragment();
        Bundle videoArgs = new Bundle();
        videoArgs.putString(CommonDef.EVT_NAME_VIDEO_FRAGMENT_PROG_NO, CommonDef.MAIN_VIDEO_PROG_NO);
        videoFragment.setArguments(videoArgs);
        mFragmentList.add(videoFragment);

        MainRingFragment ringFragment = new MainRingFragment();
        Bundle ringArgs = new Bundle();
        ringArgs.putString(CommonDef.EVT_NAME_MAIN_RING_FRAGMENT_PROG_NO, CommonDef.MAIN_RING_PROG_NO);
        ringArgs.putString(CommonDef.EVT_NAME_MAIN_RING_FRAGMENT_PROG_NAME, CommonDef.MAIN_RING_PROG_NAME);
        ringFragment.setArguments(ringArgs);
        mFragmentList.add(ringFragment);

        MineFragement mineFragment = new MineFragement();
        mFragmentList.add(mineFragment);
        mPagerAdapter = new MultiFragmentStateAdapter(MainActivity.this);
        mPagerAdapter.init(mFragmentList);
        mBinding.vpMainViewPager.setAdapter(mPagerAdapter);
        // With swiping off, the page changes only through setCurrentItem calls, so the shown page
        // stays in step with the selected navigation item.
        mBinding.vpMainViewPager.setUserInputEnabled(false);

        // Runs before the ad branch; its network call is asynchronous, so it does not delay the ad
        // request.
        getVersionUpdate();

        // Only an already initialised manager leads to an ad request here; otherwise only init is
        // called, and this creation loads no ad.
        if (TTAdManagerHolder.isInit()) {
            initTTSDKConfig();
            loadAd();
        } else {
            TTAdManagerHolder.init(mContext);
        }

    }

    @Override
    protected void initView() {
        // Passing false jumps straight to the first page without a scroll animation.
        mBinding.vpMainViewPager.setCurrentItem(0, false);
        mBinding.bnBottomNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // 判断点击的是哪个 item
                if (item.getItemId() == R.id.nav_home) {
                    // The menu ids map one-to-one onto list indexes, e.g. nav_andio selects index
                    // 2, the ring fragment.
                    mBinding.vpMainViewPager.setCurrentItem(0);
                } else if(item.getItemId() == R.id.nav_video){
                    mBinding.vpMainViewPager.setCurrentItem(1);
                }else if(item.getItemId() == R.id.nav_andio) {
                    mBinding.vpMainViewPager.setCurrentItem(2);
                }else if(item.getItemId() == R.id.nav_my) {
                    mBinding.vpMainViewPager.setCurrentItem(3);
                }else {
                    // Returning false for an unknown id tells the navigation view not to mark that
                    // item as selected.
                    return false;
                }

                // 更新选中状态
                return true;
            }

        });
    }

    private void getVersionUpdate() {
        // The request runs on the IO scheduler and the results come back on the main thread, so
        // checkUpdate can drive update UI directly.
        ServiceContract.getInstance().getUpdateVer()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CheckVersionResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CheckVersionResp resp) {
                        // "0000" is treated as success; any other code logs the response's
                        // description and stops.
                        if(!"0000".equals(resp.getRetcode())) {
                            Log.d(TAG, "检查版本出错:" + resp.getDesc());
                            return;
                        }
                        // An update needs both a download url and a version name, so a blank or
                        // whitespace-only value in either ends the check silently.
                        if(StringUtil.isEmptyOrWhiteBlack(resp.getUrl())
                        || StringUtil.isEmptyOrWhiteBlack(resp.getV_name())) {
                            return;
                        }
                        checkUpdate(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "检查版本异常:" + e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void checkUpdate(CheckVersionResp resp) {
        // The response's type becomes the force-update flag and its tips become the update log
        // shown to the user.
        ApkUpdateInfo apkUpdateInfo = new ApkUpdateInfo()
                .setApkUrl(resp.getUrl())
                .setFileSize(resp.getSize())
                .setProdVersionCode(resp.getV_code())
                .setProdVersionName(resp.getV_name())
                .setForceUpdateFlag(resp.getType())
                .setUpdateLog(resp.getTips());

        // Both settings are written into the shared updater config before checkUpdate, so this
        // check neither downloads in the background nor posts a notification.
        AppUpdateUtils.getInstance().getUpdateConfig().setAutoDownloadBackground(false);
        AppUpdateUtils.getInstance().getUpdateConfig().setShowNotification(false);
        AppUpdateUtils.getInstance().checkUpdate(apkUpdateInfo);
    }

    // 初始化TTAdSdk广告加载对象
    private void initTTSDKConfig(){
        // Created with the application context, so the ad loader is not tied to this activity
        // instance.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(getApplicationContext());
        TTAdManagerHolder.get().requestPermissionIfNecessary(this);
    }

    // 加载第一个广告
    private void loadAd(){
        //创建全屏视频广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_FULLSCREEN_AD_CODE_ID")  //广告位id
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();


        //请求广告
        mTTAdNative.loadFullScreenVideoAd(adSlot,new TTAdNative.FullScreenVideoAdListener(){
            @Override
            public void onError(int i, String s) {
                // Load failures are only logged; no retry follows.
                Log.e(TAG,"Callback --> onError: "+i+", "+String.valueOf(s));
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.e(TAG,"Callback --> onFullScreenVideoAdLoad");
                // Stores the ad and attaches a listener that only logs its lifecycle events;
                // showing is left to the cached callback.
                mttFullVideoAd = ttFullScreenVideoAd;
                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG,"Callback --> FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG,"Callback --> FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG,"Callback --> FullVideoAd close");
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG,"Callback --> FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG,"Callback --> FullVideoAd skipped");
                    }
                });

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                Log.e(TAG,"Callback --> onFullScreenVideoCached");
                if(null !=ttFullScreenVideoAd){
                    // Shows the ad over this activity under the game-gift-bonus scene as soon as
                    // it is cached, then clears the stored reference.
                    ttFullScreenVideoAd.showFullScreenVideoAd(MainActivity.this, TTAdConstant.RitScenes.GAME_GIFT_BONUS,null);
                    mttFullVideoAd = null;
                }
            }
        });
    }

}
