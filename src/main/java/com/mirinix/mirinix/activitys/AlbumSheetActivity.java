/*
 * Lists the sub-programs of one program, whose id arrives as the "progNo" extra, and opens
 * AlbumDetailActivity when one is tapped. initData fetches the page held in pageNum and replaces
 * albumeList, while the load-more listener advances pageNum and appends the next page; both copy
 * each ColRes into a ProgBean in the list the adapter draws. Failures in either path only close
 * the dialog and toast through getDataFail, so the list and paging state are never reset after a
 * failure.
 */
package com.mirinix.mirinix.activitys;

import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityOptionsCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mirinix.mirinix.MyApplication;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.adapters.AlbumItemAdapter;
import com.mirinix.mirinix.apis.ServiceContract;
import com.mirinix.mirinix.apis.entivity.ColRes;
import com.mirinix.mirinix.apis.entivity.GetProgsResp;
import com.mirinix.mirinix.beans.ProgBean;
import com.mirinix.mirinix.databinding.ActivityAlbumSheetBinding;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AlbumSheetActivity extends BaseActivity {
    /**
     * The adapter is built over this instance, so the list is only cleared or appended to,
     * followed by notifyDataSetChanged.
     */
    private List<ProgBean> albumeList = new ArrayList<>();
    private AlbumItemAdapter albumItemAdapter;
    private ActivityAlbumSheetBinding binding;
    /**
     * Zero-based; initData requests whatever value it holds, which is 0 on creation, and load-more
     * steps it forward or back.
     */
    private int pageNum = 0;
    private int pageSize = 20;
    private String mProgNo;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_album_sheet);
        Intent intent = getIntent();
        // Read under the literal key "progNo", so callers must use that key; a missing extra
        // leaves mProgNo null for every request.
        mProgNo = intent.getStringExtra("progNo");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        albumItemAdapter = new AlbumItemAdapter(this, albumeList);
        binding.rvAlbumSheetList.setAdapter(albumItemAdapter);
        binding.rvAlbumSheetList.setLayoutManager(manager);
        albumItemAdapter.setListener(albumeItemClickListener);
        // Only load-more is offered, and no path in this class turns it off, even after a failure.
        binding.srlAlbumSheetRefresh.setEnableRefresh(false);
        binding.srlAlbumSheetRefresh.setEnableLoadMore(true);

        binding.srlAlbumSheetRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                //加载更多
                pageNum++;

                // pageNum was advanced above. An empty or failed reply rolls it back, so the next
                // try asks for that page again.
                ServiceContract.getInstance()
                        .getProgs(mProgNo, pageNum, pageSize)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<GetProgsResp>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(GetProgsResp getProgsResp) {
                                // Finished first so the footer stops whatever the reply holds.
                                binding.srlAlbumSheetRefresh.finishLoadMore(true);
                                // Success needs retcode "0000" and non-null data; any other reply
                                // takes the failure branch below.
                                if ("0000".equals(getProgsResp.getRetcode()) && getProgsResp.getData() != null) { //请求成功
                                    // An empty page toasts that everything is loaded and leaves
                                    // the list unchanged; pulling again requests the same page.
                                    if (getProgsResp.getData().getSubprog().size() < 1) { //没有数据
                                        pageNum--;
                                        toast(R.string.loaddatafinish);
                                        return;
                                    }
                                    // Appended after the current rows; initData has the same field
                                    // copy, so a new field must be added in both places.
                                    for (ColRes prog : getProgsResp.getData().getSubprog()) {
                                        ProgBean progbean = new ProgBean();
                                        progbean.setDesc(prog.getDesc());
                                        progbean.setDetImg(prog.getDetimg());
                                        progbean.setId(prog.getId());
                                        progbean.setLinkUrl(prog.getLinkurl());
                                        progbean.setName(prog.getName());
                                        progbean.setsImg(prog.getSimg());
                                        progbean.setTargetId(prog.getTargetId());
                                        progbean.setIntro(prog.getIntro());
                                        albumeList.add(progbean);
                                    }
                                    albumItemAdapter.notifyDataSetChanged();
                                } else { //请求失败
                                    pageNum--;
                                    // Reuses getDataFail, so a failed load-more shows the same
                                    // retry-later toast as a failed first load.
                                    getDataFail();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                binding.srlAlbumSheetRefresh.finishLoadMore(true);
                                pageNum--;
                                getDataFail();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        });

        // Run last, after the adapter, its click listener and the refresh layout are set up, so
        // the first reply has somewhere to go.
        initData();

    }

    /**
     * 首次加载数据
     */
    protected void initData() {
        // Hidden again in onNext, or through getDataFail on an unsuccessful reply or stream error.
        showDialog();

        ServiceContract.getInstance()
                .getProgs(mProgNo, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetProgsResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetProgsResp getProgsResp) {

                        hideDialog();
                        if ("0000".equals(getProgsResp.getRetcode()) && getProgsResp.getData() != null) { //请求成功
                            // An empty first page returns silently with no toast, leaving the list
                            // as it was, which on a fresh screen is empty.
                            if (getProgsResp.getData().getSubprog().size() < 1) { //没有数据
                                return;
                            }
                            // Cleared only once a non-empty reply has arrived, so an empty reply
                            // never wipes existing rows.
                            if (albumeList.size() > 0) {
                                albumeList.clear();
                            }
                            for (ColRes prog : getProgsResp.getData().getSubprog()) {
                                ProgBean progbean = new ProgBean();
                                progbean.setDesc(prog.getDesc());
                                progbean.setDetImg(prog.getDetimg());
                                progbean.setId(prog.getId());
                                progbean.setLinkUrl(prog.getLinkurl());
                                progbean.setName(prog.getName());
                                progbean.setsImg(prog.getSimg());
                                progbean.setTargetId(prog.getTargetId());
                                progbean.setIntro(prog.getIntro());
                                albumeList.add(progbean);
                            }
                            albumItemAdapter.notifyDataSetChanged();
                        } else { //请求失败
                            getDataFail();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getDataFail();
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
        // Closes the first-load dialog and shows a retry-later toast; nothing is retried
        // automatically, and the user must pull to load more again.
        hideDialog();
        toast(R.string.network_exception_retry_later);
    }

    /**
     * Opens AlbumDetailActivity with the tapped item's id and detail image under the keys that
     * activity reads, using a scene transition from this screen.
     */
    AlbumItemAdapter.OnAlbumeItemClickListener albumeItemClickListener = new AlbumItemAdapter.OnAlbumeItemClickListener() {
        @Override
        public void onClickListener(int position, ProgBean item) {
            // Built with the application context but started through this activity's
            // startActivity, which also takes the transition bundle.
            Intent intent = new Intent(MyApplication.getContext(), AlbumDetailActivity.class);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(AlbumSheetActivity.this);

            intent.putExtra(AlbumDetailActivity.PROG_NO_NAME, item.getId());
            intent.putExtra(AlbumDetailActivity.PROG_IMAGE_NAME, item.getDetImg());

            startActivity(intent, options.toBundle());

        }
    };

    @Override
    protected void initView() {
        setBackBtn(getString(R.string.colorBlack));
        setLeftTitleText(R.string.AlbumSheet);
    }
}
