/*
 * Shows a video prog as tabs, with one VideoSheetFragment page for each sub-prog returned by
 * getVideoProgs. initView connects a ViewPager2 using MultiFragmentStateAdapter to the TabLayout,
 * titles each tab from the matching entry of fragmentList, and then calls initData. initData
 * builds fragmentList from the response, hands it to the adapter and switches among the data,
 * error and empty views. Pull-to-refresh re-runs initData and stays available only until the first
 * successful load.
 */
package com.mirinix.mirinix.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.adapters.MultiFragmentStateAdapter;
import com.mirinix.mirinix.apis.ServiceContract;
import com.mirinix.mirinix.apis.entivity.ColRes;
import com.mirinix.mirinix.apis.entivity.GetProgsResp;
import com.mirinix.mirinix.databinding.FragmentVideoBinding;
import com.mirinix.mirinix.utils.CommonDef;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

//视频素材列表
public class VideoFragment extends BaseFragment {
    private FragmentVideoBinding binding;
    /**
     * 素材ID
     */
    private String mProgNo;

    private MultiFragmentStateAdapter mPagerAdapter;
    /**
     * Pages shown by the pager and read by position in the tab strategy; rebuilt on each
     * successful load.
     */
    private List<BaseFragment> fragmentList=new ArrayList<>();
    /**
     * Never changed in this class, so every request asks for page 0 of up to 50 sub-progs, and the
     * clear check in initData passes whenever the list is non-empty.
     */
    private int mPageNum = 0;
    private int mPageSize = 50;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取参数
        mProgNo = getArguments().getString(CommonDef.EVT_NAME_VIDEO_FRAGMENT_PROG_NO);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video, container,false);
        return binding.getRoot();
    }

    @Override
    protected void initView() {
        // Unselected tabs are grey and the selected tab is black.
        binding.tlFvideoTablayoutReal.setTabTextColors(Color.parseColor("#949494"), Color.parseColor("#000000"));
        mPagerAdapter = new MultiFragmentStateAdapter(getActivity());
        binding.vpFvideoViewPager.setAdapter(mPagerAdapter);
        // 这里不使用平滑滚动
        binding.vpFvideoViewPager.setCurrentItem(0, false);
        // The pager does not save or restore its own state; its pages come from a new initData
        // load instead.
        binding.vpFvideoViewPager.setSaveEnabled(false);

        // With autoRefresh set to true, the tabs are rebuilt whenever the adapter reports a
        // change, which is how titles appear after notifyDataSetChanged; smooth scrolling on tab
        // click is off.
        new TabLayoutMediator(binding.tlFvideoTablayoutReal, binding.vpFvideoViewPager,
                true, false, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                //用对应fragment的title作为tab标题
                if (fragmentList != null && fragmentList.size() > 0) {
                    // Relies on the adapter count matching fragmentList, since the adapter is
                    // given this same list in init.
                    tab.setText(fragmentList.get(position).getTitle());
                }
            }
        }).attach();
        binding.srlRefreshLayoutMainVideoFgt.setEnableLoadMore(false);
        binding.srlRefreshLayoutMainVideoFgt.setEnableRefresh(true);
        binding.srlRefreshLayoutMainVideoFgt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                initData(true);
            }
        });
        initData(false);
    }

    //初始化数据
    protected void initData(boolean isRefresh) {
        // An initial load shows the modal dialog, while a refresh uses the pull spinner; each
        // callback closes whichever one was opened.
        if (!isRefresh) {
            showDialog();
        }
        ServiceContract.getInstance().getVideoProgs(mProgNo, mPageNum, mPageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GetProgsResp>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GetProgsResp rsp) {
                if (isRefresh) {
                    //结束刷新
                    binding.srlRefreshLayoutMainVideoFgt.finishRefresh(true);
                } else {
                    //关闭等待框
                    hideDialog();
                }
                // Failure shows the error view through the override below.
                if (!"0000".equals(rsp.getRetcode()) || rsp.getData() == null) {
                    getDataFail();
                    return;
                }
                // A response with no sub-progs shows the empty message and leaves existing tabs in
                // place.
                if (rsp.getData().getSubprog().size() < 1) {
                    getDataEmpty();
                    return;
                }
                // Hides the error and empty views and turns off pull-to-refresh, so refreshing is
                // only possible while an error or empty state is showing.
                getData();
                if (fragmentList.size() > 0 && mPageNum == 0) {
                    fragmentList.clear();
                }
                //填充数据
                for (ColRes cr : rsp.getData().getSubprog()) {
                    // Each sub-prog's id and name go into the arguments that the sheet fragment
                    // reads, and the name is also its tab title.
                    VideoSheetFragment fragment = new VideoSheetFragment();
                    fragment.setFragmentTitle(cr.getName());
                    Bundle data = new Bundle();
                    data.putString(CommonDef.EVT_NAME_VIDEO_SHEET_FRAGMENT_PROG_NO, cr.getId());
                    data.putString(CommonDef.EVT_NAME_VIDEO_SHEET_FRAGMENT_PROG_NAME, cr.getName());
                    fragment.setArguments(data);
                    fragmentList.add(fragment);
                }
                // The adapter gets the rebuilt list, and the notify call lets the mediator retitle
                // the tabs.
                mPagerAdapter.init(fragmentList);
                mPagerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                if (isRefresh) {
                    //结束刷新
                    binding.srlRefreshLayoutMainVideoFgt.finishRefresh(true);
                } else {
                    //关闭等待框
                    hideDialog();
                }
                //获取访问接口失败
                getDataFail();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //获取数据失败，需要展示失败信息
    @Override
    protected void getDataFail() {
        // Shows the error text and hides the empty text inside the shared error container.
        binding.llErrorView.setVisibility(View.VISIBLE);
        binding.tvErrorMessage.setVisibility(View.VISIBLE);
        binding.tvEmptyMessage.setVisibility(View.GONE);
        toast(R.string.network_exception_retry_later);
    }

    //无数据展示无数据提示
    private void getDataEmpty(){
        binding.llErrorView.setVisibility(View.VISIBLE);
        binding.tvErrorMessage.setVisibility(View.GONE);
        binding.tvEmptyMessage.setVisibility(View.VISIBLE);
    }

    //获取数据成功，展示数据
    private void getData(){
        binding.llErrorView.setVisibility(View.GONE);
        binding.tvErrorMessage.setVisibility(View.GONE);
        binding.tvEmptyMessage.setVisibility(View.GONE);
        binding.srlRefreshLayoutMainVideoFgt.setEnableRefresh(false);
    }
}
