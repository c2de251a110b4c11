/*
 * Shows one ring sheet as a vertical list that pages in more rings on pull-up and mixes in native
 * express ads. The inflating initView reads the sheet id and name from the arguments; the
 * no-argument initView wires the adapter, the load-more listener and the ad client, then calls
 * firstLoadData. Both loaders map each ResItemSimple onto a RingAdBean in the shared mRingList and
 * then request ads through loadADData, whose callback hands each ad and its slot to
 * bindAdListener. The loaders and the ad requests share the mPageNum and mShowADNumber counters,
 * and item clicks are passed on to BaseFragment helpers.
 */
package com.mirinix.mirinix.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.mirinix.mirinix.databinding.FragmentRingSheetBinding;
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

//彩铃歌单
public class RingSheetFragment extends BaseFragment implements RingItemClickListener {
    private FragmentRingSheetBinding binding;
    private String TAG="RingSheetFragment";
    /**
     * Zero-based page index sent to getProgRings; firstLoadData resets it to 0 and loadDataMore
     * moves it forward one page at a time.
     */
    private int mPageNum = 0;
    private int mPageSize = 20;
    private AudioSheetItemAdapter mRingItemAdapter;
    /**
     * List given to the adapter and filled by both loaders; each change to it is followed by
     * notifyDataSetChanged.
     */
    private List<RingAdBean> mRingList = new ArrayList<>();
    private MusicManager mMusicManager = null;
    private TTAdNative mTTAdNative;
    /**
     * 素材ID
     */
    private String mProgNo;
    private String mProgName;
    /**
     * One-based number of the next ad to request; loadADData derives the slot from it and then
     * increments it, and the loaders compare the list size with AD_SHOW_LENGHT times it to decide
     * how many ads to request.
     */
    private int mShowADNumber = 1;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取参数
        mProgNo = getArguments().getString(CommonDef.EVT_NAME_RING_SHEET_FRAGMENT_PROG_NO);
        mProgName = getArguments().getString(CommonDef.EVT_NAME_RING_SHEET_FRAGMENT_PROG_NAME);
        setFragmentTitle(mProgName);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ring_sheet, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // The null check keeps an existing MusicManager if initView runs again.
        if (mMusicManager == null) {
            mMusicManager = MusicManager.getInstance();
        }
        mRingItemAdapter = new AudioSheetItemAdapter(getContext(),mRingList);
        mRingItemAdapter.setListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //RecycleViw做准备工作，序创建了adapter, 也通过LayoutManager声明了一个垂直的LinearLayout
        binding.rvRingSheetRingList.setLayoutManager(linearLayoutManager);
        binding.rvRingSheetRingList.setAdapter(mRingItemAdapter);
        //声明上拉加载更多控件
        binding.srlRingSheetRefreshLayout.setEnableLoadMore(true);
        // Pull-down refresh is off, so the list only grows by pull-up paging.
        binding.srlRingSheetRefreshLayout.setEnableRefresh(false);
        binding.srlRingSheetRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载更多数据
                loadDataMore();
            }
        });
        mMusicManager.addOnAudioStatusListener(mAudioStatusChangeListener);
        // The ad client has to exist before firstLoadData runs, because a successful first page
        // can call loadADData right away.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
        //加载音频列表
        firstLoadData();

    }

    //加载音频列表
    private void firstLoadData() {
        //显示等待框
        showDialog();
        // Resets ad numbering and paging so a reload starts from page 0 and the first ad slot.
        mShowADNumber = 1;
        mPageNum = 0;
        mPageSize = 20;
        showDialog();
        ServiceContract.getInstance().getProgRings(mProgNo, mPageNum, mPageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetProgRingsResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetProgRingsResp rsp) {
                //关闭等待框
                hideDialog();
                // A code other than "0000" or null data counts as failure, and the current list is
                // left untouched.
                if (!"0000".equals(rsp.getRetcode()) || rsp.getData() == null) {
                    getDataFail();
                    return;
                }
                // An empty first page only shows the finished toast; the list is not cleared and
                // the adapter is not notified.
                if (rsp.getData().size() < 1) {
                    toast(R.string.loaddatafinish);
                    return;
                }
                //清空数据
                mRingList.clear();
                //填充数据
                for (ResItemSimple rp : rsp.getData()) {
                    // Copies each response field into a new list item; loadDataMore repeats the
                    // same mapping.
                    RingAdBean ring = new RingAdBean();
                    ring.setAudioUrl(rp.getAudiourl());
                    ring.setAword(rp.getAword());
                    ring.setDuration(rp.getDuration());
                    ring.setIcon(rp.getIcon());
                    ring.setId(rp.getId());
                    ring.setImgUrl(rp.getImgurl());
                    ring.setListenCount(rp.getListencount());
                    ring.setMp3sz(rp.getMp3sz());
                    ring.setSinger(rp.getSinger());
                    ring.setTfns(rp.getTfns());
                    ring.setTitle(rp.getTitle());
                    mRingList.add(ring);
                }
                // Requests one ad for each full AD_SHOW_LENGHT window the list has passed, at most
                // three per response. Writing L for AD_SHOW_LENGHT, with mShowADNumber at 1 and
                // more than 3L rings, three requests go out for slots L-1, 2L and 3L+1; with 2L+1
                // to 3L rings, two go out. Each call increments mShowADNumber before returning, so
                // each call gets its own slot.
                if (mRingList.size() > (CommonDef.AD_SHOW_LENGHT) * (mShowADNumber + 2)) {
                    loadADData();
                    loadADData();
                    loadADData();
                } else if (mRingList.size() > (CommonDef.AD_SHOW_LENGHT) * (mShowADNumber + 1)) {
                    loadADData();
                    loadADData();
                } else if (mRingList.size() > (CommonDef.AD_SHOW_LENGHT) * mShowADNumber) {
                    loadADData();
                }
                mRingItemAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                //关闭等待框
                hideDialog();
                //获取访问接口失败
                getDataFail();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadDataMore() {
        //更新页码
        mPageNum++;
        // mPageNum was already advanced, so this asks for the next page; every failure path below
        // steps it back so the next pull-up retries the same page.
        ServiceContract.getInstance().getProgRings(mProgNo, mPageNum, mPageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetProgRingsResp>() {
            @Override
            public void onSubscribe(Disposable d) { }

            // The load-more footer is finished before any check, so every return path, including
            // failure and empty, ends the loading state.
            @Override
            public void onNext(GetProgRingsResp rsp) {
                //结束加载更多
                binding.srlRingSheetRefreshLayout.finishLoadMore(true);
                //判断获取
                if (!"0000".equals(rsp.getRetcode()) || rsp.getData() == null) {
                    mPageNum--;
                    getDataFail();
                    return;
                }
                // An empty page means the end of the sheet; the index is stepped back and a toast
                // shown, so later pulls ask for the same page again.
                if (rsp.getData().size() < 1) {
                    //更新页码
                    mPageNum--;
                    toast(R.string.loaddatafinish);
                    return;
                }
                for (ResItemSimple rp : rsp.getData()) {
                    RingAdBean ring = new RingAdBean();
                    ring.setAudioUrl(rp.getAudiourl());
                    ring.setAword(rp.getAword());
                    ring.setDuration(rp.getDuration());
                    ring.setIcon(rp.getIcon());
                    ring.setId(rp.getId());
                    ring.setImgUrl(rp.getImgurl());
                    ring.setListenCount(rp.getListencount());
                    ring.setMp3sz(rp.getMp3sz());
                    ring.setSinger(rp.getSinger());
                    ring.setTfns(rp.getTfns());
                    ring.setTitle(rp.getTitle());
                    mRingList.add(ring);
                }
                // Same ad rule as the first load, but mShowADNumber carries over from earlier
                // pages, so the thresholds rise with each request; for example, with mShowADNumber
                // at 3 and the list grown to 3L+1 to 4L rings, one request goes out for slot 3L+1.
                if (mRingList.size() > (CommonDef.AD_SHOW_LENGHT) * (mShowADNumber + 2)) {
                    loadADData();
                    loadADData();
                    loadADData();
                } else if (mRingList.size() > (CommonDef.AD_SHOW_LENGHT) * (mShowADNumber + 1)) {
                    loadADData();
                    loadADData();
                } else if (mRingList.size() > (CommonDef.AD_SHOW_LENGHT) * mShowADNumber) {
                    loadADData();
                }
                mRingItemAdapter.notifyDataSetChanged();

            }
            @Override
            public void onError(Throwable e) {
                //结束加载更多
                binding.srlRingSheetRefreshLayout.finishLoadMore(true);
                // Rolls back the page advance so a retry asks for the same page.
                mPageNum--;
                //获取访问接口失败
                getDataFail();

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void loadADData() {
        // Slot for this ad is L*n + (n-1) - 1, where L is AD_SHOW_LENGHT and n is mShowADNumber;
        // the n-1 term adds one position for each earlier ad, so n of 1, 2 and 3 give L-1, 2L and
        // 3L+1.
        final int adPosition = CommonDef.AD_SHOW_LENGHT * mShowADNumber + (mShowADNumber - 1) - 1;
        // Incremented before the asynchronous request, so back-to-back calls get distinct slots
        // even though their ads arrive later; the count advances even when the load fails.
        mShowADNumber++;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID") //广告位id
                .setExpressViewAcceptedSize(ScreenUtil.getScreenWidthDp(mContext), 0)
                .setAdCount(1) //请求1条广告
                .build();
        mTTAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // The failure is only logged and nothing is added to mRingList.
                Log.e(TAG, "Callback --> onError: " + code + ", " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Each returned ad is wrapped in an ad-flagged RingAdBean and handed, with the
                // slot computed before the request, to bindAdListener before render() starts the
                // express rendering.
                for (TTNativeExpressAd ad : ads) {
                    RingAdBean newAD = new RingAdBean();
                    newAD.setAd(true);
                    newAD.setmTTNativeAD(ad);
                    newAD.setAd(true);
                    bindAdListener(mRingList, mRingItemAdapter,  newAD, adPosition);
                    ad.render();
                }
            }
        });
    }

    @Override
    public void onPlayClick(View view,RingAdBean item) {
        this.clickAudioRingItem(view,item);
    }

    /**
     * Set-ring and download clicks drop a null item, while the vivid and share clicks pass the
     * item on unchecked.
     */
    @Override
    public void onSetRingClick(RingAdBean item) {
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


}
