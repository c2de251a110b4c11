/*
 * Shows the rings of one program, whose id and header image come in as intent extras, and lets the
 * user play, set, download or share each ring. firstLoadData fetches page 0 and replaces
 * mRingList, the list the adapter draws, while load-more calls loadDataMore to append later pages.
 * After each page, loadADData runs up to three times, depending on how far the list has grown past
 * the ad thresholds, and each call requests one express ad for its own slot. pageNum and
 * mShowADNumber are shared by both paths and reset only by firstLoadData, which the retry button
 * also runs.
 */
package com.mirinix.mirinix.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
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
import com.mirinix.mirinix.databinding.ActivityAlbumDetailBinding;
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

/**
 * Implements RingItemClickListener so the adapter's row buttons call back into this activity,
 * which hands each bean to helpers such as clickAudioRingItem and setLocalRingByAD.
 */
public class AlbumDetailActivity extends BaseActivity implements RingItemClickListener {
    /**
     * 专区ID的Key
     */
    public static final String PROG_NO_NAME = "progId";
    /**
     * 专区图片的Key
     */
    public static final String PROG_IMAGE_NAME = "progImg";

    /**
     * Assigned by DataBindingUtil in onCreateView; every view access here goes through it except
     * the retry button, which is found with findViewById.
     */
    private ActivityAlbumDetailBinding mBinding;
    /**
     * 页码
     */
    private int pageNum = 0;
    /**
     * 每页条数
     */
    private int pageSize = 20;
    /**
     * 存储音频列表数据
     */
    private List<RingAdBean> mRingList = new ArrayList<>();
    /**
     * 专区ID
     */
    private String mProgNo;

    /**
     * 音频播放管理器
     */
    private MusicManager mMusicManager = null;

    //专区列表-适配器
    private AudioSheetItemAdapter mRingItemAdapter;
    /**
     * 专区列表中已展示广告位数量
     */
    private int mShowADNumber = 1;


