/*
 * Lists the rings of one programme in a paged RecyclerView and mixes native express ads into that
 * list. firstLoadData resets paging and the ad counter and replaces the list; each load-more calls
 * loadDataMore, which requests the next page and appends to it. After each successful page, up to
 * three loadADData calls are made depending on how many entries mRingList holds, and each call
 * claims the next ad position through mShowADNumber before its asynchronous ad request. Item
 * clicks from the adapter arrive through the RingItemClickListener methods and are passed on to
 * helpers such as clickAudioRingItem and setShare.
 */
package com.mirinix.mirinix.activitys;

import android.content.Intent;
import android.os.Bundle;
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
import com.mirinix.mirinix.databinding.ActivityAudioSheetBinding;
import com.mirinix.mirinix.player.client.MusicManager;
import com.mirinix.mirinix.thirdparty.toutiao.TTAdManagerHolder;
import com.mirinix.mirinix.utils.CommonDef;
import com.mirinix.mirinix.utils.ScreenUtil;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/************************
 * 铃声单Activity*
 ***********************/
public class AudioSheetActivity extends BaseActivity implements RingItemClickListener {

    private ActivityAudioSheetBinding mBinding;

    public final static String PROG_NO_NAME = "progId";
    public final static String PROG_TITLE_NAME = "title";

    /**
     * Both come from the launching Intent: mTitle is shown as the title by initView, and mProgNo
     * is sent with every getProgRings request.
     */
    private String mProgNo;

    private String mTitle;

    /**
     * Page index sent with each request: reset to 0 by firstLoadData, raised before each load-more
     * and lowered again when that load brings no rings or fails, so the same page is asked for
     * next time.
     */
    private int pageNum = 0;//页码
    private int pageSize = 20;

    private AudioSheetItemAdapter mRingItemAdapter;
    /**
     * Backing list shared with the adapter; rings are appended here and the list is handed to
     * bindAdListener with each ad, so the adapter must be notified after changes.
     */
    private List<RingAdBean> mRingList = new ArrayList<>();

    private MusicManager mMusicManager = null;

    /**
     * 广告对象
     */
    private TTAdNative mTTAdNative;

    /**
     * 穿山甲广告展示第几个位置标记
     */
    private int mShowADNumber = 1;

