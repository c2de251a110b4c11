/*
 * Shows the sub-categories of one programme id as swipeable tabs, one RingSheetFragment per entry
 * returned by getProgs. onCreateView wires the ViewPager, its tab strip and the pull-to-refresh
 * layout, then calls loadData once; a pull calls it again. loadData fetches on the io scheduler,
 * handles the reply on the main thread, and the reply selects one of three view states: getData
 * with tabs, getDataEmpty, or getDataFail. mFragmentList is rebuilt on each successful non-empty
 * load and handed to the pager adapter.
 */
package com.mirinix.mirinix.activitys;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.adapters.MultiFragmentPagerAdapter;
import com.mirinix.mirinix.apis.ServiceContract;
import com.mirinix.mirinix.apis.entivity.ColRes;
import com.mirinix.mirinix.apis.entivity.GetProgsResp;
import com.mirinix.mirinix.databinding.ActivityAudioRingClassBinding;
import com.mirinix.mirinix.fragments.BaseFragment;
import com.mirinix.mirinix.fragments.RingSheetFragment;
import com.mirinix.mirinix.utils.CommonDef;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AudioRingClassActivity extends BaseActivity {

    public final static String PROG_NO_NAME = "progId";

    /**
     * Read from the launching Intent under PROG_NO_NAME (null if the extra is absent) and sent
     * with every getProgs request.
     */
    private String mProgNo;

    private MultiFragmentPagerAdapter mPagerAdapter;

    /**
     * Cleared before each refill so a repeated load does not stack duplicate tabs; the same list
     * is passed to the pager adapter through init.
     */
    private List<BaseFragment> mFragmentList = new ArrayList<>();

    private ActivityAudioRingClassBinding mBinding;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_audio_ring_class);
        mProgNo = getIntent().getStringExtra(PROG_NO_NAME);
        mPagerAdapter = new MultiFragmentPagerAdapter(getSupportFragmentManager());
        mBinding.vpAudioRingClassViewPager.setAdapter(mPagerAdapter);
        mBinding.vpAudioRingClassViewPager.setCurrentItem(0);
        mBinding.tlAudioRingClassTablayout.setupWithViewPager(mBinding.vpAudioRingClassViewPager);
        // 设置刷新
        mBinding.srlAudioRingClassRefreshLayout.setEnableLoadMore(false);
        // Only pull-to-refresh is offered, and only until a successful non-empty load, where
        // getData turns it off.
        mBinding.srlAudioRingClassRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mBinding.srlAudioRingClassRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // true makes loadData skip the progress dialog and close the refresh header
                // instead.
                loadData(true);
            }
        });
        loadData(false);
    }

    @Override
    protected void initView() {
        setBackBtn(getString(R.string.colorBlack));
        setLeftTitleText("分类");
    }

    /**
     * isRefresh chooses the progress indicator: the blocking dialog for the first load, the
     * refresh header for a pull. Every outcome closes the same indicator it opened, so both
     * branches must stay paired.
     */
    protected void loadData(boolean isRefresh) {
        if (!isRefresh) {
            showDialog();
        }
        // Sent with the fixed arguments 0 and 20; observing on the main thread lets the callbacks
        // touch views directly.
        ServiceContract.getInstance().getProgs(mProgNo, 0, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetProgsResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(GetProgsResp getProgsResp) {
                        if (isRefresh) {
                            mBinding.srlAudioRingClassRefreshLayout.finishRefresh(true);
                        } else {
                            hideDialog();
                        }
                        // Success needs retcode "0000" and non-null data; any other reply is
                        // treated like a network error.
                        if ("0000".equals(getProgsResp.getRetcode()) && getProgsResp.getData() != null) {
                            // An empty sub-category list shows the empty message and leaves
                            // existing tabs and the refresh setting untouched.
                            if (getProgsResp.getData().getSubprog().size() < 1) {
                                getDataEmpty();
                                return;
                            }
                            // Hides the error panel and disables pulling, so once tabs are filled
                            // they cannot be reloaded by a pull.
                            getData();
                            if (mFragmentList.size() > 0) {
                                mFragmentList.clear();
                            }
                            // Each ColRes becomes one tab: its name is both the tab title and an
                            // argument, and its id is passed as that fragment's programme number.
                            for (ColRes colRes : getProgsResp.getData().getSubprog()) {
                                RingSheetFragment ringSheetFragment = new RingSheetFragment();
                                ringSheetFragment.setFragmentTitle(colRes.getName());
                                Bundle args = new Bundle();
                                args.putString(CommonDef.EVT_NAME_RING_SHEET_FRAGMENT_PROG_NO, colRes.getId());
                                args.putString(CommonDef.EVT_NAME_RING_SHEET_FRAGMENT_PROG_NAME, colRes.getName());
                                ringSheetFragment.setArguments(args);
                                mFragmentList.add(ringSheetFragment);
                            }
                            mPagerAdapter.init(mFragmentList);
                            mPagerAdapter.notifyDataSetChanged();
                            // Keeps every page alive: with 5 tabs the limit is 4, so from any tab
                            // the other four stay created.
                            mBinding.vpAudioRingClassViewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
                        } else {
                            getDataFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isRefresh) {
                            mBinding.srlAudioRingClassRefreshLayout.finishRefresh(true);
                        } else {
                            hideDialog();
                        }
                        // getDataFail does not change the refresh setting, so pulling stays
                        // available unless an earlier load turned it off.
                        getDataFail();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    protected void getDataFail() {
        mBinding.llErrorView.setVisibility(View.VISIBLE);
        mBinding.tvErrorMessage.setVisibility(View.VISIBLE);
        mBinding.tvEmptyMessage.setVisibility(View.GONE);
        toast(R.string.network_exception_retry_later);

    }

    /**
     * Reuses the error panel but swaps in the empty message and shows no toast.
     */
    private void getDataEmpty() {
        mBinding.llErrorView.setVisibility(View.VISIBLE);
        mBinding.tvErrorMessage.setVisibility(View.GONE);
        mBinding.tvEmptyMessage.setVisibility(View.VISIBLE);
    }

    private void getData() {
        mBinding.llErrorView.setVisibility(View.GONE);
        mBinding.tvErrorMessage.setVisibility(View.GONE);
        mBinding.tvEmptyMessage.setVisibility(View.GONE);
        mBinding.srlAudioRingClassRefreshLayout.setEnableRefresh(false);
    }
}
