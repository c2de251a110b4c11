/*
 * Shows one ring program as tabs. It fetches the program's sub-programs through ServiceContract
 * and builds one RingSheetFragment page per sub-program, in a ViewPager2 linked to a TabLayout.
 * The no-argument initView sets up the tabs, the pager and pull-to-refresh, then starts the first
 * load. initData serves both that first load and pull-to-refresh, and its result shows one of
 * three things: the pages, an empty message or an error message. The load callback rebuilds
 * fragmentList, and the tab mediator reads tab titles from it.
 */
package com.mirinix.mirinix.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.adapters.MultiFragmentStateAdapter;
import com.mirinix.mirinix.apis.ServiceContract;
import com.mirinix.mirinix.apis.entivity.ColRes;
import com.mirinix.mirinix.apis.entivity.GetProgsResp;
import com.mirinix.mirinix.databinding.FragmentMainRingBinding;
import com.mirinix.mirinix.utils.CommonDef;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainRingFragment extends BaseFragment{

    private List<BaseFragment> fragmentList = new ArrayList<>();
    private FragmentMainRingBinding binding;
    private MultiFragmentStateAdapter mPagerAdapter;
    private String mProgNo;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The fragment must have its arguments set, holding both the program number and the name
        // used as this fragment's title.
        mProgNo = bundle.getString(CommonDef.EVT_NAME_MAIN_RING_FRAGMENT_PROG_NO);

        setFragmentTitle(getArguments().getString(CommonDef.EVT_NAME_MAIN_RING_FRAGMENT_PROG_NAME));

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main_ring, container, false);
        return binding.getRoot();
    }

    @Override
    protected void initView() {

        // Selected and unselected tabs get the same text color, so the text color does not mark
        // the selected tab.
        binding.tlMainRingTablayout.setTabTextColors(Color.parseColor("#c4c4c4"), Color.parseColor("#c4c4c4"));

        mPagerAdapter = new MultiFragmentStateAdapter(getActivity());

        binding.vpMainRingViewPager.setCurrentItem(0, false);
        binding.vpMainRingViewPager.setSaveEnabled(false);
        binding.vpMainRingViewPager.setAdapter(mPagerAdapter);

        // With autoRefresh set to true, the mediator rebuilds the tabs whenever the adapter
        // reports a data change; this is how tabs appear after notifyDataSetChanged in onNext.
        // Smooth scrolling is turned off.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(binding.tlMainRingTablayout, binding.vpMainRingViewPager, true, false,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                        // Skips tab setup while the list is still empty, before the first
                        // successful load.
                        if (fragmentList != null && fragmentList.size() > 0) {
                            BaseFragment fragment = fragmentList.get(position);
                            tab.setText(fragment.getTitle());
                        }
                    }
                });

        tabLayoutMediator.attach();

        // Only pull-to-refresh is turned on; it runs the request again without the blocking
        // dialog.
        binding.srlRefreshLayoutMainRingFgt.setEnableLoadMore(false);
        binding.srlRefreshLayoutMainRingFgt.setEnableRefresh(true);
        binding.srlRefreshLayoutMainRingFgt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData(true);
            }
        });

        initData(false);
    }

    /**
     * The first load shows a dialog, while a refresh uses the pull spinner; onNext and onError
     * both end whichever one was started before doing anything else.
     */
    protected void initData(final boolean isRefresh) {
        if (!isRefresh) {
            showDialog();
        }

        // Requests the sub-programs of mProgNo with the arguments 0 and 20 on an IO thread, and
        // delivers the result on the main thread, where the binding is updated.
        ServiceContract.getInstance().getProgs(mProgNo, 0, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetProgsResp>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetProgsResp resp) {
                        if (isRefresh) {
                            binding.srlRefreshLayoutMainRingFgt.finishRefresh(true);
                        } else {
                            hideDialog();
                        }

                        // Any return code other than "0000", or a response without data, is
                        // treated as a failure.
                        if (!"0000".equals(resp.getRetcode()) || resp.getData() == null) {
                            getDataFail();

                            return;
                        }

                        if (resp.getData().getSubprog().size() < 1) {
                            getDataEmpty();

                            return;
                        }

                        // After a successful load, pull-to-refresh is turned off; after an error
                        // or an empty result it stays on, so the user can pull to try again.
                        getData();

                        // The old pages are dropped, and one page is built per sub-program, in the
                        // order returned, with its id and name in the arguments and its name as
                        // the tab title. Example: sub-programs X and Y give two tabs, titled X
                        // then Y.
                        if (fragmentList.size() > 0) {
                            fragmentList.clear();
                        }

                        for (ColRes colRes : resp.getData().getSubprog()) {
                            RingSheetFragment ringSheetFragment = new RingSheetFragment();
                            ringSheetFragment.setFragmentTitle(colRes.getName());

                            Bundle sheetBundle = new Bundle();
                            sheetBundle.putString(CommonDef.EVT_NAME_RING_SHEET_FRAGMENT_PROG_NO, colRes.getId());
                            sheetBundle.putString(CommonDef.EVT_NAME_RING_SHEET_FRAGMENT_PROG_NAME, colRes.getName());
                            ringSheetFragment.setArguments(sheetBundle);

                            fragmentList.add(ringSheetFragment);
                        }

                        mPagerAdapter.init(fragmentList);
                        mPagerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isRefresh) {
                            binding.srlRefreshLayoutMainRingFgt.finishRefresh(true);
                        } else {
                            hideDialog();
                        }

                        getDataFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void getDataFail() {
        binding.llErrorView.setVisibility(View.VISIBLE);
        binding.tvErrorMessage.setVisibility(View.VISIBLE);
        binding.tvEmptyMessage.setVisibility(View.GONE);

        toast(R.string.network_exception_retry_later);
    }

    /**
     * Shows the empty message with no toast; pull-to-refresh stays on.
     */
    private void getDataEmpty() {
        binding.llErrorView.setVisibility(View.VISIBLE);
        binding.tvErrorMessage.setVisibility(View.GONE);
        binding.tvEmptyMessage.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the whole error view once the pages are ready.
     */
    private void getData() {
        binding.llErrorView.setVisibility(View.GONE);
        binding.tvErrorMessage.setVisibility(View.GONE);
        binding.tvEmptyMessage.setVisibility(View.GONE);
        binding.srlRefreshLayoutMainRingFgt.setEnableRefresh(false);
    }
}
