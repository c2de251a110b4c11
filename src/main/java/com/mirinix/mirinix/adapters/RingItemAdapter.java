/*
 * Lists RingBean ringtones with a 1-based rank, title and description, and forwards taps on the
 * two set buttons to a RingItemClickListener. Unlike RecommendRingAdapter, bindData draws the
 * playing row itself: the row at thisPosition is highlighted, its audio view is shown and its rank
 * hidden, and every other row gets the normal look. The caller moves thisPosition with
 * setThisPosition and restyles visible rows through the static setLoadPlayMusic, setPlaying and
 * cancelPlay. These use the ring_item ids and also hide or show the rank number.
 */
package com.mirinix.mirinix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.beans.RingBean;
import com.mirinix.mirinix.views.AudioPlayView;
import com.xuexiang.xui.adapter.recyclerview.BaseRecyclerAdapter;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;

public class RingItemAdapter extends BaseRecyclerAdapter<RingBean> {
    /**
     * -1 means no row is playing, since positions start at 0; after setThisPosition(2) the third
     * row binds highlighted.
     */
    private int thisPosition = -1;
    private Context mContext;
    /**
     * These view fields are reassigned on every bindData call, so they hold the most recently
     * bound row's views.
     */
    private TextView setRing;
    private TextView setVividRing;
    private RoundCornerImageView ringImg;
    private TextView ringName;
    private TextView ringSinger;
    private AudioPlayView audioPlayView;
    private RingItemClickListener listener;
    private TextView ringItmeNumber;
    public RingItemAdapter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    protected void bindData(RecyclerViewHolder holder, int position, RingBean item) {
        setRing = holder.findViewById(R.id.btn_ringItemSetRing);
        setVividRing = holder.findViewById(R.id.btn_ringItemSetVividRing);
        ringName = holder.findViewById(R.id.tv_ringItemName);
        ringSinger = holder.findViewById(R.id.tv_ringItemSinger);
        audioPlayView = holder.findViewById(R.id.apw_ringAudioView);
        ringItmeNumber = holder.findViewById(R.id.tv_ringItemNumber);
        if(item != null){
            ringName.setText(item.getTitle());
            ringSinger.setText(item.getDescription());
            // Position is zero-based, so the first row reads "1".
            ringItmeNumber.setText(String.valueOf(position+1));
            ringItmeNumber.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
            ringItmeNumber.setTypeface(Typeface.SANS_SERIF, Typeface.ITALIC);
            // The listener field is read at tap time, so a listener set after binding still
            // applies; clickability is restored as soon as the listener call returns.
            setRing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        // This runs even for a null item, so the highlight and the number's visibility always
        // follow thisPosition. Both branches set every styled property because recycled views
        // carry over the previous row's style; no bound row shows the loading bar.
        holder.findViewById(R.id.pb_ringAudioLoading).setVisibility(View.GONE);
        // Bound rows never show the loading look; only setLoadPlayMusic applies it to a live view.
        if(position == thisPosition){
            ringName.setTextColor(Color.parseColor("#ff0000"));
            ringSinger.setTextColor(Color.parseColor("#ff0000"));
            audioPlayView.setVisibility(View.VISIBLE);
            setRing.setBackgroundResource(R.drawable.btn_shape_set_select);
            setRing.setTextColor(Color.WHITE);
            setVividRing.setBackgroundResource(R.drawable.btn_shape_set_select);
            setVividRing.setTextColor(Color.WHITE);
            ringItmeNumber.setVisibility(View.GONE);
        }else{
            ringName.setTextColor(Color.parseColor("#303030"));
            ringSinger.setTextColor(Color.parseColor("#6A6A6A"));
            audioPlayView.setVisibility(View.GONE);
            setRing.setBackgroundResource(R.drawable.btn_shape_set_normal);
            setRing.setTextColor(Color.RED);
            setVividRing.setBackgroundResource(R.drawable.btn_shape_set_normal);
            setVividRing.setTextColor(Color.RED);
            ringItmeNumber.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Only stores the value; rows change look when rebound or when a static method is applied to
     * their view.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }
    public int getThisPosition() {
        return thisPosition;
    }

    public void setListener(RingItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Loading look: red text, selected buttons, audio view and rank hidden, loading bar shown. A
     * null view is ignored; a non-null one must contain every ring_item id used, since the results
     * are not checked.
     */
    public static void setLoadPlayMusic(View view){
        if(view == null){
            return;
        }
        TextView textView = view.findViewById(R.id.tv_ringItemName);
        textView.setTextColor(Color.parseColor("#ff0000"));
        TextView singerView = view.findViewById(R.id.tv_ringItemSinger);
        singerView.setTextColor(Color.parseColor("#ff0000"));
        TextView ringBtn = view.findViewById(R.id.btn_ringItemSetRing);
        ringBtn.setBackgroundResource(R.drawable.btn_shape_set_select);
        ringBtn.setTextColor(Color.WHITE);

        TextView vividBtn = view.findViewById(R.id.btn_ringItemSetVividRing);
        vividBtn.setBackgroundResource(R.drawable.btn_shape_set_select);
        vividBtn.setTextColor(Color.WHITE);

        AudioPlayView audioPlayView = view.findViewById(R.id.apw_ringAudioView);
        audioPlayView.setVisibility(View.GONE);

        TextView tvring = view.findViewById(R.id.tv_ringItemNumber);
        tvring.setVisibility(View.GONE);

        ProgressBar pb = view.findViewById(R.id.pb_ringAudioLoading);
        pb.setVisibility(View.VISIBLE);
    }

    /**
     * Same properties as the highlighted branch of bindData, so a rebind of the playing row keeps
     * this look.
     */
    public static void setPlaying(View view){
        if(view == null){
            return;
        }
        TextView textView = view.findViewById(R.id.tv_ringItemName);
        textView.setTextColor(Color.parseColor("#ff0000"));
        TextView singerView = view.findViewById(R.id.tv_ringItemSinger);
        singerView.setTextColor(Color.parseColor("#ff0000"));
        TextView ringBtn = view.findViewById(R.id.btn_ringItemSetRing);
        ringBtn.setBackgroundResource(R.drawable.btn_shape_set_select);
        ringBtn.setTextColor(Color.WHITE);

        TextView vividBtn = view.findViewById(R.id.btn_ringItemSetVividRing);
        vividBtn.setBackgroundResource(R.drawable.btn_shape_set_select);
        vividBtn.setTextColor(Color.WHITE);

        AudioPlayView audioPlayView = view.findViewById(R.id.apw_ringAudioView);
        audioPlayView.setVisibility(View.VISIBLE);

        TextView tvring = view.findViewById(R.id.tv_ringItemNumber);
        tvring.setVisibility(View.GONE);

        ProgressBar pb = view.findViewById(R.id.pb_ringAudioLoading);
        pb.setVisibility(View.GONE);
    }
    /**
     * Same properties as the normal branch of bindData, rank number shown again.
     */
    public static void cancelPlay(View view){
        if(view == null){
            return;
        }
        TextView textView = view.findViewById(R.id.tv_ringItemName);
        textView.setTextColor(Color.parseColor("#303030"));
        TextView singerView = view.findViewById(R.id.tv_ringItemSinger);
        singerView.setTextColor(Color.parseColor("#6A6A6A"));
        TextView ringBtn = view.findViewById(R.id.btn_ringItemSetRing);
        ringBtn.setBackgroundResource(R.drawable.btn_shape_set_normal);
        ringBtn.setTextColor(Color.RED);

        TextView vividBtn = view.findViewById(R.id.btn_ringItemSetVividRing);
        vividBtn.setBackgroundResource(R.drawable.btn_shape_set_normal);
        vividBtn.setTextColor(Color.RED);

        TextView tvring = view.findViewById(R.id.tv_ringItemNumber);
        tvring.setVisibility(View.VISIBLE);

        ProgressBar pb = view.findViewById(R.id.pb_ringAudioLoading);
        pb.setVisibility(View.GONE);

        AudioPlayView audioPlayView = view.findViewById(R.id.apw_ringAudioView);
        audioPlayView.setVisibility(View.GONE);
    }
    @Override
    protected int getItemLayoutId(int viewType) {
        // viewType is ignored, so every row uses one layout.
        return R.layout.ring_item;
    }
}
