/*
 * Composite play control that shows one of three children at a time: a status icon, an
 * indeterminate loading spinner or a circular progress ring. setPlayStatusIcon and stopProAnim
 * switch to the icon, showLoading switches to the spinner, and startProAnim shows the ring and
 * starts its animation. The ring reads its progress back through this view's provider methods,
 * which take the position and duration from the MusicManager singleton.
 */
package com.mirinix.mirinix.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.media.MediaMetadataCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mirinix.mirinix.R;
import com.mirinix.mirinix.player.client.MusicManager;

public class PlayButton extends RelativeLayout implements CircleProgress.ProgressProvider{
    private ImageView mIcon;
    private ProgressBar mBar;
    private CircleProgress mCircleProgress;
    private Context mContext;
    public PlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayButton(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context ctx){
        mContext = ctx;
        try {
            LayoutInflater layoutInflater = LayoutInflater.from(ctx);
            if (layoutInflater != null){
                // The layout is inflated without a parent, so its root's XML layout attributes are
                // dropped and addView gives it default params. If anything here throws, the
                // exception is only printed and any child field not yet assigned stays null.
                View view = layoutInflater.inflate(R.layout.playbutton, null, false);
                mIcon = (ImageView) view.findViewById(R.id.icon);
                mBar = (ProgressBar) view.findViewById(R.id.loadingbar);
                mBar.setVisibility(View.INVISIBLE);
                mCircleProgress = (CircleProgress) view.findViewById(R.id.roundbar);
                // The ring pulls its progress from this view through the two provider methods
                // below.
                mCircleProgress.setProvider(this);
                mCircleProgress.setVisibility(View.INVISIBLE);
                addView(view);
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void setContentSize(int height){
        // Each child's params are cast to RelativeLayout.LayoutParams, so this needs initView to
        // have succeeded and each child to sit in a RelativeLayout; all three become
        // height-by-height squares.
        RelativeLayout.LayoutParams params = (LayoutParams) mIcon.getLayoutParams();
        params.height = height;
        params.width = height;
        mIcon.setLayoutParams(params);
        params = (LayoutParams) mCircleProgress.getLayoutParams();
        params.height = height;
        params.width = height;
        mCircleProgress.setLayoutParams(params);
        params = (LayoutParams) mBar.getLayoutParams();
        params.height = height;
        params.width = height;
        mBar.setLayoutParams(params);
    }

    public void setPlayStatusIcon(int resId){
        // A negative resId leaves the icon as it is, so setPlayStatusIcon(-1) only stops the ring
        // and hides the spinner and the ring.
        if (mIcon != null && resId > -1){
            mIcon.setBackgroundResource(resId);
            mIcon.setVisibility(View.VISIBLE);
        }
        if (mBar != null){
            mBar.setVisibility(View.INVISIBLE);
        }

        if (mCircleProgress != null){
            mCircleProgress.stopCartoom();
            mCircleProgress.setVisibility(View.INVISIBLE);
        }
    }

    public void showLoading(){
        if (mIcon != null){
            mIcon.setVisibility(View.INVISIBLE);
        }
        if (mBar != null){
            mBar.setVisibility(View.VISIBLE);
        }

        if (mCircleProgress != null){
            mCircleProgress.stopCartoom();
            mCircleProgress.setVisibility(View.INVISIBLE);
        }
    }

    public void setLoadingRes(int resId){
        Drawable drawable = mContext.getResources().getDrawable(resId);
        mBar.setIndeterminateDrawable(drawable);
    }

    /**
     * This background shows only while the ring is visible, that is, after startProAnim.
     */
    public void setPauseBgImg(int resId){
        if (mCircleProgress != null){
            mCircleProgress.setBackgroundResource(resId);
        }
    }

    public void stopProAnim(){
        mIcon.setVisibility(View.VISIBLE);
        mBar.setVisibility(View.INVISIBLE);
        if (mCircleProgress != null){
            mCircleProgress.setVisibility(View.INVISIBLE);
            mCircleProgress.stopCartoom();
        }
    }

    /**
     * This method and stopProAnim use mIcon and mBar without null checks, so they need a
     * successful initView; duration is passed unchanged to the ring's startCartoom.
     */
    public void startProAnim(int duration){
        mIcon.setVisibility(View.INVISIBLE);
        mBar.setVisibility(View.INVISIBLE);
        if (mCircleProgress != null){
            mCircleProgress.setVisibility(View.VISIBLE);
            mCircleProgress.startCartoom(duration);
        }

    }

    @Override
    public int getCurProgressInMilli() {
        MediaMetadataCompat mediaMetadata = MusicManager.getInstance().getMediaMetadata();
        // Returns 0 when no metadata is loaded; otherwise the player's position.
        return mediaMetadata != null ? MusicManager.getInstance().getCurrentPosition() : 0;
    }

    /**
     * The duration comes from METADATA_KEY_DURATION, which MediaMetadataCompat holds in
     * milliseconds as a long and which is cast to int here; with no metadata loaded the result is
     * 0.
     */
    @Override
    public int getMaxProgressInMilli() {
        MediaMetadataCompat mediaMetadata = MusicManager.getInstance().getMediaMetadata();
        return mediaMetadata != null ? (int) mediaMetadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) : 0;
    }

}
