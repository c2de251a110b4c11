/*
 * Searches rings by the keyword from the launching intent and lists the results, with banner ads
 * mixed in, in a RecyclerView that loads more pages on pull-up. firstLoadData and loadDataMore
 * each request a page from ServiceContract on an IO thread and handle the reply on the main
 * thread. Each reply turns every ResItemSimple into a RingAdBean in mRingList, the list the
 * adapter was built on, so each change is followed by notifyDataSetChanged. After each page,
 * loadADData runs zero to three times; mShowADNumber decides both how many ads are needed and
 * where each one goes. Row button taps come back through the RingItemClickListener methods.
 */
package com.mirinix.mirinix.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.adapters.AudioSheetItemAdapter;
import com.mirinix.mirinix.adapters.RingItemClickListener;
import com.mirinix.mirinix.apis.ServiceContract;
import com.mirinix.mirinix.apis.entivity.GetProgRingsResp;
import com.mirinix.mirinix.apis.entivity.ResItemSimple;
import com.mirinix.mirinix.beans.RingAdBean;
import com.mirinix.mirinix.databinding.ActivitySearchResultBinding;
import com.mirinix.mirinix.player.client.MusicManager;
import com.mirinix.mirinix.thirdparty.toutiao.TTAdManagerHolder;
import com.mirinix.mirinix.utils.CommonDef;
import com.mirinix.mirinix.utils.ScreenUtil;
import com.mirinix.mirinix.utils.StringUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseActivity implements RingItemClickListener {
    private String TAG = "SearchResultActivity";
    private ActivitySearchResultBinding binding;
    private String keyword;
    private TTAdNative mTTAdNative;

    /**
     * Holds both ring rows and ad rows; it is refilled here and passed to bindAdListener when an
     * ad arrives.
     */
    private List<RingAdBean> mRingList = new ArrayList<>();
    private AudioSheetItemAdapter mRingItemAdapter;
    /**
     * Zero-based index of the last page requested; firstLoadData resets it to 0 and loadDataMore
     * moves it forward.
     */
    private int pageNum = 0;
    private int pageSize = 20;
    private MusicManager mMusicManager = null;//播放音乐实例
    /**
     * Starts at 1 and is reset to 1 by each new search. loadADData reads it for a slot and then
     * increments it, so it is one more than the number of ads requested for the current results.
     */
    private int mShowADNumber = 1;// 现在正在展示的banner广告的数量，用于计算广告位置

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The keyword is also shown in the search box; a later search tap replaces it with the box
        // text.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_result);
        keyword = getIntent().getStringExtra("keyword");
        binding.setSearchTextView.setText(keyword);
        if (mMusicManager == null) {
            mMusicManager = MusicManager.getInstance();
        }

        mRingItemAdapter = new AudioSheetItemAdapter(this, mRingList);
        // Row button callbacks (play, set ring, download, share and so on) come back to this
        // activity.
        mRingItemAdapter.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvViewSearchResult.setLayoutManager(layoutManager);
        binding.rvViewSearchResult.setAdapter(mRingItemAdapter);

        binding.srlRefreshLayoutSearchResult.setEnableLoadMore(true);
        // Pull-to-refresh is off, so a new search comes only from the search button or the error
        // view's retry; pulling up loads the next page.
        binding.srlRefreshLayoutSearchResult.setEnableRefresh(false);
        binding.srlRefreshLayoutSearchResult.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadDataMore();
            }
        });
        mMusicManager.addOnAudioStatusListener(mAudioStatusChangeListener);

        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A blank or whitespace-only entry does not search; focus goes back to the box
                // instead.
                if (StringUtil.isEmptyOrWhiteBlack(binding.setSearchTextView.getKeyWords())) {
                    binding.setSearchTextView.requestFocus();
                    return;
                }
                // While audio is playing, a tap only clears currentPlayNo and pauses playback; the
                // search runs on a tap made while nothing plays.
                if (MusicManager.getInstance().isPlaying()) {
                    currentPlayNo = "";
                    mMusicManager.pause();
                } else {
                    keyword = binding.setSearchTextView.getKeyWords();
                    firstLoadData();
                }
            }
        });

        binding.buttonEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.gc();
                onBackPressed();
            }
        });

        // The retry button on the error view repeats the first-page search with the current
        // keyword, which resets paging and ad counters.
        Button btnError = findViewById(R.id.buttonError);
        btnError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firstLoadData();
            }
        });

        //step3:创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
        // The first page is requested only after mTTAdNative exists, because a large enough result
        // calls loadADData, which uses it.
        firstLoadData();
    }

    /**
     * getDataFail, getDataEmpty and getData each show exactly one of the error view, the empty
     * view and the list; only the list state allows load-more.
     */
    private void getDataFail() {
        binding.srlRefreshLayoutSearchResult.setEnableLoadMore(false);
        binding.viewError.setVisibility(View.VISIBLE);
        binding.emptyView.setVisibility(View.GONE);
        binding.rvViewSearchResult.setVisibility(View.GONE);
    }

    private void getDataEmpty() {
        binding.srlRefreshLayoutSearchResult.setEnableLoadMore(false);
        binding.viewError.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.VISIBLE);
        binding.rvViewSearchResult.setVisibility(View.GONE);
    }

    private void getData() {
        binding.srlRefreshLayoutSearchResult.setEnableLoadMore(true);
        binding.viewError.setVisibility(View.GONE);
        binding.emptyView.setVisibility(View.GONE);
        binding.rvViewSearchResult.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        setBackBtn(getString(R.string.colorWhite));
        binding.setSearchTextView.setEditTextColor(getString(R.string.colorTransWithe));
    }

    /***
     *  初次加载数据
     */
    private void firstLoadData() {
        showDialog();
        // A new search places ads from the first slot again and asks for page 0.
        mShowADNumber = 1;
        pageNum = 0;
        pageSize = 20;
        ServiceContract.getInstance().getSearchRings(keyword, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetProgRingsResp>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetProgRingsResp getProgRingsResps) {
                        hideDialog();
                        // A retcode other than "0000" shows the error view and empties the list,
                        // so no rows from an earlier search remain.
                        if(!"0000".equals(getProgRingsResps.getRetcode())){
                            getDataFail();
                            mRingList.clear();
                            mRingItemAdapter.notifyDataSetChanged();
                            return;
                        }
                        // A null or empty page means nothing matched: the old rows are dropped and
                        // the empty view is shown.
                        if(getProgRingsResps.getData() == null ||
                                getProgRingsResps.getData().size() < 1){
                            mRingList.clear();
                            mRingItemAdapter.notifyDataSetChanged();
                            getDataEmpty();
                            return;
                        }

                        RingAdBean info;
                        // Earlier rows, ad rows included, are dropped before the new page is
                        // added.
                        if(mRingList.size() > 0) {
                            mRingList.clear();
                        }
                        getData();
                        for (ResItemSimple bean : getProgRingsResps.getData()) {
                           info = new RingAdBean();
                           info.setAudioUrl(bean.getAudiourl());
                           info.setAword(bean.getAword());
                           info.setDuration(bean.getDuration());
                           info.setIcon(bean.getIcon());
                           info.setId(bean.getId());
                           info.setImgUrl(bean.getImgurl());
                           info.setListenCount(bean.getListencount());
                           info.setMp3sz(bean.getMp3sz());
                           info.setSinger(bean.getSinger());
                           info.setTfns(bean.getTfns());
                           info.setTitle(bean.getTitle());
                            mRingList.add(info);
                        }
                        // Asks for one ad per threshold passed, at most three. With L =
                        // CommonDef.AD_SHOW_LENGHT and mShowADNumber = 1, a first page of 20 rows
                        // gets three ads if 20 > 3L, two if 20 > 2L, one if 20 > L, else none.
                        // Each call raises mShowADNumber, so the next page's thresholds start
                        // further on.
                        if(mRingList.size() > (mShowADNumber + 2) * CommonDef.AD_SHOW_LENGHT) {
                            loadADData();
                            loadADData();
                            loadADData();
                        }else if(mRingList.size() > (mShowADNumber + 1) * CommonDef.AD_SHOW_LENGHT){
                            loadADData();
                            loadADData();
                        }else if(mRingList.size() > mShowADNumber * CommonDef.AD_SHOW_LENGHT){
                            loadADData();
                        }
                        mRingItemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialog();
                        // A failed request keeps mRingList as it was but hides the list behind the
                        // error view.
                        getDataFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /***
     * 加载更多
     */
    private void loadDataMore() {
        // Moved forward before the request; it is rolled back if that page comes back empty.
        pageNum ++;
        ServiceContract.getInstance().getSearchRings(keyword, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetProgRingsResp>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetProgRingsResp getProgRingsResps) {
                        // Both onNext and onError call finishLoadMore first, so the load-more
                        // footer is closed whatever the reply.
                        binding.srlRefreshLayoutSearchResult.finishLoadMore(true);
                        // A retcode other than "0000" on a later page switches to the error view,
                        // while rows already loaded stay in mRingList.
                        if(!"0000".equals(getProgRingsResps.getRetcode())){
                            getDataFail();
                            return;
                        }
                        if(getProgRingsResps.getData() == null ||
                                getProgRingsResps.getData().size() < 1){
                            // An empty page marks the end: pageNum is rolled back so the next pull
                            // asks for the same page, and a toast replaces any view change.
                            pageNum --;
                            toast(R.string.loaddatafinish);
                            return;
                        }

                        RingAdBean info;
                        for (ResItemSimple bean : getProgRingsResps.getData()) {
                            info = new RingAdBean();
                            info.setAudioUrl(bean.getAudiourl());
                            info.setAword(bean.getAword());
                            info.setDuration(bean.getDuration());
                            info.setIcon(bean.getIcon());
                            info.setId(bean.getId());
                            info.setImgUrl(bean.getImgurl());
                            info.setListenCount(bean.getListencount());
                            info.setMp3sz(bean.getMp3sz());
                            info.setSinger(bean.getSinger());
                            info.setTfns(bean.getTfns());
                            info.setTitle(bean.getTitle());
                            mRingList.add(info);
                        }
                        // Same rule as the first page, but measured on mRingList.size(), which
                        // counts every row now in the list. For example, after three ads
                        // mShowADNumber is 4, so one more ad needs more than 4L rows.
                        if(mRingList.size() > (mShowADNumber + 2) * CommonDef.AD_SHOW_LENGHT) {
                            loadADData();
                            loadADData();
                            loadADData();
                        }else if(mRingList.size() > (mShowADNumber + 1) * CommonDef.AD_SHOW_LENGHT){
                            loadADData();
                            loadADData();
                        }else if(mRingList.size() > mShowADNumber * CommonDef.AD_SHOW_LENGHT){
                            loadADData();
                        }
                        mRingItemAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        binding.srlRefreshLayoutSearchResult.finishLoadMore(true);
                        getDataFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /***
     * 加载广告
     */
    private void loadADData() {
        // The slot is fixed before the asynchronous request. With L = CommonDef.AD_SHOW_LENGHT,
        // the first three calls give L-1, 2L and 3L+1; each step adds L plus one row for the ad
        // placed before it.
        int index = mShowADNumber * CommonDef.AD_SHOW_LENGHT + (mShowADNumber - 1) - 1; 
        // Incremented at once, so calls made back to back in one reply each get their own slot
        // before any ad has arrived.
        mShowADNumber ++;
        float expressViewWidth = ScreenUtil.getScreenWidthDp(mContext);
        // Height is 60 dp, in dp like the width.
        float expressViewHeight = 60.0F;

        //step4:创建广告请求参数AdSlot,具体参数含义参考文档
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_AD_CODE_ID")
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .setAdCount(1)
                .build();
        //step5:请求广告
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "banner ad Callback --> onError: " + code + ", " + message);
                // A failed ad only logs and refreshes the list. Its slot stays empty and
                // mShowADNumber is not rolled back, so later ads keep their computed positions.
                mRingItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result adds nothing.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                Log.e(TAG, "banner ad Callback --> 个数: " + ads.size());
                for (TTNativeExpressAd ad:ads) {
                    RingAdBean bean = new RingAdBean();
                    bean.setAd(true);
                    bean.setmTTNativeAD(ad);
                    bean.setAd(true);
                    // Each returned ad is wrapped in a bean marked as an ad and passed, with the
                    // slot captured above, to bindAdListener before ad.render() is called.
                    bindAdListener(mRingList, mRingItemAdapter, bean, index);
                    ad.render();
                }
            }

        });
    }

    @Override
    public void onPlayClick(View view, RingAdBean item) {
        clickAudioRingItem(view, item);
    }


    @Override
    public void onSetRingClick(RingAdBean item) {
        // Set-ring and download ignore a null item; the play, vivid and share handlers pass the
        // item on as given.
        if (item == null) {
            return;
        }

        setLocalRingByAD(item);
    }

    @Override
    public void onSetVividClick(RingAdBean item) {
        setVivdRing(item);
    }

    @Override
    public void onSetDownloadClick(RingAdBean item) {
        if (item == null) {
            return;
        }
        downloadRingByAD(item);
    }

    @Override
    public void onSetShareClick(RingAdBean item) {
        setShare(item);
    }

    @Override
    public void onSetMoreClick(RingAdBean item) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback on the shared MusicManager is stopped when this screen is destroyed.
        if (MusicManager.getInstance() != null) {
            MusicManager.getInstance().stop();
        }
    }
}