    @Override
    protected void initView() {
        setBackBtn(getString(R.string.colorBlack));
        setLeftTitleText(mTitle);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_audio_sheet);
        Intent intent = getIntent();
        mProgNo = intent.getStringExtra(PROG_NO_NAME);
        mTitle = intent.getStringExtra(PROG_TITLE_NAME);
        if (mMusicManager == null) {
            mMusicManager = MusicManager.getInstance();
        }
        // The adapter reads mRingList itself, so it is built with the very list the loads later
        // fill.
        mRingItemAdapter = new AudioSheetItemAdapter(AudioSheetActivity.this, mRingList);
        mRingItemAdapter.setListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(AudioSheetActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvViewAudioSheet.setLayoutManager(layoutManager);
        mBinding.rvViewAudioSheet.setAdapter(mRingItemAdapter);

        // 设置刷新
        mBinding.srlRefreshLayoutAudioSheet.setEnableLoadMore(true);
        // Only paging is offered; there is no pull-to-reload, and the error view's retry button is
        // the way to start over.
        mBinding.srlRefreshLayoutAudioSheet.setEnableRefresh(false);
        mBinding.srlRefreshLayoutAudioSheet.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadDataMore();
            }
        });

        // 播放监听
        mMusicManager.addOnAudioStatusListener(mAudioStatusChangeListener);

        // 重试
        Button btError = findViewById(R.id.buttonError);
        btError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry runs the whole first load again, including the paging and ad-counter
                // reset.
                firstLoadData();
            }
        });

        // 创建AD对象
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        // 申请权限
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);

        firstLoadData();
    }


    private void firstLoadData() {
        // 加载广告标记重置
        mShowADNumber = 1;
        // Resetting paging together with the ad counter makes a reload start from page 0 and place
        // ads from the first position again.
        pageNum = 0;
        pageSize = 20;
        showDialog();
        ServiceContract.getInstance().getProgRings(mProgNo, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetProgRingsResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetProgRingsResp getProgRingsResp) {
                        hideDialog();
                        if ("0000".equals(getProgRingsResp.getRetcode()) && getProgRingsResp.getData() != null) {
                            // An empty first page only shows the finished toast; the list, error
                            // view and load-more setting stay as they were.
                            if (getProgRingsResp.getData().size() < 1) {
                                toast(R.string.loaddatafinish);
                                return;
                            }
                            // The list is cleared only after a non-empty page has arrived, so a
                            // failed reload leaves the old entries in it.
                            if (mRingList.size() > 0) {
                                mRingList.clear();
                            }
                            getData();
                            // Copies each ResItemSimple field by field into a RingAdBean, the item
                            // type the adapter shows; loadDataMore repeats the same mapping.
                            for (ResItemSimple resItemSimple : getProgRingsResp.getData()) {
                                RingAdBean bean = new RingAdBean();
                                bean.setAudioUrl(resItemSimple.getAudiourl());
                                bean.setAword(resItemSimple.getAword());
                                bean.setDuration(resItemSimple.getDuration());
                                bean.setIcon(resItemSimple.getIcon());
                                bean.setId(resItemSimple.getId());
                                bean.setImgUrl(resItemSimple.getImgurl());
                                bean.setListenCount(resItemSimple.getListencount());
                                bean.setMp3sz(resItemSimple.getMp3sz());
                                bean.setSinger(resItemSimple.getSinger());
                                bean.setTfns(resItemSimple.getTfns());
                                bean.setTitle(resItemSimple.getTitle());
                                mRingList.add(bean);
                            }
                            // 加载AD数据
                            if (mRingList.size() > (mShowADNumber + 2) * CommonDef.AD_SHOW_LENGHT) {
                                // With n = mShowADNumber, more than (n+2)*AD_SHOW_LENGHT entries
                                // gives three calls, more than (n+1)* gives two, more than n*
                                // gives one, otherwise none. If AD_SHOW_LENGHT were 5, a first
                                // page of 20 with n = 1 exceeds 15 and makes three calls, leaving
                                // n at 4. Each call raises n itself, so one page never triggers
                                // more than three.
                                loadADData();
                                loadADData();
                                loadADData();
                            } else if (mRingList.size() > (mShowADNumber + 1) * CommonDef.AD_SHOW_LENGHT) {
                                loadADData();
                                loadADData();
                            } else if (mRingList.size() > mShowADNumber * CommonDef.AD_SHOW_LENGHT) {
                                loadADData();
                            }
                            mRingItemAdapter.notifyDataSetChanged();
                        } else {
                            // A bad retcode on the first load switches to the error view.
                            getDataFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialog();
                        getDataFail();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void loadDataMore() {
        // 页数增加1
        pageNum++;
        // pageNum has already been raised; each path that brings no new rings lowers it again.
        ServiceContract.getInstance().getProgRings(mProgNo, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetProgRingsResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetProgRingsResp getProgRingsResp) {
                        // The load-more footer is closed before the reply is checked, so it ends
                        // on every reply.
                        mBinding.srlRefreshLayoutAudioSheet.finishLoadMore(true);
                        if ("0000".equals(getProgRingsResp.getRetcode()) && getProgRingsResp.getData() != null) {
                            if (getProgRingsResp.getData().size() < 1) {
                                // An empty page marks the end: pageNum goes back so a later
                                // load-more asks for the same page again.
                                pageNum--;
                                toast(R.string.loaddatafinish);
                                return;
                            }
                            for (ResItemSimple resItemSimple : getProgRingsResp.getData()) {
                                RingAdBean bean = new RingAdBean();
                                bean.setAudioUrl(resItemSimple.getAudiourl());
                                bean.setAword(resItemSimple.getAword());
                                bean.setDuration(resItemSimple.getDuration());
                                bean.setIcon(resItemSimple.getIcon());
                                bean.setId(resItemSimple.getId());
                                bean.setImgUrl(resItemSimple.getImgurl());
                                bean.setListenCount(resItemSimple.getListencount());
                                bean.setMp3sz(resItemSimple.getMp3sz());
                                bean.setSinger(resItemSimple.getSinger());
                                bean.setTfns(resItemSimple.getTfns());
                                bean.setTitle(resItemSimple.getTitle());
                                mRingList.add(bean);
                            }
                            // 加载AD数据
                            if (mRingList.size() > (mShowADNumber + 2) * CommonDef.AD_SHOW_LENGHT) {
                                // Same thresholds as the first load, but n continues from earlier
                                // pages: with AD_SHOW_LENGHT 5 and n = 4, the list must exceed 20
                                // entries before another ad is requested.
                                loadADData();
                                loadADData();
                                loadADData();
                            } else if (mRingList.size() > (mShowADNumber + 1) * CommonDef.AD_SHOW_LENGHT) {
                                loadADData();
                                loadADData();
                            } else if (mRingList.size() > mShowADNumber * CommonDef.AD_SHOW_LENGHT) {
                                loadADData();
                            }
                            mRingItemAdapter.notifyDataSetChanged();
                        } else {
                            // Unlike the first load, a failed later page keeps the list on screen
                            // and only shows a toast.
                            pageNum--;
                            toast(R.string.network_exception_retry_later);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBinding.srlRefreshLayoutAudioSheet.finishLoadMore(true);
                        pageNum--;
                        toast(R.string.network_exception_retry_later);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void loadADData() {
        // Position of the n-th ad, n*AD_SHOW_LENGHT + (n-1) - 1: with AD_SHOW_LENGHT 5 it is 4 for
        // n = 1, 10 for n = 2 and 16 for n = 3, each AD_SHOW_LENGHT+1 after the previous one.
        int position = mShowADNumber * CommonDef.AD_SHOW_LENGHT + (mShowADNumber - 1) - 1;
        // The counter moves now, before the request, so back-to-back calls each get their own
        // position even though ads arrive later; the callback uses the local copy taken above.
        ++mShowADNumber;
        // The ad is requested at full screen width in dp, height 0, and a count of one.
        float expressViewWidth = ScreenUtil.getScreenWidthDp(mContext);
        //创建广告参数对象
        AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_AD_CODE_ID") //广告的代码位ID
                .setExpressViewAcceptedSize(expressViewWidth, 0) //期望模板广告view的size,单位dp
                .setAdCount(1) //请求广告数量
                .build();
        //调用广告请求接口
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            // A failed ad request is ignored and mShowADNumber is not lowered, so later ads keep
            // the positions already computed.
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result adds nothing.
                if (ads == null || ads.isEmpty()) {
                    return;
                }


                // Each returned ad is wrapped in a RingAdBean flagged as an ad and passed, with
                // the list, adapter and precomputed position, to bindAdListener before render is
                // called on it.
                for (TTNativeExpressAd expressAd : ads) {
                    RingAdBean bean = new RingAdBean();
                    bean.setAd(true);
                    bean.setmTTNativeAD(expressAd);
                    bean.setAd(true);
                    bindAdListener(mRingList, mRingItemAdapter, bean, position);

                    expressAd.render();

                }
            }
        });
    }

    //处理网络请求失败
    private void getDataFail() {
        // Turns off load-more and replaces the list with the error view; getData undoes all three
        // changes.
        mBinding.srlRefreshLayoutAudioSheet.setEnableLoadMore(false);
        mBinding.viewError.setVisibility(View.VISIBLE);
        mBinding.rvViewAudioSheet.setVisibility(View.GONE);
    }

    //重置为初始状态
    private void getData() {
        mBinding.srlRefreshLayoutAudioSheet.setEnableLoadMore(true);
        mBinding.viewError.setVisibility(View.GONE);
        mBinding.rvViewAudioSheet.setVisibility(View.VISIBLE);
    }


    // 播放列表点击事件
    @Override
    public void onPlayClick(final View view, final RingAdBean itemBean) {
        // Play, vivid and share clicks pass the bean on as received; only set-ring and download
        // drop a null bean first.
        clickAudioRingItem(view, itemBean);
    }

    // 设置为铃声点击事件
    @Override
    public void onSetRingClick(final RingAdBean bean) {
        if (bean == null) return;
        setLocalRingByAD(bean);
    }

    @Override
    public void onSetVividClick(RingAdBean ringAdBean) {
        setVivdRing(ringAdBean);
    }

    // 下载铃声点击事件
    @Override
    public void onSetDownloadClick(final RingAdBean bean) {
        if (bean == null) return;
        downloadRingByAD(bean);
    }

    // 分享点击事件
    @Override
    public void onSetShareClick(final RingAdBean bean) {
        setShare(bean);
    }

    @Override
    public void onSetMoreClick(RingAdBean ringAdBean) {

    }
}
