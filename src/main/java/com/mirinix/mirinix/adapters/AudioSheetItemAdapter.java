/*
 * Feeds a RecyclerView from a list of RingAdBean entries and shows each one as either an ad row or
 * an audio row. An ad row moves the bean's ready-made ad view into a FrameLayout. An audio row
 * shows an image, title, badges, singer, duration, listen count and description. getItemViewType
 * picks the row kind from isAd, and onCreateViewHolder and onBindViewHolder branch on that same
 * choice. Click listeners are attached once per audio holder, look up the bean when clicked, and
 * pass it to the one RingItemClickListener set through setListener. The bean list is shared with
 * the caller, and removeADView removes from it using the position map that ad binding fills.
 */
package com.mirinix.mirinix.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.liuzhuang.rcimageview.RoundCornerImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.beans.RingAdBean;
import com.mirinix.mirinix.player.client.MusicManager;
import com.mirinix.mirinix.utils.ResUtil;
import com.mirinix.mirinix.utils.StringUtil;
import com.mirinix.mirinix.views.AudioPlayView;

import java.util.HashMap;
import java.util.List;

/**
 * 音频列表适配器
 */
public class AudioSheetItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * This is the same list object the caller passed in, so the caller also sees the removals that
     * removeADView makes. Any change made to it from outside needs a notify call on this adapter.
     */
    private List<RingAdBean> mRingBeans;
    /**
     * Null until setListener is called; every click handler checks for null first and then does
     * nothing.
     */
    private RingItemClickListener listener;
    /**
     * Maps each ad bean to the adapter position it was last bound at. removeADView reads this map,
     * and lookups depend on RingAdBean's equals and hashCode. Entries are rewritten when a row is
     * bound again, and dropped when the ad is removed.
     */
    private HashMap<RingAdBean, Integer> mAdViewPositionMap = new HashMap<RingAdBean, Integer>();
    /**
     * getItemViewType returns these values and onCreateViewHolder checks them; any view type other
     * than TYPE_HAS_AD builds an audio row.
     */
    public final int TYPE_HAS_AD = 1, TYPE_NONE_AD = 2;

    /**
     * The list is kept as given and must not be null, since getItemCount reads its size.
     */
    public AudioSheetItemAdapter(Context context, List<RingAdBean> beans) {
        mContext = context;
        mRingBeans = beans;
    }

    /**
     * Ad beans get TYPE_HAS_AD and every other bean gets TYPE_NONE_AD, decided by the bean at this
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        //判断数据中是否包含广告数据
        if (mRingBeans.get(position).isAd()) {
            return TYPE_HAS_AD;
        } else {
            return TYPE_NONE_AD;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The ad row gets no click handlers here; its content is the bean's own ad view, placed
        // during binding.
        if (TYPE_HAS_AD == viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_audio_ring__item_ad, null);
            return new ADViewHolder(view);
        } else {
            // Inflated into the list, so the row keeps its own full width.
            View ringView = LayoutInflater.from(mContext).inflate(R.layout.adapter_audio_ring_item, parent, false);
            AudioViewHolder viewHolder = new AudioViewHolder(ringView);
            // Handlers are attached once per holder, not at bind time. Each reads
            // getAdapterPosition when clicked, so it passes the bean at the row's current place
            // even after removals have shifted rows. A result of -1 means the holder has no
            // adapter position now, and the click is dropped.
            viewHolder.mRingItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clickability is off only while the listener call runs and is switched back
                    // on as soon as it returns.
                    viewHolder.mRingItemLayout.setClickable(false);
                    if (listener != null) {
                        int index = viewHolder.getAdapterPosition();
                        if (index != -1) {
                            // ringView is the whole row; AudioSheetItemHandler's methods find the
                            // loading bar, play view and menu by id under such a view.
                            listener.onPlayClick(ringView, mRingBeans.get(index));
                        }
                    }
                    viewHolder.mRingItemLayout.setClickable(true);
                }
            });
            viewHolder.mSetVividRingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.mSetVividRingBtn.setClickable(false);
                    if (listener != null) {
                        int index = viewHolder.getAdapterPosition();
                        if (index != -1) {
                            listener.onSetVividClick(mRingBeans.get(index));
                        }
                    }
                    viewHolder.mSetVividRingBtn.setClickable(true);
                }
            });
            // The text button and the surrounding vivid layout both lead to onSetVividClick.
            viewHolder.mSetVividRingTextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.mSetVividRingBtn.setClickable(false);
                    if (listener != null) {
                        int index = viewHolder.getAdapterPosition();
                        if (index != -1) {
                            listener.onSetVividClick(mRingBeans.get(index));
                        }
                    }
                    viewHolder.mSetVividRingBtn.setClickable(true);
                }
            });
            // The ring, share and download buttons follow the same pattern, each with its own
            // callback.
            viewHolder.mSetRingBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.mSetRingBtn.setClickable(false);
                    if (listener != null) {
                        int index = viewHolder.getAdapterPosition();
                        if (index != -1) {
                            listener.onSetRingClick(mRingBeans.get(index));
                        }
                    }
                    viewHolder.mSetRingBtn.setClickable(true);
                }
            });
            viewHolder.mSetShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.mSetShare.setClickable(false);
                    if (listener != null) {
                        int index = viewHolder.getAdapterPosition();
                        if (index != -1) {
                            listener.onSetShareClick(mRingBeans.get(index));
                        }
                    }
                    viewHolder.mSetShare.setClickable(true);
                }
            });
            viewHolder.mSetDownloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.mSetDownloadBtn.setClickable(false);
                    if (listener != null) {
                        int index = viewHolder.getAdapterPosition();
                        if (index != -1) {
                            listener.onSetDownloadClick(mRingBeans.get(index));
                        }
                    }
                    viewHolder.mSetDownloadBtn.setClickable(true);
                }
            });

            return viewHolder;
        }
    }

    /**
     * Binding branches on the holder class; since the holder was made from isAd of the bean at
     * this position, the class matches the bean kind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RingAdBean ringBean = mRingBeans.get(position);
        // A null entry leaves the holder's views as they were from its last binding.
        if (ringBean == null) {
            return;
        }

        if (holder instanceof ADViewHolder) {
            try {
                // Records that this ad has been bound, and where; a later binding of the same bean
                // overwrites the position.
                mAdViewPositionMap.put(ringBean, position);

                // When the frame already holds this bean's ad view, as when a holder is rebound to
                // the same ad, nothing is moved.
                if (((ADViewHolder) holder).mFrameLayout.getChildCount() > 0
                        && ((ADViewHolder) holder).mFrameLayout.getChildAt(0) == ringBean.getmAdView()) {

                } else {
                    // Otherwise the frame is emptied and the ad view is detached from any parent
                    // it still has, such as another holder's frame that showed it before, because
                    // a View can have only one parent.
                    if (((ADViewHolder) holder).mFrameLayout.getChildCount() > 0) {
                        ((ADViewHolder) holder).mFrameLayout.removeAllViews();
                    }
                    /**
                     * 避免 java.lang.IllegalStateException: The specified child already has a parent. You must call removeView() on the child's parent first.
                     */
                    if (ringBean.getmAdView().getParent() != null) {
                        ((ViewGroup) ringBean.getmAdView().getParent()).removeView(ringBean.getmAdView());
                    }
                    ((ADViewHolder) holder).mFrameLayout.addView(ringBean.getmAdView());
                }
            } catch (Exception e) {
                // Any failure here, such as a bean whose ad view is null, is only logged; the row
                // is left as far as the steps above got.
                Log.e(AudioSheetItemAdapter.class.getSimpleName(), "--> onError: " + e.toString());
            }
        } else {
            // A non-blank image URL is loaded with Glide, while a blank or missing one falls back
            // to a bundled drawable.
            if (!StringUtil.isEmptyOrWhiteBlack(ringBean.getImgUrl())) {
                Glide.with(mContext)
                        .load(ringBean.getImgUrl())
                        .skipMemoryCache(true)//禁止内存缓存
                        .format(DecodeFormat.PREFER_RGB_565)//使用RGB_565以减少内存开销
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(((AudioViewHolder) holder).mRingImg);
            } else {
                // A load still running for the row this holder showed before must not land here.
                Glide.with(mContext).clear(((AudioViewHolder) holder).mRingImg);
                try {
                    AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                    // The default image is picked from the id. StringUtil.subEndString(id, 4) must
                    // give digits, and for a non-negative value, the value modulo 26 picks a
                    // suffix from 0 to 25. For example, 1234 % 26 = 12 gives ring_default_12.
                    String mImgName = String.format("ring_default_%d", Integer.parseInt(StringUtil.subEndString(ringBean.getId(), 4)) % 26);
                    audioViewHolder.mRingImg.setImageResource(ResUtil.getDrawable(mContext, mImgName));
                } catch (Exception e) {
                    AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
                    audioViewHolder.mRingImg.setImageResource(R.drawable.ring_image_default);
                }
            }
            AudioViewHolder audioViewHolder = (AudioViewHolder) holder;
            audioViewHolder.mRingName.setText(ringBean.getTitle());

            // Icon "1" shows the new badge, "2" the hot badge, and "3" both badges; a recycled row
            // starts with neither.
            audioViewHolder.mRingNewImg.setVisibility(View.GONE);
            audioViewHolder.mRingHotImg.setVisibility(View.GONE);
            if ("1".equals(ringBean.getIcon())) {
                audioViewHolder.mRingNewImg.setVisibility(View.VISIBLE);
            } else if ("2".equals(ringBean.getIcon())) {
                audioViewHolder.mRingHotImg.setVisibility(View.VISIBLE);
            } else if ("3".equals(ringBean.getIcon())) {
                audioViewHolder.mRingNewImg.setVisibility(View.VISIBLE);
                audioViewHolder.mRingHotImg.setVisibility(View.VISIBLE);
            }

            audioViewHolder.mRingAuthor.setText(ringBean.getSinger());
            // The duration is shown as is, followed by the seconds character.
            audioViewHolder.mRingPlayTime.setText(ringBean.getDuration() + "秒");
            audioViewHolder.mRingListen.setText(StringUtil.getListen(ringBean.getListenCount()));
            // The description line takes up no space when its text is blank.
            if (!StringUtil.isEmptyOrWhiteBlack(ringBean.getAword())) {
                audioViewHolder.mRingDesc.setText(ringBean.getAword());
                audioViewHolder.mRingDesc.setVisibility(View.VISIBLE);
            } else {
                audioViewHolder.mRingDesc.setVisibility(View.GONE);
            }

            // 播放状态处理
            String playId = MusicManager.getInstance().getCurrentPlayMediaId();
            // The row whose id equals the current media id keeps its loading bar, play view and
            // menu as they are. Every other row hides all three, so a recycled holder does not
            // carry another row's playback state into a row that is not playing.
            if (!StringUtil.isEmptyOrWhiteBlack(playId) && ringBean.getId().equals(playId)) {
            } else {
                audioViewHolder.mLoadingbar.setVisibility(View.GONE);
                audioViewHolder.mAudioPlayView.setVisibility(View.GONE);
                audioViewHolder.mRingFuncMenu.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Removes this ad's row, at its place in the list now. An ad that was never bound, or was
     * removed already, is ignored. The following range change rebinds rows, which records fresh
     * positions for ad rows as they are bound again.
     */
    public void removeADView(RingAdBean ringAdBean) {
        // -1 too when a refresh has cleared the list since the ad was bound.
        int removedPosition = mAdViewPositionMap.remove(ringAdBean) != null ? mRingBeans.indexOf(ringAdBean) : -1;
        // For example, with beans [A, ad, B], removing the ad at index 1 leaves [A, B].
        // notifyItemRemoved(1) reports the removal, and the range change over 0..2 rebinds both
        // remaining rows.
        if (removedPosition != -1) {
            mRingBeans.remove(removedPosition);
            notifyItemRemoved(removedPosition);
            notifyItemRangeChanged(0, mRingBeans.size());
        }
    }

    @Override
    public int getItemCount() {
        return mRingBeans.size();
    }

    /**
     * Replaces any earlier listener; passing null makes every row click do nothing.
     */
    public void setListener(RingItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holds an audio row's child views, found once by id when the holder is built;
     * onBindViewHolder and the click handlers in onCreateViewHolder use them directly.
     */
    public class AudioViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mRingItemLayout;
        private final RoundCornerImageView mRingImg;
        private final TextView mRingName;
        private final RoundCornerImageView mRingHotImg;
        private final RoundCornerImageView mRingNewImg;
        private final TextView mRingAuthor;
        private final TextView mRingPlayTime;
        private final TextView mRingListen;
        private final TextView mRingDesc;
        private final LinearLayout mSetVividRingBtn;
        private final LinearLayout mSetRingBtn;
        private final LinearLayout mSetDownloadBtn;
        private final LinearLayout mSetShare;
        private final TextView mSetVividRingTextBtn;
        /**
         * The loading bar, play view and menu carry the same ids that AudioSheetItemHandler looks
         * up, so both classes switch the same views.
         */
        private final ProgressBar mLoadingbar;
        private final AudioPlayView mAudioPlayView;
        private final LinearLayout mRingFuncMenu; // 音频播放的功能菜单

        public AudioViewHolder(View itemView) {
            super(itemView);
            mRingItemLayout = (LinearLayout) itemView.findViewById(R.id.ll_ring_item);
            mRingImg = (RoundCornerImageView) itemView.findViewById(R.id.rciv_recommendRingImg);
            mRingName = (TextView) itemView.findViewById(R.id.audio_ring_title);
            mRingHotImg = (RoundCornerImageView) itemView.findViewById(R.id.audio_ring_hot);
            mRingNewImg = (RoundCornerImageView) itemView.findViewById(R.id.audio_ring_new);
            mRingAuthor = (TextView) itemView.findViewById(R.id.audio_ring_author);
            mRingPlayTime = (TextView) itemView.findViewById(R.id.audio_ring_play_time);
            mRingListen = (TextView) itemView.findViewById(R.id.audio_ring_listen);
            mRingDesc = (TextView) itemView.findViewById(R.id.audio_ring_desc);
            mSetVividRingBtn = (LinearLayout) itemView.findViewById(R.id.set_vivid_ring_ll);
            mSetRingBtn = (LinearLayout) itemView.findViewById(R.id.set_call_ring_ll);
            mSetDownloadBtn = (LinearLayout) itemView.findViewById(R.id.set_download_ring_ll);
            mSetShare = (LinearLayout) itemView.findViewById(R.id.set_share_ring_ll);
            mSetVividRingTextBtn = (TextView) itemView.findViewById(R.id.set_vivid_ring_btn);
            mLoadingbar = (ProgressBar) itemView.findViewById(R.id.loadingbar);
            mAudioPlayView = itemView.findViewById(R.id.apw_audioview);
            mRingFuncMenu = itemView.findViewById(R.id.audio_ring_menu_ll);
        }
    }


    /**
     * Holds only the frame that receives a bean's ad view during binding.
     */
    public class ADViewHolder extends RecyclerView.ViewHolder {
        private final FrameLayout mFrameLayout;

        public ADViewHolder(View ad_view_layout) {
            super(ad_view_layout);
            mFrameLayout = ad_view_layout.findViewById(R.id.fl_ad_view);
        }
    }

}
