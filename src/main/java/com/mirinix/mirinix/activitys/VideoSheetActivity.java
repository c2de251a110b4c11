/*
 * Shows a program's videos as a vertical, page-snapping list and plays only the video that is
 * snapped into view. Items come from a paged network query: the first load fetches everything up
 * to the page the caller was on, and later pages are prefetched as the user nears the end. The
 * download, call-ring and live-wallpaper buttons all record the chosen video and a mode in shared
 * fields, then go through an optional rewarded ad, a storage-permission check and a file download.
 * Only after those steps does holdVideoSetting act on the saved file according to the mode.
 */
package com.mirinix.mirinix.activitys;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.adapters.VideoItemClickListener;
import com.mirinix.mirinix.adapters.VideoPageAdapter;
import com.mirinix.mirinix.apis.ServiceContract;
import com.mirinix.mirinix.apis.entivity.GetProgVideoResp;
import com.mirinix.mirinix.beans.VideoBean;
import com.mirinix.mirinix.databinding.ActivityVideoSheetBinding;
import com.mirinix.mirinix.permissions.CallShowPermissionActivity;
import com.mirinix.mirinix.permissions.IPermissionManager;
import com.mirinix.mirinix.permissions.PermissionFactory;
import com.mirinix.mirinix.permissions.PermissionItem;
import com.mirinix.mirinix.permissions.views.GuidDialogListener;
import com.mirinix.mirinix.permissions.views.RequestPermissionDialog;
import com.mirinix.mirinix.player.client.MusicManager;
import com.mirinix.mirinix.player.ijkplayer.PageVideoPlayer;
import com.mirinix.mirinix.ringmanage.RingManagerFactory;
import com.mirinix.mirinix.services.VideoLiveWallpaperService;
import com.mirinix.mirinix.thirdparty.ShareVideoPanelDialog;
import com.mirinix.mirinix.thirdparty.toutiao.TTAdManagerHolder;
import com.mirinix.mirinix.utils.FileUtil;
import com.mirinix.mirinix.utils.FolderMgr;
import com.mirinix.mirinix.utils.NetWorkUtil;
import com.mirinix.mirinix.utils.SharedPreferencesUtil;
import com.mirinix.mirinix.utils.VideoUtils;
import com.mirinix.mirinix.utils.ViewedADRingUtil;
import com.mirinix.mirinix.views.OnViewPagerListener;
import com.mirinix.mirinix.views.ProgressDialog;
import com.mirinix.mirinix.views.SelectADDialog;
import com.mirinix.mirinix.views.ViewPagerLayoutManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoSheetActivity extends BaseActivity implements VideoItemClickListener, OnViewPagerListener {
    
    /**
     * Log tag used by the ad callbacks below.
     */
    private static final String TAG = "VideoSheetActivity";

    /**
     * Intent extra keys read in onCreateView; callers pass the program id, the list page and page
     * size they were on, and the index of the tapped video.
     */
    public static final String PROG_NO_NAME = "progId";
    public static final String PROG_PAGE_NUM_NAME = "pageNum";
    public static final String PROG_PAGE_SIZE_NAME = "pageSize";
    public static final String SELECTED_VIDEO_POSITION_NAME = "videoPosition";

    private ActivityVideoSheetBinding binding;

    private String mProgNo;
    /**
     * Index of the video to show first, taken from the intent; it is used once to scroll to and
     * play that item.
     */
    private int mPosition;
    
    /**
     * Page counter for prefetching; it is raised before each prefetch and lowered again when a
     * load fails or returns nothing, so the next prefetch asks for the same page again.
     */
    private int mPageNum = 0;
    /**
     * Guards against overlapping prefetches; set in onPageSelected and cleared only when the reply
     * or error arrives.
     */
    private boolean mLoading = false;
    private int mPageSize = 50;
    /**
     * Backing list shared with the adapter; it is filled in place, so the adapter must be notified
     * after each change.
     */
    private List<VideoBean> mVideoList = new ArrayList<>();
    private VideoPageAdapter mVideoPageAdapter;

    private ViewPagerLayoutManager mPagerLayoutManager;
    
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;

    private Animator mAnimator = null;

    private ShareVideoPanelDialog mSharePanelDialog = null;
    /**
     * Video and mode chosen by the last button press. They must stay set until the asynchronous
     * ad, permission and download steps finish, because holdVideoSetting reads them at the end.
     */
    private VideoBean mVideoBean;
    /**
     * Action mode: 1 means download only, 2 set as call ring, 3 set as live wallpaper, and -1
     * means no button pressed yet, in which case holdVideoSetting does nothing.
     */
    private int mSetType = -1;
    /**
     * True only after the ad reports a valid reward; onAdClose checks it before it continues to
     * the download.
     */
    private boolean mAdValid = false;

    //////////////////////////////////////////////////////////////////////////
    // 权限
    private IPermissionManager mPermissionManager;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // Status bar setup runs before the content view is set.
        setInit();
        Intent intent = getIntent();
        mProgNo = intent.getStringExtra(PROG_NO_NAME);
        mPosition = intent.getIntExtra(SELECTED_VIDEO_POSITION_NAME, 0);
        mPageNum = intent.getIntExtra(PROG_PAGE_NUM_NAME, 0);
        // Missing extras fall back to page 0, size 50 and position 0.
        mPageSize = intent.getIntExtra(PROG_PAGE_SIZE_NAME, 50);

        //////////////////////////////////////////////////////////////////////////
        // 权限
        mPermissionManager = PermissionFactory.getPermissionManager();
        // Binds the layout here; initView and every later method reach the RecyclerView through
        // this binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_sheet);

        // Stops any background music so it does not play over the videos.
        if(MusicManager.getInstance().isPlaying()) {
            MusicManager.getInstance().stop();
        }

        // Loads the player's native libraries once per process before any video view is prepared.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    @Override
    protected void initView() {
        setBackBtn(getString(R.string.colorWhite));
        // Vertical layout manager that snaps one item per screen and reports onInitComplete,
        // onPageSelected and onPageRelease back to this activity.
        mPagerLayoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL);
        mPagerLayoutManager.setOnViewPagerListener(this);
        binding.rvViewVideoPageDetail.setLayoutManager(mPagerLayoutManager);

        mVideoPageAdapter = new VideoPageAdapter(this, mVideoList);
        binding.rvViewVideoPageDetail.setAdapter(mVideoPageAdapter);
        binding.rvViewVideoPageDetail.setHasFixedSize(true);
        mVideoPageAdapter.setListener(this);
        // Keeps six off-screen item views cached, so nearby video holders are not rebound as
        // often.
        binding.rvViewVideoPageDetail.setItemViewCacheSize(6);

        binding.rvViewVideoPageDetail.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the finger lifts while the list is still dragging on the first item, and
                // that item sits exactly at the top with more content below, the scroll is
                // stopped. Returning false lets the RecyclerView still handle the event.
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    int state =  binding.rvViewVideoPageDetail.getScrollState();
                    if (state == RecyclerView.SCROLL_STATE_DRAGGING){
                        int postion = mPagerLayoutManager.findSnapPosition();
                        if (postion == 0){
                            View view = binding.rvViewVideoPageDetail.getChildAt(0);
                            if (view.getY() == 0 && binding.rvViewVideoPageDetail.canScrollVertically(1)){
                                binding.rvViewVideoPageDetail.stopScroll();
                            }

                        }
                    }
                }

                return false;
            }
        });
        // Initial load from offset 0, sized to cover every page up to the caller's. For example,
        // page 2 with size 50 gives 50 * 3 = 150 items, so position 120 exists when the list
        // scrolls to it.
        loadData(0, mPageSize * (mPageNum + 1), mPosition);
    }


    /**
     * Fetches videos on the io scheduler and handles the reply on the main thread. nextPosition is
     * passed as the query offset, and only a value of 0 scrolls the list to the given position.
     */
    protected void loadData(int nextPosition, int pageSize, int position) {
        ServiceContract.getInstance().getProgVideo(mProgNo, nextPosition, pageSize).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GetProgVideoResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GetProgVideoResp getProgVideoResp) {
                        mLoading = false;
                        // Any reply code other than "0000", or a null data list, counts as a
                        // failure: the page counter is rolled back and a retry toast is shown.
                        if(!"0000".equals(getProgVideoResp.getRetcode()) || getProgVideoResp.getData() == null) {
                            mPageNum--;
                            getDataFail();
                            return;
                        }

                        // An empty page means no more data. The counter is rolled back, and the
                        // end-of-list toast appears only when the user is on the last loaded item.
                        if(getProgVideoResp.getData().size() < 1) {
                            mPageNum--;
                            if ((position + 1) == mVideoList.size()){
                                toast(R.string.loaddatafinish);
                            }
                            return;
                        }

                        // On a load for page 0 the old items are replaced rather than appended.
                        if ((mVideoList.size() > 0) && (mPageNum == 0)){
                            mVideoList.clear();
                        }
                        for(VideoBean bean : getProgVideoResp.getData()) {
                            // Each item is copied field by field into a new bean with url, preview
                            // url, price, name, id and charge; other fields of the reply are not
                            // carried over.
                            VideoBean videoBean = new VideoBean();
                            videoBean.setUrl(bean.getUrl());
                            videoBean.setPvurl(bean.getPvurl());
                            videoBean.setPrice(bean.getPrice());
                            videoBean.setNm(bean.getNm());
                            videoBean.setId(bean.getId());
                            videoBean.setCharge(bean.getCharge());
                            mVideoList.add(videoBean);
                        }
                        // Full-list refresh; item positions are not diffed.
                        mVideoPageAdapter.notifyDataSetChanged();

                        if(nextPosition == 0) {
                            // Only the initial load jumps to the requested item; prefetch loads
                            // leave the current page where it is.
                            mPagerLayoutManager.scrollToPosition(position);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network errors clear the loading flag and roll back the counter, just as
                        // a bad reply does, so a later page change can retry.
                        mLoading = false;
                        mPageNum--;
                        getDataFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getDataFail() {
        toast(R.string.network_exception_retry_later);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // On stop, asks for transient music-stream audio focus with a listener that ignores every
        // focus change.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(new AudioManager.OnAudioFocusChangeListener() {
                                 @Override
                                 public void onAudioFocusChange(int focusChange) {

                                 }
                             }, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * 沉浸式状态栏
     */
    private void setInit(){
        // Status bar coloring needs API 21 or newer; older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = Color.BLACK;
            // OR-ing 0xff000000 forces a fully opaque alpha; BLACK is already opaque, so the color
            // stays black.
            window.setStatusBarColor(color|0xff000000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume act on the snapped item only, through the layout manager's snap
        // position.
        pauseVideo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        restartVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the keep-screen-on flag so it does not outlive this window.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onInitComplete() {
        // Plays the item the activity was opened on, once the layout manager reports its first
        // layout.
        playVideo(mPosition);
    }

    @Override
    public void onPageSelected(int position, boolean isBottom) {
        // Prefetches once fewer than six items remain after the current one. For example, with 50
        // items, selecting position 45 triggers a load because 50 < 51. The counter is incremented
        // only when the delayed task runs; no other load starts until the reply comes.
        if(!mLoading && mVideoList.size() < (position + 6)) {
            mLoading = true;
            binding.rvViewVideoPageDetail.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPageNum ++;
                    loadData(mPageNum, mPageSize, position);
                }
            }, 500);
        }
        // Playback starts for the selected page whether or not a prefetch was scheduled.
        playVideo(position);
    }

    @Override
    public void onPageRelease(boolean isNext, int position) {
        // Stops the page that left the screen so only one video plays at a time.
        releaseVideo(position);
    }

    /**
     * Starts the video at a list position if its holder is laid out and not already playing. A
     * null holder means the view is not attached yet, so nothing happens.
     */
    private void playVideo(int position) {
        VideoPageAdapter.VideoViewHolder viewHolder = (VideoPageAdapter.VideoViewHolder) binding.rvViewVideoPageDetail.findViewHolderForLayoutPosition(position);
        VideoBean bean = mVideoList.get(position);
        if(null == viewHolder || viewHolder.mVideoView.isPlaying()) {
            return;
        }

        viewHolder.mVideoView.setVideoPath(bean.getUrl());
        // The listener hides the cover image when playback starts and maps progress from 0..1 to
        // 0..100; for example, 0.37 becomes 37.
        viewHolder.mVideoView.setVideoPlayerListener(new PageVideoPlayer.VideoPlayerListener(){
            @Override
            public void onStart() {
                viewHolder.mSdvCover.setVisibility(View.INVISIBLE);
            }
            
            @Override
            public void onPlayProgress(float progress) {
                viewHolder.pb_play_progress.setProgress((int) (progress * 100.0f));
            }
        });
        // Looping is set before the asynchronous prepare so the video repeats; the play button is
        // hidden while it plays.
        viewHolder.mVideoView.setLooping(true);
        viewHolder.mVideoView.prepareAsync();
        viewHolder.mPlayBtn.setVisibility(View.GONE);
    }

    /**
     * Stops the released page, shows its cover and play button again, and wires the button to
     * restart playback later.
     */
    private void releaseVideo(int position) {
        VideoPageAdapter.VideoViewHolder viewHolder = (VideoPageAdapter.VideoViewHolder) binding.rvViewVideoPageDetail.findViewHolderForLayoutPosition(position);
        if(null != viewHolder) {
            viewHolder.mVideoView.stopPlayback();
            viewHolder.mSdvCover.setVisibility(View.VISIBLE);
            viewHolder.mPlayBtn.setVisibility(View.VISIBLE);
            viewHolder.mPlayBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // By click time the holder for the saved position may have been recycled. In
                    // that case the loop scans positions from size + 1 down to 0 and uses the
                    // highest index that still has a laid-out holder.
                    int number = position;
                    VideoPageAdapter.VideoViewHolder holder = (VideoPageAdapter.VideoViewHolder) binding.rvViewVideoPageDetail.findViewHolderForLayoutPosition(number);
                    if (holder == null) {
                        for (int i = mVideoList.size() + 1; i >= 0; i--) {
                            holder = (VideoPageAdapter.VideoViewHolder) binding.rvViewVideoPageDetail.findViewHolderForLayoutPosition(i);
                            if (holder != null) {
                                number = i;
                                break;
                            }
                        }
                    }

                    VideoPageAdapter.VideoViewHolder pauseView = (VideoPageAdapter.VideoViewHolder) binding.rvViewVideoPageDetail.findViewHolderForLayoutPosition(number);
                    // If no holder is attached at all, the click does nothing.
                    if(pauseView == null) {
                        return;
                    }
                    // Same start sequence as playVideo, but on the holder found here; it does not
                    // check whether that holder is already playing.
                    VideoBean pauseBean = mVideoList.get(number);
                    pauseView.mVideoView.setVideoPath(pauseBean.getUrl());
                    pauseView.mVideoView.setVideoPlayerListener(new PageVideoPlayer.VideoPlayerListener(){
                        @Override
                        public void onStart() {
                            pauseView.mSdvCover.setVisibility(View.INVISIBLE);
                        }
                        
                        @Override
                        public void onPlayProgress(float progress) {
                            pauseView.pb_play_progress.setProgress((int) (progress * 100.0f));
                        }
                    });
                    pauseView.mVideoView.setLooping(true);
                    pauseView.mVideoView.prepareAsync();
                    pauseView.mPlayBtn.setVisibility(View.GONE);
                }
            });
        }
    }

    private void pauseVideo() {
        // A negative snap position means no item is snapped, so there is nothing to pause.
        int position = mPagerLayoutManager.findSnapPosition();
        if(position < 0) {
            return;
        }
        VideoPageAdapter.VideoViewHolder viewHolder = (VideoPageAdapter.VideoViewHolder) binding.rvViewVideoPageDetail.findViewHolderForLayoutPosition(position);
        if(viewHolder != null) {
            viewHolder.mVideoView.pause();
        }
    }

    private void restartVideo() {
        int position = mPagerLayoutManager.findSnapPosition();
        if(position < 0) {
            return;
        }
        // start() resumes the snapped item's player; an unattached holder is skipped.
        VideoPageAdapter.VideoViewHolder viewHolder = (VideoPageAdapter.VideoViewHolder) binding.rvViewVideoPageDetail.findViewHolderForLayoutPosition(position);
        if(viewHolder != null) {
            viewHolder.mVideoView.start();
        }
    }

    //////////////////////////////////////////////////////////////////////////
    // 设置视频彩铃
    @Override
    public void setVideoRBT(VideoBean bean, int postion) {
        // Opens a web page for the video, with the video id added as a query parameter, in
        // WebPopupActivity. The flags clear any activities above an existing instance and reuse it
        // if it is on top.
        String url = "https://vring.kuyin123.com/friend/YOUR_CHANNEL_ID?videoId=" + bean.getId();
        Intent intent = new Intent(this, WebPopupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    //////////////////////////////////////////////////////////////////////////
    // 分享
    @Override
    public void shareVideo(VideoBean videoBean, int postion) {
        // The share dialog is created once and reused; each call only replaces the item it shares.
        if(mSharePanelDialog == null) {
            mSharePanelDialog = new ShareVideoPanelDialog(mContext);
        }
        mSharePanelDialog.setShareItem(videoBean);
        mSharePanelDialog.show();
    }

    //////////////////////////////////////////////////////////////////////////
    // 下载按钮
    @Override
    public void downloadVideo(VideoBean videoBean, int postion) {
        // Download, call ring and wallpaper differ only in the mode stored here; all three go
        // through selectAdLoad.
        mVideoBean = videoBean;
        mSetType = 1;
        selectAdLoad();
    }

    //////////////////////////////////////////////////////////////////////////
    // 设置彩铃按钮
    @Override
    public void setCallVideo(VideoBean videoBean, int postion) {
        mVideoBean = videoBean;
        mSetType = 2;
        selectAdLoad();
    }

    //////////////////////////////////////////////////////////////////////////
    // 设置桌面壁纸按钮
    @Override
    public void setLiveWallpaper(VideoBean videoBean, int postion) {
        mVideoBean = videoBean;
        mSetType = 3;
        selectAdLoad();
    }

    //////////////////////////////////////////////////////////////////////////
    // 设置预览按钮
    @SuppressLint("ResourceType")
    @Override
    public void setPreview(VideoBean data, final int position) {
        // Preview needs the holder on screen; without it nothing is animated or toggled.
        final VideoPageAdapter.VideoViewHolder videoViewHolder = (VideoPageAdapter.VideoViewHolder) binding.rvViewVideoPageDetail.findViewHolderForLayoutPosition(position);
        if(videoViewHolder == null){
            return;
        }

        // The animator is inflated once and kept until cancelPreview drops it, so later previews
        // reuse the same instance with a new target.
        if(mAnimator == null) {
            mAnimator = AnimatorInflater.loadAnimator(mContext, R.animator.video_phone_anim_small);
        } 
        mAnimator.setTarget(videoViewHolder.CallUpImage);
        mAnimator.start();
        mAnimator.addListener(new Animator.AnimatorListener(){
            @Override
            public void onAnimationStart(@NonNull Animator animation) {

            }

            // Restarting on each end makes the phone animation loop until the preview is
            // cancelled.
            @Override
            public void onAnimationEnd(@NonNull Animator animation) {
                if(null != animation) {
                    animation.start();
                }
            }

            @Override
            public void onAnimationCancel(@NonNull Animator animation) {

            }

            @Override
            public void onAnimationRepeat(@NonNull Animator animation) {

            }
        });

        // Swaps the action buttons for the preview layout.
        videoViewHolder.FuntionViewLayout.setVisibility(View.GONE);
        videoViewHolder.PreviewLayout.setVisibility(View.VISIBLE);
    }

    //////////////////////////////////////////////////////////////////////////
    // 取消预览按钮
    @SuppressLint("ResourceType")
    @Override
    public void cancelPreview(VideoBean data, final int position) {
        // Listeners are removed before cancel and end, so the end callback cannot restart the
        // looping animation. The field is then nulled so the next preview inflates a fresh
        // animator.
        if(null != mAnimator) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator.end();
            mAnimator = null;
        }

        final VideoPageAdapter.VideoViewHolder videoViewHolder = (VideoPageAdapter.VideoViewHolder) binding.rvViewVideoPageDetail.findViewHolderForLayoutPosition(position);
        if(videoViewHolder == null){
            return;
        }
        // Restores the action buttons and hides the preview, the reverse of setPreview.
        videoViewHolder.FuntionViewLayout.setVisibility(View.VISIBLE);
        videoViewHolder.PreviewLayout.setVisibility(View.GONE);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // 权限部分
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request code is handled; other codes are left to the base class.
        if(requestCode == PermissionFactory.PERMISSION_REQUESt_CODE){
            // check permission
            if(!mPermissionManager.checkStoragePermission(mContext)) {
                toast(R.string.sd_request_manager_error);
                return;
            }

            // Every granted entry must be granted; an empty result array passes this loop and goes
            // on to the download.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            doDownloadRing();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns from the settings screen for storage access reuse the same request code.
        if(requestCode == PermissionFactory.PERMISSION_REQUESt_CODE) {
            if (!mPermissionManager.checkStoragePermission(mContext)) {
                toast(R.string.sd_request_manager_error);
                return;
            }

            // The all-files access page answers RESULT_CANCELED even after granting, so only the
            // permission check above decides.
            doDownloadRing();
        }
    }

    @Override
    protected void doDownloadRing() {
        if(mVideoBean == null) {
            return;
        }
        String newUrl = mVideoBean.getUrl();
        String ringFileName = FileUtil.getReRingFileName(FolderMgr.getInstance()
                .getVideoBaseDir(), mVideoBean.getNm(), "", mVideoBean.getUrl());
        String ringFullPath = FolderMgr.getInstance().getVideoBaseDir() + File.separator + ringFileName;
        if(FolderMgr.getInstance().existFile(ringFullPath)) {
            // 调用静默设置逻辑
            holdVideoSetting(ringFullPath, mVideoBean.getNm());
        } else {
            // Without available, mounted external storage the method returns quietly; with no
            // network it shows a toast first.
            if(!FolderMgr.getInstance().isExternalStorageAvailabl()) {
                return;
            }
            if(!FolderMgr.isExternalStorage_MOUNTED()) {
                return;
            }
            if(NetWorkUtil.getCurrentNetType(mContext) == null) {
                toast(R.string.network_exception_retry_later);
                return;
            }
            // 下载
            final ProgressDialog progressDialog = new ProgressDialog(mContext,
                    "铃音下载", "正在下载歌曲《" + mVideoBean.getNm() + "》，请稍等！");
            progressDialog.show();

            // Downloads into the video folder, with the second setPath argument marking it as a
            // directory. The video name goes in tag 0 so completed can build the final file name
            // without reading the shared field.
            FileDownloader.getImpl().create(newUrl)
                    .setPath(FolderMgr.getInstance().getVideoBaseDir(), true)
                    .setCallbackProgressTimes(300)
                    .setMinIntervalUpdateSpeed(400)
                    .setTag(0, mVideoBean.getNm())
                    .setListener(new FileDownloadSampleListener() {
                        @Override
                        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.pending(task, soFarBytes, totalBytes);
                        }

                        @Override
                        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.progress(task, soFarBytes, totalBytes);
                            // total size may be unknown or tiny
                            int percent = totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0;
                            progressDialog.setProgress(percent);
                        }

                        @Override
                        protected void completed(BaseDownloadTask task) {
                            super.completed(task);
                            // On completion the downloaded file is renamed to the name derived
                            // from the same helper used above, so the existence check finds it
                            // next time.
                            progressDialog.setProgress(100);
                            progressDialog.dismiss();
                            String nm =(String) task.getTag(0);
                            String reFileName = FileUtil.getReRingFileName(task.getPath(), nm,
                                    "", task.getUrl());
                            String newPath = task.getPath() + File.separator + reFileName;
                            File oldFile = new File(task.getPath() + File.separator + task.getFilename());
                            File newFile = new File(newPath);
                            // If the rename fails, the downloaded file is deleted and the failure
                            // is shown; no setting is applied.
                            if(!oldFile.renameTo(newFile)) {
                                oldFile.delete();
                                toast(R.string.download_failed);
                                return;
                            }
                            // The renamed file goes on to the mode-specific action.
                            holdVideoSetting(newFile.getAbsolutePath(),nm);
                        }

                        @Override
                        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                            super.paused(task, soFarBytes, totalBytes);
                        }

                        @Override
                        protected void error(BaseDownloadTask task, Throwable e) {
                            super.error(task, e);
                            // Errors only close the dialog and toast; no retry is made.
                            progressDialog.dismiss();
                            toast(R.string.download_failed);
                        }

                        @Override
                        protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                            super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                        }

                        @Override
                        protected void warn(BaseDownloadTask task) {
                            super.warn(task);
                        }
                    })
                    .start();
        }
    }

    /**
     * Applies the downloaded file according to mSetType. Mode 1 only confirms the download, mode 2
     * sets it as the call ring, and mode 3 sets it as the live wallpaper.
     */
    private void holdVideoSetting(String videoPath, String nm) {
        switch (mSetType) {
            case 1:
                toast(R.string.download_success);
                break;
            case 2:
                List<PermissionItem> list = mPermissionManager.getCallShowPermission(mContext);
                // The ring is set directly only when the default-call permission is held and no
                // further call-show permissions are listed as needed; otherwise a dialog guides
                // the user.
                if (mPermissionManager.checkDefaultCallPermission(mContext) && (list == null || list.size() <= 0)) {
                    // Saves the video path under a preferences key, then extracts its audio track.
                    // An empty result from the extraction means failure and only a toast is shown.
                    SharedPreferencesUtil.putData("call_show_video_path", videoPath);
                    String audioFile = VideoUtils.mediaExtractorToAudio(videoPath);
                    if(!TextUtils.isEmpty(audioFile)){
                        RingManagerFactory.getRingManager(mContext).setRing(mContext,
                                audioFile, nm);
                        toast(R.string.set_callring_success);
                    }else {
                        toast(R.string.set_callring_failed);
                    }
                }else {
                    RequestPermissionDialog dialog = new RequestPermissionDialog(mContext);
                    dialog.setListener(new GuidDialogListener() {
                        @Override
                        public boolean onSure() {
                            // Confirming asks for one missing step at a time. It first requests
                            // the default-call permission, then opens the permission screen if
                            // items remain, and only when both are satisfied does it set the ring.
                            if (!mPermissionManager.checkDefaultCallPermission(mContext)) {
                                mPermissionManager.requestDefaultCallPermission((Activity) mContext, null);
                                return true;
                            }

                            List<PermissionItem> list = mPermissionManager.getCallShowPermission(mContext);
                            if (list != null && list.size() > 0) {
                                Intent intent = new Intent(mContext, CallShowPermissionActivity.class);
                                mContext.startActivity(intent);
                                return true;
                            }

                            SharedPreferencesUtil.putData("call_show_video_path", videoPath);
                            String audioFile = VideoUtils.mediaExtractorToAudio(videoPath);
                            if(!TextUtils.isEmpty(audioFile)){
                                RingManagerFactory.getRingManager(mContext).setRing(mContext,
                                        audioFile, nm);
                                toast(R.string.set_callring_success);
                            }else {
                                toast(R.string.set_callring_failed);
                            }
                            return true;
                        }
                    });
                    dialog.show();
                }
                break;
            case 3:
                // Any wallpaper error message is shown as a short toast.
                VideoLiveWallpaperService.setWallpaper(mContext, videoPath,
                        new VideoLiveWallpaperService.ISetWallpaperError() {
                            @Override
                            public void message(String msg) {
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                break;
        }
    }

    /**
     * Gates the chosen action behind a rewarded ad once per video id. A video already marked as
     * viewed goes straight to the storage check and download; otherwise an ad is loaded first.
     */
    private void selectAdLoad() {
        if(ViewedADRingUtil.hasViewedADVideo(mVideoBean.getId())){
            if(mPermissionManager.checkStoragePermission(mContext)) {
                doDownloadRing();
            } else {
                // The download then continues from onRequestPermissionsResult or onActivityResult
                // once access is granted.
                mPermissionManager.requestStoragePermission((Activity) mContext);
            }
        }else {
            // The loading dialog stays up until the ad either fails or is cached.
            showDialog();

            mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_REWARD_AD_CODE_ID")
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            // Callback order: onRewardVideoAdLoad attaches the interaction listener, then
            // onRewardVideoCached offers the ad to the user.
            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    hideDialog();
                    // A failed ad load still marks the video as viewed and continues, so the user
                    // is not blocked by the ad.
                    ViewedADRingUtil.putViewedADVideo(mVideoBean.getId());
                    if(mPermissionManager.checkStoragePermission(mContext)) {
                        doDownloadRing();
                    } else {
                        mPermissionManager.requestStoragePermission((Activity) mContext);
                    }
                    Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                }

                @Override
                public void onRewardVideoCached() {
                    Log.e(TAG, "Callback --> " + "onRewardVideoCached");
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    Log.e(TAG, "Callback --> " + "onRewardVideoCached");
                    hideDialog();
                    // Asks the user before showing the ad; choosing cancel returns false and
                    // nothing follows.
                    SelectADDialog selectADDialog = new SelectADDialog(mContext);
                    selectADDialog.setListener(new SelectADDialog.SelectADDialogListener() {
                        @Override
                        public boolean onSure() {
                            ad.showRewardVideoAd((Activity) mContext);
                            return true;
                        }

                        @Override
                        public boolean onCancel() {
                            return false;
                        }
                    });
                    selectADDialog.show();
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    Log.e(TAG, "Callback --> " + "onRewardVideoAdLoad");
                    mttRewardVideoAd = ad;
                    // The reward flag is reset for each loaded ad, so a reward from an earlier ad
                    // cannot unlock this one.
                    mAdValid = false;
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "Callback --> " + "rewardVideoAd show");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            Log.d(TAG, "Callback --> " + "rewardVideoAd bar click");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d(TAG, "Callback --> " + "rewardVideoAd close");
                            // Closing the ad continues to the download only when a valid reward
                            // arrived; the video is then marked viewed so later presses skip the
                            // ad.
                            if(mAdValid) {
                                ViewedADRingUtil.putViewedADVideo(mVideoBean.getId());
                                if(mPermissionManager.checkStoragePermission(mContext)) {
                                    doDownloadRing();
                                } else {
                                    mPermissionManager.requestStoragePermission((Activity) mContext);
                                }
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d(TAG, "Callback --> " + "rewardVideoAd complete");
                        }

                        @Override
                        public void onVideoError() {
                            Log.e(TAG, "Callback --> " + "rewardVideoAd error");
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                    " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                            Log.e(TAG, "Callback --> " + logString);
                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                            Log.e(TAG, "Callback --> " + "rewardVideoAd has onRewardArrived " + "\n奖励是否有效：" + isRewardValid + "\n奖励类型：" + rewardType);
                            // This is the single place that sets the reward flag read in
                            // onAdClose.
                            mAdValid = isRewardValid;
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.e(TAG, "Callback --> " + "rewardVideoAd has onSkippedVideo");
                        }
                    });
                }
            });
        }
    }
}
