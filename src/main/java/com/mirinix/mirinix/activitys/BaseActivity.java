/*
 * Serves as the shared base screen for ringtone lists. On create it locks portrait, builds the
 * loading dialog, runs the subclass hooks onCreateView then initView, and shows the teenager-mode
 * dialog when that mode is on. Setting or downloading a ring goes through selectAdLoad, which asks
 * for a reward ad once per ring id. It then runs a storage or settings permission step and a
 * FileDownloader download into the ring folder, renaming the file before showing
 * SetLocalRingDialog or a toast. The ring fields and isDownload carry the choice across the
 * permission round trip, so either result callback resumes the right path. It also keeps the list
 * row of the playing ring in sync with MusicManager and inserts native express ads into a list
 * once they render.
 */
package com.mirinix.mirinix.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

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
import com.mirinix.mirinix.utils.TeenagerModelUtil;
import com.mirinix.mirinix.utils.ViewedADRingUtil;
import com.mirinix.mirinix.views.DialogSetSuccess;
import com.mirinix.mirinix.views.LoadingsDialog;
import com.mirinix.mirinix.views.ProgressDialog;
import com.mirinix.mirinix.views.SelectADDialog;
import com.mirinix.mirinix.views.dialogs.TeenagerModelCloseDialog;

import java.io.File;
import java.util.List;

/**
 * Implements SetLocalRingListener so that the SetLocalRingDialog built in downloadAndSetLocalRing
 * can report back through onSetSuccess and onSetFailed on this activity.
 */
public abstract class BaseActivity extends AppCompatActivity implements SetLocalRingDialog.SetLocalRingListener {
    private String TAG = "BaseActivity";

    /**
     * Set to this activity in onCreate; until then it is null and both toast overloads do nothing.
     */
    public Context mContext;
    private ShareAudioPanelDialog mSharePanelDialog;

    /**
     * One code serves both the runtime permission request and the all-files-access settings screen
     * started for result, so onRequestPermissionsResult and onActivityResult both branch on it.
     */
    private static final int PERMISSION_CODE = 1002;//权限请求码
    public static final String readManifestPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
    public static final String writeManifestPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    protected LoadingsDialog mLoadingDialogs;

    // 要设置的铃音
    protected String setLocalRingName;
    /**
     * Together with setLocalRingName and setLocalRinger, holds the ring chosen by setLocalRing or
     * downloadRing until the permission step finishes; a later choice overwrites all three. An
     * empty or whitespace URL makes both download methods return without any message.
     */
    protected String setLocalRingUrl;
    protected String setLocalRinger;

    /**
     * The row view and ring id that clickAudioRingItem last started; an empty currentPlayNo means
     * no row counts as playing, and it is compared with MusicManager's current media id.
     */
    protected View currentPlayItemView = null;
    protected String currentPlayNo = "";

