/*
 * Drives a speaker firmware update from one screen. It reads the device's update status, downloads
 * the firmware file when needed, checks its MD5, sends it over a Gaia v3 Bluetooth link and
 * reports the result. parseSpeakerStatus routes by status code, and download progress and errors
 * arrive as EventBus events. Gaia connection and upgrade callbacks become Messages that
 * handleMessageFromService handles on the main thread. One progress bar on a 0–360 scale shows the
 * download on 0–36 and the transfer on 36–360. A phase timer (download, connect, transfer) and an
 * overall timer both end in upgradeToSoundSpace with status 2; success goes through gotoWaiting to
 * UpdateFinishedActivity.
 */
package com.zalrivik.v3.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.zalrivik.R;
import com.zalrivik.v3.FileErrorEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.OtaDownloadProgressEvent;
import com.zalrivik.v3.OtaDownloadProgressTestEvent;
import com.zalrivik.v3.OtaFileUpgradeEvent;
import com.zalrivik.v3.OtaUpdateStatusEvent;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.ble.BleWorkerManager;
import com.zalrivik.v3.ota.download.OtaDownloadManager;
import com.zalrivik.v3.ota.gaiav3.ConnectionRepository;
import com.zalrivik.v3.ota.gaiav3.UpgradeRepository;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.ota.util.SpeakerUpgradeManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.loghutils.OTALogUtil;
import com.zalrivik.v3.widget.GifView;
import com.qualcomm.qti.gaiaclient.core.GaiaClientService;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.BluetoothStatus;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState;
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.Link;
import com.qualcomm.qti.gaiaclient.core.publications.PublicationManager;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.ConnectionSubscriber;
import com.qualcomm.qti.gaiaclient.core.publications.qtil.subscribers.UpgradeSubscriber;
import com.qualcomm.qti.gaiaclient.core.requests.RequestManager;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.ChunkSizeType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeConfirmation;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeFail;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeInfoType;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeProgress;
import com.qualcomm.qti.gaiaclient.core.upgrade.data.UpgradeState;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields are shared by the main thread, Timer threads and Gaia subscriber callbacks; the
 * subscribers change views only through Messages sent to mHandler.
 */
public class GaiaV3UpdateActivity extends ToolBarActivity {

    private static final String TAG = "GaiaV3UpdateActivity";

    /**
     * Static System.nanoTime() stamp set when a download starts; read after the MD5 check to log
     * download time and average speed.
     */
    private static long mDownloadStartTime;
    /**
     * Step codes kept in currentStep: 161 download, 162 Gaia transfer, 163 transfer finished;
     * setProgressBar maps only 161 and 162 onto a bar range.
     */
    private static final int OTA_STEP_AIR_FIRST_TRANSLATE=162;
    private static final int OTA_STEP_AIR_FIRST_TRANSLATE_FINISH=163;
    private static final int OTA_STEP_DOWNLOAD_FILE=161;
    /**
     * Armed by otaTimeoutException for otaTimeoutTime minutes.
     */
    private Timer otaTimeOutTimer = null;//ota超时定时器
    /**
     * Phase timer shared by download, connect and transfer; timeoutException replaces it and
     * cancelTimer clears it.
     */
    private Timer timeOutTimer = null;
    /**
     * Ticks every 10 s from the start of a download; updateViewData also treats a non-null value
     * as the sign that the download is still being sampled.
     */
    private Timer speed_timer = null;  	  //自动查询速度定时器
    /**
     * Phase codes passed to timeoutException, giving 5, 3 and 10 minutes.
     */
    private static final int START_DOWNLOAD_TIMEOUT = 164;
    private static final int START_CONNECT_TIMEOUT = 165;
    private static final int START_TRANS_TIMEOUT = 166;
    /**
     * App file directory plus the file name from the speaker's upgrade info; the download writes
     * this file and the Gaia transfer reads it.
     */
    private String otaFilePath = "";
    /**
     * Byte count seen at the previous 10 s tick; updateViewData subtracts it from
     * downloadCurrentFinishTotal_temp.
     */
    private long downloadCurrentFinishTotal=0L;
    /**
     * Latest cumulative byte count from OtaDownloadProgressTestEvent.
     */
    private long downloadCurrentFinishTotal_temp=0L;


    /**
     * Restarts of a stalled download left before it fails with code 18; reset to 5 whenever a tick
     * sees new bytes.
     */
    private int retryTimes= 5;
    /**
     * Stalled ticks of 10 s left before a restart, so about 200 s without new bytes triggers one.
     */
    private int retryWaitTime = 20;

    /**
     * Two decimal places for the speed text written to the OTA log.
     */
    private DecimalFormat showFloatFormat = new DecimalFormat("0.00");

    private static final int OTA_STEP_AIR_FIRST_FINISH=164;

    /**
     * Stays -1 until setProgressBar or startGaiaV3Ota stores a step code.
     */
    private int currentStep=-1;
    /**
     * Bluetooth address captured in onCreate; the Gaia client connects to it.
     */
    private String currentOtaMac="";

    /**
     *  ota 超时时间（分钟）
     */
    private int otaTimeoutTime=30;

    /**
     * Set when the device reports REBOOT and cleared on completion; while set, FLAG_READY does not
     * start a new upgrade and the first transfer progress does not arm the transfer timeout.
     */
    private boolean isRestarting = false;

