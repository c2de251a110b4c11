/*
 * Provides an abstract base fragment that caches its root view and runs the ring actions its
 * subclasses trigger. Setting a ringtone or downloading a ring can first pass a rewarded-ad gate,
 * which is skipped once the ring id is recorded as viewed. It then passes the needed setting and
 * storage permission checks and ends in a FileDownloader task that renames the finished file. The
 * fields setLocalRingUrl, setLocalRingName, setLocalRinger and isDownload carry the pending
 * request across permission screens, so the two result callbacks know whether to resume
 * downloadAndSetLocalRing or doDownloadRing. It also tracks which list row matches MusicManager
 * playback, shows share and success dialogs, and binds feed-ad callbacks that insert rendered ads
 * into a list.
 */
package com.mirinix.mirinix.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.mirinix.mirinix.R;
import com.mirinix.mirinix.activitys.AudioCrbtWebActivity;
import com.mirinix.mirinix.adapters.AudioSheetItemAdapter;
import com.mirinix.mirinix.adapters.AudioSheetItemHandler;
import com.mirinix.mirinix.beans.RingAdBean;
import com.mirinix.mirinix.player.client.MusicManager;
import com.mirinix.mirinix.ringmanage.SetRingType;
import com.mirinix.mirinix.ringmanage.dialogs.SetLocalRingDialog;
import com.mirinix.mirinix.thirdparty.ShareAudioPanelDialog;
import com.mirinix.mirinix.thirdparty.toutiao.TTAdManagerHolder;
import com.mirinix.mirinix.utils.FileUtil;
import com.mirinix.mirinix.utils.FolderMgr;
import com.mirinix.mirinix.utils.NetWorkUtil;
import com.mirinix.mirinix.utils.ResUtil;
import com.mirinix.mirinix.utils.StringUtil;
import com.mirinix.mirinix.utils.ViewedADRingUtil;
import com.mirinix.mirinix.views.DialogSetSuccess;
import com.mirinix.mirinix.views.LoadingsDialog;
import com.mirinix.mirinix.views.ProgressDialog;
import com.mirinix.mirinix.views.SelectADDialog;

import java.io.File;
import java.util.List;

/**
 * Subclasses supply the view through the two initView methods. Implementing SetLocalRingListener
 * lets the SetLocalRingDialog built in downloadAndSetLocalRing report back through onSetSuccess
 * and onSetFailed.
 */
public abstract class BaseFragment extends Fragment implements SetLocalRingDialog.SetLocalRingListener {
    private String TAG = "BaseFragment";
    public Context mContext;
    /**
     * Both storage permissions are checked together and requested together; the flow continues
     * only when both are granted.
     */
    public static final String readManifestPermission = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String writeManifestPermission = "android.permission.WRITE_EXTERNAL_STORAGE";
    /**
     * One request code serves both requestPermissions and startActivityForResult, so
     * onRequestPermissionsResult and onActivityResult each switch on this same value.
     */
    public static final int PERMISSION_CODE = 1024;

