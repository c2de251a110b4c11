/*
 * Shows VideoBean entries as rounded thumbnails with a name underneath, and reports a thumbnail
 * tap to one OnVideoClickListener with the tapped position and bean. The tap handler is wired once
 * per holder in onCreateViewHolder and looks up the bean at tap time, while onBindViewHolder only
 * refreshes the image and text.
 */
package com.mirinix.mirinix.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.beans.VideoBean;
import com.mirinix.mirinix.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoSheetItemAdapter extends RecyclerView.Adapter<VideoSheetItemAdapter.ViewHolder> {
    private Context mContext;
    private List<VideoBean> mVideoBeans;
    private OnVideoClickListener listener;

    public VideoSheetItemAdapter(Context mContext) {
        this.mContext = mContext;
        mVideoBeans = new ArrayList<>();
    }

    public VideoSheetItemAdapter(Context mContext, List<VideoBean> mVideoBeans) {
        this.mContext = mContext;
        this.mVideoBeans = mVideoBeans;
    }

    public void setListener(OnVideoClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the item's root layout params are left to the
        // LayoutManager.
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_item, null);
        final ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.videoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // -1 while the item is being removed or the list laid out again: no bean then.
                if (listener != null && viewHolder.getAdapterPosition() != -1) {
                    int position = viewHolder.getAdapterPosition();
                    VideoBean videoBean = mVideoBeans.get(position);
                    listener.onClickListener(position, videoBean);
                }
            }
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        VideoBean item = mVideoBeans.get(position);
        // A null entry returns early, so the recycled holder keeps the image and name it was last
        // bound to.
        if (item == null) {
            return;
        }
        // The cast requires mContext to be an Activity, otherwise a ClassCastException is thrown
        // here. Each ScreenUtil value is scaled by 0.6 and truncated: 1080 becomes 648 and 1920
        // becomes 1152.
        int width = (int) (ScreenUtil.getWinth((Activity) mContext) * 0.6);
        int height = (int) (ScreenUtil.getHeight((Activity) mContext) * 0.6);
        // Decoding at the override size, skipping the memory cache and preferring RGB_565 (2 bytes
        // per pixel instead of 4 for ARGB_8888) keep bitmap memory low while the list scrolls.
        // crossFade fades the image in once it has loaded.
        Glide.with(mContext).load(item.getPvurl())
                .skipMemoryCache(true)
                .override(width, height)
                .format(DecodeFormat.PREFER_RGB_565)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(holder.videoImg);
        holder.videoName.setText(item.getNm());
    }

    @Override
    public int getItemCount() {
        return mVideoBeans.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final RoundCornerImageView videoImg;
        private final TextView videoName;

        public ViewHolder(View view) {
            super(view);
            videoImg = view.findViewById(R.id.rciv_VideoImg);
            videoName = view.findViewById(R.id.tv_videoRingName);
        }
    }

    /**
     * Called only when a listener is set and the holder still has an adapter position.
     */
    public interface OnVideoClickListener {
        void onClickListener(int position, VideoBean videoBean);
    }
}
