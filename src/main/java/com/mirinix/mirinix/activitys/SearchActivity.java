/*
 * Runs a search screen where a keyword can come from the text box, a hot-search row or a history
 * tag. Each of these paths ends in searchSong, which records the keyword in SearchHistoryCache and
 * opens SearchResultActivity with the keyword under the "keyword" extra. Hot searches are fetched
 * when initView calls initData and are added to the list the adapter shares. History is reread
 * from the cache on each onResume, which also shows or hides the history section, and after
 * clearing. historyList is replaced rather than modified, so tag positions index whichever list
 * was last passed to addHistoryText. A banner ad path can load one express ad and put its rendered
 * view into the ad frame.
 */
package com.mirinix.mirinix.activitys;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.adapters.SearchHotAdapter;
import com.mirinix.mirinix.apis.ServiceContract;
import com.mirinix.mirinix.apis.entivity.GetSearchHotResp;
import com.mirinix.mirinix.databinding.ActivitySearchBinding;
import com.mirinix.mirinix.db.SearchHistoryCache;
import com.mirinix.mirinix.thirdparty.toutiao.TTAdManagerHolder;
import com.mirinix.mirinix.utils.ResUtil;
import com.mirinix.mirinix.utils.ScreenUtil;
import com.mirinix.mirinix.utils.StringUtil;
import com.mirinix.mirinix.views.SearchHistoryTagLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    private final String TAG = "SearchActivity";

    private ActivitySearchBinding binding;
    /**
     * The adapter is built with this same list object, so it must be changed in place and followed
     * by notifyDataSetChanged to appear.
     */
    private List<String> hotSearchList = new ArrayList<>();
    private SearchHotAdapter mSearchHotAdapter;
    private TTAdNative mTTAdNative;
    /**
     * Holds the single banner ad taken from the latest successful load.
     */
    private TTNativeExpressAd mTTSearchRingAd;
    private List<String> historyList = new ArrayList<>();
    private Handler mHandler = new Handler(Looper.getMainLooper());


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
    }

    @Override
    protected void initView() {
        setBackBtn(getString(R.string.colorWhite));
        // Focuses the keyword input as soon as the screen opens.
        binding.setSearchTextView.requestFocus();

        binding.setSearchTextView.setEditTextColor(getString(R.string.colorTransWithe));
        mSearchHotAdapter = new SearchHotAdapter(SearchActivity.this, hotSearchList);
        mSearchHotAdapter.setListener(searchListener);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SearchActivity.this);
        binding.rvHotsearch.setLayoutManager(layoutManager);
        binding.rvHotsearch.setAdapter(mSearchHotAdapter);

        binding.btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A keyword that is empty or only whitespace starts no search and puts the focus
                // back into the input.
                if(StringUtil.isEmptyOrWhiteBlack(binding.setSearchTextView.getKeyWords())) {
                    binding.setSearchTextView.requestFocus();
                    return;
                }
                searchSong(binding.setSearchTextView.getKeyWords());
            }
        });

        // 清空搜索记录事件
        binding.ivRubbishHistoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                // Built without builder buttons; both buttons are attached to the created dialog
                // with setButton.
                AlertDialog dialog = builder.create();
                //设置对话框图标
                dialog.setIcon(R.mipmap.ic_launcher);
                //设置对话框标题
                dialog.setTitle(ResUtil.getString(R.string.app_name) + "提示");
                //设置对话框要显示的内容
                dialog.setMessage(ResUtil.getString(R.string.app_name) + "确定清空全部历史记录？");
                //对话框中添加按钮，因为是系统定义好的位置，默认是三个，没总不能再多了
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Clears the stored history, rereads it and redraws the tags so that the
                        // tag layout matches the now-empty cache.
                        SearchHistoryCache.delete();
                        historyList = SearchHistoryCache.getItems();
                        binding.tlSearchhistory.addHistoryText(historyList, tagListener);
                    }
                });

                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //对话框消失
                        dialog.dismiss();
                    }
                });
                //显示对话框
                dialog.show();
            }
        });

        //聚合ad
        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
        // Creates the ad loader from mContext and asks for the ad SDK's permissions if needed,
        // before hot searches are requested.
        TTAdManagerHolder.get().requestPermissionIfNecessary(mContext);
        // Called after the adapter is attached, so the notifyDataSetChanged in initData reaches a
        // bound list.
        initData();
    }

    protected void initData() {
        ServiceContract.getInstance().getSearchHot(mContext)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<GetSearchHotResp>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(GetSearchHotResp resp) {
                            // Any code other than "0000", a null list or an empty list leaves the
                            // hot list unchanged and empty, and nothing is redrawn.
                            if(!"0000".equals(resp.getRetcode()) || null == resp.getData() || resp.getData().size() < 1) {
                                return;
                            }

                            // Items are added to what the list already holds, so each successful
                            // response adds its entries after the existing ones.
                            for(String item : resp.getData()) {
                                hotSearchList.add(item);
                            }

                            mSearchHotAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
    }

    private SearchHotAdapter.OnHotSearchAdapterClickListener searchListener = new SearchHotAdapter.OnHotSearchAdapterClickListener() {
        @Override
        public void onHotSearchClick(int position) {
            // The clicked adapter position indexes hotSearchList directly, e.g. tapping the third
            // row searches hotSearchList.get(2).
            if(null == hotSearchList) {
                return;
            }

            String keyword = hotSearchList.get(position);
            searchSong(keyword);
        }
    };

    private SearchHistoryTagLayout.OnHistoryTagClickListener tagListener = new SearchHistoryTagLayout.OnHistoryTagClickListener() {
        /**
         * 标签点击回调
         *
         * @param position 点击位置
         */
        @Override
        public void onItemClick(int position) {
            // The position indexes historyList as it was passed to addHistoryText.
            String keyword = historyList.get(position);
            searchSong(keyword);
        }
    };


    private void searchSong(String keyword) {
        // The keyword is recorded before the results screen opens, so it already appears among the
        // tags when onResume runs on return.
        SearchHistoryCache.addItem(keyword);
        Intent intent = new Intent(SearchActivity.this,SearchResultActivity.class);
        intent.putExtra("keyword",keyword);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rereads the history on every resume, so searches made from the results screen appear
        // here too.
        historyList = SearchHistoryCache.getItems();
        if(null == historyList) {
            // A null history returns early, leaving the earlier tags and section visibility as
            // they were.
            return ;
        }
        // The section, its clear button and the tag layout are shown only when there is at least
        // one entry, and are all hidden otherwise.
        if(historyList.size()>0){
            //显示历史记录
            binding.searchHistory.setVisibility(View.VISIBLE);
            binding.ivRubbishHistoryBtn.setVisibility(View.VISIBLE);
            binding.tlSearchhistory.setVisibility(View.VISIBLE);
        }else{
            //隐藏历史记录
            binding.searchHistory.setVisibility(View.GONE);
            //清空历史记录图标，标签删除按钮
            binding.ivRubbishHistoryBtn.setVisibility(View.GONE);
            binding.tlSearchhistory.setVisibility(View.GONE);
        }
        //添加搜索记录
        binding.tlSearchhistory.addHistoryText(historyList, tagListener);
    }

    private void showListAd() {
        //创建信息流广告请求参数AdSlot
        float w = ScreenUtil.getScreenWidthDp(mContext);
        // The ad is requested 20dp narrower than the screen and 40dp high; on a screen 360dp wide
        // that is 340 by 40.
        float expressViewWidth = w - 20;
        float expressViewHeight = 40f;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_BANNER_AD_CODE_ID")  //广告位id
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //个性化模板广告需要设置，参数为view的宽高
                .setAdCount(1)  //每次请求的广告数量
                .build();

        //请求广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "banner ad Callback --> onError: " + code + ", " + String.valueOf(message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result ends the callback before any index is read.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                if(ads.size() < 1) {
                    return;
                }
                // Only the first ad is used; render then reports back through the listener set in
                // bindAdListener, which puts the view into the frame.
                mTTSearchRingAd = ads.get(0);
                bindAdListener(mTTSearchRingAd, binding.flSearchRingAd);
                mTTSearchRingAd.render();
            }
        });
    }

    /**
     * Must be called before render, since the rendered view reaches the container only through the
     * listener set here; a null ad is ignored.
     */
    protected void bindAdListener(TTNativeExpressAd ad, FrameLayout bannerContainer) {
        if (null == ad) {
            return;
        }
        //设置广告互动监听回调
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
                if (bannerContainer.getChildCount() > 0) {
                    bannerContainer.removeAllViews();
                }
                bannerContainer.addView(view);
            }
        });
        //可选：设置dislike回调，弹出自定义dislike弹窗后进行回调
        ad.setDislikeCallback((Activity) mContext , new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }


            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢原因后，移除广告展示
                if (bannerContainer.getChildCount() > 0) {
                    bannerContainer.removeAllViews();
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

}
