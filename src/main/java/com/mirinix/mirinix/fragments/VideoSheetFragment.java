/*
 * Shows the videos of one programme list in a two-column grid, fetching them page by page from
 * ServiceContract.getProgVideo. The inflating initView reads the list number and name from the
 * arguments. The no-argument initView then sets up the adapter, tap handling and load-more, and
 * finally calls initData for the first page. Each page that arrives is copied into mVideoList, the
 * same list the adapter renders. mPageNum is the shared paging cursor: load-more moves it forward
 * and rolls it back on an empty or failed page, and a tap passes its current value to
 * VideoSheetActivity.
 */
package com.mirinix.mirinix.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.activitys.VideoSheetActivity;
import com.mirinix.mirinix.adapters.VideoSheetItemAdapter;
import com.mirinix.mirinix.apis.ServiceContract;
import com.mirinix.mirinix.apis.entivity.GetProgVideoResp;
import com.mirinix.mirinix.beans.VideoBean;
import com.mirinix.mirinix.databinding.FragmentVideoSheetBinding;
import com.mirinix.mirinix.utils.CommonDef;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频专辑
 */
public class VideoSheetFragment extends BaseFragment {


    private FragmentVideoSheetBinding binding;
    private VideoSheetItemAdapter mVideoSheetItemAdapter;

    private String mProgNo;         //节目单编号
    private String mProgName;       //节目单名称
    /**
     * Zero-based page index sent to getProgVideo. initData asks for page 0, and after each
     * load-more it rests on the last page that returned items.
     */
    private int mPageNum  = 0;
    /**
     * Fixed number of items asked for per request, also passed on to VideoSheetActivity along with
     * mPageNum.
     */
    private int mPageSize = 20;

