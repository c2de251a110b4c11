/*
 * Builds a home screen from one home response: a banner, four tab shortcuts, a horizontal video
 * strip and three vertical ring lists, each with a "more" link to a full-list activity. getData
 * fetches the response through ServiceContract on an IO thread, fills the shared lists on the main
 * thread, then notifies their adapters. Pull-to-refresh reruns getData, while load-more appends
 * pages to the third ring list only. Native express ads from the TT ad SDK go into two fixed
 * containers after a 500 ms delay and again on each refresh. Inline ads for the third list are
 * placed at slot indexes counted by mShowADNumber. Ring item taps arrive through
 * RingItemClickListener and are passed on to inherited methods.
 */
package com.mirinix.mirinix.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.activitys.AlbumDetailActivity;
import com.mirinix.mirinix.activitys.AudioSheetActivity;
import com.mirinix.mirinix.activitys.VideoSheetActivity;
import com.mirinix.mirinix.activitys.WebActivity;
import com.mirinix.mirinix.adapters.AudioSheetItemAdapter;
import com.mirinix.mirinix.adapters.RecommendVideoAdapter;
import com.mirinix.mirinix.adapters.RingItemClickListener;
import com.mirinix.mirinix.apis.ServiceContract;
import com.mirinix.mirinix.apis.entivity.ColRes;
import com.mirinix.mirinix.apis.entivity.GetProgRingsResp;
import com.mirinix.mirinix.apis.entivity.GetProgsResp;
import com.mirinix.mirinix.apis.entivity.ResItemSimple;
import com.mirinix.mirinix.beans.ProgBean;
import com.mirinix.mirinix.beans.RingAdBean;
import com.mirinix.mirinix.beans.VideoBean;
import com.mirinix.mirinix.databinding.FragmentHomeSheetBinding;
import com.mirinix.mirinix.player.client.MusicManager;
import com.mirinix.mirinix.thirdparty.toutiao.TTAdManagerHolder;
import com.mirinix.mirinix.utils.CommonDef;
import com.mirinix.mirinix.utils.GlideImageLoaderUtil;
import com.mirinix.mirinix.utils.ScreenUtil;
import com.mirinix.mirinix.utils.StringUtil;
import com.mirinix.mirinix.views.SpacesItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements RingItemClickListener so all three ring adapters report item actions straight to this
 * fragment.
 */
public class HomeSheetFragment extends BaseFragment implements RingItemClickListener {

    private String mAlbumProgImg;
    private String mAlbumProgNo;
    private FragmentHomeSheetBinding mBinding;
    private String TAG = "HomeSheetFragment";
    private AudioSheetItemAdapter mRecommendRingAdapter;
    private AudioSheetItemAdapter mNewRingAdapter;
    private AudioSheetItemAdapter mFunnyRingAdapter;
    private String mProgNo;
    /**
     * Banner entries, kept position for position with mBannerImgUrlList; both are cleared and
     * rebuilt on each non-empty home response.
     */
    private List<ProgBean> mBannerProgList = new ArrayList<ProgBean>();
    private List<URL> mBannerImgUrlList = new ArrayList<URL>();

    /**
     * Album ids for the four tab buttons; these defaults stay in use until a home response carries
     * a type "3" column with at least four entries.
     */
    private String mRankProgNo = "315497";
    private String mCallProgNo = "315497";
    private String mClockProgNo = "315497";
    private String mSmsProgNo = "315497";
    private MusicManager mMusicManager = null;
    /**
     * Taken from the type "9" column and sent as progId to the video screen; empty until such a
     * column arrives.
     */
    private String mVideoProgNo = "";
    private RecommendVideoAdapter mRecommendVideoAdapter;
    private List<VideoBean> recommendVideoRingList = new ArrayList<VideoBean>();
    private String mRecommendProgNo = "";
    private String mRecommendProgName = "";
    private List<RingAdBean> mRecommendRingList = new ArrayList<RingAdBean>();
    private String mNewProgNo = "";
    private String mNewProgName = "";
    private List<RingAdBean> mNewRingList = new ArrayList<RingAdBean>();
    /**
     * Column id that load-more pages through; empty until a home response yields the third ring
     * section.
     */
    private String mFunnyProgNo = "";
    private String mFunnyProgName = "";
    private List<RingAdBean> mFunnyRingList = new ArrayList<RingAdBean>();
    /**
     * Starts at 20 for the first home request; after each applied home response it becomes the
     * funny adapter's item count, and that value is sent with later home and load-more requests.
     */
    private int mPageSize = 20;
    /**
     * Zero-based page of the funny list: incremented per load-more, reset to 0 on refresh.
     */
    private int mPageNum = 0;
    /**
     * Created in initView() before the first getData call; both ad loaders use it, and a home
     * response can already trigger loadFunnyRingADData, so no ad may be requested before it
     * exists.
     */
    private TTAdNative mTTAdNative;