    @SuppressWarnings("FieldCanBeLocal")
    private Context mContext = null;
    /**
     * Set when the device asks to confirm TRANSFER_COMPLETE; after that a Bluetooth connection
     * error is not treated as failure.
     */
    private Boolean mIsTransferComplete = false;
    /**
     * Lets only the first FLAG_PROGRESS message arm the 10-minute transfer timeout.
     */
    private Boolean mIsFirstProgress = true;
    /**
     * Once set, handleMessageFromService drops every message, so a later error or disconnect
     * cannot turn a finished transfer into a failure.
     */
    private boolean isTransComplete = false;
    /**
     * Extras kept so that UpdateFinishedActivity receives the same ones.
     */
    private Bundle mBundle = null;
    /**
     * Set on the WARNING_FILE_IS_DIFFERENT confirmation and cleared on FLAG_CONNECTED; while set,
     * a Bluetooth connection error does not fail the upgrade.
     */
    private boolean mIsMd5Error = false;
    /**
     * Seconds counter that drives the 216–356 ramp in mRunnableTransBetweenDevice.
     */
    Integer mSecondsTransBetweenDevice = 0;

    /**
     * Finishes at once when the key or the device is missing. Otherwise it stops BLE scanning
     * (upgradeToSoundSpace restarts it), records this device in the application as the one being
     * upgraded, leaves any zone group, and lets parseSpeakerStatus pick the first phase.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_gaiav3_update);

        mContext = GaiaV3UpdateActivity.this;

        mBundle = getIntent().getExtras();
        deviceKey = (String) mBundle.get("deviceKey");
        speaker = DeviceManager.getInstance().getDevice(deviceKey);
        if (TextUtils.isEmpty(deviceKey) || speaker == null) {
            finish();
            return;
        }

        BleWorkerManager.stopBleSearch();
        currentOtaMac = speaker.getBluetoothMac();

        deviceName = speaker.getName().toUpperCase();
        upgradeInfo = speaker.getOTAUpgradeInfo();
        // The path must be set before initView, which estimates the time from this file's size.
        otaFilePath = FileUtil.getAppFilePath() + "/" + speaker.getOTAUpgradeInfo().getFileName();

        initView();

        // These application-wide markers are cleared again in onDestroy.
        ZalrivikApplication.Instance().setOtaDownloadingOrUpgradingSpeaker(deviceKey);
        ZalrivikApplication.Instance().setOtaSpeaker(speaker);
        unlink();

        setTitle(R.string.upgrade_status_transmission);

        parseSpeakerStatus();
        // initView has already run estimatedTime, which added the file's minutes to
        // otaTimeoutTime, so the overall timer started here includes them.
        otaTimeoutException();

    }


    private Chronometer gaia_time;

    private TextView update_info;
    private String deviceName;
    private String deviceKey;
    private TextView tv_progress;
    private AbstractSpeakerDevice speaker;

    private RoundCornerProgressBar upgradeProgress;
    private double dataTransferPercentage;
    private TextView btn_ota;


    /**
     * Hides the title bar's back and bird views, wires the views, and fills update_info from
     * estimatedTime, which also extends the overall timeout.
     */
    private void initView() {
        getTitlebarBack().setVisibility(View.INVISIBLE);
        getTitlebarBird().setVisibility(View.INVISIBLE);
        gaia_time = findViewById(R.id.gaia_time);
        update_info = findViewById(R.id.update_info);
        update_info.setText(estimatedTime(new File(otaFilePath)));
        tv_progress = findViewById(R.id.tv_progress);
        GifView dialog_progressbar = findViewById(R.id.dialog_progressbar);
        upgradeProgress = findViewById(R.id.upgrade_progress);
        dialog_progressbar.setImageResourceId(R.drawable.bird_loading_600);
    }


    /**
     * 计算预计传输时间，并相应延长 ota 超时时间
     */
    private String estimatedTime(File otaFile) {
        // Minutes assume 200 KB per minute. A 3,072,000-byte file is 3000 KB, giving 15, so the
        // text says 15 and otaTimeoutTime grows by 15. A missing file has length 0 and, like any
        // file under 204,800 bytes, gives 0: the text shows 8 and the timeout is unchanged. Each
        // call adds to the current otaTimeoutTime, so the call after the download adds the minutes
        // again.
        int timeIfNoFile = 8;
        if (otaFile != null) {
            int fileMinutes = (int) otaFile.length() / 1024 / 200;
            if (fileMinutes > 0) {
                otaTimeoutTime = otaTimeoutTime + fileMinutes;
                return String.format(getString(R.string.upgrade_status_transmission_des), "" + fileMinutes);
            }
        }
        return String.format(getString(R.string.upgrade_status_transmission_des), "" + timeIfNoFile);

    }


    /**
     * 解绑音空间
     */
    private void unlink() {
        // Only an LSSDPNode that belongs to a zone leaves it, and its local state is marked
        // ungrouped as well.
        if (!TextUtils.isEmpty(speaker.getZoneID())
                && (speaker instanceof LSSDPNode)) {
            speaker.leaveGroup(speaker.getZoneID());
            speaker.setLocalUnGroup();
        }
    }

    private FileUpgradeInfo upgradeInfo;

    /**
     * Cancels all three timers so none of their tasks stays scheduled after the screen is
     * destroyed, and clears the markers set in onCreate.
     */
    @Override
    protected void onDestroy() {
        GTLog.d(TAG, "onDestroy");
        super.onDestroy();
        if (otaTimeOutTimer != null) {
            otaTimeOutTimer.cancel();
            otaTimeOutTimer = null;
        }
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
        if (speed_timer != null) {
            speed_timer.cancel();
            speed_timer = null;
        }
        ZalrivikApplication.Instance().setOtaDownloadingOrUpgradingSpeaker("");
        ZalrivikApplication.Instance().setOtaSpeaker(null);
    }

