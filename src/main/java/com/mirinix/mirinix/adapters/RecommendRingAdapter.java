/*
 * Lists RingBean ringtones with cover, title and description, and forwards taps on the two set
 * buttons to a RingItemClickListener. The caller records the playing row with setThisPosition. It
 * calls the static setLoadPlayMusic while audio loads, setPlaying once it plays, and cancelPlay to
 * restore a row. Each static method sets the same six properties on a recommend_ring_item row:
 * title color, description color, both button styles, audio view and loading bar. A later call
 * therefore fully replaces the earlier look.
 */
package com.mirinix.mirinix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.beans.RingBean;
import com.mirinix.mirinix.utils.StringUtil;
import com.mirinix.mirinix.views.AudioPlayView;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

/**
 * Adapter for the recommended ring list. bindData does not draw the playing state; it returns rows
 * other than thisPosition to the plain look. Callers restyle a visible row directly through the
 * static setLoadPlayMusic, setPlaying and cancelPlay.
 */
public class RecommendRingAdapter extends BaseRecyclerAdapter<RingBean> {
    /**
     * -1 means no row is playing, because adapter positions start at 0 and never match it.
     */
    private int thisPosition = -1;
    /**
     * Used only as the Glide context.
     */
    private Context mContext;
    /**
     * These view fields are reassigned on every bindData call, so they hold the most recently
     * bound row's views, not a fixed row's.
     */
    private TextView setRing;
    private TextView setVividRing;
    private RoundCornerImageView ringImg;
    private TextView ringName;
    private TextView ringSinger;
    private AudioPlayView audioPlayView;
    private RingItemClickListener listener;
    private ProgressBar loading;
    public RecommendRingAdapter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    protected void bindData(RecyclerViewHolder holder, int position, RingBean item) {
        setRing = holder.findViewById(R.id.btn_setRing);
        setVividRing = holder.findViewById(R.id.btn_setVividRing);
        ringImg = holder.findViewById(R.id.rciv_recommendRingImg);
        ringName = holder.findViewById(R.id.tv_recommendRingName);
        ringSinger = holder.findViewById(R.id.tv_recommendSinger);
        audioPlayView = holder.findViewById(R.id.apw_audioview);
        loading = holder.findViewById(R.id.loadingbar);
        // A reused view may still show another row's playing or loading look.
        if(position != thisPosition){
            // While thisPosition is -1 every bound row is reset; once it is set, that row's view
            // is left as it was, keeping any look applied by the static methods.
            cancelPlay(holder.itemView);
        }
        if(item != null){
            ringName.setText(item.getTitle());
            ringSinger.setText(item.getDescription());
            if(!StringUtil.isEmptyOrWhiteBlack(item.getImgUrl())){
                // Skips the memory cache and decodes at 80x80 in RGB_565, two bytes a pixel:
                // 80*80*2 = 12,800 bytes per cover instead of 25,600 in ARGB_8888.
                Glide.with(mContext).load(item.getImgUrl())
                        .skipMemoryCache(true)
                        .override(80,80)
                        .format(DecodeFormat.PREFER_RGB_565)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into(ringImg);
            }else{
                // The default image must be set explicitly, or a recycled view keeps the previous
                // ring's cover.
                ringImg.setImageResource(R.drawable.ring_image_default);
            }
            setRing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at tap time, so a listener set after binding
                    // still applies. The clickable toggles act on the setRing field, the button of
                    // the most recently bound row. It is clickable again as soon as the listener
                    // call returns.
                    setRing.setClickable(false);
                    if(listener != null){
                        listener.onSetRingClick(item);
                    }
                    setRing.setClickable(true);
                }
            });
            setVividRing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVividRing.setClickable(false);
                    if(listener != null){
                        listener.onSetVividClick(item);
                    }
                    setVividRing.setClickable(true);
                }
            });
        }
    }
    public void setListener(RingItemClickListener listener){
        this.listener = listener;
    }
    /**
     * 设置当前播放的item位置
     * @param thisPosition
     */
    public void setThisPosition(int thisPosition) {
        // Only stores the value; visible rows keep their look until rebound or restyled by a
        // static method.
        this.thisPosition = thisPosition;
    }
    public int getThisPosition() {
        return thisPosition;
    }
    /**
     * Loading look: red text, selected buttons, audio view hidden, loading bar shown. A null view
     * is ignored; a non-null one must contain every id looked up, since the results are used
     * without checks.
     */
    public static void setLoadPlayMusic(View view){
        if(view == null){
            return;
        }
        TextView textView = view.findViewById(R.id.tv_recommendRingName);
        textView.setTextColor(Color.parseColor("#ff0000"));
        TextView singerView = view.findViewById(R.id.tv_recommendSinger);
        singerView.setTextColor(Color.parseColor("#ff0000"));
        TextView ringBtn = view.findViewById(R.id.btn_setRing);
        ringBtn.setBackgroundResource(R.drawable.btn_shape_set_select);
        ringBtn.setTextColor(Color.WHITE);

        TextView vividBtn = view.findViewById(R.id.btn_setVividRing);
        vividBtn.setBackgroundResource(R.drawable.btn_shape_set_select);
        vividBtn.setTextColor(Color.WHITE);

        AudioPlayView audioPlayView = view.findViewById(R.id.apw_audioview);
        audioPlayView.setVisibility(View.GONE);

        ProgressBar pb = view.findViewById(R.id.loadingbar);
        pb.setVisibility(View.VISIBLE);
    }
    /**
     * Playing look: the same highlight as setLoadPlayMusic, with the audio view shown and the
     * loading bar hidden.
     */
    public static void setPlaying(View view){
        if(view == null){
            return;
        }
        TextView textView = view.findViewById(R.id.tv_recommendRingName);
        textView.setTextColor(Color.parseColor("#ff0000"));
        TextView singerView = view.findViewById(R.id.tv_recommendSinger);
        singerView.setTextColor(Color.parseColor("#ff0000"));
        TextView ringBtn = view.findViewById(R.id.btn_setRing);
        ringBtn.setBackgroundResource(R.drawable.btn_shape_set_select);
        ringBtn.setTextColor(Color.WHITE);

        TextView vividBtn = view.findViewById(R.id.btn_setVividRing);
        vividBtn.setBackgroundResource(R.drawable.btn_shape_set_select);
        vividBtn.setTextColor(Color.WHITE);

        AudioPlayView audioPlayView = view.findViewById(R.id.apw_audioview);
        audioPlayView.setVisibility(View.VISIBLE);

        ProgressBar pb = view.findViewById(R.id.loadingbar);
        pb.setVisibility(View.GONE);
    }
    /**
     * Normal look, also applied by bindData to every row except thisPosition.
     */
    public static void cancelPlay(View view){
        if(view == null){
            return;
        }
        TextView textView = view.findViewById(R.id.tv_recommendRingName);
        textView.setTextColor(Color.parseColor("#303030"));
        TextView singerView = view.findViewById(R.id.tv_recommendSinger);
        singerView.setTextColor(Color.parseColor("#6A6A6A"));
        TextView ringBtn = view.findViewById(R.id.btn_setRing);
        ringBtn.setBackgroundResource(R.drawable.btn_shape_set_normal);
        ringBtn.setTextColor(Color.RED);

        TextView vividBtn = view.findViewById(R.id.btn_setVividRing);
        vividBtn.setBackgroundResource(R.drawable.btn_shape_set_normal);
        vividBtn.setTextColor(Color.RED);

        ProgressBar pb = view.findViewById(R.id.loadingbar);
        pb.setVisibility(View.GONE);

        AudioPlayView audioPlayView = view.findViewById(R.id.apw_audioview);
        audioPlayView.setVisibility(View.GONE);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.recommend_ring_item;
    }

}