    /**
     * Written only by setLocalRing and read by onSetSuccess for sharing; downloadRing leaves it
     * unchanged.
     */
    protected RingAdBean mCurrentSetRing;
    /**
     * False on the set-as-ring path and true on the plain download path; the permission result
     * callbacks read it to pick downloadAndSetLocalRing or doDownloadRing.
     */
    private boolean isDownload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 强制竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // Assigned before the subclass hooks run, so onCreateView and initView can already use
        // mContext and toast.
        this.mContext = this;
        // 初始化加载中对话框
        mLoadingDialogs = LoadingsDialog.getInstance(this);
        // onCreateView runs before initView; the title helpers below look up views by id, so they
        // work only once the content view holds those ids.
        onCreateView(savedInstanceState);
        initView();
        // Checked on every activity creation, so each new screen shows the close dialog again
        // while teenager mode stays on.
        if (TeenagerModelUtil.getInstance().isTeenagerModel()) {
            TeenagerModelCloseDialog.newInstance().show(getSupportFragmentManager(), "TeenagerModelCloseDialog");
        }
    }

    protected abstract void onCreateView(Bundle savedInstanceState);

    protected abstract void initView();

    /**
     * Expects the layout to contain iv_back. The color string goes to Color.parseColor, so a value
     * such as "#ffffff" tints the back vector, while an unparsable string throws
     * IllegalArgumentException.
     */
    public void setBackBtn(String color) {
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        Resources res = getResources();
        VectorDrawableCompat backDrw = VectorDrawableCompat.create(res, R.drawable.shape_back, getTheme());
        backDrw.setTint(Color.parseColor(color));
        ivBack.setImageDrawable(backDrw);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.gc();
                // Back presses from the button take the same path as the system back key.
                BaseActivity.this.onBackPressed();
            }
        });
    }

    /**
     * Takes a string resource id; the String overload below takes literal text. Both make the
     * title view visible.
     */
    public void setLeftTitleText(int title) {
        TextView leftTitle = findViewById(R.id.tv_left_title);
        leftTitle.setVisibility(View.VISIBLE);
        leftTitle.setText(title);
    }

    public void setLeftTitleText(String title) {
        TextView leftTitle = findViewById(R.id.tv_left_title);
        leftTitle.setVisibility(View.VISIBLE);
        leftTitle.setText(title);
    }

    /**
     * Only changes the color; unlike the setters above, it does not make the view visible.
     */
    public void setLeftTitleTextColorWhite() {
        TextView leftTitle = findViewById(R.id.tv_left_title);
        leftTitle.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * 设为铃音
     */
    protected void setLocalRingByAD(RingAdBean bean) {
        // A null bean is ignored; otherwise the ad gate runs with isSet true, so it ends in
        // setLocalRing.
        if (null == bean) {
            return;
        }
        selectAdLoad(bean, true);
    }

    /**
     * 设为铃音
     */
    protected void setLocalRing(RingAdBean bean) {
        // Keeps the whole bean for sharing after success and copies its URL, title and singer into
        // the fields the download step reads.
        mCurrentSetRing = bean;
        setLocalRingUrl = bean.getAudioUrl();
        setLocalRingName = bean.getTitle();
        setLocalRinger = bean.getSinger();

        // Tells the permission callbacks to resume with downloadAndSetLocalRing rather than
        // doDownloadRing.
        isDownload = false;

        // 获取系统当前版本
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // From API 23, writing system settings needs a separate grant. Without it the dialog sends
        // the user to the settings screen with plain startActivity, and the method returns, so no
        // callback resumes the flow; the user has to trigger it again after granting.
        if (currentapiVersion >= Build.VERSION_CODES.M && (!Settings.System.canWrite(mContext))) {
            AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
            alertDialog.setIcon(R.mipmap.ic_launcher);
            alertDialog.setTitle(ResUtil.getString(R.string.app_name) + "提示");
            alertDialog.setMessage(ResUtil.getString(R.string.app_name) + "为了给您提供铃音服务，需要您开启访问设置权限。");
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            });
            alertDialog.show();
            return;
        }
        // With the settings grant present, or below API 23, the storage step decides whether
        // downloading can start now.
        requestPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks both storage permissions instead of reading grantResults. If either is missing
        // it toasts; only when both are granted does it resume the path that isDownload selects.
        switch (requestCode) {
            case PERMISSION_CODE:
                int writeStoragePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int readStoragePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
                if (writeStoragePermission != PackageManager.PERMISSION_GRANTED || readStoragePermission != PackageManager.PERMISSION_GRANTED) {
                    // 提示未给权限
                    toast(R.string.sd_request_manager_error);

                } else {
                    //判断是否需要去下载
                    if (!isDownload) {
                        // 先下载后设为铃音（传统模式）
                        downloadAndSetLocalRing();
                    } else {
                        doDownloadRing();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PERMISSION_CODE:
                // Reached on return from the all-files-access screen on API 30 and up. The toast
                // shows when access is still off, and the pending path below resumes in either
                // case.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                    toast(R.string.sd_request_manager_error);
                }
                //判断是否需要去下载
                if (!isDownload) {
                    // 先下载后设为铃音（传统模式）
                    downloadAndSetLocalRing();
                } else {
                    doDownloadRing();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求存储权限
     */
    private void requestPermission() {
        // Three tiers: API 30 and up needs all-files access through a settings screen, API 23 to
        // 29 needs the runtime read and write permissions, and older versions have them from
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                // 先下载后设为铃音（传统模式）
                downloadAndSetLocalRing();
            } else {
                //跳转到允许管理所有文件（android.Manifest.permission.MANAGE_EXTERNAL_STORAGE）页
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                // Started for result, so onActivityResult with PERMISSION_CODE resumes the
                // download once the user comes back.
                startActivityForResult(intent, PERMISSION_CODE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限后返回0表示权限被给予，-1表示无此权限
            int writeStoragePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readStoragePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
            // If either permission is missing, an explanation dialog shows first. The system
            // request fires only when its button is tapped, and its answer arrives in
            // onRequestPermissionsResult.
            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED || readStoragePermission != PackageManager.PERMISSION_GRANTED) {

                AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                alertDialog.setIcon(R.mipmap.ic_launcher);
                alertDialog.setTitle(ResUtil.getString(R.string.app_name) + "提示");
                alertDialog.setMessage(ResUtil.getString(R.string.app_name) + "为了给您提供铃音服务，需要您开启访问存储权限。");
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // 申请WRITE_EXTERNAL_STORAGE存储权限,请求码为PERMISSION_CODE
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CODE);
                    }
                });
                alertDialog.show();
            } else {
                // 先下载后设为铃音（传统模式）
                downloadAndSetLocalRing();

            }
        } else {
            // 6.0以下系统直接进行下载设铃音
            // 先下载后设为铃音（传统模式）
            downloadAndSetLocalRing();
        }
    }

    /**
     * 下载并设为铃音
     */
    protected void downloadAndSetLocalRing() {
        // Uses the fields stored by setLocalRing, so it must run after them; with no URL there is
        // nothing to fetch.
        if (StringUtil.isEmptyOrWhiteBlack(setLocalRingUrl)) {
            return;
        }
        final SetLocalRingDialog setLocalRingDialog = new SetLocalRingDialog(mContext);
        setLocalRingDialog.setListener(BaseActivity.this);
        // The target name comes from the folder, ring name, singer and URL through the same helper
        // that completed uses for the rename, so this existence check and the final file agree.
        String fileName = FileUtil.getReRingFileName(FolderMgr.getInstance().getRingringBaseDir(), setLocalRingName, setLocalRinger, setLocalRingUrl);
        final String download_path = FolderMgr.getInstance().getRingringBaseDir() + File.separator + fileName;
        // A ring already on disk skips every storage and network check and goes straight to the
        // set dialog.
        if (FolderMgr.getInstance().existFile(download_path)) {
            // 设置铃音
            setLocalRingDialog.setRingName(setLocalRingName);
            setLocalRingDialog.setRingPath(download_path);
            setLocalRingDialog.show();
            return;
        }
        // Checks run in order: storage present, storage mounted, then network. Each failure shows
        // its own toast and stops before any download starts.
        if (!FolderMgr.getInstance().isExternalStorageAvailabl()) {
            toast(R.string.sd_no_storage_tips);
            return;
        }
        if (!FolderMgr.getInstance().isExternalStorage_MOUNTED()) {
            toast(R.string.sd_check_tips);
            return;
        }
        // 检查网络状态
        if (NetWorkUtil.getCurrentNetType(mContext) == null) {
            toast(R.string.network_exception_retry_later);
            return;
        }

        // setPath with true treats the folder as a directory, so the downloader picks the file
        // name itself and completed renames it. Tags 0, 1 and 2 hold the dialog, name and singer
        // for this task, because the fields may change before the download ends.
        FileDownloader.getImpl().create(setLocalRingUrl).
                setPath(FolderMgr.getInstance().getRingringBaseDir(), true).
                setCallbackProgressTimes(300).
                setMinIntervalUpdateSpeed(400).
                setTag(0, setLocalRingDialog).setTag(1, setLocalRingName).
                setTag(2, setLocalRinger).
                setListener(new FileDownloadSampleListener() {

                    // The pending, progress, connected, paused and warn overrides only call the
                    // base class; this path shows no progress UI.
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
                        // On failure only a toast appears; the dialog built above is never shown.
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
                        // Reads back the values snapshotted in tags 1 and 2 at start, not the
                        // current fields.
                        String setLocalRingName_ = (String) task.getTag(1);
                        String setLocalRinger_ = (String) task.getTag(2);
                        String fileName = FileUtil.getReRingFileName(task.getPath(), setLocalRingName_, setLocalRinger_, task.getUrl());
                        String filePath = task.getPath() + File.separator + fileName;
                        // The downloaded file sits at the task folder under the library-chosen
                        // name and is renamed to the derived name that later existence checks look
                        // for.
                        File file = new File(task.getPath() + File.separator + task.getFilename());
                        File newFile = new File(filePath);
                        // If the rename fails, the downloaded file is deleted and the user sees a
                        // failure toast, so a file under the library-chosen name is not kept.
                        if (file.renameTo(newFile)) {
                            // 设置铃音
                            SetLocalRingDialog setLocalRingDialog_ = (SetLocalRingDialog) task.getTag(0);
                            setLocalRingDialog_.setRingName(setLocalRingName_);
                            setLocalRingDialog_.setRingPath(filePath);
                            // The screen may have been left while the download ran; its window is
                            // gone then.
                            if (!isFinishing() && !isDestroyed()) {
                                setLocalRingDialog_.show();
                            }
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
     * 下载
     */
    protected void doDownloadRing() {
        // Same guards and file-name rule as downloadAndSetLocalRing, but a file already on disk is
        // reported as a successful download, and no set dialog follows.
        if (StringUtil.isEmptyOrWhiteBlack(setLocalRingUrl)) {
            return;
        }

        final String fileName = FileUtil.getReRingFileName(FolderMgr.getInstance().getRingringBaseDir(), setLocalRingName, setLocalRinger, setLocalRingUrl);
        final String download_path = FolderMgr.getInstance().getRingringBaseDir() + File.separator + fileName;
        if (FolderMgr.getInstance().existFile(download_path)) {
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
        // 检查网络状态
        if (NetWorkUtil.getCurrentNetType(mContext) == null) {
            toast(R.string.network_exception_retry_later);
            return;
        }

        // 创建进度框
        final ProgressDialog progressDialog = new ProgressDialog(mContext, "铃音下载", "正在下载歌曲《" + setLocalRingName + "》，请稍等！");
        progressDialog.show();

        FileDownloader.getImpl().create(setLocalRingUrl).
                setPath(FolderMgr.getInstance().getRingringBaseDir(), true).
                setCallbackProgressTimes(300).
                setMinIntervalUpdateSpeed(400).
                setTag(0, setLocalRingName).setTag(1, setLocalRinger).
                setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.pending(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // 更新进度
                        progressDialog.setProgress(totalBytes > 0 ? (int) (soFarBytes * 100L / totalBytes) : 0);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        // 关闭进度框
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
                        // Shows a full bar before dismissing, whatever the last progress callback
                        // reported.
                        progressDialog.setProgress(100);
                        // 关闭进度框
                        progressDialog.dismiss();

                        String setLocalRingName_ = (String) task.getTag(0);
                        String setLocalRinger_ = (String) task.getTag(1);
                        String fileName = FileUtil.getReRingFileName(task.getPath(), setLocalRingName_, setLocalRinger_, task.getUrl());
                        String filePath = task.getPath() + File.separator + fileName;
                        File file = new File(task.getPath() + File.separator + task.getFilename());
                        File newFile = new File(filePath);
                        // Renaming to the derived name matters here too, because doDownloadRing
                        // and downloadAndSetLocalRing both find existing files only under that
                        // name.
                        if (file.renameTo(newFile)) {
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

    /**
     * 下载
     */
    protected void downloadRingByAD(RingAdBean bean) {
        // A null bean is ignored; otherwise the ad gate runs with isSet false, so it ends in
        // downloadRing.
        if (null == bean) {
            return;
        }
        selectAdLoad(bean, false);
    }

    /**
     * 下载
     */
    protected void downloadRing(String url, String name, String singer) {
        // Stores the ring for the permission step and sets isDownload so the callbacks resume with
        // doDownloadRing. mCurrentSetRing is not touched.
        setLocalRingUrl = url;
        setLocalRingName = name;
        setLocalRinger = singer;

        isDownload = true;

        // Same three API tiers as requestPermission, with doDownloadRing as the target of every
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                //直接下载
                doDownloadRing();
            } else {
                //跳转到允许管理所有文件（android.Manifest.permission.MANAGE_EXTERNAL_STORAGE）页
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + mContext.getPackageName()));
                startActivityForResult(intent, PERMISSION_CODE);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限后返回0表示权限被给予，-1表示无此权限
            int writeStoragePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readStoragePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED || readStoragePermission != PackageManager.PERMISSION_GRANTED) {

                AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
                alertDialog.setIcon(R.mipmap.ic_launcher);
                alertDialog.setTitle(ResUtil.getString(R.string.app_name) + "提示");
                alertDialog.setMessage(ResUtil.getString(R.string.app_name) + "为了给您提供铃音服务，需要您开启访问存储权限。");
                alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "我知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // 申请WRITE_EXTERNAL_STORAGE存储权限,请求码为PERMISSION_CODE
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_CODE);
                    }
                });
                alertDialog.show();

            } else {
                //直接下载
                doDownloadRing();
            }
        } else {
            //直接下载
            doDownloadRing();
        }
    }

    /**
     * Both overloads use LENGTH_LONG and are final, so subclasses share one toast behavior.
     */
    public final void toast(int resId) {
        if (mContext != null) {
            Toast.makeText(mContext, resId, Toast.LENGTH_LONG).show();
        }
    }

    public final void toast(String text) {
        if (mContext != null) {
            Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onSetSuccess(SetRingType type) {
        // Called by SetLocalRingDialog after a set works. The share action shares mCurrentSetRing,
        // so it reflects the last bean passed to setLocalRing.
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
        // Call, SMS and alarm failures each get their own message; any other type shows nothing.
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
            default:
                break;
        }
    }

    /**
     * 设置彩铃
     */
    protected void setVivdRing(RingAdBean bean) {
        // The ring id goes into the page URL as a query parameter, and AudioCrbtWebActivity reads
        // the url and title extras.
        String crbtUrl = "https://crbt.example/friend/YOUR_PARTNER_ID?wno=" + bean.getId();
        Intent intent = new Intent(mContext, AudioCrbtWebActivity.class);
        intent.putExtra("url", crbtUrl);
        intent.putExtra("title", "设置彩铃");
        startActivity(intent);
    }

    /**
     * The same loading dialog instance backs both methods; selectAdLoad shows it while an ad
     * loads.
     */
    public void showDialog() {
        mLoadingDialogs.show();
    }

    public void hideDialog() {
        mLoadingDialogs.dismiss();
    }

    /**
     * Keeps the row UI in step with playback. PLAYING marks the row only if the current media id
     * equals currentPlayNo. PAUSED and STOPPED reset the row and clear the id. BUFFERING for
     * another id resets the row and menu; BUFFERING for the same id shows the loading state.
     */
    protected MusicManager.OnAudioStatusChangeListener mAudioStatusChangeListener = new MusicManager.OnAudioStatusChangeListener() {
        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {

            switch (state.getState()) {
                case PlaybackStateCompat.STATE_PLAYING:
                    if (MusicManager.getInstance().getCurrentPlayMediaId().equals(currentPlayNo)) {
                        AudioSheetItemHandler.setPlaying(currentPlayItemView);

                    }
                    break;
                case PlaybackStateCompat.STATE_PAUSED:
                case PlaybackStateCompat.STATE_STOPPED:
                    AudioSheetItemHandler.cancelPlay(currentPlayItemView);
                    currentPlayNo = "";
                    break;
                case PlaybackStateCompat.STATE_BUFFERING:
                    // Example: row "a" is playing and playback switches to "b" elsewhere; the id
                    // no longer matches currentPlayNo, so row "a" is reset instead of showing
                    // loading.
                    if (!MusicManager.getInstance().getCurrentPlayMediaId().equals(currentPlayNo)) {
                        AudioSheetItemHandler.cancelPlay(currentPlayItemView);
                        AudioSheetItemHandler.hideMenu(currentPlayItemView);
                        currentPlayNo = "";
                        return;

                    }
                    AudioSheetItemHandler.setLoadPlayMusic(currentPlayItemView);
                    break;
                default:
                    Log.d("onPlaybackStateChanged", "state == " + state.getState());
                    break;
            }
        }

        // Metadata and queue changes are not used by this screen.
        @Override
        public void onMetadataChanged(MediaMetadataCompat meta) {

        }

        @Override
        public void onQueueChanged(List<MediaSessionCompat.QueueItem> queue) {

        }
    };

    /**
     * Three cases by MusicManager's current media id. With none, it plays and remembers the row.
     * If the same ring is playing, it pauses and clears currentPlayNo. Otherwise it resets the
     * previous row and plays the new one. Play visuals come later from mAudioStatusChangeListener.
     */
    protected void clickAudioRingItem(View handler, RingAdBean ringBean) {
        String mediaId = MusicManager.getInstance().getCurrentPlayMediaId();

        if (StringUtil.isEmptyOrWhiteBlack(mediaId)) {
            // 第一次点击播放的铃音文件
            MusicManager.getInstance().playMusic(ringBean);
            this.currentPlayNo = ringBean.getId();
            this.currentPlayItemView = handler;
            AudioSheetItemHandler.showMenu(this.currentPlayItemView);
            return;
        } else {
            // A ring with the same id that is paused falls to the else branch below and is played
            // again.
            if (MusicManager.getInstance().isPlaying() && mediaId.equals(ringBean.getId())) {
                // 点击当前正在播放的，暂停
                MusicManager.getInstance().pause();
                this.currentPlayItemView = handler;
                this.currentPlayNo = "";
                AudioSheetItemHandler.hideMenu(this.currentPlayItemView);
                return;
            } else {
                // The previous row is reset before currentPlayItemView is replaced; after the swap
                // it can no longer be reached.
                if (null != this.currentPlayItemView) {
                    // 点击其他铃音歌曲
                    AudioSheetItemHandler.cancelPlay(this.currentPlayItemView);

                    AudioSheetItemHandler.hideMenu(this.currentPlayItemView);

                }
                this.currentPlayNo = ringBean.getId();
                this.currentPlayItemView = handler;
                MusicManager.getInstance().playMusic(ringBean);
                // 播放事件由回调函数实现
                AudioSheetItemHandler.showMenu(this.currentPlayItemView);
            }
        }
    }

    /**
     * The panel is created on first use and reused afterwards with the new item; any exception
     * while setting it up or showing it becomes a toast.
     */
    public void setShare(RingAdBean bean) {
        try {
            if (mSharePanelDialog == null) {
                mSharePanelDialog = new ShareAudioPanelDialog(mContext);
            }
            mSharePanelDialog.setShareItem(bean);
            mSharePanelDialog.show();
        } catch (Exception e) {
            toast("分享异常，请重新尝试。");
        }
    }

    /**
     * Both are replaced on each selectAdLoad call that reaches the ad load, so they hold only the
     * latest request.
     */
    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;

    /**
     * 选择是否加载广告
     */
    private void selectAdLoad(RingAdBean ringBean, boolean isSet) {

        // A ring id already recorded by ViewedADRingUtil skips the ad and goes straight to setting
        // or downloading.
        if (ViewedADRingUtil.hasViewedADAudio(ringBean.getId())) {
            if (isSet) {
                setLocalRing(ringBean);
            } else {
                downloadRing(ringBean.getAudioUrl(), ringBean.getTitle(), ringBean.getSinger());
            }
            return;
        }
        // The loading dialog covers the ad request and is hidden in onError or
        // onRewardVideoCached.
        showDialog();

        mTTAdNative = TTAdManagerHolder.get().createAdNative(mContext);

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        //loadRewardAd
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // A failed ad load still records the ring as viewed and continues, so a load error
                // never blocks setting or downloading, and later taps skip the ad.
                hideDialog();
                ViewedADRingUtil.putViewedADAudio(ringBean.getId());
                if (isSet) {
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
            public void onRewardVideoCached(final TTRewardVideoAd ad) {

                // Once the video is cached, the user chooses in SelectADDialog. Sure shows the ad
                // on this activity; cancel does nothing, so the ring is neither set nor
                // downloaded.
                Log.e(TAG, "Callback --> onRewardVideoCached");
                hideDialog();
                SelectADDialog selectADDialog = new SelectADDialog(mContext);
                selectADDialog.setListener(new SelectADDialog.SelectADDialogListener() {
                    @Override
                    public boolean onSure() {
                        // The cast holds because mContext is this activity.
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
                // Registers the interaction listener when the ad loads; only onRewardArrived moves
                // the ring flow forward, and the other callbacks just log.
                mttRewardVideoAd = ad;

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
                        Log.e(TAG, "Callback --> rewardVideoAd has onRewardArrived " +
                                "\n奖励是否有效：" + isRewardValid + "\n奖励类型：" + rewardType);
                        // The reward marks the ring as viewed, so later requests skip the ad, and
                        // then runs the path chosen by isSet.
                        ViewedADRingUtil.putViewedADAudio(ringBean.getId());
                        if (isSet) {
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
        });
    }

    /**
     * The ad joins the list only after it renders. index must be within 0 and the list size at
     * that moment, or add throws. A render failure only logs, so the ad never shows.
     */
    protected void bindAdListener(List<RingAdBean> mRingList, AudioSheetItemAdapter audioRingItemAdapter, RingAdBean adBean, int index) {
        // Nothing is registered when the bean or its native ad is null.
        if (adBean != null && adBean.getmTTNativeAD() != null) {
            adBean.getmTTNativeAD().setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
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
                    // The rendered view and its size are stored on the bean before insertion so
                    // the adapter can lay the row out. Example: with 10 items and index 3, the ad
                    // becomes item 3, the old item 3 moves to 4, and only that insertion is
                    // notified.
                    adBean.setmAdView(view);
                    adBean.setAdViewHeight(height);
                    adBean.setAdViewWidth(width);
                    mRingList.add(index, adBean);
                    audioRingItemAdapter.notifyItemInserted(index);
                }
            });

            // dislike设置
            adBean.getmTTNativeAD().setDislikeCallback((Activity) mContext, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    //用户选择不喜欢原因后，移除广告展示
                    audioRingItemAdapter.removeADView(adBean);
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onShow() {

                }
            });
        }
    }
}