    /**
     * Handed to the adapter by reference, so all loading code changes this list in place and then
     * notifies the adapter; reassigning it would detach the grid.
     */
    private List<VideoBean> mVideoList = new ArrayList<>();

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // getArguments() is dereferenced directly, so this fragment must be created with an
        // arguments Bundle.
        mProgNo = getArguments().getString(CommonDef.EVT_NAME_VIDEO_SHEET_FRAGMENT_PROG_NO);
        mProgName = getArguments().getString(CommonDef.EVT_NAME_VIDEO_SHEET_FRAGMENT_PROG_NAME);
        setFragmentTitle(mProgName);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_sheet, container, false);
        return  binding.getRoot();

    }

    @Override
    protected void initView() {

        // The adapter must exist before initData runs at the end of this method, because the
        // response callbacks call notifyDataSetChanged on it.
        mVideoSheetItemAdapter = new VideoSheetItemAdapter(mContext, mVideoList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
        binding.mainHomeVideoSheetRingList.setLayoutManager(gridLayoutManager);
        binding.mainHomeVideoSheetRingList.setAdapter(mVideoSheetItemAdapter);
        binding.mainHomeVideoSheetRingList.setHasFixedSize(true);

        mVideoSheetItemAdapter.setListener(new VideoSheetItemAdapter.OnVideoClickListener() {
            @Override
            public void onClickListener(int position, VideoBean videoBean) {
                // With mPageNum at 2, the activity receives pageNum 2 and pageSize 20, whichever
                // page the tapped item came from.
                Intent intent = new Intent(getContext(), VideoSheetActivity.class);
                ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity());
                intent.putExtra("progId", mProgNo);
                intent.putExtra("videoPosition", position);
                intent.putExtra("pageNum", mPageNum);
                intent.putExtra("pageSize", mPageSize);
                startActivity(intent, optionsCompat.toBundle());

            }
        });


        // Pull-to-refresh is off, so paging only moves forward through load-more, and page 0 is
        // fetched only by initData.
        binding.srFmhVideoSheetRefreshLayout.setEnableRefresh(false);
        binding.srFmhVideoSheetRefreshLayout.setEnableLoadMore(true);
        binding.srFmhVideoSheetRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // The cursor is advanced before the request, and each non-success path below
                // undoes it. Example: at page 2 the request asks for page 3. An empty reply puts
                // the cursor back to 2, and the next pull asks for page 3 again.
                mPageNum++;
                ServiceContract.getInstance().getProgVideo(mProgNo, mPageNum, mPageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<GetProgVideoResp>() {
                            @Override
                            public void onSubscribe(Disposable d) {


                            }

                            @Override
                            public void onNext(GetProgVideoResp getProgVideoResp) {
                                // Only a "0000" retcode with non-null data is used; anything else
                                // takes the failure branch.
                                if("0000".equals(getProgVideoResp.getRetcode()) && getProgVideoResp.getData() != null){

                                    if(getProgVideoResp.getData().size() < 1) {
                                        mPageNum--;
                                        toast(R.string.loaddatafinish);
                                        // finishLoadMore is also called on the append, failure and
                                        // error paths, so the footer is released whether the page
                                        // was empty, appended or failed.
                                        binding.srFmhVideoSheetRefreshLayout.finishLoadMore(true);
                                        return;
                                    }

                                    List<VideoBean> videoBeanList = getProgVideoResp.getData();
                                    for (VideoBean videoBean : videoBeanList) {
                                        // Each item is copied into a fresh VideoBean carrying only
                                        // url, pvurl, price, nm, id and charge, instead of the
                                        // response objects being added directly.
                                        VideoBean bean = new VideoBean();
                                        bean.setUrl(videoBean.getUrl());
                                        bean.setPvurl(videoBean.getPvurl());
                                        bean.setPrice(videoBean.getPrice());
                                        bean.setNm(videoBean.getNm());
                                        bean.setId(videoBean.getId());
                                        bean.setCharge(videoBean.getCharge());
                                        mVideoList.add(bean);
                                    }
                                    mVideoSheetItemAdapter.notifyDataSetChanged();
                                    binding.srFmhVideoSheetRefreshLayout.finishLoadMore(true);
                                } else {
                                    mPageNum--;
                                    getDataFail();
                                    binding.srFmhVideoSheetRefreshLayout.finishLoadMore(true);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                                binding.srFmhVideoSheetRefreshLayout.finishLoadMore(true);
                                // Errors also roll the cursor back, so the same page is requested
                                // on the next pull.
                                mPageNum--;
                                getDataFail();
                            }

                            @Override
                            public void onComplete() {


                            }
                        });
            }
        });


        initData();
    }

    protected void initData() {

        // The dialog shown here is hidden again in onNext and in onError.
        showDialog();
        ServiceContract.getInstance().getProgVideo(mProgNo, mPageNum, mPageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetProgVideoResp>() {

                    @Override
                    public void onSubscribe(Disposable d) {


                    }

                    @Override
                    public void onNext(GetProgVideoResp getProgVideoResp) {

                        hideDialog();
                        if("0000".equals(getProgVideoResp.getRetcode()) && getProgVideoResp.getData() != null){
                            // An empty reply shows the finished toast and returns before the clear
                            // below, leaving any existing items untouched.
                            if(getProgVideoResp.getData().size() < 1) {
                                toast(R.string.loaddatafinish);
                                return;
                            }
                            // Clearing only at page 0 means a repeated first-page load replaces
                            // the list instead of duplicating it.
                            if(mVideoList.size() > 0 && mPageNum == 0) {
                                mVideoList.clear();
                            }
                            List<VideoBean> videoBeanList = getProgVideoResp.getData();
                            for (VideoBean videoBean : videoBeanList) {
                                VideoBean bean = new VideoBean();
                                bean.setUrl(videoBean.getUrl());
                                bean.setPvurl(videoBean.getPvurl());
                                bean.setPrice(videoBean.getPrice());
                                bean.setNm(videoBean.getNm());
                                bean.setId(videoBean.getId());
                                bean.setCharge(videoBean.getCharge());
                                mVideoList.add(bean);
                            }
                            mVideoSheetItemAdapter.notifyDataSetChanged();
                        }else{
                            // No cursor rollback is needed here, because initData never changes
                            // mPageNum.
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
}
