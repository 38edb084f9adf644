/*
 * Checks for a newer app version, asks the user whether to upgrade, then downloads, verifies and
 * installs the APK. start() sets the context, registers for bus events and the download-complete
 * broadcast, and fetches the update info, which is cached in mAppFirmware and posted as an
 * AppUpdateInfoNotifyEvent. The dialog path either hands off to AppUpdateUtil or, for the
 * "website" channel, installs a verified cached APK or enqueues a DownloadManager request, whose
 * completion broadcast triggers installation. A separate path through startDownloadApp uses
 * OtaDownloadManager and mirrors its progress events into a custom notification. start() must run
 * before the other methods, because it is the only place that sets context.
 */
package com.zalrivik.v3.util;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.zalrivik.R;
import com.zalrivik.v3.AppDownloadStatusEvent;
import com.zalrivik.v3.AppUpdateInfoNotifyEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.activities.AppUpdateActivity;
import com.zalrivik.v3.model.GumAppFirmware;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.ota.download.OtaDownloadManager;
import com.zalrivik.v3.ota.util.FileMD5Encode;
import com.zalrivik.v3.ota.util.FileUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * App升级管理器
 */

public class AppUpgradeManager {

    /**
     * Set true when the upgrade dialog is built, and cleared when the user confirms or the dialog
     * animation ends.
     */
    public static boolean isShowingUpdateDialogFlag = false;//是否显示更新提示弹窗
    public static final String TAG = "[appupdate]";
    /**
     * The single notification id used by every notify and cancel call here.
     */
    private static final int NOTIFY_FLAG = 1;
    private static AppUpgradeManager instance;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mNotifyBuilder;
    /**
     * Mapped from the AppDownloadStatusEvent status: event 4 gives 2, event 2 gives 1, and events
     * 1, 3 and 5 give 3. updateNotifyUi and getDownloadStatus read it.
     */
    private int downloadStatus = 0; // 0 初始化 1 下载中 2 下载成功 3 下载失败

    /**
     * Null until getAppUpdateInfo succeeds. start() checks it to choose between fetching again and
     * replaying the cached info.
     */
    private GumAppFirmware mAppFirmware;
    /**
     * Assigned only in start(), so any method that touches resources, receivers or notifications
     * needs start() to have run first.
     */
    private Context context;
    /**
     * Taken either from DownloadManager.enqueue or from a matching unfinished task found by
     * queryDownloadedApkStatus. ApkInstallReceiver installs only when a broadcast carries this id.
     */
    private long downloadId;//安装包下载ID
    private ApkInstallReceiver apkInstallReceiver;//安装包下载完成广播
    /**
     * Set by startDownloadApp and checkDownloadStatus before any download begins, as
     * "Zalrivik_<version>.apk".
     */
    private String mSaveFileName;
    /**
     * Cleared by appUpgradeNotice. While it is still true, hasShownUpdateDialog() returns the
     * cached firmware.
     */
    private boolean hasShownUpdateDialog = true; //为true表示升级弹窗尚未显示过

    private AppUpgradeManager() {
    }

    /**
     * Creates the manager lazily on first use. Because stop() nulls the instance, the next call
     * builds a fresh manager with no cached firmware and no receiver.
     */
    public static AppUpgradeManager getInstance() {
        if (instance == null) {
            instance = new AppUpgradeManager();

        }
        return instance;
    }