    /**
     * Sets things up in this order: extras, header image, adapter over mRingList, load-more-only
     * refresh layout, player listener, retry button, ad loader, then the first page request. The
     * ad loader is created before firstLoadData because any page reply may call loadADData, which
     * uses mTTAdNative.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        //创建布局
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_album_detail);
        //获取传入参数
        Intent intent = getIntent();
        // A missing extra leaves mProgNo null, and that value is passed unchanged to every
        // getProgRings call, so callers must use PROG_NO_NAME as the key.
        mProgNo = intent.getStringExtra(PROG_NO_NAME);
        String progImage = intent.getStringExtra(PROG_IMAGE_NAME);
        //显示专区背景图片
        if (!StringUtil.isEmptyOrWhiteBlack(progImage)) {
            // Loaded only for a non-blank extra, so an absent image leaves ivAlbumImage as the
            // layout defines it.
            Glide.with(mContext)
                    .load(progImage)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(mBinding.ivAlbumImage);
        }

        if (mMusicManager == null) {
            mMusicManager = MusicManager.getInstance();
        }
        //初始化适配
        mRingItemAdapter = new AudioSheetItemAdapter(this, mRingList);
        // Routes row button taps to the RingItemClickListener methods at the end of this class.
        mRingItemAdapter.setListener(this);

        //初始化列表展示方式
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rvViewAlbumDetail.setLayoutManager(layoutManager);
        // The adapter is bound to mRingList itself, so later code clears or fills that list in
        // place and then calls notifyDataSetChanged.
        mBinding.rvViewAlbumDetail.setAdapter(mRingItemAdapter);

        //设置列表可以加载更多数据
        mBinding.srlRefreshLayoutAlbumDetail.setEnableLoadMore(true);
        // Pull-to-refresh is off and only load-more is offered; getDataFail turns load-more off
        // until a later first load succeeds and getData turns it back on.
        mBinding.srlRefreshLayoutAlbumDetail.setEnableRefresh(false);
        //设置加载更多数据监听
        mBinding.srlRefreshLayoutAlbumDetail.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadDataMore();
            }
        });

        //给当前播放器添加监听
        mMusicManager.addOnAudioStatusListener(mAudioStatusChangeListener);

        //错误点击重试按钮
        Button buttonError = findViewById(R.id.buttonError);
        buttonError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole first load, which also resets paging and the ad counter.
                firstLoadData();
            }
        });

        //获取ad广告
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
        //获取数据
        firstLoadData();

    }

    /**
     * 首次加载数据
     */
    private void firstLoadData() {
        // The dialog is hidden in both onNext and onError, so it closes whatever the reply.
        showDialog();

        // Reset before the request so a retry starts again from page 0, a page of 20 and the first
        // ad slot.
        mShowADNumber = 1;
        pageNum = 0;
        pageSize = 20;

        ServiceContract.getInstance()
                .getProgRings(mProgNo, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetProgRingsResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetProgRingsResp getProgRingsResp) {
                        hideDialog();
                        // A reply counts as success only when retcode equals "0000" and data is
                        // non-null; anything else, like a stream error, shows the error view
                        // through getDataFail.
                        if ("0000".equals(getProgRingsResp.getRetcode()) && getProgRingsResp.getData() != null) { //请求成功
                            // An empty first page only toasts; the list is left untouched and the
                            // list or error view stays as it was.
                            if (getProgRingsResp.getData().size() < 1) { //没有数据
                                toast(R.string.loaddatafinish);
                                return;
                            }
                            // Cleared only after a non-empty reply has arrived, so an empty retry
                            // keeps the rows already in the list.
                            if (mRingList.size() > 0) {
                                mRingList.clear();
                            }
                            // Re-enables load-more and swaps the error view back for the list,
                            // undoing an earlier getDataFail.
                            getData();
                            //存储音频列表数据
                            for (ResItemSimple ring : getProgRingsResp.getData()) {
                                //转换为列表数据
                                RingAdBean mRingAdBean = new RingAdBean();
                                // These rows have the same shape as the ones loadDataMore builds,
                                // so a new field must be copied in both places.
                                mRingAdBean.setAudioUrl(ring.getAudiourl());
                                mRingAdBean.setAword(ring.getAword());
                                mRingAdBean.setDuration(ring.getDuration());
                                mRingAdBean.setIcon(ring.getIcon());
                                mRingAdBean.setId(ring.getId());
                                mRingAdBean.setImgUrl(ring.getImgurl());
                                mRingAdBean.setListenCount(ring.getListencount());
                                mRingAdBean.setMp3sz(ring.getMp3sz());
                                mRingAdBean.setSinger(ring.getSinger());
                                mRingAdBean.setTfns(ring.getTfns());
                                mRingAdBean.setTitle(ring.getTitle());
                                mRingList.add(mRingAdBean);
                            }
                            // Requests one ad for each threshold the list has passed, at most
                            // three per page, counting from the current mShowADNumber; each
                            // loadADData call raises that counter, so later pages start from
                            // higher thresholds. If AD_SHOW_LENGHT were 10 and the counter 1, 25
                            // rows pass 10 and 20 but not 30, so two ads are requested and the
                            // counter ends at 3.
                            if (mRingList.size() > (mShowADNumber+ 2) * CommonDef.AD_SHOW_LENGHT) {
                                loadADData();
                                loadADData();
                                loadADData();
                            } else if (mRingList.size() > (mShowADNumber+ 1) * CommonDef.AD_SHOW_LENGHT) {
                                loadADData();
                                loadADData();
                            } else if (mRingList.size() > mShowADNumber * CommonDef.AD_SHOW_LENGHT) {
                                loadADData();
                            }
                            // Refreshes for the ring rows; ad results arrive later through the
                            // callback registered in loadADData.
                            mRingItemAdapter.notifyDataSetChanged();
                        } else {
                            getDataFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error signalled by the stream also ends in the error view, after the
                        // dialog is closed.
                        hideDialog();
                        getDataFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载更多数据
     */
    private void loadDataMore() {
        // The page is advanced before the request. An empty or failed reply rolls it back.
        pageNum++;
        // Requests the next page with the same program id and page size; unlike the first load, a
        // failure here only toasts and keeps the list and load-more as they are.
        ServiceContract.getInstance()
                .getProgRings(mProgNo, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetProgRingsResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetProgRingsResp getProgRingsResp) {
                        // Finished before the reply is examined, so the footer stops on every
                        // outcome, including empty and unsuccessful replies.
                        mBinding.srlRefreshLayoutAlbumDetail.finishLoadMore(true);
                        if ("0000".equals(getProgRingsResp.getRetcode()) && getProgRingsResp.getData() != null) { //请求成功
                            // An empty page toasts that everything is loaded; load-more stays
                            // enabled, so pulling again requests that same page.
                            if (getProgRingsResp.getData().size() < 1) { //没有数据
                                pageNum--;
                                toast(R.string.loaddatafinish);
                                return;
                            }
                            // New rows are appended after the existing ones without clearing.
                            for (ResItemSimple ring : getProgRingsResp.getData()) {
                                //转换为列表数据
                                RingAdBean mRingAdBean = new RingAdBean();
                                mRingAdBean.setAudioUrl(ring.getAudiourl());
                                mRingAdBean.setAword(ring.getAword());
                                mRingAdBean.setDuration(ring.getDuration());
                                mRingAdBean.setIcon(ring.getIcon());
                                mRingAdBean.setId(ring.getId());
                                mRingAdBean.setImgUrl(ring.getImgurl());
                                mRingAdBean.setListenCount(ring.getListencount());
                                mRingAdBean.setMp3sz(ring.getMp3sz());
                                mRingAdBean.setSinger(ring.getSinger());
                                mRingAdBean.setTfns(ring.getTfns());
                                mRingAdBean.setTitle(ring.getTitle());
                                mRingList.add(mRingAdBean);
                            }
                            // Same thresholds as the first load, but mShowADNumber carries over
                            // from earlier pages. If AD_SHOW_LENGHT were 10 and the counter 3
                            // after the first page, a list grown to 45 passes 30 and 40 but not
                            // 50, giving two more ads.
                            if (mRingList.size() > (mShowADNumber+ 2) * CommonDef.AD_SHOW_LENGHT) {
                                loadADData();
                                loadADData();
                                loadADData();
                            } else if (mRingList.size() > (mShowADNumber+ 1) * CommonDef.AD_SHOW_LENGHT) {
                                loadADData();
                                loadADData();
                            } else if (mRingList.size() > mShowADNumber * CommonDef.AD_SHOW_LENGHT) {
                                loadADData();
                            }
                            mRingItemAdapter.notifyDataSetChanged();
                        } else {
                            pageNum--;
                            toast(R.string.network_exception_retry_later);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mBinding.srlRefreshLayoutAlbumDetail.finishLoadMore(true);
                        pageNum--;
                        toast(R.string.network_exception_retry_later);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加载数据失败
     */
    private void getDataFail() {
        // Used only by the first load; it hides the list and turns load-more off, leaving the
        // error view shown until a later first load succeeds and calls getData.
        mBinding.srlRefreshLayoutAlbumDetail.setEnableLoadMore(false);
        mBinding.viewError.setVisibility(View.VISIBLE);
        mBinding.rvViewAlbumDetail.setVisibility(View.GONE);
    }

    /**
     * 加载数据成功
     */
    private void getData() {
        // Exact reverse of getDataFail, called on each successful non-empty first load.
        mBinding.srlRefreshLayoutAlbumDetail.setEnableLoadMore(true);
        mBinding.viewError.setVisibility(View.GONE);
        mBinding.rvViewAlbumDetail.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        setBackBtn(getString(R.string.colorBlack));
    }

    /**
     * 穿山甲广告源
     */
    private TTAdNative mTTAdNative;

    /**
     * 加载广告，并且把广告返回内容添加至RingList
     */
    private void loadADData() {
        // Slot position from the counter before it is incremented: mShowADNumber * AD_SHOW_LENGHT
        // + mShowADNumber - 2. If AD_SHOW_LENGHT were 10, slots 1, 2 and 3 give 9, 20 and 31, so
        // consecutive slots are AD_SHOW_LENGHT + 1 apart. Being final, it is captured by the
        // callback below, so back-to-back calls each keep their own position.
        final int ad_position = (mShowADNumber * CommonDef.AD_SHOW_LENGHT) + mShowADNumber - 1 - 1;
        // Incremented now rather than in the callback, so the next loadADData call in the same
        // page computes the next slot.
        mShowADNumber++;

        float expressViewWidth = ScreenUtil.getScreenWidthDp(mContext);
        float expressViewHeight = 0;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("949721896") //广告位id
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                .setAdCount(1) //请求广告数量
                .build();
        // onError is empty, so a failed ad request adds nothing and its slot number is skipped,
        // since mShowADNumber was already advanced.
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() { //请求广告
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) { //加载广告成功
                // A null or empty result is ignored the same way.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // setAdCount(1) asks for one ad, but every ad returned is handled; each gets its
                // own ad-flagged RingAdBean and the same ad_position.
                for (TTNativeExpressAd ad : ads) { //显示广告
                    RingAdBean mRingAdBean = new RingAdBean();
                    mRingAdBean.setAd(true);
                    mRingAdBean.setmTTNativeAD(ad);
                    // bindAdListener receives the shared list, the adapter and the slot position,
                    // and is bound before render() so the listener is in place when rendering
                    // starts.
                    mRingAdBean.setAd(true);
                    //给广告添加监听
                    bindAdListener(mRingList, mRingItemAdapter, mRingAdBean, ad_position);
                    //渲染广告
                    ad.render();
                }
            }
        });
    }


    @Override
    public void onPlayClick(View view, RingAdBean ringBean) {
        clickAudioRingItem(view, ringBean);
    }

    @Override
    public void onSetRingClick(RingAdBean ringBean) {
        // Set-ring and download ignore a null bean; the play, vivid and share callbacks pass
        // theirs on unchecked.
        if (ringBean == null)
            return;
        setLocalRingByAD(ringBean);
    }

    @Override
    public void onSetVividClick(RingAdBean ringBean) {
        setVivdRing(ringBean);
    }

    @Override
    public void onSetDownloadClick(RingAdBean ringBean) {
        if (ringBean == null)
            return;
        downloadRingByAD(ringBean);
    }

    @Override
    public void onSetShareClick(RingAdBean ringBean) {
        setShare(ringBean);

    }

    @Override
    public void onSetMoreClick(RingAdBean ringBean) {
    }

}
