/*
 * Drives a speaker firmware update screen from download through Bluetooth transfer to a success,
 * failure or timeout result. parseSpeakerStatus routes on the speaker's update status: it starts
 * or resumes the file download, or, once the file is present, starts the LorvevelFotaManager
 * transfer. EventBus download events and a one-second speed timer track the download. Library
 * callbacks become Messages on ActivityHandler and then handleMessageFromService calls on the main
 * thread. One timeout Timer at a time guards each phase, and most failures end in
 * upgradeToSoundSpace, which posts a sticky result event, resets the device and leaves the screen.
 */
package com.zalrivik.v3.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevel.sdk.api.utils.FotaStatus;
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
import com.zalrivik.v3.ota.lorvevel.LorvevelFotaManager;
import com.zalrivik.v3.ota.download.OtaDownloadManager;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.ota.util.SpeakerUpgradeManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.loghutils.OTALogUtil;
import com.zalrivik.v3.widget.GifView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 引导更新页面
 *
 */
public class LorvevelUpdateActivity extends ToolBarActivity {

    /**
     * Values carried in Message.arg1 from the FOTA listener to handleMessageFromService;
     * FLAG_STATUS_REBOOT and FLAG_STATUS_COMPLETE travel in arg2 alongside FLAG_STATUS.
     */
    public static final int FLAG_STATUS = 1;
    public static final int FLAG_ERROR = 2;
    public static final int FLAG_CONNECTED = 3;
    public static final int FLAG_DISCONNECTED = 4;
    public static final int FLAG_PROGRESS = 5;
    public static final int FLAG_STATUS_REBOOT = 17;
    public static final int FLAG_STATUS_COMPLETE = 18;

    /**
     * Result codes accepted by uiUpdate; any value other than SUCCESS, FAILED or TIMEOUT shows the
     * same in-progress state as OTA_RESULT_0.
     */
    static final int OTA_RESULT_0 = 0;
    static final int OTA_RESULT_SUCCESS = 1;
    static final int OTA_RESULT_FAILED = 2;
    static final int OTA_RESULT_TIMEOUT = 3;

    /**
     * Download start in System.nanoTime units, read by getSpeed and by the download-time log once
     * the file arrives.
     */
    private static long mDownloadStartTime;
    private final String TAG = "LorvevelUpdateActivity";
    private Bundle mBundle;
    private String deviceKey;
    private ImageView update_close;
    private TextView download_des;
    private Chronometer gaia_time;
    private TextView btn_cancel_ota = null;
    private TextView update_info;
    private TextView tv_progress;
    private RoundCornerProgressBar upgradeProgress;
    private GifView gif_update_finished = null;
    private GifView gif_update_loading = null;

    private AbstractSpeakerDevice speaker;
    private String deviceName;
    private FileUpgradeInfo upgradeInfo;

    private Context mContext = null;
    private long mStartTime = 0;

    /*
     *  When download file is slow or speaker  is unresponsive to breakpoint download command,
     *  return to soundspace;
     * */
    private Timer timeOutTimer;
    /**
     * Fires updateViewData every second while downloading; cancelTimer and onDestroy stop it.
     */
    private Timer speed_timer;

    //cache data
    private double dataTransferPercentage;

    private ActivityHandler mHandler;
    /**
     * Bound to the main looper, so posted runnables may touch views; onDestroy removes everything
     * still queued, including the delayed transfer start.
     */
    private final Handler mDelayHandler = new Handler(Looper.getMainLooper());

    private long downloadCurrentFinishTotal = 0;    //last total
    private long downloadCurrentFinishTotal_temp = 0;   //current total
    private int retryTimes = 5;     //retries left when the download stalls
    private int retryWaitTime = 20;     //seconds without progress before redownload
    private DecimalFormat showFloatFormat = new DecimalFormat("0.00");       //format  download speed
    /**
     * Last step passed to setProgressBar (via updateTime); startLorvevelOta checks it to decide
     * whether to connect.
     */
    private int currentStep = -1;

    LorvevelFotaManager mLorvevelFotaManager;

    private String currentOtaMac = "";

    private String otaFilePath = "";
    private int otaTimeoutTime = 30;        //timeout time

    /**
     * Type codes for timeoutException: the three connect/download kinds wait 2 minutes,
     * START_TRANS_TIMEOUT waits 10.
     */
    private static final int START_DOWNLOAD_TIMEOUT = 164;
    private static final int START_CONNECT_TIMEOUT = 165;
    private static final int START_CONNECT_TIMEOUT_AFTER_REBOOE = 170;
    private static final int START_TRANS_TIMEOUT = 166;

