/*
 * Binds a list of VideoBean entries to full-size page items, each showing a cover image loaded
 * with Glide, a title and a row of action buttons. Every button tap goes to one
 * VideoItemClickListener, along with the bound bean and the holder's adapter position at the
 * moment of the tap. Nothing happens while no listener is set. The holder also exposes the player
 * view, progress bar, play button and layout containers as public fields, so other code can drive
 * playback on the visible page.
 */
package com.mirinix.mirinix.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.beans.VideoBean;
import com.mirinix.mirinix.player.ijkplayer.PageVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class VideoPageAdapter extends RecyclerView.Adapter<VideoPageAdapter.VideoViewHolder> {

    private final Context mContext;
    /**
     * Backing data, read by position in onBindViewHolder and sized in getItemCount. The
     * two-argument constructor stores the caller's list itself rather than a copy, so edits to
     * that list reach the adapter once it is notified.
     */
    private List<VideoBean> mVideoBeans;
    /**
     * Optional. Each click handler checks it for null at tap time, so it can be set or replaced
     * after binding.
     */
    private VideoItemClickListener listener;

    public VideoPageAdapter(Context mContext) {
        this.mContext = mContext;
        mVideoBeans = new ArrayList<>();
    }

    public VideoPageAdapter(Context mContext, List<VideoBean> mVideoBeans) {
        this.mContext = mContext;
        this.mVideoBeans = mVideoBeans;
    }

    public void setListener(VideoItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root gets no layout params from the RecyclerView;
        // VideoViewHolder sets them itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_page_item, null);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, final int position) {
        final VideoBean item = mVideoBeans.get(position);
        Glide.with(mContext).load(item.getPvurl()).into(holder.mSdvCover);
        holder.mVideoName.setText(item.getNm());
        // New listeners are attached on every bind because each closure captures this bind's item.
        // The item is the bean bound here, while getAdapterPosition() is read when the tap happens
        // and can differ after the list changes.
        holder.setVideoRBT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.setVideoRBT(item, holder.getAdapterPosition());
                }
            }
        });
        holder.mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.shareVideo(item, holder.getAdapterPosition());
                }
            }
        });
        holder.mSetLiveWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.setLiveWallpaper(item, holder.getAdapterPosition());
                }
            }
        });
        holder.mSetCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.setCallVideo(item, holder.getAdapterPosition());
                }
            }
        });
        holder.mPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.setPreview(item, holder.getAdapterPosition());
                }
            }
        });

        // Taps on the preview overlay go to cancelPreview, the counterpart of the setPreview
        // button above.
        holder.PreviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.cancelPreview(item, holder.getAdapterPosition());
                }
            }
        });

        holder.mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.downloadVideo(item, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mVideoBeans.size();
    }

    /**
     * Inner rather than static so the constructor can read the adapter's mContext for the
     * progress-bar colour.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder{
        public PageVideoPlayer mVideoView;
        public ImageView mSdvCover;
        public ProgressBar pb_play_progress;
        public ImageView mPlayBtn;
        private TextView mVideoName;
        private TextView setVideoRBT;
        private TextView mShare;
        private TextView mDownload;
        private TextView mPreview;
        private TextView mSetCall;
        private TextView mSetLiveWallpaper;
        public ConstraintLayout PreviewLayout;
        public ConstraintLayout FuntionViewLayout;
        public ImageView CallUpImage;
        public VideoViewHolder(View itemView) {
            super(itemView);
            mVideoView = itemView.findViewById(R.id.player_view);
            mSdvCover = itemView.findViewById(R.id.sdv_cover);
            pb_play_progress = itemView.findViewById(R.id.pb_play_progress);
            mPlayBtn = itemView.findViewById(R.id.play_btn);
            mVideoName = itemView.findViewById(R.id.tv_label);
            setVideoRBT = itemView.findViewById(R.id.set_color_video);
            mShare = itemView.findViewById(R.id.video_to_share);
            mDownload = itemView.findViewById(R.id.tv_download_video);
            mPreview = itemView.findViewById(R.id.tv_preview);
            mSetCall = itemView.findViewById(R.id.video_to_ring);
            mSetLiveWallpaper = itemView.findViewById(R.id.tv_set_wallpaper);
            PreviewLayout = itemView.findViewById(R.id.cl_pre_view);
            FuntionViewLayout = itemView.findViewById(R.id.cl_functions);
            CallUpImage = itemView.findViewById(R.id.img_answer_phone);
            // MATCH_PARENT in both directions makes each item fill the RecyclerView, one video per
            // page. Without this, the parent-less inflation above leaves the size to the
            // LayoutManager's default params.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.MATCH_PARENT));
            // SRC_IN tints the progress drawable's painted pixels white while keeping their alpha.
            pb_play_progress.getProgressDrawable().setColorFilter(
                    ContextCompat.getColor(mContext, R.color.white), PorterDuff.Mode.SRC_IN);
        }
    }
}
