/*
 * Binds ProgBean albums to a RecyclerView, each row showing the bean's image and name, and reports
 * taps on the row container as position plus bean. bindData looks up the row views into fields
 * first. setAlbumeInfo and onSetRecommendAlbumeClickListener then write to those fields, so both
 * only reach the intended row when run from bindData right after that lookup.
 */
package com.mirinix.mirinix.adapters;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.beans.ProgBean;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class RecommendAlbumAdapter extends BaseRecyclerAdapter<ProgBean> {
    private Context mContext;
    private RoundCornerImageView imageView;    //专辑背景图
    private TextView textView;          //专辑名称

    private OnRecommendAlbumeClickListener listener;    //专辑点击监听
    //监听
    private LinearLayout linearLayout;

    public RecommendAlbumAdapter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    protected void bindData(RecyclerViewHolder holder, int position, ProgBean item) {
        linearLayout = holder.findViewById(R.id.home_recommendAlbumList);
        imageView = holder.findViewById(R.id.home_recommendAlbumeImg);  //推荐专辑背景图
        textView = holder.findViewById(R.id.home_recommendAlbumeTitle); //推荐专辑名称
        if(item != null){
            setAlbumeInfo(mContext,item);
            // The row's handler keeps the listener value passed here at bind time, so setListener
            // must come before binding, or rows must be rebound, for taps to be reported.
            onSetRecommendAlbumeClickListener(listener,position,item);
        }
    }

    public void setAlbumeInfo(Context mContext, ProgBean bean){
        // Glide ties the load to mContext and replaces any earlier request into the same
        // ImageView, so a recycled row does not later receive a previous album's image.
        Glide.with(mContext).load(bean.getsImg())
                .transition(new DrawableTransitionOptions().crossFade())
                .into(imageView);
        textView.setText(bean.getName());
    }
    public void onSetRecommendAlbumeClickListener(OnRecommendAlbumeClickListener listener,
                                                  int position,
                                                  ProgBean item){
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickListener(position,item);
                }
            }
        });
    }
    public void setListener(OnRecommendAlbumeClickListener listener) {
        this.listener = listener;
    }
    public interface OnRecommendAlbumeClickListener{
        void onClickListener(int position, ProgBean item);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.recommend_album_item;
    }
}
