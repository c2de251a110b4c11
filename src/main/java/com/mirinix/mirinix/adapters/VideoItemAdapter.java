/*
 * Shows VideoBean thumbnails with their names and reports taps on a thumbnail as position plus
 * item. bindData looks up the row's views into fields, then loads the thumbnail through Glide,
 * sized to 60% of what ScreenUtil.getWinth and getHeight return. Those calls take mContext cast to
 * Activity, so the adapter must be built with an Activity.
 */
package com.mirinix.mirinix.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.beans.VideoBean;
import com.mirinix.mirinix.utils.ScreenUtil;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class VideoItemAdapter extends BaseRecyclerAdapter<VideoBean> {
    private Context mContext;
    private RoundCornerImageView videoImg;
    private TextView videoName;
    private OnVideoClickListener listener;
    public VideoItemAdapter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    protected void bindData(RecyclerViewHolder holder, int position, VideoBean item) {
        videoImg = holder.findViewById(R.id.rciv_VideoImg);
        videoName = holder.findViewById(R.id.tv_videoRingName);
        if(item != null){
            // The cast throws ClassCastException unless mContext is an Activity. On a 1080x1920
            // screen the request is 648x1152; the int cast drops any fraction.
            int width = (int)((ScreenUtil.getWinth((Activity) mContext)*0.6));
            int height = (int)((ScreenUtil.getHeight((Activity) mContext)*0.6));
            // Skips the memory cache and decodes in RGB_565, two bytes a pixel, to cut memory for
            // these large thumbnails.
            Glide.with(mContext).load(item.getPvurl())
                    .skipMemoryCache(true)
                    .override(width,height)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .into(videoImg);
            videoName.setText(item.getNm());
        }
        // Attached even when item is null, so the listener may receive a null item; the listener
        // field is read at tap time.
        videoImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickListener(position,item);
                }
            }
        });
    }
    public void setListener(OnVideoClickListener listener){
        this.listener = listener;
    }
    public interface OnVideoClickListener{
        void onClickListener(int position, VideoBean item);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.video_item;
    }

}