    /**
     * Once built, the root view is kept for the fragment's lifetime, so later onCreateView calls
     * return the same view without rebuilding it.
     */
    private View mRootView;
    /**
     * Assigned in onAttach, so showDialog and hideDialog must only be called after the fragment is
     * attached.
     */
    protected LoadingsDialog mLoadingDialogs;
    //普通设置铃声
    protected String setLocalRingUrl;
    /**
     * The URL, title and singer of the pending ring are written by setLocalRing or downloadRing
     * and read by the download methods, possibly after a permission screen has returned.
     */
    protected String setLocalRingName;
    protected String setLocalRinger;
    /**
     * Set only by setLocalRing, so the share action in onSetSuccess shares the last ring set as a
     * ringtone, not one fetched through downloadRing.
     */
    protected RingAdBean mCurrentSetRing;
    protected View currentPlayItemView = null;
    /**
     * The row and ring id currently tied to playback; an empty currentPlayNo means no row is
     * tracked, and the playback listener compares it with MusicManager's media id.
     */
    protected String currentPlayNo = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 在此返回该Fragment视图
        if(mRootView == null){
            mRootView = initView(inflater, container, savedInstanceState);
            initView();
        }
        return mRootView;
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    protected abstract void initView();//在onCreateView中创建视图之后调用

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The context is kept for toasts, dialogs and permission checks; toast skips its work
        // while this is still null.
        mLoadingDialogs = LoadingsDialog.getInstance(context);
    }

    protected void setLocalRingByAD(RingAdBean ringBean){
        // A null ring is ignored; otherwise the ad gate runs with isSet true, so it ends in
        // setLocalRing.
        if(ringBean == null){
            return;
        }
        selectAdLoad(ringBean, true);
    }
    //通用设置铃声
    protected void setLocalRing(RingAdBean ringBean) {
        mCurrentSetRing = ringBean;
        setLocalRingUrl = ringBean.getAudioUrl();
        setLocalRingName = ringBean.getTitle();
        setLocalRinger = ringBean.getSinger();
        // Clearing isDownload makes both permission callbacks resume downloadAndSetLocalRing, the
        // set-as-ringtone path, rather than doDownloadRing.
        isDownload = false;
        // On API 23 and later, changing system ringtones needs the write-settings grant. Without
        // it the user is sent to the system screen and nothing is resumed on return, so the action
        // must be started again.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(mContext)){
            AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
            alertDialog.setIcon(R.mipmap.ic_launcher);
            alertDialog.setTitle(ResUtil.getString(R.string.app_name) + "提示");
            alertDialog.setMessage(ResUtil.getString(R.string.app_name) + "为了给您提供铃音服务，需要您开启访问设置权限。");
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(android.net.Uri.parse("package:" + mContext.getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mContext.startActivity(intent);
                        }
                    });
            alertDialog.show();
        } else {
            requestPermission();
        }
    }

    /**
     * There are three tiers. API 30 and later needs all-files access, granted on a settings screen
     * that returns to onActivityResult. API 23 to 29 needs runtime read and write permission,
     * requested after an explanatory dialog, with the answer arriving in
     * onRequestPermissionsResult. Below 23 the permissions come with installation, so the download
     * starts at once.
     */
    private void requestPermission() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            if(Environment.isExternalStorageManager()){
                downloadAndSetLocalRing();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                startActivityForResult(intent, PERMISSION_CODE);
            }
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int writePermission = ContextCompat.checkSelfPermission(mContext, writeManifestPermission);
            int readPermission = ContextCompat.checkSelfPermission(mContext, readManifestPermission);
            if(writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED){
                downloadAndSetLocalRing();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                alertDialog.setIcon(R.mipmap.ic_launcher);
                alertDialog.setTitle(ResUtil.getString(R.string.app_name) + "提示");
                alertDialog.setMessage(ResUtil.getString(R.string.app_name) + "为了给您提供铃音服务，需要您开启访问存储权限。");
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                requestPermissions(new String[] { writeManifestPermission, readManifestPermission }, PERMISSION_CODE);
                            }
                        });
                alertDialog.show();
            }
        } else {
            downloadAndSetLocalRing();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The grant state is checked again with checkSelfPermission instead of reading
        // grantResults. When both are granted, isDownload picks which flow to resume; otherwise
        // only the error toast is shown.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE:
                int writePermission = ContextCompat.checkSelfPermission(mContext, writeManifestPermission);
                int readPermission = ContextCompat.checkSelfPermission(mContext, readManifestPermission);
                if(writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED) {
                    if(!isDownload) {
                        downloadAndSetLocalRing();
                    } else {
                        doDownloadRing();
                    }
                } else {
                    toast(R.string.sd_request_manager_error);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On API 30 and later a toast is shown if all-files access is still missing. The pending
        // flow chosen by isDownload is resumed in either case.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PERMISSION_CODE:
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    if(!Environment.isExternalStorageManager()){
                        toast(R.string.sd_request_manager_error);
                    }
                }
                if(!isDownload) {
                    downloadAndSetLocalRing();
                } else {
                    doDownloadRing();
                }
                break;
        }
    }

    /**
     * A blank URL ends here. The target name comes from FileUtil.getReRingFileName using the ring
     * folder, title, singer and URL. An existing file skips the download and opens the set dialog
     * directly. Otherwise storage availability, mount state and network are checked in that order,
     * each failing check with its own toast.
     */
    protected void downloadAndSetLocalRing() {
        if (StringUtil.isEmptyOrWhiteBlack(setLocalRingUrl)) {
            return;
        }
        // The dialog is built before the download and handed to the task as tag 0, so the
        // completion callback can show the same instance.
        final SetLocalRingDialog savaDialog = new SetLocalRingDialog(mContext);
        savaDialog.setListener(this);

        String newFileName = FileUtil.getReRingFileName(FolderMgr.getInstance().getRingringBaseDir(),  setLocalRingName, setLocalRinger, setLocalRingUrl);
        String filePath = FolderMgr.getInstance().getRingringBaseDir() + File.separator + newFileName;

        boolean isExist = FolderMgr.getInstance().existFile(filePath);
        if (isExist) {
            savaDialog.setRingName(setLocalRingName);
            savaDialog.setRingPath(filePath);
            savaDialog.show();
            return;
        }
        if (!FolderMgr.getInstance().isExternalStorageAvailabl()) {
            toast(R.string.sd_no_storage_tips);
            return;
        }
        if (!FolderMgr.getInstance().isExternalStorage_MOUNTED()) {
            toast(R.string.sd_check_tips);
            return;
        }

        // A null network type is treated as no connection.
        if (NetWorkUtil.getCurrentNetType(mContext) == null) {
            toast(R.string.network_exception_retry_later);
            return;
        }

        // 否则从网上下载
        FileDownloader.getImpl().create(setLocalRingUrl)
                .setPath(FolderMgr.getInstance().getRingringBaseDir(), true)
                .setCallbackProgressTimes(100) // progress 回调的次数
                .setMinIntervalUpdateSpeed(400) // 下载速度更新的最小间隔
                .setTag(0, savaDialog)
                .setTag(1, setLocalRingName)
                .setTag(2, setLocalRinger)
                .setListener(new FileDownloadSampleListener() {
                    // Tags 0 to 2 hold the dialog, title and singer. Reading them from the task
                    // instead of the shared fields keeps the values tied to this download even if
                    // a later request overwrites the fields.
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        // A failed download only shows a toast; the set dialog never appears.
                        toast(R.string.download_failed);
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The task path was given as a directory, so the library chooses the file
                        // name. The file saved under task.getFilename() is renamed to the same
                        // computed name that the existence check at the start looks for, so a
                        // second request finds it and skips downloading.
                        super.completed(task);
                        String nSetLocalRingName    = (String) task.getTag(1);
                        String nSetLocalRinger      = (String) task.getTag(2);

                        String newFileName = FileUtil.getReRingFileName(task.getPath(),  nSetLocalRingName, nSetLocalRinger, task.getUrl());
                        String filePath = task.getPath() + File.separator + newFileName;
                        File file = new File(task.getPath() + File.separator + task.getFilename());
                        // If the rename fails, the downloaded file is deleted and failure is
                        // reported, so no stray copy stays under the library's name.
                        boolean changeFile = file.renameTo(new File(filePath));
                        if(changeFile){
                            SetLocalRingDialog localRingDialog = (SetLocalRingDialog) task.getTag(0);
                            localRingDialog.setRingName(nSetLocalRingName);
                            localRingDialog.setRingPath(filePath);
                            localRingDialog.show();
                        } else {
                            file.delete();
                            toast(R.string.download_failed);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }
                }).start();
    }
    /**
     * False means the pending action is setting a ringtone and true means a plain download. It is
     * written by setLocalRing and downloadRing before any permission request, then read when a
     * permission screen returns.
     */
    private boolean isDownload = false;
    /**
     * Follows the same checks as downloadAndSetLocalRing. An existing file only toasts success,
     * and a progress dialog replaces the set dialog.
     */
    protected void doDownloadRing() {
        if (StringUtil.isEmptyOrWhiteBlack(setLocalRingUrl)) {
            return;
        }
        String newFileName = FileUtil.getReRingFileName(FolderMgr.getInstance().getRingringBaseDir(),  setLocalRingName, setLocalRinger, setLocalRingUrl);
        String filePath = FolderMgr.getInstance().getRingringBaseDir() + File.separator + newFileName;

        boolean isExist = FolderMgr.getInstance().existFile(filePath);
        if (isExist) {
            toast(R.string.download_success);
            return;
        }
        if (!FolderMgr.getInstance().isExternalStorageAvailabl()) {
            toast(R.string.sd_no_storage_tips);
            return;
        }
        if (!FolderMgr.getInstance().isExternalStorage_MOUNTED()) {
            toast(R.string.sd_check_tips);
            return;
        }

        if (NetWorkUtil.getCurrentNetType(mContext) == null) {
            toast(R.string.network_exception_retry_later);
            return;
        }

        // The listener callbacks capture this dialog; it is dismissed on both error and
        // completion.
        final ProgressDialog progressDialog = new ProgressDialog(mContext, "铃音下载", "正在下载歌曲《" + setLocalRingName +"》，请稍等！");
        progressDialog.show();

        // 否则从网上下载
        FileDownloader.getImpl().create(setLocalRingUrl)
                .setPath(FolderMgr.getInstance().getRingringBaseDir(), true)
                .setCallbackProgressTimes(300) // progress 回调的次数
                .setMinIntervalUpdateSpeed(400) // 下载速度更新的最小间隔
                .setTag(0, setLocalRingName)
                .setTag(1, setLocalRinger)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // A totalBytes of zero or less means the size is unknown, and skipping
                        // then avoids dividing by zero. The long cast stops the product
                        // overflowing: 30,000,000 × 100 = 3,000,000,000 exceeds the int limit,
                        // while in long 3,000,000,000 / 40,000,000 gives 75.
                        if (totalBytes > 0) {
                            int process = (int) ((long) soFarBytes * 100 / totalBytes);
                            progressDialog.setProgress(process);
                        }
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        progressDialog.dismiss();
                        toast(R.string.download_failed);
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        progressDialog.setProgress(100);
                        progressDialog.dismiss();
                        // Unlike the set flow, the title and singer sit at tags 0 and 1 here,
                        // because no dialog is passed along.
                        String nSetLocalRingName    = (String) task.getTag(0);
                        String nSetLocalRinger      = (String) task.getTag(1);

                        String newFileName = FileUtil.getReRingFileName(task.getPath(),  nSetLocalRingName, nSetLocalRinger, task.getUrl());
                        String filePath = task.getPath() + File.separator + newFileName;
                        File file = new File(task.getPath() + File.separator + task.getFilename());
                        boolean changeFile = file.renameTo(new File(filePath));
                        if(changeFile){
                            toast(R.string.download_success);
                        } else {
                            file.delete();
                            toast(R.string.download_failed);
                        }
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }
                }).start();
    }

    protected void downloadRingByAD(RingAdBean ringBean){
        // A null ring is ignored; otherwise the ad gate runs with isSet false, so it ends in
        // downloadRing.
        if(ringBean == null){
            return;
        }
        selectAdLoad(ringBean, false);
    }

    /**
     * Stores the request and sets isDownload, then uses the same tiered permission check as
     * requestPermission. It skips the write-settings check because it only saves a file, and it
     * leaves mCurrentSetRing unchanged.
     */
    protected void downloadRing(String url, String name, String musician){
        this.setLocalRingUrl = url;
        this.setLocalRingName = name;
        this.setLocalRinger = musician;
        isDownload = true;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
            if(Environment.isExternalStorageManager()){
                doDownloadRing();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                startActivityForResult(intent, PERMISSION_CODE);
            }
        } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int writePermission = ContextCompat.checkSelfPermission(mContext, writeManifestPermission);
            int readPermission = ContextCompat.checkSelfPermission(mContext, readManifestPermission);
            if(writePermission == PackageManager.PERMISSION_GRANTED && readPermission == PackageManager.PERMISSION_GRANTED){
                doDownloadRing();
            } else {
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                alertDialog.setIcon(R.mipmap.ic_launcher);
                alertDialog.setTitle(ResUtil.getString(R.string.app_name) + "提示");
                alertDialog.setMessage(ResUtil.getString(R.string.app_name) + "为了给您提供铃音服务，需要您开启访问存储权限。");
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                requestPermissions(new String[] { writeManifestPermission, readManifestPermission }, PERMISSION_CODE);
                            }
                        });
                alertDialog.show();
            }
        } else {
            doDownloadRing();
        }
    }

    public final void toast(int id) {
        // Does nothing before onAttach has set mContext; the message is shown with LENGTH_LONG.
        if(mContext != null){
            Toast.makeText(mContext, id, Toast.LENGTH_LONG).show();
        }
    }
    public final void toast(String text) {
        if(mContext != null){
            Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Default handler for failed data loads; it shows the network-retry message.
     */
    protected void getDataFail(){
        toast(R.string.network_exception_retry_later);
    }
    @Override
    public void onSetSuccess(SetRingType type) {
        DialogSetSuccess dialogSetSuccess = new DialogSetSuccess(mContext);
        dialogSetSuccess.setListener(new DialogSetSuccess.DialogSetSuccessListener() {
            @Override
            public boolean onShare() {
                setShare(mCurrentSetRing);
                return false;
            }
            @Override
            public boolean onCancel() {
                return false;
            }
        });
        dialogSetSuccess.show();
    }
    @Override
    public void onSetFailed(SetRingType type) {
        // Each of the three ring types has its own failure message; any other SetRingType value
        // shows nothing.
        switch (type) {
            case CALL_RING:
                toast(R.string.set_callring_failed);
                break;
            case SMS_RING:
                toast(R.string.set_sms_failed);
                break;
            case ALARM_RING:
                toast(R.string.set_alarm_failed);
                break;
        }
    }
    protected void setVivdRing(RingAdBean ringBean){
        // The ring id goes in as the wno query value. The web activity receives the address and a
        // title through the "url" and "title" extras.
        String ringDiyUrl = "https://iring.diyring.cc/friend/YOUR_PARTNER_ID?wno="+ringBean.getId();
        Intent intent = new Intent(mContext, AudioCrbtWebActivity.class);
        intent.putExtra("url", ringDiyUrl);
        intent.putExtra("title", "设置彩铃");
        startActivity(intent);
    }
    /**
     * Null until setFragmentTitle is called; getTitle returns it unchanged.
     */
    private String fragmentTitle;
    public void setFragmentTitle(String fragmentTitle) {
        this.fragmentTitle = fragmentTitle;
    }
    public String getTitle() {
        return fragmentTitle;
    }
    public void showDialog(){
        mLoadingDialogs.show();
    }
    public void hideDialog(){
        mLoadingDialogs.dismiss();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(MusicManager.getInstance() != null){
            MusicManager.getInstance().stop();
        }
    }
    /**
     * Maps MusicManager playback states onto the tracked row. BUFFERING for the tracked id shows
     * loading; BUFFERING for any other id means a different item started, so the old row is reset
     * and forgotten. PLAYING marks the row only on a match. PAUSED and STOPPED reset the row and
     * clear currentPlayNo. Any other state is only logged.
     */
    protected MusicManager.OnAudioStatusChangeListener mAudioStatusChangeListener = new MusicManager.OnAudioStatusChangeListener() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
                /*获取播放状态*/
            int playbackState = state.getState();
            switch (playbackState) {
                case PlaybackStateCompat.STATE_BUFFERING:
                    if(MusicManager.getInstance().getCurrentPlayMediaId().equals(currentPlayNo)) {
                        AudioSheetItemHandler.setLoadPlayMusic(currentPlayItemView);
                    } else {
                        AudioSheetItemHandler.cancelPlay(currentPlayItemView);
                        AudioSheetItemHandler.hideMenu(currentPlayItemView);
                        currentPlayNo = "";
                    }
                    break;
                case PlaybackStateCompat.STATE_PLAYING:
                    if(MusicManager.getInstance().getCurrentPlayMediaId().equals(currentPlayNo)) {
                        AudioSheetItemHandler.setPlaying(currentPlayItemView);
                    }
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                case PlaybackStateCompat.STATE_STOPPED:
                    AudioSheetItemHandler.cancelPlay(currentPlayItemView);
                    currentPlayNo = "";
                    break;
                default:
                    Log.d("onPlaybackStateChanged", "state == " + state.getState());
                    break;
            }
        }

        // Metadata and queue changes have no effect on the row display.
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {

        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {

        }
    };

    /**
     * Handles three cases. With no current media id, the item plays and its row is tracked with
     * the menu shown. If this same item is playing, it is paused, the tracking is cleared and the
     * menu hidden. Otherwise the previous row is reset and the new item plays. Example: row A
     * playing id "7", then row B with id "9" is clicked; "7" differs from "9", so A is reset,
     * currentPlayNo becomes "9" and B starts.
     */
    protected void clickAudioRingItem(View view, RingAdBean item) {
        String mediaId = MusicManager.getInstance().getCurrentPlayMediaId();
        if(StringUtil.isEmptyOrWhiteBlack(mediaId)){
            MusicManager.getInstance().playMusic(item);
            this.currentPlayNo = item.getId();
            this.currentPlayItemView = view;
            AudioSheetItemHandler.showMenu(currentPlayItemView);//出现菜单
        } else {
            if(MusicManager.getInstance().isPlaying() && mediaId.equals(item.getId())){
                MusicManager.getInstance().pause();
                currentPlayItemView = view;
                currentPlayNo = "";
                AudioSheetItemHandler.hideMenu(currentPlayItemView);
            } else {
                if(this.currentPlayItemView != null) {
                    AudioSheetItemHandler.cancelPlay(currentPlayItemView);
                    AudioSheetItemHandler.hideMenu(currentPlayItemView);
                }
                this.currentPlayNo = item.getId();
                this.currentPlayItemView = view;
                MusicManager.getInstance().playMusic(item);
                AudioSheetItemHandler.showMenu(currentPlayItemView);//出现菜单
            }
        }
    }

    /**
     * Created lazily once and reused; each call only swaps the shared item before showing. Any
     * exception from building or showing it becomes a toast.
     */
    private ShareAudioPanelDialog mSharePanelDialog;
    public void setShare(RingAdBean item){
        try {
            if (mSharePanelDialog == null){
                mSharePanelDialog = new ShareAudioPanelDialog(mContext);
            }
            mSharePanelDialog.setShareItem(item);
            mSharePanelDialog.show();
        } catch (Exception e){
            toast("分享异常，请重新尝试。");
        }
    }

    //看广告出铃音
    private TTAdNative mTTAdNative;
    /**
     * Keeps the last loaded reward ad so its interaction listener stays attached while the ad is
     * shown.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * A ring id already recorded by ViewedADRingUtil goes straight to the action. Otherwise a
     * loading dialog is shown and a reward video is requested. isSet chooses setLocalRing or
     * downloadRing once the gate is passed, whether through an ad load error or a delivered
     * reward.
     */
    private void selectAdLoad(RingAdBean ringBean, boolean isSet){
        if(ViewedADRingUtil.hasViewedADAudio(ringBean.getId())){//已经浏览过直接出结果
            if(isSet){
                setLocalRing(ringBean);
            } else {
                downloadRing(ringBean.getAudioUrl(), ringBean.getTitle(), ringBean.getSinger());
            }
        } else {
            showDialog();
            //创建TTAdNative对象
            mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);
            //创建广告请求参数AdSlot
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId("YOUR_AD_CODE_ID") //广告位id
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();
            TTAdNative.RewardVideoAdListener rewardVideoAdListener = new TTAdNative.RewardVideoAdListener() {
                // When the ad fails to load, the ring is still recorded as viewed and the action
                // runs, so the user gets the ring without an ad.
                @Override
                public void onError(int code, String message) {
                    hideDialog();
                    ViewedADRingUtil.putViewedADAudio(ringBean.getId());
                    if(isSet){
                        setLocalRing(ringBean);
                    } else {
                        downloadRing(ringBean.getAudioUrl(), ringBean.getTitle(), ringBean.getSinger());
                    }
                    Log.e(TAG, "Callback --> onError: " + code + ", " + message);
                }

                @Override
                public void onRewardVideoCached() {
                    Log.e(TAG, "Callback --> onRewardVideoCached");
                }

                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {
                    Log.e(TAG, "Callback --> onRewardVideoCached");
                    hideDialog();
                    SelectADDialog selectADDialog = new SelectADDialog(mContext);
                    selectADDialog.setListener(new SelectADDialog.SelectADDialogListener() {
                        @Override
                        public boolean onSure() {
                            // Casts the context to Activity, so the fragment must be attached to
                            // an Activity.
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
                    Log.e(TAG, "Callback --> onRewardVideoAdLoad");
                    mttRewardVideoAd = ad;
                    // The listener is attached at load time, before the ad is shown. Only
                    // onRewardArrived changes state; every other callback only logs.
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            Log.d(TAG, "Callback --> rewardVideoAd show");
                        }
                        @Override
                        public void onAdVideoBarClick() {
                            Log.d(TAG, "Callback --> rewardVideoAd bar click");
                        }
                        @Override
                        public void onAdClose() {
                            Log.d(TAG, "Callback --> rewardVideoAd close");
                        }
                        @Override
                        public void onVideoComplete() {
                            Log.d(TAG, "Callback --> rewardVideoAd complete");
                        }
                        @Override
                        public void onVideoError() {
                            Log.e(TAG, "Callback --> rewardVideoAd error");
                        }
                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                            String logString = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                    " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                            Log.e(TAG, "Callback --> " + logString);
                        }
                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                            String logString = "rewardVideoAd has onRewardArrived " + "\n奖励是否有效：" + isRewardValid + "\n奖励类型：" + rewardType;
                            Log.e(TAG, "Callback --> " + logString);
                            // Whenever this callback fires, the ring is recorded as viewed and the
                            // action runs; isRewardValid and rewardType are only logged.
                            ViewedADRingUtil.putViewedADAudio(ringBean.getId());
                            if(isSet){
                                setLocalRing(ringBean);
                            } else {
                                downloadRing(ringBean.getAudioUrl(), ringBean.getTitle(), ringBean.getSinger());
                            }
                        }
                        @Override
                        public void onSkippedVideo() {
                            Log.e(TAG, "Callback --> rewardVideoAd has onSkippedVideo");
                        }
                    });
                }
            };
            //请求广告
            mTTAdNative.loadRewardVideoAd(adSlot, rewardVideoAdListener);
        }
    }

    //为信息流广告绑定渲染和不喜欢的回调，渲染成功后插入列表
    protected void bindAdListener(List<RingAdBean> mRingList, AudioSheetItemAdapter audioRingItemAdapter, RingAdBean item, int position) {
        // Nothing is bound when the item or its native ad is null.
        if(item == null || item.getmTTNativeAD() == null){
            return;
        }
        item.getmTTNativeAD().setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

            }
            @Override
            public void onAdShow(View view, int type) {

            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.e("ExpressView", "render fail:" + code);
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高
                item.setmAdView(view);
                // The returned width and height are stored on the item along with the rendered
                // view.
                item.setAdViewWidth(width);
                item.setAdViewHeight(height);
                // The ad enters the list only after it renders, so a render failure leaves the
                // list unchanged. position must lie within 0 and the list size for the insert to
                // succeed.
                mRingList.add(position, item);
                audioRingItemAdapter.notifyItemInserted(position);
            }
        });
        // The dislike callback also needs an Activity context. Choosing a dislike option removes
        // this ad item through the adapter, while cancel and show do nothing.
        item.getmTTNativeAD().setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢后，从列表中移除该广告
                audioRingItemAdapter.removeADView(item);
            }

            @Override
            public void onCancel() {
                //用户主动点击取消
            }

            @Override
            public void onShow() {
                //dislike弹出层展示时的回调接口
            }
        });
    }
}