    /**
     * Bound to the main looper so the delayed ad load runs on the UI thread; onDestroy clears its
     * pending callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Last ad loaded for each of the two fixed containers; a new load for the same container
     * replaces the reference.
     */
    private TTNativeExpressAd mTTAdRecommendRingAd;
    private TTNativeExpressAd mTTAdNewRingAd;
    /**
     * One-based index of the next inline ad slot in the funny list. Each loadFunnyRingADData call
     * reads it and then increments it, and the thresholds after each load compare the list size
     * with multiples of CommonDef.AD_SHOW_LENGHT starting from it.
     */
    private int mShowADNumber = 1;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() must be non-null here or this line throws; the id read from it selects
        // which home data every getData call requests.
        mProgNo = getArguments().getString(CommonDef.EVT_NAME_MAIN_FRAGMENT_PROG_NO);
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_sheet, container, false);
        // 初始化音乐管理器
        if(mMusicManager == null) {
            // Fetched once from the shared instance and kept for registering the audio status
            // listener in initView().
            mMusicManager = MusicManager.getInstance();
        }
        return mBinding.getRoot();
    }

    /**
     * Runs after the binding exists. The adapters are built before getData(false) because the
     * response callbacks notify them. mTTAdNative is created before that call because a response
     * can start inline ad loads.
     */
    @Override
    protected void initView() {

        // 设置banner点击事件
        setBannerClickHandle();
        // 设置tab按钮点击事件
        setTabBtnClickHandle();
        // 初始化推荐精彩视频数据
        mRecommendVideoAdapter = new RecommendVideoAdapter(getContext(), recommendVideoRingList);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        // The video strip scrolls horizontally with 5 spacing from SpacesItemDecoration;
        // setHasFixedSize tells the RecyclerView that adapter changes do not resize it.
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        mBinding.rvHomeRecommendVideoRingList.setLayoutManager(lm);
        mBinding.rvHomeRecommendVideoRingList.addItemDecoration(new SpacesItemDecoration(5));
        mBinding.rvHomeRecommendVideoRingList.setHasFixedSize(true);
        mBinding.rvHomeRecommendVideoRingList.setAdapter(mRecommendVideoAdapter);
        mRecommendVideoAdapter.setListener(mRecommendVideoClickListener);

        // 精彩视频更多点击
        mBinding.tvRecommendVideoMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the video screen at position 0 with page 0 and a page size equal to the
                // number of videos currently shown; mVideoProgNo is read at click time.
                Intent intent = new Intent(getContext(), VideoSheetActivity.class);
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                intent.putExtra("progId", mVideoProgNo);
                intent.putExtra("videoPosition", 0);
                intent.putExtra("pageNum", 0);
                intent.putExtra("pageSize", recommendVideoRingList.size());
                startActivity(intent, activityOptionsCompat.toBundle());
            }
        });

        // 推荐彩铃更多点击
        mBinding.tvRecommendAudioMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AudioSheetActivity.class);
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                // The id and name are read at click time, so the link uses whatever the last home
                // response set, or empty strings before any has arrived.
                intent.putExtra("progId", mRecommendProgNo);
                intent.putExtra("title", mRecommendProgName);
                startActivity(intent, activityOptionsCompat.toBundle());
            }
        });

        // 初始化推荐彩铃
        mRecommendRingAdapter = new
                AudioSheetItemAdapter(getContext(), mRecommendRingList);
        // The fragment itself receives play, set-ring, vivid, download, share and more taps from
        // this adapter, as it does for the other two ring lists.
        mRecommendRingAdapter.setListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvHomeRecommendAudioRingList.setLayoutManager(llm);
        mBinding.rvHomeRecommendAudioRingList.setAdapter(mRecommendRingAdapter);
        // 新款彩铃更多点击
        mBinding.tvHomeNewAudioMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AudioSheetActivity.class);
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                intent.putExtra("progId", mNewProgNo);
                intent.putExtra("title", mNewProgName);
                startActivity(intent, activityOptionsCompat.toBundle());
            }
        });

        // 初始化新款彩铃
        mNewRingAdapter = new
                AudioSheetItemAdapter(getContext(), mNewRingList);
        mNewRingAdapter.setListener(this);
        LinearLayoutManager llmNew = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        // Each ring list gets its own LinearLayoutManager, since one layout manager cannot be
        // attached to two RecyclerViews.
        mBinding.rvHomeNewAudioRingList.setLayoutManager(llmNew);
        mBinding.rvHomeNewAudioRingList.setAdapter(mNewRingAdapter);

        // 有趣彩铃更多点击
        mBinding.tvHomeFunnyAudioMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AudioSheetActivity.class);
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                intent.putExtra("progId", mFunnyProgNo);
                intent.putExtra("title", mFunnyProgName);
                startActivity(intent, activityOptionsCompat.toBundle());
            }
        });

        // 初始化有趣彩铃
        mFunnyRingAdapter = new
                AudioSheetItemAdapter(getContext(), mFunnyRingList);
        mFunnyRingAdapter.setListener(this);
        LinearLayoutManager llmFunny = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvHomeFunnyAudioRingList.setLayoutManager(llmFunny);
        mBinding.rvHomeFunnyAudioRingList.setAdapter(mFunnyRingAdapter);

        // 设置刷新事件
        mBinding.srHomeSheetRefreshLayout.setEnableRefresh(true);
        mBinding.srHomeSheetRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh restarts paging of the funny list from the first page, counts its ad
                // slots again from the first and reloads both section ads.
                mPageNum = 0;
                mShowADNumber = 1;
                // Passing true makes onNext or onError finish the pull-to-refresh indicator.
                getData(true);

                // Both fixed section ads are requested again; each replaces its container's
                // content once rendered.
                showListAd(1, mBinding.flRecommendRingAd);
                showListAd(2, mBinding.flNewRingAd);
            }
        });

        // 设置有趣彩铃加载更多事件
        setLoadFunnyRingMore();

        // Registered on the shared MusicManager; mAudioStatusChangeListener is inherited.
        mMusicManager.addOnAudioStatusListener(mAudioStatusChangeListener);

        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        // Permission is asked through the ad manager before any ad load is started.
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);

        // The first load passes false, so its callbacks leave the refresh indicator alone.
        getData(false);

        // The two section ads load 500 ms after setup; onDestroy removes this callback if the
        // fragment is destroyed first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showListAd(1, mBinding.flRecommendRingAd);
                showListAd(2, mBinding.flNewRingAd);
            }
        }, 500);
    }

    /**
     * Called after every applied home response, so the banner is reconfigured and restarted each
     * time, with 4000 ms between slides.
     */
    private void initBanner(List<?> imgUrlList) {
        mBinding.bHomeBanner.setImageLoader(new GlideImageLoaderUtil());
        mBinding.bHomeBanner.setImages(imgUrlList);
        mBinding.bHomeBanner.setDelayTime(4000);
        mBinding.bHomeBanner.setIndicatorGravity(6);
        mBinding.bHomeBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rounded rect uses the view's current size, so the 30 px corner radius
                // follows any resize; setClipToOutline below makes the content respect it.
                outline.setRoundRect(0,0,view.getWidth(),view.getHeight(), 30);
            }
        });
        mBinding.bHomeBanner.setClipToOutline(true);
        mBinding.bHomeBanner.start();
    }

    private void setBannerClickHandle() {
        mBinding.bHomeBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes mBannerProgList directly. A blank or "7" type opens album
                // detail with id and detail image, "6" opens the ring list with id and name, "9"
                // opens a link, and any other type ignores the click.
                final ProgBean progBean = mBannerProgList.get(position);
                if("7".equals(progBean.getType()) || StringUtil.isEmptyOrWhiteBlack(progBean.getType())) {
                    Intent intent = new Intent(getContext(), AlbumDetailActivity.class);
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                    intent.putExtra("progId", progBean.getId());
                    intent.putExtra("progImg", progBean.getDetImg());
                    startActivity(intent, activityOptionsCompat.toBundle());
                }else if("6".equals(progBean.getType())) { // 彩铃
                    Intent intent = new Intent(getContext(), AudioSheetActivity.class);
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                    intent.putExtra("progId", progBean.getId());
                    intent.putExtra("title", progBean.getName());
                    startActivity(intent, activityOptionsCompat.toBundle());
                }else if("9".equals(progBean.getType())) {
                    // Only linkType "1" stays inside the app in WebActivity; every other linkType
                    // is treated as an external link.
                    if("1".equals(progBean.getLinkType())) { // 链接地址
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                        intent.putExtra("url", progBean.getLinkUrl());
                        startActivity(intent, activityOptionsCompat.toBundle());
                    }else { // 其他应用
                        // The link URL goes to whichever app handles ACTION_VIEW for it;
                        // startActivity throws ActivityNotFoundException if no app matches.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(progBean.getLinkUrl()));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Each tab opens the ring list screen with its stored album id and a fixed title; ids are read
     * at click time, so they reflect the latest type "3" column.
     */
    private void setTabBtnClickHandle() {
        mBinding.llHomeRankTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AudioSheetActivity.class);
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                intent.putExtra("progId", mRankProgNo);
                intent.putExtra("title", "推荐");
                startActivity(intent, activityOptionsCompat.toBundle());
            }
        });

        mBinding.llHomeCallTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AudioSheetActivity.class);
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                intent.putExtra("progId", mCallProgNo);
                intent.putExtra("title", "来电");
                startActivity(intent, activityOptionsCompat.toBundle());
            }
        });

        mBinding.llHomeClockTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AudioSheetActivity.class);
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                intent.putExtra("progId", mClockProgNo);
                intent.putExtra("title", "闹钟");
                startActivity(intent, activityOptionsCompat.toBundle());
            }
        });

        mBinding.llHomeSmsTabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), AudioSheetActivity.class);
                ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                intent.putExtra("progId", mSmsProgNo);
                intent.putExtra("title", "短信");
                startActivity(intent, activityOptionsCompat.toBundle());
            }
        });
    }

    /**
     * Requests the home data for mProgNo with the current mPageNum and mPageSize on an IO thread
     * and applies it on the main thread. The loading dialog shown here is hidden in both onNext
     * and onError. isRefresh only decides whether the pull-to-refresh indicator is finished.
     */
    private void getData(final boolean isRefresh) {
        showDialog();
        ServiceContract.getInstance().getHome(mProgNo, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetProgsResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetProgsResp progsResp) {
                        hideDialog();
                        if(isRefresh) {
                            mBinding.srHomeSheetRefreshLayout.finishRefresh(true);
                        }
                        // Only retcode "0000" with non-null data and subprog is applied; any other
                        // response goes to getDataFail, the same as a network error.
                        if ("0000".equals(progsResp.getRetcode()) && progsResp.getData() != null && progsResp.getData() != null && progsResp.getData().getSubprog() != null) {
                            // An empty column list shows the end-of-data toast and returns before
                            // anything is cleared, so the screen keeps what it showed.
                            if(progsResp.getData().getSubprog().size() < 1) {
                                toast(R.string.loaddatafinish);
                                return;
                            }
                            // Banner lists are emptied once per applied response, so entries do
                            // not pile up across refreshes.
                            if(mBannerProgList.size() > 0 || mBannerImgUrlList.size() > 0) {
                                mBannerProgList.clear();
                                mBannerImgUrlList.clear();
                            }
                            // Columns are dispatched by type and unhandled types are skipped.
                            // Banner columns of type "5" add up, while a later "3", "9" or "6"
                            // column of the same kind overwrites its section.
                            for (final ColRes col: progsResp.getData().getSubprog()) {
                                if("5".equals(col.getType())) { // banner轮播数据
                                    for (ColRes banner: col.getSubprog()) {
                                        ProgBean progBean = new ProgBean();
                                        progBean.setDesc(banner.getDesc());
                                        progBean.setDetImg(banner.getDetimg());
                                        progBean.setId(banner.getId());
                                        progBean.setLinkUrl(banner.getLinkurl());
                                        progBean.setLinkType(banner.getLinktype());
                                        progBean.setName(banner.getName());
                                        progBean.setsImg(banner.getSimg());
                                        progBean.setTargetId(banner.getTargetId());
                                        progBean.setType(banner.getType());
                                        mBannerProgList.add(progBean);
                                        // A simg that is not a valid URL is skipped for the image
                                        // list, and its ProgBean with it, so both stay in step.
                                        try {
                                            URL url = new URL(banner.getSimg());
                                            mBannerImgUrlList.add(url);
                                        }catch (Exception e) {
                                            mBannerProgList.remove(progBean);
                                        }
                                    }
                                }else if("3".equals(col.getType())) { // 推荐、来电、闹钟、短信专辑Id数据
                                    List<ColRes> tabRes = col.getSubprog();
                                    // With fewer than four entries the tab ids keep their previous
                                    // values; entries past the fourth are ignored.
                                    if(tabRes.size() >= 4) {
                                        mRankProgNo = tabRes.get(0).getId();
                                        mCallProgNo = tabRes.get(1).getId();
                                        mClockProgNo = tabRes.get(2).getId();
                                        mSmsProgNo = tabRes.get(3).getId();
                                    }
                                }else if("9".equals(col.getType())) { // 精彩视频
                                    // The video list is cleared and refilled with new beans copied
                                    // field by field from the response, then the adapter is
                                    // redrawn.
                                    recommendVideoRingList.clear();
                                    mVideoProgNo = col.getId();
                                    for (VideoBean videoBean : col.getVwks()) {
                                        VideoBean bean = new VideoBean();
                                        bean.setUrl(videoBean.getUrl());
                                        bean.setPvurl(videoBean.getPvurl());
                                        bean.setPrice(videoBean.getPrice());
                                        bean.setNm(videoBean.getNm());
                                        bean.setId(videoBean.getId());
                                        bean.setCharge(videoBean.getCharge());
                                        recommendVideoRingList.add(bean);
                                    }
                                    mRecommendVideoAdapter.notifyDataSetChanged();
                                }else if("6".equals(col.getType())) { // 彩铃
                                    // Ring columns are told apart by name. A name containing "最热"
                                    // fills the first section and one containing "最新" the second,
                                    // checked in that order. Any other name fills the third, paged
                                    // section.
                                    if(col.getName().indexOf("最热") >= 0) {
                                        mRecommendRingList.clear();
                                        mRecommendProgNo = col.getId();
                                        mRecommendProgName = col.getName();
                                        for (ResItemSimple item : col.getWks()) {
                                            RingAdBean bean = new RingAdBean();
                                            bean.setAudioUrl(item.getAudiourl());
                                            bean.setAword(item.getAword());
                                            bean.setDuration(item.getDuration());
                                            bean.setIcon(item.getIcon());
                                            bean.setId(item.getId());
                                            bean.setImgUrl(item.getImgurl());
                                            bean.setListenCount(item.getListencount());
                                            bean.setMp3sz(item.getMp3sz());
                                            bean.setSinger(item.getSinger());
                                            bean.setTfns(item.getTfns());
                                            bean.setTitle(item.getTitle());
                                            mRecommendRingList.add(bean);
                                        }
                                        mRecommendRingAdapter.notifyDataSetChanged();
                                    }else if(col.getName().indexOf("最新") >= 0) {
                                        mNewProgNo = col.getId();
                                        mNewProgName = col.getName();
                                        mNewRingList.clear();
                                        for (ResItemSimple item : col.getWks()) {
                                            RingAdBean bean = new RingAdBean();
                                            bean.setAudioUrl(item.getAudiourl());
                                            bean.setAword(item.getAword());
                                            bean.setDuration(item.getDuration());
                                            bean.setIcon(item.getIcon());
                                            bean.setId(item.getId());
                                            bean.setImgUrl(item.getImgurl());
                                            bean.setListenCount(item.getListencount());
                                            bean.setMp3sz(item.getMp3sz());
                                            bean.setSinger(item.getSinger());
                                            bean.setTfns(item.getTfns());
                                            bean.setTitle(item.getTitle());
                                            mNewRingList.add(bean);
                                        }
                                        mNewRingAdapter.notifyDataSetChanged();
                                    }else {
                                        // This branch replaces the funny list with the first
                                        // page's items; with mShowADNumber reset on refresh, ad
                                        // slots are counted again from the first.
                                        mFunnyProgNo = col.getId();
                                        mFunnyProgName = col.getName();
                                        mFunnyRingList.clear();
                                        for (ResItemSimple item : col.getWks()) {
                                            RingAdBean bean = new RingAdBean();
                                            bean.setAudioUrl(item.getAudiourl());
                                            bean.setAword(item.getAword());
                                            bean.setDuration(item.getDuration());
                                            bean.setIcon(item.getIcon());
                                            bean.setId(item.getId());
                                            bean.setImgUrl(item.getImgurl());
                                            bean.setListenCount(item.getListencount());
                                            bean.setMp3sz(item.getMp3sz());
                                            bean.setSinger(item.getSinger());
                                            bean.setTfns(item.getTfns());
                                            bean.setTitle(item.getTitle());
                                            mFunnyRingList.add(bean);
                                        }
                                        // At most three ad requests are made per batch. With an
                                        // AD_SHOW_LENGHT of 10, say, and mShowADNumber 1, 35 items
                                        // exceed 30 and request three ads at indexes 9, 20 and 31,
                                        // leaving mShowADNumber at 4. 15 items request one ad, at
                                        // index 9, and 10 or fewer request none.
                                        if(mFunnyRingList.size() > (mShowADNumber + 2) * CommonDef.AD_SHOW_LENGHT) {
                                           loadFunnyRingADData();
                                           loadFunnyRingADData();
                                           loadFunnyRingADData();
                                        }else if(mFunnyRingList.size() > (mShowADNumber + 1) * CommonDef.AD_SHOW_LENGHT) {
                                           loadFunnyRingADData();
                                           loadFunnyRingADData();
                                        }else if(mFunnyRingList.size() > mShowADNumber * CommonDef.AD_SHOW_LENGHT) {
                                           loadFunnyRingADData();
                                        }
                                        mFunnyRingAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // From here on, requests send the item count the funny adapter reports
                            // as page size, not the initial 20.
                            mPageSize = mFunnyRingAdapter.getItemCount();
                            // The banner restarts even if no type "5" column came, in which case
                            // its image list is empty.
                            initBanner(mBannerImgUrlList);
                        }else {
                            getDataFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors hide the dialog, finish a pending refresh and report through
                        // getDataFail without touching the lists.
                        hideDialog();
                        if(isRefresh) {
                            mBinding.srHomeSheetRefreshLayout.finishRefresh(true);
                        }
                        getDataFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setLoadFunnyRingMore() {
        // Load-more is wired to the same refresh layout but only ever extends the third ring list.
        mBinding.srHomeSheetRefreshLayout.setEnableLoadMore(true);
        mBinding.srHomeSheetRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request; an empty or failed page steps
                // it back below, so the next pull asks for the same page again.
                mPageNum++;
                // Requests page mPageNum of mFunnyProgNo; results are appended after the items
                // already in mFunnyRingList.
                ServiceContract.getInstance().getProgRings(mFunnyProgNo , mPageNum, mPageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<GetProgRingsResp>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(GetProgRingsResp progsResp) {
                                // The footer is finished before anything else, in onNext and in
                                // onError.
                                mBinding.srHomeSheetRefreshLayout.finishLoadMore(true);
                                if ("0000".equals(progsResp.getRetcode()) && progsResp.getData() != null) {
                                    if(progsResp.getData().size() < 1) {
                                        mPageNum--;
                                        toast(R.string.loaddatafinish);
                                        return;
                                    }
                                    for (ResItemSimple item : progsResp.getData()) {
                                        RingAdBean bean = new RingAdBean();
                                        bean.setAudioUrl(item.getAudiourl());
                                        bean.setAword(item.getAword());
                                        bean.setDuration(item.getDuration());
                                        bean.setIcon(item.getIcon());
                                        bean.setId(item.getId());
                                        bean.setImgUrl(item.getImgurl());
                                        bean.setListenCount(item.getListencount());
                                        bean.setMp3sz(item.getMp3sz());
                                        bean.setSinger(item.getSinger());
                                        bean.setTfns(item.getTfns());
                                        bean.setTitle(item.getTitle());
                                        mFunnyRingList.add(bean);
                                    }
                                    // Appended pages reuse the same thresholds against the grown
                                    // list; because mShowADNumber has moved past earlier slots,
                                    // only later slots are requested. With AD_SHOW_LENGHT 10 and
                                    // mShowADNumber 4, 45 items exceed only 40 and request one ad,
                                    // at index 4*10+3-1 = 42.
                                    if(mFunnyRingList.size() > (mShowADNumber + 2) * CommonDef.AD_SHOW_LENGHT) {
                                       loadFunnyRingADData();
                                       loadFunnyRingADData();
                                       loadFunnyRingADData();
                                    }else if(mFunnyRingList.size() > (mShowADNumber + 1) * CommonDef.AD_SHOW_LENGHT) {
                                       loadFunnyRingADData();
                                       loadFunnyRingADData();
                                    }else if(mFunnyRingList.size() > mShowADNumber * CommonDef.AD_SHOW_LENGHT) {
                                       loadFunnyRingADData();
                                    }
                                    mFunnyRingAdapter.notifyDataSetChanged();
                                }else {
                                    mPageNum--;
                                    getDataFail();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                mBinding.srHomeSheetRefreshLayout.finishLoadMore(true);
                                mPageNum--;
                                getDataFail();
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
            }
        });
    }

    @Override
    public void onPlayClick(View view, RingAdBean bean) {
        // Play taps go to the inherited clickAudioRingItem together with the tapped view.
        clickAudioRingItem(view, bean);
    }

    @Override
    public void onSetRingClick(RingAdBean bean) {
        // A null bean is dropped here before it reaches the inherited setLocalRingByAD.
        if(bean == null) {
            return;
        }
        setLocalRingByAD(bean);
    }

    @Override
    public void onSetVividClick(RingAdBean bean) {
        // Vivid-ring taps are handed to the inherited setVivdRing unchanged.
        setVivdRing(bean);
    }

    @Override
    public void onSetDownloadClick(RingAdBean bean) {
        // A null bean is dropped before it reaches the inherited downloadRingByAD.
        if(bean == null) {
            return;
        }
        downloadRingByAD(bean);
    }

    @Override
    public void onSetShareClick(RingAdBean bean) {
        // Share taps are handed to the inherited setShare unchanged.
        setShare(bean);
    }

    /**
     * A tapped video opens the video screen at its index within the list shown here, with page 0
     * and the current list size.
     */
    RecommendVideoAdapter.OnRecommendVideoClickListener mRecommendVideoClickListener = new RecommendVideoAdapter.OnRecommendVideoClickListener() {
        @Override
        public void onClickListener(int position, VideoBean bean) {
            Intent intent = new Intent(getContext(), VideoSheetActivity.class);
            ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
            intent.putExtra("progId", mVideoProgNo);
            intent.putExtra("videoPosition", position);
            intent.putExtra("pageNum", 0);
            intent.putExtra("pageSize", recommendVideoRingList.size());
            startActivity(intent, activityOptionsCompat.toBundle());
        }
    };

    /**
     * More taps are accepted and ignored.
     */
    @Override
    public void onSetMoreClick(RingAdBean bean) {
    }

    /**
     * Requests one native express ad as wide as the screen in dp minus 20, with height 0, and has
     * bindAdListener put it into flAdView once rendered. showPosition 1 or 2 picks which field
     * keeps the ad; any other value drops the loaded ad without rendering it.
     */
    private void showListAd(int showPosition, final FrameLayout flAdView) {
        float expressViewWidth = ScreenUtil.getScreenWidthDp(mContext) - 20;
        float expressViewHeight = 0;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_AD_CODE_ID")
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(1)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                // Load errors are only logged; the container keeps whatever it showed before.
                Log.e(TAG, "banner ad Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty() || ads.size() < 1) {
                    Log.e(TAG, "banner ad Callback --> 个数: 0 ");
                    return;
                }
                Log.e(TAG, "banner ad Callback --> 个数: " + ads.size());
                switch (showPosition) {
                    case 1:
                        mTTAdRecommendRingAd = ads.get(0);
                        bindAdListener(mTTAdRecommendRingAd, flAdView);
                        mTTAdRecommendRingAd.render();
                        break;
                    case 2:
                        mTTAdNewRingAd = ads.get(0);
                        bindAdListener(mTTAdNewRingAd, flAdView);
                        mTTAdNewRingAd.render();
                        break;
                }
            }
        });
    }

    /**
     * Reserves the next inline slot and requests one full-width ad for it. The index is computed
     * and mShowADNumber advanced before the asynchronous load, so back-to-back calls get distinct
     * slots even though their callbacks arrive later. With n = mShowADNumber and L =
     * AD_SHOW_LENGHT the index is n*L + (n-1) - 1; for L = 10 that gives 9, 20, 31 for n = 1, 2,
     * 3.
     */
    private void loadFunnyRingADData() {
        int adPosition = (mShowADNumber * CommonDef.AD_SHOW_LENGHT) + (mShowADNumber - 1) - 1;
        mShowADNumber++;
        float expressViewWidth = ScreenUtil.getScreenWidthDp(mContext);
        float expressViewHeight = 0;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_TT_AD_CODE_ID")
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(1)
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "banner ad Callback --> onError: " + code + ", " + message);
                // On error the funny adapter is still notified, so the list is redrawn as it
                // stands.
                mFunnyRingAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                Log.e(TAG, "banner ad Callback --> 个数: " + ads.size());
                // Each returned ad is wrapped in a RingAdBean flagged as an ad and passed with the
                // reserved index to the inherited four-argument bindAdListener, then rendered;
                // setAdCount(1) asks for one ad per slot.
                for (TTNativeExpressAd ad: ads) {
                    RingAdBean adBean = new RingAdBean();
                    adBean.setAd(true);
                    adBean.setmTTNativeAD(ad);
                    adBean.setAd(true);
                    bindAdListener(mFunnyRingList, mFunnyRingAdapter, adBean, adPosition);
                    ad.render();
                }
            }
        });
    }

    /**
     * Shows a rendered ad in flAdView, replacing whatever the container held, and empties the
     * container when the user picks an option in the dislike dialog. A null ad is ignored.
     */
    protected void bindAdListener(TTNativeExpressAd ad, final FrameLayout flAdView) {

        if (ad == null) {
            return;
        }

        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 dp
                if(flAdView.getChildCount() > 0) {
                    flAdView.removeAllViews();
                }
                flAdView.addView(view);
            }
        });

        // mContext is cast to Activity here, so this method needs mContext to be an Activity or it
        // throws ClassCastException.
        ad.setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // Any dislike choice removes the ad view; cancel and show leave it in place.
                if(flAdView.getChildCount() > 0) {
                    flAdView.removeAllViews();
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on mHandler, including the
        // delayed section-ad load posted in initView().
        mHandler.removeCallbacksAndMessages(null);
    }
}