    /**
     * Step codes for setProgressBar and currentStep, choosing how progress maps onto the 0-360
     * bar.
     */
    private static final int OTA_STEP_DOWNLOAD_FILE = 161;
    private static final int OTA_STEP_AIR_FIRST_TRANSLATE = 162;
    private static final int OTA_STEP_AIR_FIRST_TRANSLATE_FINISH = 163;
    private static final int OTA_STEP_AIR_FIRST_FINISH = 164;

    /**
     * isRestarting is set on a reboot status and cleared on completion, so a reconnect after
     * reboot does not start the 10-minute transfer timeout. isGotReboot is never cleared, so after
     * a reboot a disconnect no longer ends the update.
     */
    private boolean isRestarting = false;
    private boolean isGotReboot = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole update so the device does not sleep mid-transfer.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_gaiav3_update);

        Intent intent = this.getIntent();
        Bundle b = intent.getExtras();
        mContext = this;

        // Expects extras carrying "deviceKey"; the key must resolve to a device in DeviceManager
        // or the activity closes right away.
        mBundle = this.getIntent().getExtras();
        deviceKey = (String) mBundle.get("deviceKey");
        speaker = DeviceManager.getInstance().getDevice(deviceKey);

        if (TextUtils.isEmpty(deviceKey) || speaker == null) {
            this.finish();
            return;
        }

        //to cancel current ble&bt2 service
        BlueToothUtil.getInstance().unregisterBTClassicReceiver();
        // Classic Bluetooth receiving and BLE search are paused for the update; onDestroy restarts
        // both.
        BleWorkerManager.stopBleSearch();

        currentOtaMac = speaker.getBluetoothMac();

        deviceName = speaker.getName().toUpperCase();
        upgradeInfo = speaker.getOTAUpgradeInfo();

        // Built before initView because initView reads this path to show the estimated transfer
        // time.
        otaFilePath = FileUtil.getAppFilePath() + "/" + speaker.getOTAUpgradeInfo().getFileName();

        //to init all UI view
        initView();

        // Registers this device as the one being updated app-wide; onDestroy clears both values.
        ZalrivikApplication.Instance().setOtaDownloadingOrUpgradingSpeaker(deviceKey);
        ZalrivikApplication.Instance().setOtaSpeaker(speaker);

        unlink();

        // Runs last, after views exist, because every status branch updates the progress bar or
        // text.
        this.parseSpeakerStatus();

    }

    private void initView() {
        getTitlebarBack().setVisibility(View.INVISIBLE);
        getTitlebarBird().setVisibility(View.INVISIBLE);

        gif_update_finished = (GifView) findViewById(R.id.dialog_progressbar);
        gif_update_loading = (GifView) findViewById(R.id.gif_update_loading);
        update_info = (TextView) findViewById(R.id.update_info);
        update_info.setText(estimatedTime(new File(otaFilePath)));

        update_close = (ImageView) findViewById(R.id.update_close);
        update_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pauses rather than cancels, and sets status 22, the value parseSpeakerStatus
                // routes to downloadByOta's resume branch, so a later visit continues the partial
                // file.
                OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                speaker.getUpdateInfo().setUpdateStatus(22);

                SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_BY_OTA", "USER CANCEL DOWNLOAD");
                ToolBarActivity.Companion.goHome(LorvevelUpdateActivity.this);
            }
        });

        tv_progress = (TextView) findViewById(R.id.tv_progress);
        upgradeProgress = (RoundCornerProgressBar) findViewById(R.id.upgrade_progress);
        // Same view as gif_update_finished, so it shows the loading animation until uiUpdate swaps
        // in a result image.
        GifView progressBar = (GifView) findViewById(R.id.dialog_progressbar);
        progressBar.setImageResourceId(R.drawable.bird_loading_600);

        btn_cancel_ota = (TextView) findViewById(R.id.btn_cancel_ota);
        btn_cancel_ota.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToolBarActivity.Companion.goHome(LorvevelUpdateActivity.this);
            }
        });

        setTitle(R.string.upgrade_status_transmission);
    }

    /**
     * The three result states show the result image, hide the loader and reveal the close button;
     * the other states show the loader, fill "1-2" into the updating text and hide the percentage
     * and bar.
     */
    private void uiUpdate(int statusFlag) {
        if (statusFlag == OTA_RESULT_SUCCESS) {
            setTitle(R.string.upgrade_status_success);
            gif_update_finished.setImageResource(R.drawable.pic_complete);
            gif_update_finished.setVisibility(View.VISIBLE);
            gif_update_loading.setVisibility(View.INVISIBLE);
            update_info.setText(R.string.upgrade_status_success_des);
            btn_cancel_ota.setVisibility(View.VISIBLE);
        } else if (statusFlag == OTA_RESULT_FAILED) {
            setTitle(R.string.upgrade_status_check_fail);
            gif_update_finished.setImageResource(R.drawable.pic_fail);
            gif_update_finished.setVisibility(View.VISIBLE);
            gif_update_loading.setVisibility(View.INVISIBLE);
            update_info.setText(R.string.upgrade_status_fail_des01);
            btn_cancel_ota.setVisibility(View.VISIBLE);
        } else if (statusFlag == OTA_RESULT_TIMEOUT) {
            setTitle(R.string.upgrade_status_error);
            gif_update_finished.setImageResource(R.drawable.pic_error);
            gif_update_finished.setVisibility(View.VISIBLE);
            gif_update_loading.setVisibility(View.INVISIBLE);
            update_info.setText(R.string.upgrade_status_error_des);
            btn_cancel_ota.setVisibility(View.VISIBLE);
        } else if (statusFlag == OTA_RESULT_0) {
            setTitle(R.string.upgrade_status_upgrade);
            gif_update_loading.setImageResource(R.drawable.loading);
            gif_update_loading.setVisibility(View.VISIBLE);
            gif_update_finished.setVisibility(View.INVISIBLE);
            update_info.setText(String.format(getString(R.string.upgrade_status_updating_des), "1-2"));
            tv_progress.setVisibility(View.GONE);
            upgradeProgress.setVisibility(View.GONE);
        } else {
            setTitle(R.string.upgrade_status_upgrade);
            gif_update_loading.setImageResource(R.drawable.loading);
            gif_update_loading.setVisibility(View.VISIBLE);
            gif_update_finished.setVisibility(View.INVISIBLE);
            update_info.setText(String.format(getString(R.string.upgrade_status_updating_des), "1-2"));
            tv_progress.setVisibility(View.GONE);
            upgradeProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Estimate the transmission time text by file size.
     */
    private String estimatedTime(File file) {

        // Falls back to "8" minutes. The size in KB is divided by 400: a 2,048,000-byte file gives
        // 2000 KB and 5 minutes, so the text shows "5" and otaTimeoutTime grows by 5. Files under
        // 400 KB, or a missing file (length 0), keep the default.
        String returnString = String.format(getString(R.string.upgrade_status_transmission_des), "8");
        if (file != null) {
            int fileSize = (int) file.length() / 1024;
            int minute = fileSize / 400;
            if (minute > 0) {
                otaTimeoutTime += minute;
                returnString = String.format(getString(R.string.upgrade_status_transmission_des), "" + minute);
            }
        }
        return returnString;
    }

    /**
     * Only an LSSDPNode with a non-empty zone ID leaves its group and is marked ungrouped locally;
     * other devices are left as they are.
     */
    private void unlink() {
        if (!TextUtils.isEmpty(speaker.getZoneID())) {
            if (speaker instanceof LSSDPNode) {
                speaker.leaveGroup(speaker.getZoneID());
                speaker.setLocalUnGroup();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //cancel timer
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
        if (speed_timer != null) {
            speed_timer.cancel();
            speed_timer = null;
        }
        // Drops the pending one-second transfer start and any timeout runnables so none runs
        // against a destroyed activity.
        mDelayHandler.removeCallbacksAndMessages(null);
        if (mLorvevelFotaManager != null) {
            mLorvevelFotaManager.pause();
        }
        ZalrivikApplication.Instance().setOtaDownloadingOrUpgradingSpeaker("");
        ZalrivikApplication.Instance().setOtaSpeaker(null);

        AbstractSpeakerDevice s = DeviceManager.getInstance().getDevice(deviceKey);
        if (s != null) {
            s._setUpgradeStatus(false);
        }

        //restart to search ble & BT2
        BleWorkerManager.startBleSearch();
        BlueToothUtil.getInstance().registerBTClassicReceiver(ZalrivikApplication.getContext(), true);
    }

    /**
     * Back and Menu return false without reaching super.onKeyDown, so the default handling super
     * would start does not run and the user cannot leave mid-update with these keys; the on-screen
     * buttons are the exits.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return false;
            case KeyEvent.KEYCODE_MENU:
                return false;

            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    /**
     * Upgrading process check fail by other speaker's
     */
    public void upgradeFailByOtherUpgrading() {
        // The third constructor flag is true here but false in upgradeToSoundSpace, which sets
        // this path's result apart for whoever reads the stored or sticky event.
        ZalrivikApplication.Instance().setOtaUpdateStatus(new OtaUpdateStatusEvent(speaker.getName(), false, true));
        EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(speaker.getName(), false, true));

        ToolBarActivity.Companion.goHome(LorvevelUpdateActivity.this);
    }

    /**
     * * @param num update status code
     */
    private void downloadByOta(int num) {
        GTLog.d(TAG, this.getClass().getName() + "------downloadByOta()");

        if (num == 75) {
	        OtaDownloadManager.getInstance().add(upgradeInfo.getMd5()
	                , upgradeInfo.getFileName(), upgradeInfo.getDownloadURL(), FileUtil.getAppFilePath(), speaker.getKey());
	        OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());

            timeoutException(START_DOWNLOAD_TIMEOUT);
            downloadStart();
            otaProcessLog("NEW_DOWNLOAD_BY_OTA", "START DOWNLOAD");
        } else if (num == 22) {
            OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
            timeoutException(START_DOWNLOAD_TIMEOUT);
            downloadStart();
            otaProcessLog("BREAKPOINT_DOWNLOAD_BY_OTA", "START DOWNLOAD");
        }
    }

    public void otaProcessLog(String step, String msg) {
        OTALogUtil.saveOtaLog(speaker, step, msg);
    }

    /**
     * Any running timeout is cancelled first, so only the newest phase's timeout is live. A
     * cancelled java.util.Timer cannot take new tasks, so a fresh Timer is created each time. An
     * unknown type leaves millis at 0 and fires at once.
     */
    private void timeoutException(int type) {

        GTLog.e(TAG, this.getClass().getName() + "------start timeoutException() timer    :" + type);
        long millis = 0;
        switch (type) {
            case START_DOWNLOAD_TIMEOUT:
            case START_CONNECT_TIMEOUT:
            case START_CONNECT_TIMEOUT_AFTER_REBOOE:
                millis = 2 * 60 * 1000;
                break;
            case START_TRANS_TIMEOUT:
                millis = 10 * 60 * 1000;
                break;
        }
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
        timeOutTimer = new Timer();

        TimerTask timeOutTask = null;

        // After a reboot the timeout only shows the timeout page and pauses the manager, leaving
        // the user on this screen instead of leaving it.
        if(type == START_CONNECT_TIMEOUT_AFTER_REBOOE){
            timeOutTask = new TimerTask() {
                @Override
                public void run() {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {

                        @Override
                        public void run() {

                            uiUpdate(OTA_RESULT_TIMEOUT);

                            if (mLorvevelFotaManager != null) {
                                mLorvevelFotaManager.pause();
                            }
                        }
                    });
                }
            };
        }else {
            // Other timeouts are handed to the main thread and end the update as failed.
            timeOutTask = new TimerTask() {
                @Override
                public void run() {
                    mDelayHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            upgradeToSoundSpace(deviceName, false);
                            otaProcessLog("OTA_UPGRADE_BY_BT", "DOWNLOAD or CONNECT TIMEOUT");
                        }
                    });
                }
            };
        }

        timeOutTimer.schedule(timeOutTask, millis);
    }

    /*
     * Download start ,to update speed view
     * */
    public void downloadStart() {
        // Resets the reference time for getSpeed and the download-time log; each call also starts
        // a new one-second timer.
        mDownloadStartTime = System.nanoTime();
        speed_timer = new Timer();

        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        updateViewData();
                    }
                });
            }
        };
        // First tick runs at once, then every 1000 ms; each tick is marshalled to the main thread
        // before touching the shared counters.
        speed_timer.schedule(timerTask, 0, 1000);
    }

    /*
     * check download progress and retry when the download stalls
     * */
    public void updateViewData() {

        // downloadCurrentFinishTotal_temp comes from OtaDownloadProgressTestEvent; comparing it
        // with last tick's value gives bytes received in the past second.
        long currentTotal = downloadCurrentFinishTotal_temp;
        long data_flow = currentTotal - downloadCurrentFinishTotal;
        downloadCurrentFinishTotal = currentTotal;
        // With no progress, each second counts retryWaitTime down from 20; at zero one retry is
        // spent and the download is paused and restarted. After five restarts (about 100 stalled
        // seconds) retryTimes is 0, and the next stalled tick pauses the download and reports
        // error 18. Any progress restores both counters.
        if (data_flow == 0) {
            if (retryTimes == 0) {
                OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                fileError(18, deviceKey);
                return;
            } else if (--retryWaitTime == 0) {
                retryTimes--;
                OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
                retryWaitTime = 20;
            }
        } else {
            retryTimes = 5;
            retryWaitTime = 20;
        }
    }

    /*
     * format download speed data
     * */
    private String showSpeed(long bytes) {
        double kb = 1024;
        double mb = kb * 1024;
        if (bytes >= mb) {
            return showFloatFormat.format((double) bytes / mb) + "MB/s";
        } else {
            return showFloatFormat.format((double) bytes / kb) + "KB/s";
        }
    }

    /*
     * Handle message from service:
     * 1.current transfer progress
     * 2.if upgrade finish
     * 3.if upgrade error
     * 4.if ble or bt2 is disconnected
     * */
    protected void handleMessageFromService(Message msg) {
        // Runs on the main thread via ActivityHandler, so timers and views can be changed
        // directly.
        switch (msg.arg1) {
            case FLAG_CONNECTED:
                // A reconnect after reboot skips this, so the 2-minute post-reboot timeout stays
                // in force instead of a new 10-minute one.
                if (!isRestarting) {
                    timeoutException(START_TRANS_TIMEOUT);
                }
                break;
            case FLAG_DISCONNECTED:
                // Before any reboot a disconnect fails the update; after a reboot the device is
                // expected to drop and the reboot timeout covers it.
                if (!isGotReboot) {
                    upgradeToSoundSpace(deviceName, false);
                }
                break;
            case FLAG_PROGRESS:
                setProgressBar(OTA_STEP_AIR_FIRST_TRANSLATE, (Integer) msg.obj);
                break;
            case FLAG_STATUS:
                GTLog.d(TAG, "handleMessageFromService:" + "FLAG_STATUS:" + msg.obj.toString() + " arg2: " + msg.arg2);
                if (msg.arg2 == FLAG_STATUS_REBOOT) {
                    isRestarting = true;
                    isGotReboot = true;
                    // Replaces the transfer timeout with a 2-minute wait for the device to come
                    // back, and switches the page to the indeterminate upgrading state.
                    timeoutException(START_CONNECT_TIMEOUT_AFTER_REBOOE);
                    uiUpdate(OTA_RESULT_0);
                } else if (msg.arg2 == FLAG_STATUS_COMPLETE) {
                    isRestarting = false;
                    cancelTimer();
                    uiUpdate(OTA_RESULT_SUCCESS);
                    btn_cancel_ota.setVisibility(View.VISIBLE);

                    if (mLorvevelFotaManager != null) {
                        mLorvevelFotaManager.pause();
                    }
                }
                break;
            case FLAG_ERROR:
                final String tmp = msg.obj.toString();
                GTLog.e(TAG, tmp);
                OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName() + "   "
                        + "[" + speaker.getVersion() + "]" + "  ", tmp);
                uiUpdate(OTA_RESULT_FAILED);
                cancelTimer();

                if (mLorvevelFotaManager != null) {
                    mLorvevelFotaManager.pause();
                }
                break;
            default:
                break;
        }
        // Logged for every message, including unhandled arg1 values.
        OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName() + "   "
                + "[" + speaker.getVersion() + "]" + "  ", "Handle a message: ");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaDownloadProgressTestEvent event) {
        // Only records the byte count; updateViewData reads it on its next tick to detect a stall.
        downloadCurrentFinishTotal_temp = event.getCurrentSize();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaDownloadProgressEvent event) {
        //to update front view on activity
        GTLog.d(TAG, this.getClass().getName() + "------OtaDownloadProgressEvent()");
        // Download progress maps onto the first tenth of the bar, 0 to 36 of 360.
        setProgressBar(OTA_STEP_DOWNLOAD_FILE, event.getProgress());
        // Removing the sticky event stops a later subscriber from replaying a stale progress
        // value.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileErrorEvent event) {
        //if have download fail ,to show error page
        fileError(event.getErroCode(), event.getKey());
    }

    /**
     * Cancels both timers first so a timeout cannot fire during the exit. Error 19 only sets
     * status 22 and leaves the page open; every other code, including 18 from updateViewData, sets
     * status 75 and leaves through upgradeToSoundSpace.
     */
    public void fileError(int errorCode, String deviceKey) {
        //stop timeout timer
        GTLog.d(TAG, this.getClass().getName() + "------FileErrorEvent()");
        cancelTimer();

        if (errorCode == 19) {
            speaker.getUpdateInfo().setUpdateStatus(22);
        } else {
            speaker.getUpdateInfo().setUpdateStatus(75);
            upgradeToSoundSpace(deviceName, false);
        }
        otaProcessLog("NEW_DOWNLOAD_BY_OTA", "NETWORK ERROR , DOWNLOAD FAIL");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaFileUpgradeEvent event) {
        /**
         * download finish,start upgrade action
         */
        GTLog.d(TAG, this.getClass().getName() + "------FileUpgradeEvent()");

        otaProcessLog("DOWNLOAD_BY_OTA", "DOWNLOAD FINISH");
        cancelTimer();

        // On a good MD5 the status moves to 4, and parseSpeakerStatus then starts the Lorvevel
        // transfer. The estimate is recomputed now that the file exists.
        if (OtaInfoManage.checkoutWithMD5(this, upgradeInfo)) {
            SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_TIME", "DOWNLOAD  TIME :  " + GTLog.caculateSecondTimeDiffByNow(mDownloadStartTime));
            SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_SPEED", "DOWNLOAD  SPEED :  " + getSpeed(mDownloadStartTime));

            speaker.getUpdateInfo().setUpdateStatus(4);
            update_info.setText(estimatedTime(new File(otaFilePath)));

            parseSpeakerStatus();
        } else {
            // A file that fails the MD5 check is cancelled in the download manager and status 75
            // is set, so the next attempt takes the new-download branch.
            OtaDownloadManager.getInstance().cancel(upgradeInfo.getDownloadURL());
            speaker.getUpdateInfo().setUpdateStatus(75);
            upgradeToSoundSpace(deviceName, false);
            otaProcessLog("DOWNLOAD_BY_OTA", "FILE MD5 CHECK FAIL");
        }
    }

    /**
     * Nulling after cancel lets timeoutException and onDestroy tell whether a timer is running; a
     * cancelled Timer cannot be reused.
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

    /*
     * Update progress view
     * */
    public void setProgressBar(int type, int progress) {
        float ratio = 0.0f;
        // Records the step as currentStep, which startLorvevelOta reads to decide whether to restart
        // the transfer.
        updateTime(type);
        switch (type) {
            case OTA_STEP_DOWNLOAD_FILE:
                //download file progress: 0-36
                ratio = 0.36f * progress;
                break;
            case OTA_STEP_AIR_FIRST_TRANSLATE:
                //transmit file progress: 36-360
                ratio = 36.0f + progress * 3.24f;
                break;
            case OTA_STEP_AIR_FIRST_TRANSLATE_FINISH:
            case OTA_STEP_AIR_FIRST_FINISH:
                break;
        }
        upgradeProgress.setProgress(ratio);
        String progressStr = (int) (ratio / 3.6) + "%";
        tv_progress.setText(progressStr);
        GTLog.d(TAG, "Finish : " + ((int) (upgradeProgress.getProgress() * 100.0f / 360.0f)) + " %");
    }

    /*
     * go to the upgrade result activity
     * */
    public void upgradeToSoundSpace(String speaker, boolean isSuccess) {
        GTLog.d(TAG, this.getClass().getName() + "------toSoundSpace()");
        cancelTimer();

        OTALogUtil.saveOtaLog(this.speaker, this.speaker.getModel().getProductName() + "   "
                + "[" + this.speaker.getVersion() + "]" + "  ", "toSoundSpace() :    " + isSuccess);

        ZalrivikApplication.Instance().setOtaUpdateStatus(new OtaUpdateStatusEvent(speaker, isSuccess, false));
        // Posted sticky and also kept on the application, so a screen that subscribes after this
        // activity closes still receives the result.
        EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(speaker, isSuccess, false));

        AbstractSpeakerDevice s = DeviceManager.getInstance().getDevice(this.speaker.getKey());
        if (s != null) {
            // Clears the device's upgrade info and upgrade flag so a later update starts from
            // empty info.
            s.setOTAUpgradeInfo(new FileUpgradeInfo());
            s._setUpgradeStatus(false);
        }
        ToolBarActivity.Companion.goHome(this);

        //to close activity
        this.finish();
    }

    /**
     * Reads the finished file's size and divides by whole elapsed seconds, with under one second
     * counted as 1: a 10,485,760-byte file over 8 s gives 1,310,720 bytes/s, shown as "1.25MB/s".
     * Returns "null" when no OTA speaker or file is found.
     */
    private String getSpeed(long downloadStartTime) {
        AbstractSpeakerDevice speaker = ZalrivikApplication.Instance().getOtaSpeaker();
        if (speaker == null) {
            return "null";
        }
        String fileName = speaker.getOTAUpgradeInfo().getFileName();
        File file = FileUtil.getFile(fileName);
        if (file == null) {
            return "null";
        }
        long fileSize = file.length();
        long nanoTime = System.nanoTime();
        long time = (nanoTime - downloadStartTime) / 1000000 / 1000;
        if (time == 0) {
            time = 1;
        }
        return showSpeed(fileSize / time);
    }

    /**
     * check current speaker status
     */
    public void checkCurrentStatus() {
        GTLog.d(TAG, this.getClass().getName() + "------checkCurrentStatus()");
        //battery level check
        if (speaker.getBatteryLevelInt() >= 40) {
            parseSpeakerStatus();
        } else {
            final String msg = this.getResources().getString(R.string.upgrade_status_check_fail)
                    + " "
                    + String.format(this.getResources().getString(R.string.upgrade_status_check), deviceName)
                    + "40%";
            ToastHelper.showToast(LorvevelUpdateActivity.this, msg, new OnDismissListener() {

                @Override
                public void onDismiss() {

                    upgradeToSoundSpace(deviceName, false);
                }
            });
            return;
        }
    }

    /**
     * check speaker's upgrading status
     */
    public void parseSpeakerStatus() {
        GTLog.d(TAG, this.getClass().getName() + "------parseSpeakerStatus()");
        // Statuses 1, 3, 5 and 7 abort through upgradeFailByOtherUpgrading. 52 and unknown values
        // do nothing. 75 and 22 start or resume the download. 4 starts the Bluetooth transfer;
        // onEventMainThread(OtaFileUpgradeEvent) sets 4 and calls back here.
        UpdateInfo updateInfo = speaker.getUpdateInfo();

        switch (updateInfo.getUpdateStatus()) {

            case 1:
            case 7:
            case 3:
            case 5:
                upgradeFailByOtherUpgrading();
                break;
            case 52:
                break;
            case 75:
                upgradeProgress.setProgress(0f);
                downloadByOta(updateInfo.getUpdateStatus());
                break;
            case 22:
                upgradeProgress.setProgress(0f);
                downloadByOta(updateInfo.getUpdateStatus());
                break;
            case 4:
                //start upgrade action.
                upgradeProgress.setProgress(36.0f);
                tv_progress.setText("10%");

                startLorvevelOta();
                break;
            default:
                GTLog.d(TAG, this.getClass().getName() + "------parseSpeakerStatus() default branch: " + updateInfo.getUpdateStatus());
                break;
        }
    }

    /**
     * start LORVEVEL ota
     */
    public void startLorvevelOta() {
        GTLog.e(TAG, "startLorvevelOta()!!!  speaker Mac :    " + speaker.getBluetoothMac() + "  currentOtaMac :   " + currentOtaMac + " currentStep :  " + currentStep);
        OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName() + "   "
                + "[" + speaker.getVersion() + "]" + "  ", "startAirohaOta()!!!");

        // Any step other than TRANSLATE_FINISH becomes TRANSLATE. From TRANSLATE_FINISH the bar is
        // set to 190 and the method returns without connecting.
        if (currentStep != OTA_STEP_AIR_FIRST_TRANSLATE_FINISH) {
            currentStep = OTA_STEP_AIR_FIRST_TRANSLATE;
        }
        if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE) {

            // A bar inside (36, 234) keeps its value across a restart; at or below 36, or at or
            // above 234, it is reset to 36.
            if (upgradeProgress.getProgress() <= 36.0f || upgradeProgress.getProgress() >= 234.0f) {
                upgradeProgress.setProgress(36.0f);
            }
        } else if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE_FINISH) {
            upgradeProgress.setProgress(190F);
        }


        if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE) {
            // Armed before the one-second delay, so the 2-minute connect window includes the wait;
            // FLAG_CONNECTED later replaces it with the transfer timeout.
            timeoutException(START_CONNECT_TIMEOUT);//timeout after 2 min if no connection established
            otaFilePath = FileUtil.getAppFilePath() + "/" + speaker.getOTAUpgradeInfo().getFileName();

        } else {
            GTLog.e(TAG, "currentStep: " + currentStep);
            return;
        }

        LSSDPNode btSpeaker = DeviceManager.getInstance().getBtSpeaker();
        if (btSpeaker != null) {
            btSpeaker._setUpgradeStatus(true);
        }

        //disconnect the BT service before starting ota
        BlueToothUtil.getInstance().disconnectBtService();

        // The one-second delay follows the classic Bluetooth disconnect above. The handler is
        // created here, so the listener drops any callback that arrives earlier, when mHandler is
        // still null.
        mDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mHandler = new ActivityHandler(LorvevelUpdateActivity.this);
                mLorvevelFotaManager = new LorvevelFotaManager(LorvevelUpdateActivity.this);

                GTLog.d(TAG, "currentOtaMac:" + currentOtaMac +
                        " otaFilePath:" + otaFilePath);
                // A negative return from init or connectAndBeginDFU fails the update at once;
                // otherwise results arrive through mLorvevelAllListener.
                int ret = mLorvevelFotaManager.init(currentOtaMac, otaFilePath, null, mLorvevelAllListener, speaker.isLorvevelHeadset());
                if (ret < 0) {
                    upgradeToSoundSpace(deviceName, false);
                    return;
                }
                ret = mLorvevelFotaManager.connectAndBeginDFU();
                if (ret < 0) {
                    upgradeToSoundSpace(deviceName, false);
                }
            }
        }, 1000);
    }

    /*
     * flag to update progress bar
     * */
    private void updateTime(int type) {
        // Called from setProgressBar, so every progress update also moves currentStep.
        currentStep = type;
    }

    /**
     * Runs on whatever thread LorvevelFotaManager calls back on; it only builds Messages and hands
     * them to mHandler so all state changes happen on the main thread.
     */
    LorvevelFotaManager.LorvevelAllListener mLorvevelAllListener = new LorvevelFotaManager.LorvevelAllListener() {

        // Set by STATUS_STARTED; reboot, success and error statuses are forwarded only while it is
        // true, and success clears it.
        boolean isOTAStart = false;

        @Override
        public void onConnectStatusChanged(int connectStatus) {
            Message msg = Message.obtain();

            // Only the codes the logs label CONNECTED and DISCONNECTED are forwarded; the others
            // are just logged.
            switch (connectStatus) {
                case 1001:
                    GTLog.d(TAG, "onConnectStatusChanged: WAITING_CONNECTABLE");
                    break;
                case 1012:
                    GTLog.d(TAG, "onConnectStatusChanged: CONNECTED");
                    msg.arg1 = FLAG_CONNECTED;
                    msg.arg2 = FLAG_CONNECTED;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                    break;
                case 1021:
                    GTLog.d(TAG, "onConnectStatusChanged: DISCONNECTING");
                    break;
                case 1022:
                    GTLog.d(TAG, "onConnectStatusChanged: DISCONNECTED");
                    msg.arg1 = FLAG_DISCONNECTED;
                    msg.arg2 = FLAG_DISCONNECTED;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                    }
                    break;
                case 1011:
                    GTLog.d(TAG, "onConnectStatusChanged: CONNECTING");
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFotaStatusChanged(FotaStatus fotaStatus) {
            Message msg = Message.obtain();
            GTLog.d(TAG, "onFotaStatusChanged: " + fotaStatus.getName());

            switch (fotaStatus) {
                case STATUS_STARTED:
                    isOTAStart = true;
                    break;
                case STATUS_REBOOT:
                    if (isOTAStart) {
                        msg.arg1 = FLAG_STATUS;
                        msg.arg2 = FLAG_STATUS_REBOOT;
                        msg.obj = "1" + fotaStatus.getName();
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    }
                    break;
                case STATUS_SUCCEED:
                    if (isOTAStart) {
                        msg.arg1 = FLAG_STATUS;
                        msg.arg2 = FLAG_STATUS_COMPLETE;
                        msg.obj = "1" + fotaStatus.getName();
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                        isOTAStart = false;
                    }
                    break;
                // Every FotaStatus other than STARTED, REBOOT and SUCCEED counts as an error once
                // the transfer has started.
                default:
                    if (isOTAStart) {
                        msg.arg1 = FLAG_ERROR;
                        msg.arg2 = FLAG_ERROR;
                        msg.obj = "2 " + fotaStatus.getName();
                        if (mHandler != null) {
                            mHandler.sendMessage(msg);
                        }
                    }
                    break;
            }
        }

        @Override
        public void onFotaProgressChanged(int progress) {
            Message msg = Message.obtain();
            msg.arg1 = FLAG_PROGRESS;
            // Boxed as Integer because handleMessageFromService casts msg.obj back to Integer for
            // setProgressBar.
            msg.obj = progress;
            if (mHandler != null) {
                mHandler.sendMessage(msg);
            }
        }
    };

    /*
     * 使用静态Handler避免内存泄漏
     * */
    public static class ActivityHandler extends Handler {
        /**
         * A weak reference, so a queued message does not keep a finished activity alive; once it
         * has been collected the message is ignored.
         */
        final WeakReference<Activity> mReference;

        /**
         * Constructed inside a main-looper runnable, so the no-argument Handler binds to the main
         * looper and handleMessage runs on the UI thread.
         */
        ActivityHandler(Activity actiivity) {
            mReference = new WeakReference<Activity>(actiivity);
        }

        @Override
        public void handleMessage(Message msg) {
            LorvevelUpdateActivity activity = (LorvevelUpdateActivity) mReference.get();
            if (activity != null) {
                activity.handleMessageFromService(msg);
            }
        }
    }
}