    /**
     * Back and Menu return false without calling the superclass, so Activity's default handling of
     * these keys does not run on this screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Used for status codes 1, 3, 5 and 7. It records and posts a sticky OtaUpdateStatusEvent
     * built with the three-argument constructor and returns home; unlike upgradeToSoundSpace it
     * neither releases the Gaia client nor resets the device.
     */
    public void upgradeFailByOtherUpgrading() {
        ZalrivikApplication.Instance().setOtaUpdateStatus(new OtaUpdateStatusEvent(speaker.getName(), false, true));
        EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(speaker.getName(), false, true));
        ToolBarActivity.Companion.goHome(this);


    }

    /**
     * Status 75 registers a new task with the expected MD5, file name, URL, target directory and
     * device key before downloading; status 22 only calls download on the URL already registered.
     * Both arm the 5-minute download timeout and start the 10 s sampler; any other status does
     * nothing.
     */
    private void downloadByOta(int mAirCanUpdateStatus) {
        GTLog.d(TAG, getClass().getName() + "------downloadByOta()");
        if (mAirCanUpdateStatus == 75) {
            // 第一次下载  存sd
            OtaDownloadManager.getInstance().add(upgradeInfo.getMd5(), upgradeInfo.getFileName(), upgradeInfo.getDownloadURL(), FileUtil.getAppFilePath(), speaker.getKey());
            OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
            timeoutException(START_DOWNLOAD_TIMEOUT);
            downloadStart();
            otaProcessLog("NEW_DOWNLOAD_BY_OTA", "START DOWNLOAD");
        } else if (mAirCanUpdateStatus == 22) {
            // 第二次下载   暂停以后的下载
            OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
            timeoutException(START_DOWNLOAD_TIMEOUT);
            downloadStart();
            otaProcessLog("BREAKPOINT_DOWNLOAD_BY_OTA", "START DOWNLOAD");
        }
    }

    /**
     * The second argument carries free message text, as every caller in this class passes.
     */
    public void otaProcessLog(String log, String fileLength) {
        OTALogUtil.saveOtaLog(speaker, log, fileLength);
    }

    /**
     * There is one shared phase timer, so starting a phase cancels the previous phase's timer.
     * Download gets 5 minutes, connect 3 and transfer 10; any other value gives 0 ms. Progress
     * reschedules the download timer through updateViewData; otherwise only cancelTimer or the next
     * phase replaces it.
     */
    private void timeoutException(int which) {
        GTLog.e(TAG, getClass().getName() + "------start timeoutException() timer    :" + which);
        long timeout = 0;
        if (which == START_DOWNLOAD_TIMEOUT) {
            timeout = 1000 * 60 * 5;
        } else if (which == START_CONNECT_TIMEOUT) {
            timeout = 1000 * 60 * 3;
        } else if (which == START_TRANS_TIMEOUT) {
            timeout = 1000 * 60 * 10;
        }
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
        timeOutTimer = new Timer();
        // Runs on the Timer thread: cancelTimer stops the phase and speed timers, and
        // upgradeToSoundSpace reposts itself to the main looper.
        TimerTask task = new TimerTask() {
            public void run() {
                cancelTimer();
                upgradeToSoundSpace(deviceName, 2);
                otaProcessLog("OTA_UPGRADE_BY_BT", "DOWNLOAD or CONNECT TIMEOUT");
            }
        };
        timeOutTimer.schedule(task, timeout);
    }

    /**
     * This is the overall limit for the whole screen. cancelTimer leaves it running; only
     * onDestroy cancels it (the end of the download arms it again).
     */
    private void otaTimeoutException() {
        GTLog.d(TAG, getClass().getName() + "------start otaTimeoutException() timer START, otaTimeoutTime:" + otaTimeoutTime + "mins");
        // With the default 30 minutes and a 15-minute file, the delay is 45 × 60,000 = 2,700,000
        // ms.
        long timeout = 1000 * 60 * otaTimeoutTime;
        if (otaTimeOutTimer != null) {
            otaTimeOutTimer.cancel();
            otaTimeOutTimer = null;
        }
        otaTimeOutTimer = new Timer();
        // Unlike the phase timer's task, this one leaves the phase and speed timers running; the
        // screen then closes through upgradeToSoundSpace after 1 s, and onDestroy cancels them.
        TimerTask task = new TimerTask() {
            public void run() {
                upgradeToSoundSpace(deviceName, 2);
                otaProcessLog("OTA_UPGRADE_BY_BT", "OTA TIMEOUT");
            }
        };
        otaTimeOutTimer.schedule(task, timeout);
    }

    /**
     * Stamps the start time and starts sampling: the first tick runs at once and later ones every
     * 10 s. Each tick is posted to the main looper, so updateViewData runs on the same thread as
     * the EventBus MAIN handlers that update the byte counters.
     */
    public void downloadStart() {
        mDownloadStartTime = System.nanoTime();
        speed_timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateViewData();
                    }
                });
            }
        };
        long period = 1000 * 10;
        long delay = 0L;
        speed_timer.schedule(task, delay, period);
    }

    /**
     * Stall watchdog. With no new bytes from the start, the tick at 0 s brings retryWaitTime to 19
     * and the tick at 190 s brings it to 0, which restarts the download, uses one of the 5 retries
     * and re-arms the 5-minute timeout. After 5 restarts the next stalled tick fails with code 18.
     * Any tick with new bytes resets both counters and pushes the timeout back.
     */
    public void updateViewData() {
        // The first tick compares against 0, so it counts as stalled unless bytes have already
        // arrived.
        long currentSize = (downloadCurrentFinishTotal_temp - downloadCurrentFinishTotal);
        downloadCurrentFinishTotal = downloadCurrentFinishTotal_temp;
        if (currentSize == 0) {
            if (retryTimes == 0) {
                OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                fileError(18, deviceKey);
                return;
            } else {
                // Pause then download restarts the same URL, and the wait goes back to 20 ticks.
                if (--retryWaitTime == 0) {
                    retryTimes--;
                    OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                    OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
                    retryWaitTime = 20;
                    // speed_timer is null once cancelTimer has run, so a tick already posted after
                    // the download ended does not arm a new phase timer.
                    if (speed_timer != null) {
                        timeoutException(START_DOWNLOAD_TIMEOUT);
                    }
                }
            }
        } else {
            retryTimes = 5;
            retryWaitTime = 20;
            if (speed_timer != null) {
                timeoutException(START_DOWNLOAD_TIMEOUT);
            }
        }
    }

    /**
     * Formats bytes per second: 1,572,864 gives "1.50MB/s"; 512,000 is below 1,048,576 and gives
     * "500.00KB/s".
     */
    private String showSpeed(long currentSize) {
        if (currentSize >= 1024 * 1024) {
            return showFloatFormat.format(currentSize / (1024 * 1024.0)) + "MB/s";
        } else
            return showFloatFormat.format(currentSize / 1024.0) + "KB/s";
    }

    /**
     * Holds the activity weakly, so a queued message does not keep a finished activity alive, and
     * messages arriving after it is collected are dropped. The no-argument Handler constructor
     * binds to the creating thread's looper; both places that create one run on the main looper.
     */
    public static class ActivityHandler extends Handler {
        final WeakReference<Activity> mReference;

        ActivityHandler(Activity a) {
            mReference = new WeakReference<>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            GaiaV3UpdateActivity activity = (GaiaV3UpdateActivity) mReference.get();
            if (activity != null) {
                activity.handleMessageFromService(msg);
            }
        }
    }


    /**
     * arg1 values naming the kind of Gaia event; FLAG_STATUS messages carry a sub-code in arg2
     * (0x11 reboot, 0x12 complete, 0x13 transfer complete).
     */
    public static final int FLAG_STATUS = 0x1;
    public static final int FLAG_ERROR = 0x2;
    public static final int FLAG_CONNECTED = 0x3;
    public static final int FLAG_DISCONNECTED = 0x4;
    public static final int FLAG_PROGRESS = 0x5;
    public static final int FLAG_READY = 0x6;
    public static final int FLAG_BTCONNECTION_FAILED = 0x7;
    public static final int FLAG_STATUS_REBOOT = 0x11;
    public static final int FLAG_STATUS_COMPLETE = 0x12;
    public static final int FLAG_STATUS_TRANS_COMPLETE = 0x13;

    /**
     * Turns Gaia events into steps of the flow. A reboot arms the 3-minute connect timeout,
     * complete or transfer-complete leaves for the finished screen, an error or abort fails, ready
     * starts sending the file and progress moves the bar.
     */
    protected void handleMessageFromService(Message msg) {

        if (isTransComplete) {
            return;
        }

        String msgStr = "";
        switch (msg.arg1) {
            case FLAG_STATUS:
                msgStr = "handleMessageFromService:FLAG_STATUS:" + msg.obj.toString();

                if (msg.arg2 == FLAG_STATUS_REBOOT) {
                    isRestarting = true;
                    timeoutException(START_CONNECT_TIMEOUT);
                    update_info.setText(getString(R.string.speaker_detail_update_speaker_des6));
                } else if (msg.arg2 == FLAG_STATUS_COMPLETE || msg.arg2 == FLAG_STATUS_TRANS_COMPLETE) {
                    isRestarting = false;
                    // 360 is the top of the bar's 0–360 scale; the percentage text keeps its last
                    // value.
                    upgradeProgress.setProgress(360);
                    // Status 3 makes gotoWaiting wait 1000 ms and then 100 ms more before opening
                    // UpdateFinishedActivity.
                    gotoWaiting(deviceName, 3);
                    isTransComplete = true;
                }
                break;

            case FLAG_ERROR:
                String error = msg.obj.toString();
                msgStr = "handleMessageFromService FLAG_ERROR: errorStr:" + error;

                OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName() + "   " + "[" + speaker.getVersion() + "]  ", error);

                upgradeToSoundSpace(deviceName, 2);
                break;

            case FLAG_READY:
                msgStr = "handleMessageFromService:FLAG_READY: otaFilePath:" + otaFilePath + " isRestarting:" + isRestarting;

                // Ready comes from the PLUGIN_READY_LBT state in mUpgradeSubscriber and is the
                // point where the file transfer begins.
                if (otaFilePath != null && !isRestarting) {
                    {
                        GTLog.d(TAG, "Gaia startUpgrade otaFilePath2: " + Uri.fromFile(new File(otaFilePath)));
                        UpgradeRepository.getInstance().startUpgrade(mContext, Uri.fromFile(new File(otaFilePath)), true, true, false, false, 0);
                    }
                }
                break;

            case FLAG_PROGRESS:
                // obj is the boxed double set by mUpgradeSubscriber; rounding turns 49.6 into 50,
                // which setProgressBar maps to 198 on the bar.
                double progress = (Double) msg.obj;
                setProgressBar(OTA_STEP_AIR_FIRST_TRANSLATE, (int) Math.round(progress));
                // After a reboot, the first progress does not arm the transfer timeout, and the
                // connect timeout armed at the reboot stays in place.
                if (mIsFirstProgress) {
                    if (!isRestarting) {
                        timeoutException(START_TRANS_TIMEOUT);
                    }
                    mIsFirstProgress = false;
                }
                break;

            case FLAG_CONNECTED:
                msgStr = "handleMessageFromService FLAG_CONNECTED: isRestarting:" + isRestarting;
                // A fresh connection clears the file-different flag, so a connection error after
                // it fails the upgrade again.
                mIsMd5Error = false;
                break;

            case FLAG_DISCONNECTED:
                msgStr = "handleMessageFromService FLAG_DISCONNECTED: isRestarting:" + isRestarting;
                break;

            case FLAG_BTCONNECTION_FAILED:
                msgStr = "handleMessageFromService FLAG_BTCONNECTION_FAILED: isRestarting:" + isRestarting;
                // A connection error fails the upgrade only before TRANSFER_COMPLETE was confirmed
                // and while no file-different warning is pending.
                if (!mIsTransferComplete) {
                    if (!mIsMd5Error) {
                        upgradeToSoundSpace(deviceName, 2);
                    }
                }
                break;

            default:
                break;
        }
        if (!msgStr.isEmpty()) {
            GTLog.e(TAG, msgStr);
        }
        // Progress messages leave msgStr empty and are frequent, so they skip both the log line
        // and the OTA log.
        if (msg.arg1 != FLAG_PROGRESS) {
            OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName() + "   " + "[" + speaker.getVersion() + "]  ", msgStr);
        }

    }


    /**
     * 下载进度 接收
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaDownloadProgressTestEvent event) {
        // Only stores the cumulative byte count; the 10 s tick in updateViewData turns it into a
        // stall check.
        downloadCurrentFinishTotal_temp = event.getCurrentSize();
    }

    /**
     * Sticky, so a progress event posted before this subscriber registered is still delivered;
     * removing it afterwards stops the old value from being replayed on a later registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaDownloadProgressEvent event) {
        GTLog.d(TAG, getClass().getName() + "------OtaDownloadProgressEvent()");
        setProgressBar(OTA_STEP_DOWNLOAD_FILE, event.getProgress());
        EventBus.getDefault().removeStickyEvent(event);

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileErrorEvent event) {
        fileError(event.getErroCode(), event.getKey());
    }

    /**
     * Stops the phase and speed timers first. Code 19 only sets status 22, so a later
     * parseSpeakerStatus resumes rather than restarts; the screen stays open and the overall timer
     * keeps running. Any other code, including 18 from the stall watchdog, sets status 75 and
     * fails through upgradeToSoundSpace.
     */
    public void fileError(int key, String mKey) {
        GTLog.d(TAG, getClass().getName() + "------FileErrorEvent()");
        cancelTimer();
        if (key == 19) {
            speaker.getUpdateInfo().setUpdateStatus(22);

        } else {
            speaker.getUpdateInfo().setUpdateStatus(75);
            upgradeToSoundSpace(deviceName, 2);
        }
        otaProcessLog("NEW_DOWNLOAD_BY_OTA", "NETWORK ERROR , DOWNLOAD FAIL");

    }


    /**
     * 下载结束后 MD5校验 ，进入ota检测
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaFileUpgradeEvent event) {
        // The phase and speed timers stop before the MD5 check, so neither can fire while the flow
        // switches to the transfer phase.
        GTLog.d(TAG, getClass().getName() + "------FileUpgradeEvent()");
        otaProcessLog("DOWNLOAD_BY_OTA", "DOWNLOAD FINISH");
        cancelTimer();
        // On a match, the time and speed logs use mDownloadStartTime from downloadStart. On a
        // mismatch the download task is cancelled, and status 75 means the next attempt downloads
        // from scratch.
        if (OtaInfoManage.checkoutWithMD5(GaiaV3UpdateActivity.this, upgradeInfo)) {
            SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_TIME","DOWNLOAD  TIME :  "+GTLog.caculateSecondTimeDiffByNow(mDownloadStartTime));
            SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_SPEED","DOWNLOAD  SPEED :  "+getSpeed(mDownloadStartTime));
            // Status 4 makes parseSpeakerStatus go straight to the Gaia transfer. The overall
            // limit starts again with the minutes that the file's size adds.
            speaker.getUpdateInfo().setUpdateStatus(4);
            update_info.setText(estimatedTime(new File(otaFilePath)));
            otaTimeoutException();
            parseSpeakerStatus();
        } else {
            OtaDownloadManager.getInstance().cancel(upgradeInfo.getDownloadURL());
            speaker.getUpdateInfo().setUpdateStatus(75);
            upgradeToSoundSpace(deviceName, 2);
            otaProcessLog("DOWNLOAD_BY_OTA", "FILE MD5 CHECK FAIL");
        }

    }

    /**
     * Nulling both fields matters: updateViewData re-arms the phase timer only while speed_timer
     * is non-null.
     */
    private void cancelTimer() {
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
        if (speed_timer != null) {
            speed_timer.cancel();
            speed_timer = null;
        }
    }

    /**
     * Maps a 0–100 phase value onto the bar's 0–360 scale. Download: 50 gives 18, shown as 5%.
     * Transfer: 50 gives 36 + 162 = 198, shown as 55%; 100 gives 360, shown as 100%. Any other
     * step leaves progress at 0. The step is stored in currentStep first.
     */
    public void setProgressBar(int step, int currentProgress) {

        updateTime(step);

        float progress = 0;
        switch (step) {
            case OTA_STEP_DOWNLOAD_FILE:
                //0~36
                progress = 0.36f * currentProgress;
                break;
            case OTA_STEP_AIR_FIRST_TRANSLATE:
                //36~360
                progress = 36.0f + currentProgress * 3.24f;
                break;

        }

        upgradeProgress.setProgress(progress);

        // The cast truncates, so 197.9 shows 54%.
        int tagProgress = (int) (progress / 3.6);
        String prog = tagProgress + "%";

        tv_progress.setText(prog);

    }


    /**
     * Success path. After 1000 ms for status 3 (1 ms otherwise) it releases the Gaia client and
     * records and posts the sticky status event. Then 100 ms later (1 ms otherwise) it opens
     * UpdateFinishedActivity with the original extras and finishes. Unlike upgradeToSoundSpace it
     * keeps the device in DeviceManager.
     */
    private void gotoWaiting(final String deviceName, final Integer value) {

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnableTransBetweenDevice);
        }
        // mHandler is set here, because the only caller runs from a message that mHandler
        // delivered.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                uninitGaiaClientService();
                ZalrivikApplication.Instance().

                        setOtaUpdateStatus(new OtaUpdateStatusEvent(deviceName, value));

                EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(deviceName, value));

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        final Intent wai = new Intent(mContext, UpdateFinishedActivity.class);
                        wai.putExtras(mBundle);
                        startActivity(wai);
                        GaiaV3UpdateActivity.this.finish();
                    }
                }, value == 3 ? 100 : 1);
            }
        }, value == 3 ? 1000 : 1);
    }

    /**
     * Failure and timeout exit that can be called from any thread; calls from a Timer thread are
     * redirected to the main looper first. It logs the status and releases the Gaia client. After
     * 1 s it records and posts the sticky status event, clears the device's upgrade info and flag,
     * removes it from DeviceManager, restarts the BLE search stopped in onCreate and returns home.
     */
    public void upgradeToSoundSpace(final String deviceName, final Integer status) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> upgradeToSoundSpace(deviceName, status));
            return;
        }
        GTLog.d(TAG, getClass().getName() + "------toSoundSpace()");
        OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName() + "   " + "[" + speaker.getVersion() + "]  ", "toSoundSpace() :    " + status);

        if (mHandler != null) {
            mHandler.removeCallbacks(mRunnableTransBetweenDevice);
        }
        uninitGaiaClientService();


        // mHandler is still null when a failure comes during the download, before startGaiaV3Ota
        // created it.
        if (mHandler == null) {
            mHandler = new ActivityHandler(this);
        }

        mHandler.postDelayed(() -> {

            ZalrivikApplication.Instance().setOtaUpdateStatus(new OtaUpdateStatusEvent(deviceName, status));


            EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(deviceName, status));
            // Looked up again by key; if the device is no longer in DeviceManager, the reset and
            // removal are skipped.
            AbstractSpeakerDevice localDevice = DeviceManager.getInstance().getDevice(speaker.getKey());
            if (null != localDevice) {
                localDevice.setOTAUpgradeInfo(new FileUpgradeInfo());
                localDevice._setUpgradeStatus(false);
                DeviceManager.getInstance().removeDevice(deviceKey, true);
            }

            //恢复搜设备
            BleWorkerManager.startBleSearch();

            ToolBarActivity.Companion.goHome(GaiaV3UpdateActivity.this);
            finish();
        }, 1000);

    }

    /**
     * Average download speed: the file's length divided by the whole seconds since time, with 0
     * treated as 1. For example 10,485,760 bytes over 40 s is 262,144 B/s, shown as "256.00KB/s".
     * Returns the text "null" when the OTA speaker or its file is not found.
     */
    private String getSpeed(long time) {
        AbstractSpeakerDevice speaker = ZalrivikApplication.Instance().getOtaSpeaker();
        if (speaker == null) {
            return "null";
        }
        File file = FileUtil.getFile(speaker.getOTAUpgradeInfo().getFileName());
        if (file == null) {
            return "null";
        }

        long speed = ((System.nanoTime() - time) / 1000000) / 1000L;
        return showSpeed(file.length() / (speed == 0L ? 1 : speed));
    }

    /**
     * Status codes as used here: 75 new download, 22 resumed download, 4 file ready so the Gaia
     * transfer starts, 1/3/5/7 another upgrade in progress; 52 and other values only log. Called
     * from onCreate and again after a good MD5 check, which has set status 4.
     */
    public void parseSpeakerStatus() {
        GTLog.d(TAG, getClass().getName() + "------parseSpeakerStatus()");
        final UpdateInfo info = speaker.getUpdateInfo();
        GTLog.d(TAG, "info:" + info.toString() + " getUpdateStatus: " + info.getUpdateStatus());
        switch (info.getUpdateStatus()) {
            case 75:
                upgradeProgress.setProgress(0);
                downloadByOta(info.getUpdateStatus());
                break;
            // 36 is the end of the download range on the bar, which is 10%.
            case 4:
                upgradeProgress.setProgress(36f);
                tv_progress.setText("10%");
                startGaiaV3Ota();
                break;
            case 52:
                break;

            case 22:
                upgradeProgress.setProgress(0);
                downloadByOta(info.getUpdateStatus());
                break;
            case 1:
            case 3:
            case 5:
            case 7:
                upgradeFailByOtherUpgrading();
                break;
            default:
                GTLog.d(TAG, getClass().getName() + "------parseSpeakerStatus() default branch: " + info.getUpdateStatus());
                break;
        }
    }


    /**
     * Moves the device into the transfer phase in timed steps on the main looper. It sets the DFU
     * flag now and again at 100 ms, sets the upgrade flag and disconnects the Bluetooth service at
     * 200 ms, and at 500 ms creates a new ActivityHandler and connects Gaia to currentOtaMac. An
     * exception before the posts, such as a device that is not an LSSDPNode, fails the upgrade;
     * exceptions inside the posted runnables are outside this try.
     */
    public void startGaiaV3Ota() {

        try {
            GTLog.e(TAG, "startGaiaV3Ota()!!!  speaker Mac :    " + speaker.getBluetoothMac() + "  currentOtaMac :   " + currentOtaMac + " currentStep :  " + currentStep);
            OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName() + "   " + "[" + speaker.getVersion() + "]  ", "startGaiaV3Ota()!!!");

            // Any other step, including the 161 left by download progress, becomes the transfer
            // step.
            if (currentStep != OTA_STEP_AIR_FIRST_TRANSLATE_FINISH) {
                currentStep = OTA_STEP_AIR_FIRST_TRANSLATE;
            }

            if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE) {
                // A bar strictly between 36 and 234 keeps its value; anything else, including
                // exactly 36, is set to 36.
                if (upgradeProgress.getProgress() > 36 && upgradeProgress.getProgress() < 234) {
                } else {
                    upgradeProgress.setProgress(36);
                }
            } else if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE_FINISH) {
                upgradeProgress.setProgress(190);
            }

            // The connect timeout lasts until the first transfer progress replaces it with the
            // 10-minute one.
            if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE) {
                timeoutException(START_CONNECT_TIMEOUT);  //开启连接超时定时器
                otaFilePath = FileUtil.getAppFilePath() + "/" + speaker.getOTAUpgradeInfo().getFileName();

                //标记设备进入 DFU 模式，并延迟重复设置
                LSSDPNode localDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(deviceKey);
                if (null != localDevice) {
                    localDevice.setAirCanDfu(true);
                }
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LSSDPNode localDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(deviceKey);
                        if (null != localDevice) {
                            localDevice.setAirCanDfu(true);
                        }
                    }
                }, 100);

                Handler mHandler2 = new Handler(Looper.getMainLooper());
                mHandler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LSSDPNode localDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(deviceKey);
                        if (null != localDevice) {
                            localDevice._setUpgradeStatus(true);
                        }
                        BlueToothUtil.getInstance().disconnectBtService();
                    }
                }, 200);


                Handler mHandler1 = new Handler(Looper.getMainLooper());
                mHandler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The handler exists before initGaiaClientService, so callbacks from the
                        // connect attempt find mHandler set; the subscribers drop messages while
                        // it is null.
                        mHandler = new ActivityHandler(GaiaV3UpdateActivity.this);
                        initGaiaClientService();
                        GTLog.d(TAG, "gaia v3 dfu mac: " + currentOtaMac);
                    }
                }, 500);

            }

        } catch (Exception e) {
            GTLog.e(TAG, "startGaiaV3Ota() failed: " + e);
            upgradeToSoundSpace(deviceName, 2);
        }
    }

    /**
     * Tracks whether the Gaia client has been prepared; set in initGaiaClientService and cleared
     * in uninitGaiaClientService.
     */
    boolean isGaiaClientServiceInited = false;
    private ActivityHandler mHandler;

    /**
     * GaiaClientService is prepared before its managers are fetched, and both repositories are
     * bound to this screen's subscribers before connect is called, so the first connection state
     * reaches mConnectionSubscriber.
     */
    private void initGaiaClientService() {
        GTLog.d(TAG, "initGaiaClientService");
        GaiaClientService.prepare(mContext);
        RequestManager requestManager = GaiaClientService.getRequestManager();
        PublicationManager publicationManager = GaiaClientService.getPublicationManager();
        ConnectionRepository.prepare(publicationManager, requestManager, mConnectionSubscriber);
        UpgradeRepository.prepare(publicationManager, requestManager, mUpgradeSubscriber);
        ConnectionRepository.getInstance().connect(currentOtaMac);
        isGaiaClientServiceInited = true;
    }

    /**
     * Called on both exit paths, including failures during the download before the client was
     * prepared; any exception from the release calls is printed and ignored so the exit continues.
     */
    private void uninitGaiaClientService() {
        isGaiaClientServiceInited = false;
        try {
            PublicationManager managerpu = GaiaClientService.getPublicationManager();
            ConnectionRepository.release();
            UpgradeRepository.release(managerpu);
            GaiaClientService.release(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only records the step; setProgressBar calls it for every progress update.
     */
    private void updateTime(int step) {
        this.currentStep = step;
    }

    /**
     * Turns Gaia connection changes into Messages for handleMessageFromService. CONNECTING and
     * DISCONNECTING are only logged, and nothing is sent while mHandler is null. arg2 repeats arg1
     * here and is not a status sub-code.
     */
    private final ConnectionSubscriber mConnectionSubscriber = new ConnectionSubscriber() {
        @Override
        public void onConnectionStateChanged(final Link link, final ConnectionState state) {
            GTLog.d(TAG, "device:" + link.getBluetoothAddress() + " connectState:" + state.toString());

            Message msg = Message.obtain();
            switch (state) {
                case CONNECTED:
                    GTLog.d(TAG, "onConnectStatusChanged: CONNECTED");
                    msg.arg1 = GaiaV3UpdateActivity.FLAG_CONNECTED;
                    msg.arg2 = GaiaV3UpdateActivity.FLAG_CONNECTED;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                    break;
                case DISCONNECTED:
                    GTLog.d(TAG, "onConnectStatusChanged: DISCONNECTED");
                    msg.arg1 = GaiaV3UpdateActivity.FLAG_DISCONNECTED;
                    msg.arg2 = GaiaV3UpdateActivity.FLAG_DISCONNECTED;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                    break;
                case CONNECTING:
                case DISCONNECTING:
                    GTLog.d(TAG, "onConnectStatusChanged: " + state.name());
                    break;

            }
        }

        // Any connection error is reported as FLAG_BTCONNECTION_FAILED; handleMessageFromService
        // decides whether it fails the upgrade.
        @Override
        public void onConnectionError(Link link, BluetoothStatus error) {
            GTLog.d(TAG, "device:" + link.getBluetoothAddress() + " BluetoothStatus:" + error.toString());
            Message msg = Message.obtain();
            msg.arg1 = GaiaV3UpdateActivity.FLAG_BTCONNECTION_FAILED;
            msg.arg2 = GaiaV3UpdateActivity.FLAG_BTCONNECTION_FAILED;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Answers each of the five handled confirmation requests positively and forwards progress and
     * key states to the main thread. Only UPLOAD_PROGRESS and the VALIDATION-at-100, COMPLETE,
     * REBOOT, ABORTED and PLUGIN_READY_LBT states produce a message; the Message obtained in any
     * other case is not sent.
     */
    private final UpgradeSubscriber mUpgradeSubscriber = new UpgradeSubscriber() {


        @Override
        public void onProgress(UpgradeProgress upgradeProgress) {
            GTLog.d(TAG, "onUpgradeProgress: "
                    + " getConfirmation: " + upgradeProgress.getConfirmation()
                    + " getState: " + upgradeProgress.getState()
                    + " getType: " + upgradeProgress.getType()
                    + " getUploadProgress: " + upgradeProgress.getUploadProgress()
            );

            Message msg = Message.obtain();

            if (upgradeProgress.getType() == UpgradeInfoType.CONFIRMATION) {
                // Confirming TRANSFER_COMPLETE also marks the transfer as done, so a later
                // Bluetooth connection error no longer fails the upgrade.
                if (upgradeProgress.getConfirmation() == UpgradeConfirmation.TRANSFER_COMPLETE) {
                    UpgradeRepository.getInstance().confirmUpgrade(mContext, UpgradeConfirmation.TRANSFER_COMPLETE, true);
                    mIsTransferComplete = true;
                } else if (upgradeProgress.getConfirmation() == UpgradeConfirmation.IN_PROGRESS) {
                    UpgradeRepository.getInstance().confirmUpgrade(mContext, UpgradeConfirmation.IN_PROGRESS, true);
                } else if (upgradeProgress.getConfirmation() == UpgradeConfirmation.COMMIT) {
                    UpgradeRepository.getInstance().confirmUpgrade(mContext, UpgradeConfirmation.COMMIT, true);
                } else if (upgradeProgress.getConfirmation() == UpgradeConfirmation.WARNING_FILE_IS_DIFFERENT) {
                    // Goes on despite the file-different warning and sets mIsMd5Error, which keeps
                    // a connection error from failing the upgrade until the next connect.
                    UpgradeRepository.getInstance().confirmUpgrade(mContext, UpgradeConfirmation.WARNING_FILE_IS_DIFFERENT, true);
                    mIsMd5Error = true;
                } else if (upgradeProgress.getConfirmation() == UpgradeConfirmation.BATTERY_LOW_ON_DEVICE) {
                    UpgradeRepository.getInstance().confirmUpgrade(mContext, UpgradeConfirmation.BATTERY_LOW_ON_DEVICE, true);
                }
            } else if (upgradeProgress.getType() == UpgradeInfoType.UPLOAD_PROGRESS) {
                // The double is boxed into msg.obj, and handleMessageFromService reads it back as
                // a Double.
                double countProgress = upgradeProgress.getUploadProgress();
                msg.arg1 = GaiaV3UpdateActivity.FLAG_PROGRESS;
                msg.obj = countProgress;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            } else if (upgradeProgress.getType() == UpgradeInfoType.STATE) {
                // VALIDATION counts as transfer complete only when the upload progress truncates
                // to 100, so 99.9 does not count.
                if ((upgradeProgress.getState() == UpgradeState.VALIDATION) && ((int) (upgradeProgress.getUploadProgress()) == 100)) {
                    msg.arg1 = GaiaV3UpdateActivity.FLAG_STATUS;
                    msg.arg2 = GaiaV3UpdateActivity.FLAG_STATUS_TRANS_COMPLETE;
                    msg.obj = 1 + " " + upgradeProgress.getType();
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } else if (upgradeProgress.getState() == UpgradeState.COMPLETE) {
                    msg.arg1 = GaiaV3UpdateActivity.FLAG_STATUS;
                    msg.arg2 = GaiaV3UpdateActivity.FLAG_STATUS_COMPLETE;
                    msg.obj = 1 + " " + upgradeProgress.getType();
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } else if (upgradeProgress.getState() == UpgradeState.REBOOT) {
                    // A reboot makes handleMessageFromService set isRestarting and arm the connect
                    // timeout.
                    msg.arg1 = GaiaV3UpdateActivity.FLAG_STATUS;
                    msg.arg2 = GaiaV3UpdateActivity.FLAG_STATUS_REBOOT;
                    msg.obj = 1 + " " + upgradeProgress.getState();
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } else if (upgradeProgress.getState() == UpgradeState.ABORTED) {
                    // An aborted upgrade goes through the same FLAG_ERROR path as onError.
                    msg.arg1 = GaiaV3UpdateActivity.FLAG_ERROR;
                    msg.arg2 = GaiaV3UpdateActivity.FLAG_ERROR;
                    msg.obj = 2 + " " + upgradeProgress.getState();
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                } else if (upgradeProgress.getState() == UpgradeState.PLUGIN_READY_LBT) {
                    // Ready makes handleMessageFromService call startUpgrade unless a reboot is in
                    // progress.
                    msg.arg1 = GaiaV3UpdateActivity.FLAG_READY;
                    msg.arg2 = GaiaV3UpdateActivity.FLAG_READY;
                    msg.obj = 6 + " " + upgradeProgress.getState();
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                }
            }

        }

        // Any upgrade failure is forwarded as FLAG_ERROR carrying the failure message, which fails
        // the upgrade.
        @Override
        public void onError(UpgradeFail upgradeFail) {
            Message msg = Message.obtain();
            msg.arg1 = GaiaV3UpdateActivity.FLAG_ERROR;
            msg.arg2 = GaiaV3UpdateActivity.FLAG_ERROR;
            msg.obj = 2 + " " + upgradeFail.getMessage();

            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
        }

        // Chunk size reports are ignored.
        @Override
        public void onChunkSize(ChunkSizeType chunkSizeType, int size) {

        }


    };

    /**
     * Ramps the bar from 216 to 356 over 90 one-second steps of about 1.56 each: at 45 s it shows
     * 216 + 70 = 286. Each run reposts itself through mHandler and stops once the computed value
     * passes 356, at 91 s. gotoWaiting and upgradeToSoundSpace remove it from mHandler.
     */
    Runnable mRunnableTransBetweenDevice = new Runnable() {
        @Override
        public void run() {
            float progress = (float) (216.0 + mSecondsTransBetweenDevice * ((356.0 - 216.0) / 90.0));
            if (mIsTransferComplete) {
                if (upgradeProgress != null) {
                    upgradeProgress.setProgress(356);
                }
            }
            if (progress <= 356.0f) {
                if (upgradeProgress != null) {
                    upgradeProgress.setProgress(progress);
                }
                mSecondsTransBetweenDevice++;
                mHandler.postDelayed(mRunnableTransBetweenDevice, 1000L);
            }
        }
    };
}
