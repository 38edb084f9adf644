/*
 * Runs a screen that downloads a firmware image for a speaker's earbud pair, checks its MD5, and
 * pushes it over Bluetooth LE through GaiaBleOtaManager. It flashes the left address first and
 * then, with a second image, the right one, or it flashes only the side whose version is older.
 * The speaker's update status code picks the next action in parseSpeakerStatus, while currentStep
 * records which download or transfer pass is active and maps progress onto a 0–360 bar. Download
 * progress arrives as EventBus events on the main thread; connection and upgrade events come back
 * from the manager as Messages through ActivityHandler into handleMessageFromService. Three Timers
 * guard the run, and failures that give up end in upgradeToSoundSpace, which posts a sticky status
 * event and leaves the screen.
 */
package com.zalrivik.v3.activities;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.zalrivik.R;
import com.zalrivik.v3.FileErrorEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.OtaDownloadProgressEvent;
import com.zalrivik.v3.OtaDownloadProgressTestEvent;
import com.zalrivik.v3.OtaFileUpgradeEvent;
import com.zalrivik.v3.OtaUpdateStatusEvent;
import com.zalrivik.v3.firmware.UpdateInfo;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.ble.BleWorkerManager;
import com.zalrivik.v3.ota.download.OtaDownloadManager;
import com.zalrivik.v3.ota.gaia.GaiaBleOtaManager;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.ota.util.SpeakerUpgradeManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.loghutils.OTALogUtil;
import com.zalrivik.v3.widget.GifView;
import com.qualcomm.qti.libraries.vmupgrade.UpgradeError;
import com.qualcomm.qti.libraries.vmupgrade.codes.ResumePoints;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GaiaBleAptxUpdateActivity extends ToolBarActivity {
    private static final String TAG = "GAIA_BLE_OTA";
    private RoundCornerProgressBar upgradeProgress;
    private ImageView update_close;

    private TextView download_des;
    private TextView updateStep;
    private TextView download_speed;
    private TextView download_down_upgrade_time;
    /**
     * Three separate Timers: otaTimeOutTimer is the overall limit and is cancelled only in
     * onDestroy; timeOutTimer holds whichever download or connect timeout is current; speed_timer
     * drives the one-second stall check. cancelTimer stops the last two and leaves the overall
     * limit running.
     */
    private Timer otaTimeOutTimer = null;
    private Timer timeOutTimer = null;
    private Timer speed_timer = null;
    /**
     * Byte counts for the stall check: the _temp field is the latest size reported by
     * OtaDownloadProgressTestEvent, and downloadCurrentFinishTotal is the size seen at the
     * previous one-second tick, so their difference is the progress made in that second.
     */
    private long downloadCurrentFinishTotal = 0;
    private long downloadCurrentFinishTotal_temp = 0;
    /**
     * Stall budget used by updateViewData: retryWaitTime counts stalled seconds down from 20, and
     * each time it reaches zero one of the five retryTimes is spent restarting the download; any
     * progress restores both to their starting values.
     */
    private int retryTimes = 5;
    private int retryWaitTime = 20;

    /**
     * Selector for the 3-minute case of timeoutException. It shares the value 165 with
     * OTA_STEP_AIR_SECOND_TRANSLATE, but the two are compared in separate places and never against
     * each other.
     */
    private final static int START_CONNECT_TIMEOUT = 165;
    private DecimalFormat showFloatFormat = new DecimalFormat("0.00");

    /**
     * Static, so one start time is kept for the class as a whole; it is a System.nanoTime reading,
     * compared only with later nanoTime values when download time and speed are logged.
     */
    private static long mDownloadStartTime;
    /**
     * Pass markers held in currentStep: 161 and 168 are the first and second file downloads, 162
     * and 165 the first and second Bluetooth transfers, and 163 and 166 mark a transfer whose
     * completion confirmation has been accepted. Each pass owns a band of the 0–360 progress bar.
     */
    private static final int OTA_STEP_AIR_FIRST_TRANSLATE = 162;
    private static final int OTA_STEP_AIR_FIRST_TRANSLATE_FINISH = 163;
    private static final int OTA_STEP_AIR_SECOND_TRANSLATE = 165;
    private static final int OTA_STEP_AIR_SECOND_TRANSLATE_FINISH = 166;
    private static final int OTA_STEP_DOWNLOAD_FILE = 161;
    private static final int OTA_STEP_DOWNLOAD_SECOND_FILE = 168;
    /**
     * Stays -1 only until onCreate sets the first download pass; afterwards it selects the
     * progress band, the branch taken in parseSpeakerStatus and startGaiaOta, and what a completed
     * transfer leads to.
     */
    private int currentStep = -1;

    private FileUpgradeInfo upgradeInfo;
    private LSSDPNode speaker;
    /**
     * Bluetooth address of the earbud being flashed; it starts as the left address and is switched
     * to the right one before the second pass. Disconnect handling and manageError compare against
     * it.
     */
    private String currentOtaMac ="";
    private String deviceName;
    private String deviceKey;
    private String otaFilePath = "";
    /**
     * Overall limit in minutes; otaTimeoutException turns 30 into 30 × 60 000 = 1 800 000 ms.
     */
    private int otaTimeoutTime = 30;
    private long mStartTime = 0L;
    private static final int OTA_STEP_AIR_FIRST_FINISH = 164;
    private static final int OTA_STEP_AIR_SECOND_FINISH = 167;
    /**
     * Last upload percentage from the manager; the 40-second watchdog armed at upgrade step 0
     * treats a value still at 0.0 as a stalled transfer.
     */
    private double dataTransferPercentage;
    private Chronometer gaia_time;
    /**
     * Receives the manager's Bluetooth and upgrade messages; startGaiaOta replaces it on each call
     * and onDestroy drops it after clearing its queue.
     */
    private ActivityHandler mHandler;
    /**
     * Carries every delayed action in this screen (retries, pass switches, the final exit) and the
     * stage-timeout callback, so clearing it in onDestroy cancels all of them at once.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Validates the device key first, then sets up the first pass on the left earbud and its
     * download. initView must run before parseSpeakerStatus, because the status handling writes to
     * the progress bar, title and close icon it looks up. The speaker is registered
     * application-wide as the one being updated, and any zone grouping is dropped before the
     * status decides whether to download or transfer; the overall timer is started last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_speaker_update);
        // The intent must carry a deviceKey that the device manager knows; otherwise the screen
        // closes before any view, timer or download is touched.
        deviceKey = (String) getIntent().getExtras().get("deviceKey");
        speaker = (LSSDPNode) DeviceManager.getInstance().getDevice(deviceKey);
        if (TextUtils.isEmpty(deviceKey) ||null == speaker ) {
            this.finish();
            return;
        }

        // Bluetooth LE scanning is paused for the whole update; onDestroy restarts it.
        BleWorkerManager.stopBleSearch();
        currentOtaMac = speaker.airLeftAddr;
        deviceName = speaker.getName().toUpperCase();
        upgradeInfo = speaker.getOTAUpgradeInfo();
        // The local image path is the app file directory plus the update's file name; it is
        // rebuilt whenever upgradeInfo changes to another earbud's image.
        otaFilePath = FileUtil.getAppFilePath() + "/" + upgradeInfo.getFileName();
        currentStep = OTA_STEP_DOWNLOAD_FILE;
        GTLog.e(TAG,"APTX [   "+currentOtaMac+"  ]  "+otaFilePath);
        initView();
        ZalrivikApplication.Instance().setOtaDownloadingOrUpgradingSpeaker(deviceKey);
        ZalrivikApplication.Instance().setOtaSpeaker(speaker);
        unlink();
        parseSpeakerStatus();
        otaTimeoutException();
    }

    /**
     * Looks up the views used by the status handling and hides the title bar's back and bird
     * controls. parseSpeakerStatus shows the close icon during downloads and hides it during
     * transfers.
     */
    private void initView() {
        getTitlebarBack().setVisibility(View.INVISIBLE);
        getTitlebarBird().setVisibility(View.INVISIBLE);
        gaia_time = findViewById(R.id.gaia_time);
        updateStep = (TextView) findViewById(R.id.update_step);
        updateStep.setText(estimatedTime(new File(otaFilePath)));
        download_des = (TextView) findViewById(R.id.download_des);
        download_speed = (TextView) findViewById(R.id.download_speed);
        download_down_upgrade_time = (TextView) findViewById(R.id.download_down_upgrade_time);
        update_close = (ImageView) findViewById(R.id.update_close);
        update_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing rather than cancelling the download and setting status 22 lets a later
                // visit resume it through the status-22 branch of downloadByOta.
                OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                speaker.getUpdateInfo().setUpdateStatus(22);
                SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_BY_OTA", "USER CANCEL DOWNLOAD");
                ToolBarActivity.Companion.goHome(GaiaBleAptxUpdateActivity.this);
            }
        });
        upgradeProgress = (RoundCornerProgressBar) findViewById(R.id.upgrade_progress);
        final GifView gifView = (GifView) findViewById(R.id.dialog_progressbar);
        gifView.setImageResourceId(R.drawable.bird_loading_600);

    }

    /**
     * Builds the status text from two string resources, formatting the fixed figure 20 into the
     * first and putting the second on a new line.
     */
    private String estimatedTime(File file) {
        String time = "";
        int timeout = 20;
        String timeStr = String.format(getString(R.string.speaker_detail_update_speaker_des4), timeout +"");
        time = timeStr + "\n" + getString(R.string.speaker_detail_update_speaker_des5);

        return time;
    }
    /**
     * A speaker with a non-empty zone ID leaves that zone and is marked ungrouped locally; one
     * with no zone is left as is.
     */
    private void unlink() {
        if (!TextUtils.isEmpty(speaker.getZoneID())) {
            if (speaker instanceof LSSDPNode)
            {
                speaker.leaveGroup(speaker.getZoneID());
                speaker.setLocalUnGroup();
            }
        }
    }
    /**
     * Stops all three timers and empties both handlers' queues, so pending actions such as the
     * 20-second reconnect or the 5-second switch to the right earbud cannot run after the screen
     * is gone. It then clears the application-wide markers set in onCreate, tears down the GAIA
     * session and resumes Bluetooth LE scanning.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (otaTimeOutTimer != null) {
            otaTimeOutTimer.cancel();
            otaTimeOutTimer = null;
        }
        if(timeOutTimer != null){
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
        if(speed_timer != null){
            speed_timer.cancel();
            speed_timer = null;
        }
        mMainHandler.removeCallbacksAndMessages(null);
        if (mHandler != null)
        {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        ZalrivikApplication.Instance().setOtaDownloadingOrUpgradingSpeaker("");
        ZalrivikApplication.Instance().setOtaSpeaker(null);
        GaiaBleOtaManager.getInstance().eliminateGaiaOta();
        BleWorkerManager.startBleSearch();
    }

    /**
     * Back and menu presses return false without reaching super.onKeyDown; every other key goes to
     * the superclass as usual.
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
     * Reached when the speaker's status shows another update in progress; the sticky event carries
     * true as its third argument, where upgradeToSoundSpace passes false, and it is keyed by the
     * speaker's plain name.
     */
    public void upgradeFailByOtherUpgrading() {
        ZalrivikApplication.Instance().setOtaUpdateStatus(new OtaUpdateStatusEvent(speaker.getName(),false,true));
        EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(speaker.getName(), false,true));
        ToolBarActivity.Companion.goHome(GaiaBleAptxUpdateActivity.this);
    }

    /**
     * Starts or resumes the image download depending on the status code, then arms the 5-minute
     * download timeout and the one-second stall check. Codes other than 75 and 22 do nothing.
     */
    private void downloadByOta(int currentPage) {
        GTLog.d(TAG, getClass().getName() + "------downloadByOta()");
        switch (currentPage) {
            // Status 75: the file is registered with the download manager by MD5, name, URL,
            // target directory and speaker key before the download is started.
            case 75:
                OtaDownloadManager.getInstance().add(upgradeInfo.getMd5(), upgradeInfo.getFileName(), upgradeInfo.getDownloadURL(), FileUtil.getAppFilePath(), speaker.getKey());
                OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
                timeoutException(35);
                downloadStart();
                otaProcessLog("NEW_DOWNLOAD_BY_OTA", "START DOWNLOAD");
                break;
            // Status 22: the download was registered earlier, for example before the user closed
            // the screen, so it is only started again.
            case 22:
                OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
                timeoutException(35);
                downloadStart();
                otaProcessLog("BREAKPOINT_DOWNLOAD_BY_OTA", "START DOWNLOAD");
                break;
        }
    }


    public void otaProcessLog(String type, String msg) {
        OTALogUtil.saveOtaLog(speaker,type,msg);
    }
    /**
     * Arms the stage timeout: 0 selects 15 minutes, START_CONNECT_TIMEOUT 3 minutes and 35 gives 5
     * minutes (300 000 ms). Any other value leaves timeoutTime at 0, so the task is scheduled to
     * run at once. On expiry the download and stall timers are stopped and the screen exits with a
     * failure status.
     */
    private void timeoutException(int step) {
        GTLog.e(TAG, getClass().getName() + "------start timeoutException() timer    :" + step);
        long timeoutTime = 0L;
        switch (step) {
            case 0: {
                timeoutTime = 15 * 60 * 1000L;
                break;
            }
            case START_CONNECT_TIMEOUT: {
                timeoutTime = 3 * 60 * 1000L;
                break;
            }
            case 35: {
                timeoutTime = 5 * 60 * 1000L;
                break;
            }
        }
        // Only one stage timeout exists at a time; arming a new one cancels the previous, so a
        // connect timeout replaces a download timeout and vice versa.
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
        timeOutTimer = new Timer();
        TimerTask timeTask = new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own thread, so the failure exit, which touches
                // views and finishes the activity, is posted to the main looper.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimer();
                        upgradeToSoundSpace(deviceName, false);
                        otaProcessLog("OTA_UPGRADE_BY_BT", "DOWNLOAD or CONNECT TIMEOUT");
                    }
                });

            }
        };
        timeOutTimer.schedule(timeTask, timeoutTime);

    }

    /**
     * Starts the overall limit of otaTimeoutTime minutes, replacing any earlier one. Only
     * onDestroy cancels it, so it covers the download, both transfers and all retries together.
     */
    private void otaTimeoutException() {
        GTLog.d(TAG, getClass().getName() + "------start otaTimeoutException() timer START");
        long timeoutTime = 60 * 1000L * otaTimeoutTime;

        if (otaTimeOutTimer != null) {
            otaTimeOutTimer.cancel();
            otaTimeOutTimer = null;
        }
        otaTimeOutTimer = new Timer();
        TimerTask timeTask = new TimerTask() {
            @Override
            public void run() {
                upgradeToSoundSpace(deviceName, false);
                otaProcessLog("OTA_UPGRADE_BY_BT", "OTA TIMEOUT");

            }
        };
        otaTimeOutTimer.schedule(timeTask, timeoutTime);
    }
    /**
     * Records the download start time and starts the once-a-second stall check. The check is
     * posted to the main thread, where the progress events that update the byte counts are also
     * delivered.
     */
    public void downloadStart() {
        mDownloadStartTime = System.nanoTime();
        speed_timer = new Timer();
        TimerTask timeTask2 = new TimerTask() {
            @Override
            public void run() {
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateViewData();
                    }
                });
            }
        };
        // Period 1000 ms with no initial delay, so the first check runs at once; if both counts
        // are still 0 then, that counts as a stalled second.
        speed_timer.schedule(timeTask2, 0, 1000);
    }
    /**
     * Compares the latest downloaded size with the previous tick's. With no change it spends a
     * second of retryWaitTime; at zero it spends a retry, pauses and restarts the download and
     * refills the 20 seconds. Once retryTimes is 0, the next stalled tick pauses the download and
     * reports error 18 through fileError. Example: from 5 and 20, a download that never advances
     * restarts after 20, 40, 60, 80 and 100 stalled ticks and fails on tick 101.
     */
    public void updateViewData() {
        long way_value = downloadCurrentFinishTotal_temp - downloadCurrentFinishTotal;
        downloadCurrentFinishTotal = downloadCurrentFinishTotal_temp;
        if (way_value == 0) {
            if (retryTimes == 0) {
                OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                fileError(18, deviceKey);
            } else {
                retryWaitTime--;
                if (retryWaitTime == 0) {
                    retryTimes--;
                    OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                    OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
                    retryWaitTime = 20;
                }
            }
        } else {
            retryTimes = 5;
            retryWaitTime = 20;
        }
    }
    /**
     * Formats bytes per second with two decimals, switching to MB/s from 1 048 576 upward: 2 621
     * 440 gives "2.50MB/s" and 512 000 gives "500.00KB/s".
     */
    private String showSpeed(long importtantspeed) {
        if (importtantspeed >= (1024 * 1024)) {
            return showFloatFormat.format((double) importtantspeed / (1024 * 1024)) + "MB/s";
        } else {
            return showFloatFormat.format((double) importtantspeed / 1024) + "KB/s";
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaDownloadProgressTestEvent otaDownloadProgressTestEvent) {
        downloadCurrentFinishTotal_temp = otaDownloadProgressTestEvent.getCurrentSize();
    }
    /**
     * Maps download progress into the current pass's band of the bar. The sticky event is removed
     * once handled, so a subscriber registering later does not receive this old value.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaDownloadProgressEvent event) {
        GTLog.d(TAG, getClass().getName() + "------OtaDownloadProgressEvent()");
        setProgressBar(currentStep, event.getProgress());
        EventBus.getDefault().removeStickyEvent(event);

    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileErrorEvent fileErrorEvent) {
        fileError(fileErrorEvent.getErroCode(), fileErrorEvent.getKey());
    }
    /**
     * Error 19 marks the download as resumable (status 22) and keeps the screen open. Any other
     * code, including 18 from the stall check, marks it for a fresh download (status 75) and
     * leaves with a failure status. The download and stall timers are stopped in both cases.
     */
    public void fileError(int erroCode, String key) {
        GTLog.d(TAG, getClass().getName() + "------FileErrorEvent()");
        //下载失败  或 下载超时
        cancelTimer();
        if (erroCode == 19) {
            speaker.getUpdateInfo().setUpdateStatus(22);
        } else {
            speaker.getUpdateInfo().setUpdateStatus(75);
            upgradeToSoundSpace(deviceName, false);
        }
        otaProcessLog("NEW_DOWNLOAD_BY_OTA", "NETWORK ERROR , DOWNLOAD FAIL");
    }
    /**
     * Runs when a download finishes. A passing MD5 check sets status 4 and re-enters
     * parseSpeakerStatus, which moves on to the Bluetooth transfer for the current pass. A failing
     * one cancels the download, sets status 75 so the next attempt starts over, and leaves with a
     * failure status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaFileUpgradeEvent fileUpgradeEvent) {
        GTLog.d(TAG, getClass().getName() + "------FileUpgradeEvent()");
        otaProcessLog("DOWNLOAD_BY_OTA", "DOWNLOAD FINISH");
        cancelTimer();
        if (OtaInfoManage.checkoutWithMD5(this, upgradeInfo)) {
            // The logged time and speed come from the static start time; getSpeed measures the
            // file of the application's current update speaker.
            SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_TIME", "DOWNLOAD  TIME :  " +GTLog.caculateSecondTimeDiffByNow(mDownloadStartTime));
            SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_SPEED", "DOWNLOAD  SPEED :  "+getSpeed(mDownloadStartTime));
            speaker.getUpdateInfo().setUpdateStatus(4);
            updateStep.setText(estimatedTime(new File(otaFilePath)));
            parseSpeakerStatus();
        } else {
            OtaDownloadManager.getInstance().cancel(upgradeInfo.getDownloadURL());
            speaker.getUpdateInfo().setUpdateStatus(75);
            upgradeToSoundSpace(deviceName, false);
            otaProcessLog("DOWNLOAD_BY_OTA", "FILE MD5 CHECK FAIL");

        }
    }
    /**
     * Stops the stage timeout and the stall check but never the overall timer; a timer that is
     * already null is skipped.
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
     * Stores the step via updateTime and maps a 0–100 value into that step's band of a 360-wide
     * bar: first download 0–36, first transfer 36–162, second download 162–198, second transfer
     * 198–324. Example: 50 in the first transfer gives 50 × 1.26 + 36 = 99. Steps outside these
     * four leave the bar unchanged.
     */
    public void setProgressBar(int currentStep,int value){
        updateTime(currentStep);
        switch (currentStep) {
            case OTA_STEP_DOWNLOAD_FILE: {
                //下载 文件当前进度/下载完成文件进度*36%
                upgradeProgress.setProgress((float) value * 0.36f );

                break;
            }
            case OTA_STEP_AIR_FIRST_TRANSLATE: {
                //一次上传 文件当前进度/上传完成文件进度*126%
                upgradeProgress.setProgress((float) value * 1.26f + 36);
                break;
            }
            case OTA_STEP_DOWNLOAD_SECOND_FILE: {
                //下载 文件当前进度/下载完成文件进度*36%
                upgradeProgress.setProgress((float) value * 0.36f + 162);
                break;
            }
            case OTA_STEP_AIR_SECOND_TRANSLATE: {
                //一次上传 文件当前进度/上传完成文件进度*126%
                upgradeProgress.setProgress((float) value * 1.26f  + 198);
                break;
            }
        }
        // Logs the bar as a share of 360; a bar value of 99 logs 27 %.
        GTLog.d(TAG,"Finish : "+((int) (upgradeProgress.getProgress() * 100 / 360f))+" %______Size :  "+upgradeProgress.getProgress());
    }

    /**
     * 跳转中控界面
     */
    public void upgradeToSoundSpace(String key, boolean isSuccess) {
        // Every caller here passes deviceName as key, so this status event is keyed by the
        // upper-cased device name, unlike upgradeFailByOtherUpgrading, which uses the plain name.
        GTLog.d(TAG, getClass().getName() + "------toSoundSpace()");
        OTALogUtil.saveOtaLog(speaker,speaker.getModel().getProductName()+ "   [" +speaker.getVersion()+"]  ","toSoundSpace() :    " + isSuccess);
        ZalrivikApplication.Instance().setOtaUpdateStatus(new OtaUpdateStatusEvent(key, isSuccess,false));
        // Posted sticky and also stored in the application object, so a screen that subscribes
        // after this one closes still receives the result.
        EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(key, isSuccess,false));
        ToolBarActivity.Companion.goHome(this);
        finish();
    }

    /**
     * Speed is the image file's size divided by whole elapsed seconds, floored and at least 1.
     * Example: 10 485 760 bytes after 4.7 s gives 4 s and 2 621 440 B/s, shown as "2.50MB/s". It
     * returns the text "null" when the application has no update speaker or the file is not found.
     */
    private String getSpeed(long updateStartTime) {
        String speed = "";
        AbstractSpeakerDevice speaker = ZalrivikApplication.Instance().getOtaSpeaker();
        if (speaker == null) {
            return "null";
        }
        FileUpgradeInfo upgradeInfo = speaker.getOTAUpgradeInfo();
        File file = FileUtil.getFile(upgradeInfo.getFileName());
        if (file == null) {
            return "null";
        }
        long timesMs = (System.nanoTime() - updateStartTime) / 1000000;
        long times = timesMs/1000;
        if (times == 0) {
            times = 1;
        }
        speed = showSpeed(file.length()/times);
        return speed;
    }


    /**
     * Dispatches on the speaker's update status: 1, 3, 5 and 7 mean another update is running and
     * end this one; 52 does nothing; 75 and 22 start or resume a download; 4 moves on to a
     * Bluetooth transfer. It is re-entered after each download and when switching to the right
     * earbud, with currentStep telling which pass is meant.
     */
    public void parseSpeakerStatus() {
        GTLog.d(TAG, getClass().getName() + "------parseSpeakerStatus()");

        UpdateInfo info = speaker.getUpdateInfo();
        switch (info.getUpdateStatus()) {
            case 1:
            case 7:
            case 3:
            case 5: {
                upgradeFailByOtherUpgrading();
                break;
            }
            case 52:
                break;
            // The bar is reset to the start of the current download band, 162 for the second file
            // and 0 for the first, and the close icon is shown, because only downloads can be
            // cancelled from it.
            case 75:
            case 22: {
                if (currentStep == OTA_STEP_DOWNLOAD_SECOND_FILE){
                    upgradeProgress.setProgress(162);
                }else if (currentStep == OTA_STEP_DOWNLOAD_FILE) {
                    upgradeProgress.setProgress(0);
                }
                setTitle(getResources().getString(R.string.upgrade_status_download));
                update_close.setVisibility(View.VISIBLE);
                downloadByOta(info.getUpdateStatus());
                break;
            }
            // When reached from the second download, currentStep is still 168, so the bar is first
            // set to 36 here; startGaiaOta, called with step 165, then raises it to 198 because 36
            // is at or below 198. After the first download, the version check decides which earbud
            // to flash.
            case 4: {
                setTitle(getResources().getString(R.string.upgrade_status_upgrade));
                update_close.setVisibility(View.INVISIBLE);
                if (currentStep == OTA_STEP_AIR_SECOND_TRANSLATE){
                    upgradeProgress.setProgress(198);
                }else {
                    upgradeProgress.setProgress(36);
                }
                if (currentStep == OTA_STEP_DOWNLOAD_SECOND_FILE){
                    currentStep = OTA_STEP_AIR_SECOND_TRANSLATE;
                    startGaiaOta();
                }else {
                    leftAndRightVersionCheck();
                }
                break;
            }
            default: {

                GTLog.d(TAG, getClass().getName() + "------parseSpeakerStatus() default branch: " + info.getUpdateStatus());
                break;
            }
        }

    }

    /**
     * Compares the downloaded version with each earbud's. Both older: the left address and image
     * set in onCreate go through a first pass, followed later by the right one. Only the left
     * older: it is flashed as the final pass (step 165), so the run ends after it. Only the right
     * older: its image is selected and the status recomputed. Neither older: no branch runs. A
     * non-numeric version throws and ends with a failure status.
     */
    private void leftAndRightVersionCheck(){
        FileUpgradeInfo otaUpgradeInfo = speaker.getOTAUpgradeInfo();
        //如果有版本，同时左耳机版本，右耳机版本都小于当前新版本的情况下需要同时更新
        try {
            int newVersionInt = Integer.parseInt(otaUpgradeInfo.getVersion());
            int airLetVersionInt = speaker.getAirLeftVersion();
            int airRightVersionInt = speaker.getAirRightVersion();
            if ( newVersionInt > airLetVersionInt && newVersionInt > airRightVersionInt) {
                startGaiaOta();
            }else if (newVersionInt > airLetVersionInt){
                //左耳机
                currentOtaMac = speaker.airLeftAddr;
                upgradeInfo = speaker.getOTAUpgradeInfo();
                currentStep = OTA_STEP_AIR_SECOND_TRANSLATE;
                startGaiaOta();
            }else if (newVersionInt > airRightVersionInt){
                //右耳机
                currentOtaMac = speaker.airRightAddr;
                upgradeInfo = speaker.getAirSlaveOTAUpgradeInfo();
                currentStep = OTA_STEP_AIR_SECOND_TRANSLATE;
                otaFilePath = FileUtil.getAppFilePath() + "/" + upgradeInfo.getFileName();
                currentStep = OTA_STEP_DOWNLOAD_SECOND_FILE;
                // The status is recomputed from the right earbud's image, and parseSpeakerStatus
                // then acts on it with currentStep at the second download.
                speaker.getUpdateInfo().setUpdateStatus(OtaInfoManage.getOtaUpdateState(ZalrivikApplication.getContext(),upgradeInfo));
                parseSpeakerStatus();
            }
        } catch (Exception e){
            e.printStackTrace();
            upgradeToSoundSpace(deviceName,false);
        }
    }


    /**
     * Prepares and launches one Bluetooth transfer pass. Any step other than 163, 165, 166 or 167
     * becomes the first transfer (162). The bar is aligned to the pass: a first-pass value
     * strictly between 36 and 162 is kept, so a retry resumes where it stopped, and anything else
     * snaps to 36; the second pass does the same with 198 and 324. Steps 163 and 166 jump to 162
     * and 324. Only 162 and 165 start a transfer.
     */
    public void startGaiaOta() {
        try {
            GTLog.e(TAG,"startGaiaOta()!!!  currentStep : "+currentStep);
            OTALogUtil.saveOtaLog(speaker,speaker.getModel().getProductName()+ "   [" +speaker.getVersion()+"]  ","startGaiaOta()!!!");
            // A fresh handler per pass; the manager receives it in the delayed init below, so
            // messages for this pass reach handleMessageFromService.
            mHandler = new ActivityHandler(this);
            if(currentStep != OTA_STEP_AIR_FIRST_TRANSLATE_FINISH && currentStep != OTA_STEP_AIR_SECOND_TRANSLATE && currentStep != OTA_STEP_AIR_SECOND_TRANSLATE_FINISH && currentStep != OTA_STEP_AIR_SECOND_FINISH){
                currentStep = OTA_STEP_AIR_FIRST_TRANSLATE;
            }
            if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE){
                if (upgradeProgress.getProgress() <= 36 || upgradeProgress.getProgress() >= 162){
                    upgradeProgress.setProgress(36);
                }
            }else if (currentStep == OTA_STEP_AIR_SECOND_TRANSLATE){
                if (upgradeProgress.getProgress() <= 198 || upgradeProgress.getProgress() >= 324){
                    upgradeProgress.setProgress(198);
                }
            }else if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE_FINISH){
                upgradeProgress.setProgress(162);
            }else if (currentStep == OTA_STEP_AIR_SECOND_TRANSLATE_FINISH){
                upgradeProgress.setProgress(324);
            }
            // The 3-minute connect timeout runs until the manager reports a connection, which
            // cancels it. The path is rebuilt from upgradeInfo so it matches the earbud in
            // currentOtaMac.
            if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE || currentStep == OTA_STEP_AIR_SECOND_TRANSLATE) {
                timeoutException(START_CONNECT_TIMEOUT);
                otaFilePath = FileUtil.getAppFilePath() + "/" + upgradeInfo.getFileName();
                GTLog.e(TAG, "APTX [   " + currentOtaMac + "  ]  " + otaFilePath);
                otaProcessLog("OTA_UPGRADE_BY_BT", "APTX [   " + currentOtaMac + "  ]  " + otaFilePath);
                // The manager is initialised with the handler and address, and the transfer
                // started, 3 seconds later on the main looper.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GaiaBleOtaManager.getInstance().init(mHandler, currentOtaMac);
                        GaiaBleOtaManager.startGaiaBleOta(otaFilePath);
                    }
                }, 3000);

            }
        } catch (Exception e){
        }
    }
    /**
     * Holds the activity only weakly, so queued Bluetooth messages do not keep a closed screen
     * alive; a message arriving after collection is dropped, and exceptions from handling are
     * printed instead of reaching the looper. The no-argument Handler constructor binds it to the
     * calling thread's looper, which is the main one on every path to startGaiaOta here.
     */
    public static class  ActivityHandler extends Handler {
        final WeakReference<Activity> mReference;

        /*package*/ ActivityHandler(Activity activity)    {mReference = new WeakReference<>(activity);    }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = mReference.get();
            if (null != activity ) {
                {
                    try {
                        ((GaiaBleAptxUpdateActivity)activity).handleMessageFromService(msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Decodes a manager message by its what code, reacts to connection, GATT-ready and upgrade
     * events, then writes the assembled text to both logs.
     */
    protected void handleMessageFromService(Message msg)
    {
        String message = "Handle a message from BLE service: ";
        switch (msg.what) {
            case 0:
                int connectionState = (int) msg.obj;
                message += "CONNECTION_STATE_HAS_CHANGED: " + (connectionState == BluetoothProfile.STATE_CONNECTED ? "CONNECTED" :
                        (connectionState == BluetoothProfile.STATE_CONNECTING ? "CONNECTING" :
                                (connectionState == BluetoothProfile.STATE_DISCONNECTING ? "DISCONNECTING" :
                                        (connectionState == BluetoothProfile.STATE_DISCONNECTED) ? "DISCONNECTED" : "UNKNOWN")));
                // On disconnect, if the manager's device is still the earbud being flashed, the
                // connect timeout is re-armed to wait up to 3 minutes for it to return. Otherwise
                // the pass is restarted after 20 seconds, so the connection is made to
                // currentOtaMac.
                if (connectionState == BluetoothProfile.STATE_DISCONNECTED) {
                    message += "Disconnect device   currentStep :   " + currentStep +" currentOtaMac :   "+currentOtaMac;
                    //不是当前mac ，下次重连需要连另一个mac地址
                    if (null != GaiaBleOtaManager.getInstance().getDevice() && GaiaBleOtaManager.getInstance().getDevice().getAddress().equals(currentOtaMac)){
                        timeoutException(START_CONNECT_TIMEOUT);
                    }else {
                        mMainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                startGaiaOta();
                            }
                        }, 20000);
                    }
                } else if (connectionState == BluetoothProfile.STATE_CONNECTED){
                    // A connection stops the pending connect timeout through cancelTimer.
                    cancelTimer();
                }
                break;
            case 1:
                int bondState = (int) msg.obj;
                message += "DEVICE_BOND_STATE_HAS_CHANGED: " + (bondState == BluetoothDevice.BOND_BONDED ? "BONDED" :
                        (bondState == BluetoothDevice.BOND_BONDING ? "BONDING" : "BOND NONE"));
                break;
            case 2:
                message += "GATT_SUPPORT";
                break;
            case 4:
                message += "GAIA_READY";
                break;
            // The upgrade event type is in arg1 and its payload in obj; after handling, this case
            // continues into case 3, which adds nothing to the log text.
            case 7:
                onReceiveUpgradeMessage(msg.arg1, msg.obj);
            case 3:
                message += "";
                break;
            // When GATT is ready, the pass is started 5 seconds later unless the manager reports
            // an upgrade already in progress, so a reconnect does not launch a second transfer.
            case 5:
                message += "GATT_READY"+"  isUpgrading :   "+GaiaBleOtaManager.getInstance().isUpgrading();
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!GaiaBleOtaManager.getInstance().isUpgrading()) {
                            startGaiaOta();
                        }

                    }
                }, 5000);
                break;
            case 6:
                message += "GATT_MESSAGE";
                break;
            default:
                message += "UNKNOWN MESSAGE: " + msg.what;
        }
        GTLog.e(TAG, message);
        OTALogUtil.saveOtaLog(speaker,speaker.getModel().getProductName()+ "   [" +speaker.getVersion()+"]  ",message);
    }
    /**
     * Handles one upgrade event from the manager: 0 completion, 1 confirmation request, 2 step
     * change, 3 error and 4 upload percentage. The collected text is logged at the end.
     */
    private void onReceiveUpgradeMessage(int type, Object object)
    {
        StringBuilder sb = new StringBuilder();
        switch (type) {
            case 0:
                displayUpgradeComplete();
                mStartTime = 0;
                // After the first pass (step 163), the session is closed. Five seconds later the
                // right earbud's address, image and path are selected, currentStep becomes the
                // second download, and parseSpeakerStatus continues from the recomputed status.
                if(currentStep == OTA_STEP_AIR_FIRST_TRANSLATE_FINISH){
                    sb.append("  First Left Air Upgrade Success");
                    GaiaBleOtaManager.getInstance().finishGaiaOta();
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentOtaMac = speaker.airRightAddr;
                            upgradeInfo = speaker.getAirSlaveOTAUpgradeInfo();
                            otaFilePath = FileUtil.getAppFilePath() + "/" + upgradeInfo.getFileName();
                            currentStep = OTA_STEP_DOWNLOAD_SECOND_FILE;
                            speaker.getUpdateInfo().setUpdateStatus(OtaInfoManage.getOtaUpdateState(ZalrivikApplication.getContext(),upgradeInfo));
                            parseSpeakerStatus();
                        }
                    }, 5000);
                }else if (currentStep == OTA_STEP_AIR_SECOND_TRANSLATE_FINISH){
                    // After the second pass, the bar is filled to 360 and the screen leaves with
                    // success half a second later.
                    sb.append("  Second Right Air Upgrade Success");
                    upgradeProgress.setProgress(360);
                    GaiaBleOtaManager.getInstance().finishGaiaOta();
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            upgradeToSoundSpace(deviceName,true);
                        }
                    }, 500);
                }
                break;
            case 1:
                askForConfirmation((Integer) object);
                sb.append("  UPGRADE_REQUEST_CONFIRMATION");
                break;
            case 2:
                int step = (Integer) object;
                if (step == 0 && mStartTime == 0) {
                    mStartTime = SystemClock.elapsedRealtime();
                }
                String stepStr = ResumePoints.getLabel(step);
                // Step 0 is the start of data transfer: the timers are stopped, the percentage
                // reset, and a 40-second watchdog raises error 9 through manageError if no
                // percentage at all has arrived by then. mStartTime is set only the first time
                // step 0 is seen since the last completion or error.
                if (step == 0) {
                    cancelTimer();
                    dataTransferPercentage = 0.0d;
                    mMainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dataTransferPercentage == 0.0d){
                                manageError(new UpgradeError(9));
                            }
                        }
                    }, 40000);

                }
                sb.append("  UPGRADE_STEP_HAS_CHANGED :" + stepStr);
                break;
            case 4:
                // The percentage is stored before the zero test, so a value such as 0.7 leaves the
                // bar untouched (it truncates to 0) yet already disarms the 40-second watchdog.
                dataTransferPercentage = (double) object;
                if ((int) dataTransferPercentage != 0) {
                    setProgressBar(currentStep, (int) dataTransferPercentage);
                    sb.append("UPGRADE_UPLOAD_PROGRESS:  " + (int) dataTransferPercentage);
                }
                break;
            case 3:
                // Errors go to manageError for abort and retry; the StringBuilder is replaced, so
                // an empty line is logged for this event.
                manageError((UpgradeError) object);
                mStartTime = 0;
                sb = new StringBuilder();
                break;
        }

        GTLog.e(TAG, sb.toString());
        OTALogUtil.saveOtaLog(speaker,speaker.getModel().getProductName()+ "   [" +speaker.getVersion()+"]  ",sb.toString());

    }
    /**
     * Builds a dialog that cannot be dismissed by cancelling, so it closes only through CONTINUE
     * or ABORT, each of which sends the confirmation id with the matching answer.
     */
    private void displayConfirmationDialog(final int confirmationId, String title, String message)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setTitle(title).setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GaiaBleOtaManager.getInstance().sendConfirmation(confirmationId, true);
            }
        }).setNegativeButton("ABORT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GaiaBleOtaManager.getInstance().sendConfirmation(confirmationId, false);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }
    /**
     * Known ids 1 to 5 all end in the case 1 block. It accepts the confirmation, stops the stage
     * and stall timers and marks the current transfer as confirmed (162 to 163, 165 to 166). The
     * completion event later uses that mark to choose between switching earbuds and finishing.
     */
    private void askForConfirmation(final int confirmationID)
    {
        // Each known confirmation logs its notes, then falls through to the transfer-complete handling
        switch (confirmationID) {
            case 2:
                GTLog.d(TAG, "The data has been uploaded on the board and the board is ready for the commit process!");
            case 3:
                GTLog.d(TAG, "no obligation to ask for confirmation as the commit confirmation should happen next!");
                GTLog.d(TAG, "The battery is low on your audio device. Please connect it to a charger.!");
            case 5:
                if (confirmationID == 5) {
                    GTLog.d(TAG, "The battery is low on your audio device. Please connect it to a charger.!");
                }
            case 4:
                GTLog.d(TAG, "A previous unfinished upgrade has been processed with a  different file. By continuing the current upgrade the device will loose all information from that previous upgrade.!");
            case 1: {
                cancelTimer();
                GTLog.d(TAG, "File transfer complete!");
                // The two checks run in sequence, but a step moved to 163 cannot match 165, so at
                // most one advance happens.
                if(currentStep == OTA_STEP_AIR_FIRST_TRANSLATE){
                    currentStep = OTA_STEP_AIR_FIRST_TRANSLATE_FINISH;
                }
                if (currentStep == OTA_STEP_AIR_SECOND_TRANSLATE){
                    currentStep = OTA_STEP_AIR_SECOND_TRANSLATE_FINISH;
                }
                GaiaBleOtaManager.getInstance().sendConfirmation(confirmationID, true);
                return;
            }

            // An unknown confirmation id is not answered; the screen leaves with a failure status.
            default: {
                upgradeToSoundSpace(deviceName,false);
            }
        }
    }
    /**
     * Logs the error and aborts the transfer, then disables RWCP and closes the session after 5
     * seconds. It retries after 20 seconds: an address equal to the speaker's Bluetooth MAC
     * restarts as the first pass (162), any other as the second (165). No retry count is kept; the
     * stage and overall timers end repeated failures.
     */
    private void manageError(final UpgradeError error)
    {
        String errorText = "Error :   " + error.getString()+" ["+error.getError()+"]";
        GTLog.e(TAG, errorText);
        OTALogUtil.saveOtaLog(speaker,speaker.getModel().getProductName()+ "   [" +speaker.getVersion()+"]  ",errorText);
        GaiaBleOtaManager.getInstance().abortUpgrade();
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GaiaBleOtaManager.getInstance().enableRWCP(false);
                GaiaBleOtaManager.getInstance().finishGaiaOta();
            }
        }, 5000);
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentOtaMac.equals(speaker.getBluetoothMac())){
                    currentStep = OTA_STEP_AIR_FIRST_TRANSLATE;
                }else {
                    currentStep = OTA_STEP_AIR_SECOND_TRANSLATE;
                }
                startGaiaOta();
            }
        }, 20000);
    }
    private void displayUpgradeComplete() {
    }

    /**
     * setProgressBar stores its step argument here; both callers pass currentStep.
     */
    private void updateTime(int step) {
        currentStep = step;
    }

}
