/*
 * Shows recommended videos as rows, each with a cover image that Glide loads from getPvurl and a
 * title from getNm. Tapping a row's layout reports its index and VideoBean to the
 * OnRecommendVideoClickListener set through setListener, and does nothing while none is set.
 */
package com.mirinix.mirinix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.beans.VideoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Video的首页推荐功能适配器
 */
public class RecommendVideoAdapter extends RecyclerView.Adapter<RecommendVideoAdapter.VideoViewHolder> {
    private Context mContext;
    /**
     * The two-argument constructor keeps the caller's list itself, and the one-argument
     * constructor starts with an empty list.
     */
    private List<VideoBean> mVideoBeans;
    private OnRecommendVideoClickListener mListener;

    public RecommendVideoAdapter(Context context, List<VideoBean> videoBeans) {
        this.mContext = context;
        this.mVideoBeans = videoBeans;
    }

    public RecommendVideoAdapter(Context context) {
        mContext = context;
        mVideoBeans = new ArrayList<>();
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.recommend_video_item, null);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, final int position) {
        final VideoBean videoBean = mVideoBeans.get(position);
        Glide.with(mContext).load(videoBean.getPvurl()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.mVideoImageView);
        holder.mVideoTitleView.setText(videoBean.getNm());
        // A new handler is made at each bind and captures this position and bean, so a tap reports
        // the values from the holder's most recent binding.
        holder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickListener(position, videoBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVideoBeans.size();
    }

    public void setListener(OnRecommendVideoClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Views are found by id once per holder and reused on every bind.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mRelativeLayout;
        private RoundCornerImageView mVideoImageView;
        private TextView mVideoTitleView;

        public VideoViewHolder(View itemView) {
            super(itemView);
            mRelativeLayout = itemView.findViewById(R.id.rl_homeRecommendVideo);
            mVideoImageView = itemView.findViewById(R.id.ri_homeRecommendVideoImg);
            mVideoTitleView = itemView.findViewById(R.id.tv_homeRecommendVideoTitle);
        }
    }

    /**
     * Receives the bound index and bean of a tapped row.
     */
    public interface OnRecommendVideoClickListener {
        void onClickListener(int index, VideoBean videoBean);
    }
}