    /**
     * Does nothing for the "store360" and "baidu" channels. Otherwise it registers on the bus only
     * once, registers the download receiver, and then either fetches the update info or re-posts
     * the cached info.
     */
    public void start() {
        context = ZalrivikApplication.getContext();
        if (!Manifest.getChannel().equals("store360")
                && !Manifest.getChannel().equals("baidu")) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            registerBroadcast();
            if (mAppFirmware == null) {
                getAppUpdateInfo();
            } else {
                // 延迟1秒重新发送升级信息
                GTLog.d(TAG, "send dialog event for: " + mAppFirmware);
                // The delayed post goes to the calling thread's Looper, so start() must be called
                // on a thread that has one, such as the main thread.
                new Handler(Looper.myLooper()).postDelayed(() -> EventBus.getDefault().post(new AppUpdateInfoNotifyEvent(mAppFirmware)), 1000);
            }
        }
    }

    /**
     * Uses the same channel guard as start(). unregisterReceiver throws if the receiver was never
     * registered, so the try/catch lets teardown go on to cancel the notification and drop the
     * singleton.
     */
    public void stop() {
        if (!Manifest.getChannel().equals("store360")
                && !Manifest.getChannel().equals("baidu")) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

            try {
                if (context != null) {
                    context.unregisterReceiver(apkInstallReceiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            cancelNotify();

            // After this, getInstance() returns a new object. This manager's fields, including
            // downloadStatus and the receiver reference, are no longer reachable through it.
            instance = null;
        }
    }

    /**
     * app 升级下载状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppDownloadStatusEvent event) {
        // Any status not listed leaves downloadStatus and the notification unchanged. Statuses 1,
        // 3 and 5 are all shown as a failure.
        switch (event.getStatus()) {
            case 4:
                //app 下载完成
                downloadStatus = 2;
                updateNotifyUi(event.getProgress());
                break;
            case 2:
                //app 下载中
                downloadStatus = 1;
                updateNotifyUi(event.getProgress());
                break;
            case 1:
                downloadStatus = 3;
                updateNotifyUi(event.getProgress());
                break;
            case 3:
                downloadStatus = 3;
                updateNotifyUi(event.getProgress());
                break;
            case 5:
                downloadStatus = 3;
                updateNotifyUi(event.getProgress());
                break;
        }
    }

    /**
     * 更新notify状态信息
     */
    private void updateNotifyUi(int progress) {
        // Assumes downloadNotification has already created mNotifyBuilder and mNotifyManager.
        // Progress is a value out of 100.
        switch (downloadStatus) {
            case 1:
                mNotifyBuilder.build().contentView.setProgressBar(R.id.progress, 100,
                        progress, false);
                mNotifyManager.notify(NOTIFY_FLAG, mNotifyBuilder.build());

                break;
            // On success the bar is set to 100 and posted, then cancelled at once, so the finished
            // notification does not stay on screen.
            case 2:
                mNotifyBuilder.build().contentView.setProgressBar(R.id.progress, 100, 100,
                        false);
                mNotifyBuilder.setTicker(context.getResources().getString(R.string.title_download_firmware) +
                        context.getResources().getString(R.string.ok_letgo));
                mNotifyManager.notify(NOTIFY_FLAG, mNotifyBuilder.build());
                mNotifyManager.cancel(NOTIFY_FLAG);
                break;
            // On failure the ticker and text change to the failure title, and the notification
            // stays posted.
            case 3:
                mNotifyBuilder.setTicker(context.getResources().getString(R.string.speaker_detail_download_fail_title));
                mNotifyBuilder.build().contentView.setTextViewText(R.id.notify_tv, context.getResources().getString(R.string.speaker_detail_download_fail_title));
                mNotifyManager.notify(NOTIFY_FLAG, mNotifyBuilder.build());
                break;
        }
    }

    /**
     * 获取固件信息
     */
    public void getAppUpdateInfo() {
        // Describes the device, app version, language, region and store channel so the server can
        // pick the matching update.
        Map<String, Object> map = new HashMap<>();
        map.put("lang", ParseCONST.getCurrentLanuageForNetAccess());
        map.put("region", SCManager.getInstance().getIpCountryCode());
        map.put("platformversion", Build.VERSION.RELEASE);
        map.put("devicename", Build.MODEL);
        map.put("version", Manifest.getVersion());
        map.put("appstore", Manifest.getChannel());
        map.put("devicemanufacturer", Build.BRAND);
        map.put("platform", "android");
        // On success the firmware is cached and broadcast so a screen can show the dialog. A
        // failure or timeout calls stop(), which tears the whole manager down.
        AudioGumRequest.getAppFirmware(map, new GumCallback<GumAppFirmware>() {

            @Override
            public void onSuccess(GumAppFirmware mAppFirmware) {
                AppUpgradeManager.this.mAppFirmware = mAppFirmware;
                GTLog.d("AppUpdate", mAppFirmware.toString());
                //提醒是否升级
                EventBus.getDefault().post(new AppUpdateInfoNotifyEvent(mAppFirmware));
            }

            @Override
            public void onFailure(int resultCode, ResponseBody responseBody) {
                stop();
            }

            @Override
            public void onTimeout(String message) {
                stop();
            }
        });
    }

    /**
     * 创建notify 弹框
     */
    private void downloadNotification() {
        // The builder is created once. Later calls only reset the ticker and re-post, so progress
        // shown in the custom view is kept.
        if (mNotifyBuilder != null) {
            mNotifyBuilder.setTicker(context.getResources().getString(R.string.upgrade_status_download));
        } else {
            mNotifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotifyBuilder = new NotificationCompat.Builder(context);
            mNotifyBuilder.setTicker(context.getResources().getString(R.string.upgrade_status_download));
            mNotifyBuilder.setSmallIcon(R.mipmap.ic_launcher);
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
            Intent notificationIntent = new Intent(context, AppUpdateActivity.class);
            // Tapping the notification opens AppUpdateActivity. setOngoing below keeps the user
            // from swiping it away while it is posted.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            mNotifyBuilder.setContentIntent(pendingIntent);
            mNotifyBuilder.setContent(remoteViews);
            mNotifyBuilder.setOngoing(true);
            mNotifyBuilder.build().contentView.setProgressBar(R.id.progress, 100, 0, false);
        }
        mNotifyManager.notify(NOTIFY_FLAG, mNotifyBuilder.build());
    }

    /**
     * 下载安装包
     */
    private void downloadFirmware() {
        // Registers the task under the firmware MD5, the save name and the URL, then starts it by
        // URL. mSaveFileName must already be set, which startDownloadApp does.
        OtaDownloadManager.getInstance().add(mAppFirmware.getMd5(), mSaveFileName, mAppFirmware.getDownloadurl(), FileUtil.getAppFilePath(), "");
        OtaDownloadManager.getInstance().download(mAppFirmware.getDownloadurl());
    }

    /**
     * 开始下载文件
     */
    public void startDownloadApp() {
        // The notification must exist before download events arrive, because updateNotifyUi uses
        // the builder without a null check. The file is saved under the name the update page installs.
        mSaveFileName = "Zalrivik_" + mAppFirmware.getVersion() + ".apk";
        downloadNotification();
        downloadFirmware();
    }

    /**
     * 安装固件
     */
    private void installApp(File apkFile) {
        // The APK is exposed through the "com.zalrivik.provider" FileProvider with a read grant so
        // the installer can open it. NEW_TASK is needed when starting from a non-Activity context.
        Intent intent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.zalrivik.provider", apkFile),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 关闭notification
     */
    public void cancelNotify() {
        // mNotifyManager is only assigned together with the builder, so checking the builder also
        // guards the manager.
        if (mNotifyBuilder != null) {
            mNotifyManager.cancel(NOTIFY_FLAG);
        }
    }

    /**
     * 设置升级提示语
     */
    public void appUpgradeNotice(Activity activity, GumAppFirmware mAppFirmware) {
        // Marks the dialog as shown. "No" calls stop(). "Later" finishes the activity for a
        // mandatory update and otherwise only closes the dialog. "Yes" follows the network and
        // channel checks below.
        hasShownUpdateDialog = false;
        isShowingUpdateDialogFlag = true;
        AlertDialogHelper mDialogHelper = AlertDialogHelper.appUpgradeBuilders(activity, mAppFirmware);

        mDialogHelper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickNo() {
                stop();
            }

            @Override
            public void onClickYes() {
                isShowingUpdateDialogFlag = false;
                // 网络是否可用,区分网络类型
                if (NetworkProber.isNetworkAvailable(activity)) {
                    if (Manifest.getChannel().equals("website")) { //从服务器下载安装包
                        // Asks for cellular consent only when the user setting requires it and the
                        // active connection is mobile. Otherwise it goes straight to checking for
                        // a local APK.
                        if (SCManager.getInstance().isMobilNetworkCheck() && NetworkProber.isMobileConnectivity(activity)) {
                            useMobilNetworkDialog(activity, mAppFirmware);
                            mDialogHelper.closeDialog();
                        } else {
                            checkDownloadStatus(activity);
                            if (!mAppFirmware.getMandatory()) {
                                mDialogHelper.closeDialog();
                            } else {
                                // For a mandatory update the dialog is left open and the user is
                                // sent to the home screen.
                                goDesktop(activity);
                            }
                        }
                    } else {

                        // Any channel other than "website" is handed to AppUpdateUtil instead of
                        // being downloaded here.
                        AppUpdateUtil.parseUpdateChannel(activity);
                    }
                } else {
                    ToastHelper.showToast(activity, context.getResources().getString(R.string.bt_radio_notice_no_channle_data), null);//无网弹出
                    mDialogHelper.closeDialog();
                }
            }

            @Override
            public void onClickNext() {
                if (mAppFirmware.getMandatory()) {
                    activity.finish();
                } else {
                    mDialogHelper.closeDialog();
                }
            }

            @Override
            public void onAnimationOver() {
                isShowingUpdateDialogFlag = false;
            }
        });
    }

    /**
     * 使用移动网络升级弹窗
     */
    public void useMobilNetworkDialog(Activity activity, final GumAppFirmware mAppFirmware) {
        // Cellular consent prompt. Declining a mandatory update shows the upgrade notice again.
        // Declining an optional one does nothing more here.
        String title = activity.getResources().getString(R.string.cellular_title_app);
        String desc = activity.getResources().getString(R.string.ota_download_mobile_toast);
        String leftButton = activity.getResources().getString(R.string.bt_download_yes_agree);
        String rightButton = activity.getResources().getString(R.string.alert_no);
        AlertDialogHelper mAlertDialogHelper = AlertDialogHelper.askBuilder(activity, title, desc,
                leftButton, rightButton);

        mAlertDialogHelper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickNo() {
                if (mAppFirmware.getMandatory()) {
                    appUpgradeNotice(activity, mAppFirmware);
                }
            }

            @Override
            public void onClickYes() {
                if (NetworkProber.isNetworkAvailable(activity)) {
                    if (Manifest.getChannel().equals("website")) { //从服务器下载安装包
                        checkDownloadStatus(activity);
                        // A mandatory update also sends the user home and shows the upgrade notice
                        // again after starting the download check.
                        if (mAppFirmware.getMandatory()) {
                            goDesktop(activity);
                            appUpgradeNotice(activity, mAppFirmware);
                        }
                    } else {
                        AppUpdateUtil.parseUpdateChannel(activity);
                    }
                } else {
                    ToastHelper.showToast(activity, context.getResources().getString(R.string.bt_radio_notice_no_channle_data), null);//无网弹出
                }

            }
        });
    }

    /**
     * 查询本地下的版本
     */
    private void checkDownloadStatus(Context context) {
        // If a matching APK is already stored, it is installed directly. Any exception, for
        // example from FileProvider.getUriForFile, falls back to downloadApk.
        try {
            // Example: version "3.2.1" gives "Zalrivik_3.2.1.apk" under the storage directory's
            // appCache folder.
            mSaveFileName = "Zalrivik_" + mAppFirmware.getVersion() + ".apk";
            String fileName = FileUtil.getZalrivikStorageDirectory() + File.separator + "appCache" + File.separator + mSaveFileName;
            File file = new File(fileName);
            // The MD5 check stops a partial or stale file from being installed. A mismatch goes to
            // download instead.
            if (file.exists() && checkoutWithMD5(fileName)) {
                installApp(file);
            } else {
                downloadApk(context);//开始下载
            }
        } catch (Exception e) {
            downloadApk(context);
        }
    }

    /**
     * md5检验固件
     */
    public boolean checkoutWithMD5(String fileName) {
        // Returns false when there is no firmware or its MD5 is null or empty. Otherwise it
        // compares without regard to case, so "AB12" and "ab12" match. A null hash from the file
        // also gives false.
        boolean result = false;
        if (mAppFirmware != null && mAppFirmware.getMd5() != null && !mAppFirmware.getMd5().equals("")) {
            String md5 = FileMD5Encode.getFileMD5(fileName);
            if (md5 != null && md5.equalsIgnoreCase(mAppFirmware.getMd5())) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 下载APK
     */
    private void downloadApk(Context context) {
        // Returns early if the download list already holds an entry for this URL that has neither
        // succeeded nor failed.
        boolean isDownloaded = queryDownloadedApkStatus(context);
        if (isDownloaded) {
            return;//已有该安装包的下载任务
        }
        //获取DownloadManager
        DownloadManager downloadmanager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // 设置下载链接
        String downloadurl = mAppFirmware.getDownloadurl();
        // If the URL is null or empty, nothing is enqueued and downloadId keeps its previous
        // value.
        if (downloadurl != null && !downloadurl.equals("")) {
            Uri uri = Uri.parse(downloadurl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // 设置允许使用的下载网络,手机和WiFi同时下载
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            // 在下载中和下载完成的时候可见,也可以设置下载完成后可见
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            //是否在手机的下载目录中可见
            request.setVisibleInDownloadsUi(true);
            // 设置文件标题
            request.setTitle("Zalrivik");
            //设置类型为.apk
            request.setMimeType("application/vnd.android.package-archive");
            //设置下载保存位置
            request.setDestinationInExternalFilesDir(context, File.separator + "appCache", mSaveFileName);
            // 漫游网络是否可以下载
            request.setAllowedOverRoaming(false);
            //获取下载id
            downloadId = downloadmanager.enqueue(request);
        }
    }

    /**
     * 查询是否已有未完成的该安装包下载任务
     */
    public boolean queryDownloadedApkStatus(Context context) {
        boolean result = false;
        DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        // The query is unfiltered and scans every visible download. Any status other than
        // successful or failed counts as an existing task for the URL.
        Cursor c = dManager.query(query);
        // A null cursor counts as no existing task. The cursor is closed after the loop, whether
        // or not the loop broke early.
        if (c != null) {
            while (c.moveToNext()) {
                int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status != DownloadManager.STATUS_SUCCESSFUL && status != DownloadManager.STATUS_FAILED) {
                    String url = c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI));
                    if (!TextUtils.isEmpty(url) && url.equals(mAppFirmware.getDownloadurl())) {
                        // Adopts the existing task's id, so the receiver installs when that task
                        // completes.
                        downloadId = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
                        result = true;
                        break;
                    }
                }
            }
            c.close();
        }
        return result;
    }

    /**
     * Registers only once per manager instance. From API 33 the flag form with RECEIVER_EXPORTED
     * is used, and older versions use the two-argument call.
     */
    private void registerBroadcast() {
        if (apkInstallReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            apkInstallReceiver = new ApkInstallReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(apkInstallReceiver, intentFilter, Context.RECEIVER_EXPORTED);
                } else {
                    context.registerReceiver(apkInstallReceiver, intentFilter);
                }
            } else {
                context.registerReceiver(apkInstallReceiver, intentFilter);
            }
        }
    }

    /**
     * 跳转到桌面
     */
    private void goDesktop(Context context) {
        // Launches the home screen, which moves the app to the background without finishing it.
        Intent desktopIntent = new Intent(Intent.ACTION_MAIN);
        desktopIntent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(desktopIntent);
    }

    public GumAppFirmware getAppFirmware() {
        return mAppFirmware;
    }

    /**
     * Acts only on the completion of the tracked downloadId, and only while no speaker OTA
     * download or upgrade is in progress. The file is MD5-checked and deleted on a mismatch before
     * an ACTION_VIEW install intent is started.
     */
    public class ApkInstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long tempDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                if (downloadId == tempDownloadId && TextUtils.isEmpty(ZalrivikApplication.Instance().getOtaDownloadingOrUpgradingSpeaker())) {
                    File apkFile = queryDownloadedApk(context, downloadId);
                    // Covers both a missing file and a failed hash, so only a verified APK reaches
                    // the installer.
                    if (apkFile == null || !checkoutWithMD5(apkFile.getAbsolutePath())) {
                        GTLog.d(TAG, "downloaded apk md5 mismatch: " + apkFile);
                        if (apkFile != null) {
                            apkFile.delete();
                        }
                        return;
                    }
                    Intent install = new Intent(Intent.ACTION_VIEW);
                    install.setDataAndType(FileProvider.getUriForFile(context, "com.zalrivik.provider", apkFile), "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(install);
                }
            }
        }

        /**
         * 获取下载APK的file
         */
        public File queryDownloadedApk(Context context, long downloadApkId) {
            // Returns null when the id is -1, when no successful row matches, or when the local
            // URI is empty. Otherwise it turns the URI's path into a File.
            File targetApkFile = null;
            DownloadManager downloader = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadApkId != -1) {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadApkId);
                query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
                Cursor cur = downloader.query(query);
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        String uriString = cur.getString(cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (!TextUtils.isEmpty(uriString)) {
                            targetApkFile = new File(Uri.parse(uriString).getPath());
                        }
                    }
                    cur.close();
                }
            }
            return targetApkFile;
        }
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    /**
     * Returns the cached firmware only while the upgrade dialog has not been shown and info has
     * been fetched. Otherwise it returns null.
     */
    public GumAppFirmware hasShownUpdateDialog() {
        return hasShownUpdateDialog && mAppFirmware != null ? mAppFirmware : null;
    }
}
