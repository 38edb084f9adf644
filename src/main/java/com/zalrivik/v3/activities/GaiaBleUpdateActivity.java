/*
 * Runs an over-the-air firmware update for a speaker with left and right units: it downloads the
 * update file, checks its MD5, then sends it over Bluetooth LE to one unit and then the other. The
 * speaker's update status (75 not downloaded, 22 interrupted, 4 ready to upgrade) chooses the
 * phase in parseSpeakerStatus. Download progress, errors and completion arrive as EventBus events.
 * Transfer events from GaiaBleOtaManager arrive through ActivityHandler into
 * handleMessageFromService. currentStep and currentOtaMac record which unit is being flashed and
 * how far it has got, and a single progress bar covers both phases on a 0–360 scale. Three Timers
 * and delayed main-looper tasks limit each step and retry stalls, and most outcomes end in
 * upgradeToSoundSpace, which posts the result and returns home.
 */
package com.zalrivik.v3.activities;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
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
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.ToastHelper;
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

public class GaiaBleUpdateActivity extends ToolBarActivity {
    private static String TAG = "GaiaBleUpdateActivity";
    /**
     * Not a transfer step. timeoutException takes this value to pick the 3-minute connect timeout,
     * and startGaiaOta and the disconnect handling pass it in.
     */
    private static final int START_CONNECT_TIMEOUT = 0x000000A5;
    /**
     * Step codes stored in currentStep, in the order an upgrade moves through them. setProgressBar
     * maps the download step and the two transfer steps to separate ranges of the bar.
     */
    private static final int OTA_STEP_DOWNLOAD_FILE = 0x000000A1;
    private static final int OTA_STEP_AIR_FIRST_TRANSLATE = 0x000000A2;
    private static final int OTA_STEP_AIR_FIRST_TRANSLATE_FINISH = 0x000000A3;
    private static final int OTA_STEP_AIR_FIRST_FINISH = 0x000000A4;
    private static final int OTA_STEP_AIR_SECOND_TRANSLATE = 0x000000A5;
    private static final int OTA_STEP_AIR_SECOND_TRANSLATE_FINISH = 0x000000A6;
    private static final int OTA_STEP_AIR_SECOND_FINISH = 0x000000A7;

    private TextView updateStep, download_des, download_speed, download_down_upgrade_time;
    private AbstractSpeakerDevice speaker;
    private FileUpgradeInfo upgradeInfo;
    private String deviceKey;
    private Chronometer gaia_time;
    private String deviceName;
    private ActivityHandler mHandler;
    /**
     * Main-looper handler for the 40-second transfer watchdog and the delayed error recovery in
     * manageError. onDestroy clears it so none of those tasks run after the screen is gone.
     */
    private final Handler mDelayHandler = new Handler(Looper.getMainLooper());
    private ImageView update_close;
    private RoundCornerProgressBar upgradeProgress;
    private Timer otaTimeOutTimer = null;//ota升级超时
    private Timer timeOutTimer = null;//单步骤升级超时
    private Timer speed_timer = null;//下载进度检测
    /**
     * The stall check compares these two totals once per second. The subscriber updates the _temp
     * value, and updateViewData copies it across after each comparison.
     */
    private long downloadCurrentFinishTotal;//上一次检测时的下载总量
    private long downloadCurrentFinishTotal_temp = 0;//当前下载总量
    /**
     * Stall-retry budget: after 20 silent one-second ticks the download restarts, and after 5
     * restarts it fails. Any progress resets both counters.
     */
    private int retryTimes = 5;
    private int retryWaitTime = 20;
    private double dataTransferPercentage;
    private DecimalFormat showFloatFormat = new DecimalFormat("0.00");
    /**
     * -1 until a transfer or download step is recorded. startGaiaOta turns any value it does not
     * recognise into OTA_STEP_AIR_FIRST_TRANSLATE.
     */
    private int currentStep = -1;// 当前ota升级的speaker的进度
    /**
     * System.nanoTime() value taken when the download monitor starts. It is read only to log
     * download time and average speed once the download ends.
     */
    private static long mDownloadStartTime;//下载文件的开始时间

    /**
     * Bluetooth address of the unit currently receiving the file. It starts as the speaker's own
     * address and is switched to airLeftAddr or airRightAddr as the upgrade moves between units.
     */
    private String currentOtaMac = "";
    private String otaFilePath = "";
    /**
     * Minutes. estimatedTime raises it by 2 for every 100 KiB block past the fifth, and
     * otaTimeoutException reads it.
     */
    private int otaTimeoutTime = 30;//ota升级总超时时间，30min超时，按文件大小递增
    private long mStartTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole download and transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // -- attach layout
        setContentView(R.layout.activity_speaker_update);
        // -- load parameters
        Bundle extras = getIntent().getExtras();
        // finish() does not return here. deviceKey stays null, so the emptiness check below also
        // takes the finish branch.
        if (extras == null) {
            finish();
        }
        if (extras != null) {
            deviceKey = (String) extras.get("deviceKey");
        }
        speaker = DeviceManager.getInstance().getDevice(deviceKey);
        if (TextUtils.isEmpty(deviceKey) || speaker == null) {
            finish();
        } else {
            // BLE scanning stops while this screen owns the Bluetooth link; onDestroy starts it
            // again.
            BleWorkerManager.stopBleSearch();
            currentOtaMac = speaker.getBluetoothMac();
            deviceName = speaker.getName().toUpperCase();
            upgradeInfo = speaker.getOTAUpgradeInfo();
            // The same path is rebuilt in startGaiaOta before each transfer. estimatedTime reads
            // this file's size.
            otaFilePath = FileUtil.getAppFilePath() + "/" + speaker.getOTAUpgradeInfo().getFileName();
            // -- state
            initView();
            // Stores the device key and speaker in the application; getSpeed reads the speaker
            // back from there. onDestroy clears both.
            ZalrivikApplication.Instance().setOtaDownloadingOrUpgradingSpeaker(deviceKey);
            ZalrivikApplication.Instance().setOtaSpeaker(speaker);
            unlink();
            // Starts the download or the transfer, depending on the stored update status. The
            // total timer is armed right after.
            parseSpeakerStatus();
            otaTimeoutException();
        }
    }

    private void initView() {
        // The title-bar back control is hidden, and onKeyDown withholds the back key, so the close
        // button is the only way out during the download.
        getTitlebarBack().setVisibility(View.INVISIBLE);
        getTitlebarBird().setVisibility(View.INVISIBLE);
        gaia_time = (Chronometer) findViewById(R.id.gaia_time);
        updateStep = (TextView) findViewById(R.id.update_step);
        updateStep.setText(estimatedTime(new File(otaFilePath)));
        download_des = (TextView) findViewById(R.id.download_des);
        download_speed = (TextView) findViewById(R.id.download_speed);
        download_down_upgrade_time = (TextView) findViewById(R.id.download_down_upgrade_time);
        update_close = (ImageView) findViewById(R.id.update_close);
        update_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses the download rather than cancelling it, and sets status 22. On a later
                // visit parseSpeakerStatus then resumes the existing task instead of adding a new
                // one.
                OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                speaker.getUpdateInfo().setUpdateStatus(22);
                SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_BY_OTA", "USER CANCEL DOWNLOAD");
                Companion.goHome(GaiaBleUpdateActivity.this);
            }
        });
        upgradeProgress = (RoundCornerProgressBar) findViewById(R.id.upgrade_progress);
        GifView gifView = (GifView) findViewById(R.id.dialog_progressbar);
        //通过GifView显示本地资源
        gifView.setImageResourceId(R.drawable.bird_loading_600);
    }

    /**
     * Builds the time-estimate text and adds extra minutes to the total timeout for large files.
     * The size is counted in 100 KiB blocks (the cast applies before the divisions). For a
     * 1,024,000-byte file there are 10 blocks, so the text shows 13 and otaTimeoutTime rises by
     * 10. Files of five blocks or fewer keep the default text of 8. File.length() is 0 for a file
     * that does not exist yet.
     */
    private String estimatedTime(File file) {
        String result = String.format(getString(R.string.speaker_detail_update_speaker_des4), "8");
        if (file != null) {
            int length = (int) file.length() / 1024 / 100;
            int timeDelayedZeroTimes = length - 5;
            if (timeDelayedZeroTimes > 0) {
                int timeDelayedZeroResult = length + 3;
                // Adds to the field instead of replacing it, so each call with a large file raises
                // the limit again. From 30, the 1,024,000-byte example gives 40 on the first call
                // and 50 on the second.
                otaTimeoutTime += timeDelayedZeroTimes * 2;
                result = String.format(getString(R.string.speaker_detail_update_speaker_des4), timeDelayedZeroResult + "");
            }
        }
        String des2 = getString(R.string.speaker_detail_update_speaker_des5);
        return result + "\n" + des2;
    }

    /**
     * Only an LSSDPNode that belongs to a zone leaves its group. The device is also marked
     * ungrouped locally, so the update runs on a standalone speaker.
     */
    private void unlink() {
        if (!TextUtils.isEmpty(speaker.getZoneID())&&speaker instanceof LSSDPNode){
            speaker.leaveGroup(speaker.getZoneID());
            speaker.setLocalUnGroup();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels all three timers and every pending handler task so nothing fires after the
        // screen is gone. It then clears the global OTA markers, ends the Gaia session and
        // restarts the BLE scan stopped in onCreate.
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
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        mDelayHandler.removeCallbacksAndMessages(null);
        ZalrivikApplication.Instance().setOtaDownloadingOrUpgradingSpeaker("");
        ZalrivikApplication.Instance().setOtaSpeaker(null);
        GaiaBleOtaManager.getInstance().eliminateGaiaOta();
        BleWorkerManager.startBleSearch();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and menu return before reaching the base class, so neither can leave the screen
        // during the update.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //设备正在升级中，返回首页，并更新状态栏
    public void upgradeFailByOtherUpgrading() {
        // The third flag is true only on this path, and the result is posted without calling
        // upgradeToSoundSpace, so the device's upgrade info is left as it was.
        ZalrivikApplication.Instance().setOtaUpdateStatus(new OtaUpdateStatusEvent(speaker.getName(), false, true));
        EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(speaker.getName(), false, true));
        Companion.goHome(this);
    }

    //开始OTA
    private void downloadByOta(int updateStatus) {
        GTLog.d(TAG, GaiaBleUpdateActivity.this.getClass().getName() + "------downloadByOta()");
        if (updateStatus == 75) {//第一次下载
            OtaDownloadManager.getInstance().add(upgradeInfo.getMd5(), upgradeInfo.getFileName(), upgradeInfo.getDownloadURL(), FileUtil.getAppFilePath(), speaker.getKey());
            OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
            timeoutException(35);
            downloadStart();
            otaProcessLog("NEW_DOWNLOAD_BY_OTA", "START DOWNLOAD");
        } else if (updateStatus == 22) {//下载过程新启动，继续下载
            OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
            timeoutException(35);
            downloadStart();
            otaProcessLog("BREAKPOINT_DOWNLOAD_BY_OTA", "START DOWNLOAD");
        }
    }

    //记录ota状态log
    public void otaProcessLog(String progressKey, String des) {
        OTALogUtil.saveOtaLog(speaker, progressKey, des);
    }

    //升级开始设置超时定时器
    private void timeoutException(int from) {
        GTLog.e(TAG, GaiaBleUpdateActivity.this.getClass().getName() + "------start timeoutException() timer    :" + from);
        long timeOut = 0;
        switch (from) {
            case 0://15分钟
                timeOut = 15 * 60 * 1000;
                break;
            case 35://下载超时，5分钟
                timeOut = 5 * 60 * 1000;
                break;
            case OTA_STEP_DOWNLOAD_FILE:
                timeOut = 0;
                break;
            case OTA_STEP_AIR_FIRST_TRANSLATE:
                timeOut = 0;
                break;
            case OTA_STEP_AIR_FIRST_FINISH://第一个音箱传输成功
                break;
            case START_CONNECT_TIMEOUT://连接设备超时，3分钟
               timeOut = 3 * 60 * 1000;
                break;
            case OTA_STEP_AIR_SECOND_FINISH:
                break;
        }
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
        timeOutTimer = new Timer();
        TimerTask task = new TimerTask() {
            // Runs on the Timer's own thread, not the main thread.
            public void run() {
                cancelTimer();
                upgradeToSoundSpace(deviceName, false);
                otaProcessLog("OTA_UPGRADE_BY_BT", "DOWNLOAD or CONNECT TIMEOUT");
            }
        };
        timeOutTimer.schedule(task, timeOut);
    }

    //ota升级，总的倒计时
    private void otaTimeoutException() {
        GTLog.d(TAG, GaiaBleUpdateActivity.this.getClass().getName() + "------start otaTimeoutException() timer START");
        // Minutes are converted to milliseconds. The default of 30 gives 1,800,000 ms. This timer
        // is cancelled only in onDestroy (the end of the download arms it again), so it limits
        // every retry loop on this screen.
        long timeOut = otaTimeoutTime * 60 * 1000;
        if (otaTimeOutTimer != null) {
            otaTimeOutTimer.cancel();
            otaTimeOutTimer = null;
        }
        otaTimeOutTimer = new Timer();
        TimerTask task = new TimerTask() {
            // Unlike the step timeout, this task does not cancel other timers itself.
            // upgradeToSoundSpace finishes the activity, and onDestroy cancels the rest.
            public void run() {
                upgradeToSoundSpace(deviceName, false);
                otaProcessLog("OTA_UPGRADE_BY_BT", "OTA TIMEOUT");
            }
        };
        otaTimeOutTimer.schedule(task, timeOut);
    }

    //开始定时器，检测下载进度，长时间没有更新则重试，重试5次后按网络错误处理
    public void downloadStart() {
        mDownloadStartTime = System.nanoTime();
        speed_timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        updateViewData();
                    }
                });
            }
        };

        speed_timer.schedule(task, 0, 1000); //立即执行，1000ms执行一次
    }

    /**
     * Compares the downloaded total with the value seen one tick earlier. While it stays
     * unchanged, retryWaitTime counts down from 20. At 0 the download is paused and restarted and
     * retryTimes drops. Once retryTimes reaches 0, the next unchanged tick pauses the download and
     * reports error 18. A download stuck from the start therefore fails after about 101 silent
     * ticks. Any growth resets both counters.
     */
    public void updateViewData() {
        long downloadCurrentFinishFiveSeconds = downloadCurrentFinishTotal_temp - downloadCurrentFinishTotal;
        downloadCurrentFinishTotal = downloadCurrentFinishTotal_temp;
        if (downloadCurrentFinishFiveSeconds == 0) {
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
     * Two decimal places. 1,572,864 B/s gives "1.50MB/s". Anything under 1 MiB/s is shown in KB/s,
     * so 512 B/s gives "0.50KB/s".
     */
    private String showSpeed(long downSpeed) {
        String speed;
        if (downSpeed >= 1024 * 1024) {
            speed = showFloatFormat.format(downSpeed / (double) (1024 * 1024)) + "MB/s";
        } else if (downSpeed >= 1024) {
            speed = showFloatFormat.format(downSpeed / (double) (1024)) + "KB/s";
        } else {
            speed = showFloatFormat.format(downSpeed / (double) (1024)) + "KB/s";
        }
        return speed;
    }

    //下载进度回调，主线程中
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaDownloadProgressTestEvent event) {
        // This event only feeds the stall check. The bar is driven by OtaDownloadProgressEvent.
        downloadCurrentFinishTotal_temp = event.getCurrentSize();
    }

    //下载进度回调
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaDownloadProgressEvent event) {
        GTLog.d(TAG, GaiaBleUpdateActivity.this.getClass().getName() + "------OtaDownloadProgressEvent()");
        // Passing OTA_STEP_DOWNLOAD_FILE also sets currentStep to that value through updateTime.
        setProgressBar(OTA_STEP_DOWNLOAD_FILE, event.getProgress());
        // Removes the sticky copy so a later subscriber does not replay stale progress.
        EventBus.getDefault().removeStickyEvent(event);
    }

    //文件下载错误， 主线程中
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileErrorEvent event) {
        fileError(event.getErroCode(), event.getKey());
    }

    /**
     * Stops the step timeout and the stall monitor. For code 19 the status becomes 22 and the
     * screen stays open. Every other code, including 18 from the stall check, resets the status to
     * 75 and ends the update as failed.
     */
    public void fileError(int errorCode, String key) {
        GTLog.d(TAG, GaiaBleUpdateActivity.this.getClass().getName() + "------FileErrorEvent()");
        cancelTimer();
        if (errorCode == 19) {
            speaker.getUpdateInfo().setUpdateStatus(22);
        } else {
            speaker.getUpdateInfo().setUpdateStatus(75);
            upgradeToSoundSpace(deviceName, false);
        }
        otaProcessLog("NEW_DOWNLOAD_BY_OTA", "NETWORK ERROR , DOWNLOAD FAIL");

    }

    //文件下载完成，主线程中
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaFileUpgradeEvent event) {
        GTLog.d(TAG, GaiaBleUpdateActivity.this.getClass().getName() + "------FileUpgradeEvent()");
        otaProcessLog("DOWNLOAD_BY_OTA", "DOWNLOAD FINISH");
        cancelTimer();
        // A checksum match sets status 4 and recomputes the estimate from the real file; the
        // total timer starts again with the time that the file's size adds.
        // parseSpeakerStatus then takes the upgrade branch. A mismatch cancels the task, so the
        // next attempt starts again with status 75.
        if (OtaInfoManage.checkoutWithMD5(GaiaBleUpdateActivity.this, upgradeInfo)) {//下载成功
            // The download time and speed logged here are measured from mDownloadStartTime;
            // getSpeed divides the final file size by the whole seconds elapsed.
            SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_TIME", "DOWNLOAD  TIME :  " + GTLog.caculateSecondTimeDiffByNow(mDownloadStartTime));
            SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_SPEED", "DOWNLOAD  SPEED :  " + getSpeed(mDownloadStartTime));
            speaker.getUpdateInfo().setUpdateStatus(4);
            updateStep.setText(estimatedTime(new File(otaFilePath)));
            otaTimeoutException();
            parseSpeakerStatus();
        } else {
            // Cancelling drops the task for this URL. Together with status 75, the next attempt
            // registers and downloads a fresh copy.
            OtaDownloadManager.getInstance().cancel(upgradeInfo.getDownloadURL());
            speaker.getUpdateInfo().setUpdateStatus(75);
            upgradeToSoundSpace(deviceName, false);
            otaProcessLog("DOWNLOAD_BY_OTA", "FILE MD5 CHECK FAIL");
        }
    }

    //取消定时器
    private void cancelTimer() {
        // Leaves otaTimeOutTimer running, so the total limit still applies after a step ends.
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }
        if (speed_timer != null) {
            speed_timer.cancel();
            speed_timer = null;
        }
    }

    //设置Progress
    public void setProgressBar(int step, int progress) {
        updateTime(step);
        switch (step) {
            case OTA_STEP_DOWNLOAD_FILE://OTA第一步，下载文件
                upgradeProgress.setProgress(progress * 1.08f);//0.0 --- 108.0
                break;
            case OTA_STEP_AIR_FIRST_TRANSLATE://OTA第二步，第一次传文件
                upgradeProgress.setProgress(progress * 1.17f + 108.0f);//108.0 --- 225.0
                break;
            case OTA_STEP_AIR_SECOND_TRANSLATE://OTA第三步 第二次传文件
                upgradeProgress.setProgress(progress * 1.17f + 225.0f);//225.0 --- 342.0
                break;
        }
        // The percentage in the log is taken against 360, the value set when both units are done.
        GTLog.d(TAG, "Finish : " + (int) (upgradeProgress.getProgress() * 100 / 360) + " %______Size :  " + upgradeProgress.getProgress());
    }

    //返回首页，上报ota升级结果
    public void upgradeToSoundSpace(String name, boolean isSuccess) {
        GTLog.d(TAG, GaiaBleUpdateActivity.this.getClass().getName() + "------toSoundSpace()");
        OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName() + "   [" + speaker.getVersion() + "]  ", "toSoundSpace() :    " + isSuccess);
        ZalrivikApplication.Instance().setOtaUpdateStatus(new OtaUpdateStatusEvent(name, isSuccess, false));
        EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(name, isSuccess, false));
        if (DeviceManager.getInstance().getDevice(speaker.getKey()) != null)//将升级结构体清空
            DeviceManager.getInstance().getDevice(speaker.getKey()).setOTAUpgradeInfo(new FileUpgradeInfo());
        Companion.goHome(this);
        finish();
    }

    /**
     * Returns the string "null" when there is no OTA speaker or file. Elapsed time is truncated to
     * whole seconds with a minimum of 1. For example, 3,145,728 bytes in 2.9 s counts as 2 s,
     * giving 1,572,864 B/s, shown as "1.50MB/s".
     */
    private String getSpeed(long startTime) {
        AbstractSpeakerDevice speakerDevice = ZalrivikApplication.Instance().getOtaSpeaker();
        if (speakerDevice == null)
            return "null";
        File file = FileUtil.getFile(speakerDevice.getOTAUpgradeInfo().getFileName());
        if (file == null) return "null";
        long time = System.nanoTime() - startTime;
        long mills = time / 1000000;
        long totalSecond = mills / 1000;
        if (totalSecond == 0) {
            totalSecond = 1;
        }
        long downSpeed = file.length() / totalSecond;//B/s

        String speed = showSpeed(downSpeed);
        return speed;
    }


    /**
     * 校验 当前音箱的 状态 判断能不能升级
     */
    public void checkCurrentStatus() {
        GTLog.d(TAG, GaiaBleUpdateActivity.this.getClass().getName() + "------checkCurrentStatus()");
        // The threshold is inclusive: at 40% the update goes ahead, at 39% the toast appears and
        // the update fails once the toast is dismissed.
        if (speaker.getBatteryLevelInt() >= 40) {
            parseSpeakerStatus();
        } else {
            String tip1 = this.getResources().getString(R.string.upgrade_status_check_fail);
            String tip2 = this.getResources().getString(R.string.upgrade_status_check);
            String tip = String.format(tip2, deviceName);
            tip = tip1 + " " + tip + "40%";

            ToastHelper.showToast(this, tip, new OnDismissListener() {
                @Override
                public void onDismiss() {
                    upgradeToSoundSpace(deviceName, false);
                }
            });
        }
    }

    /**
     * 解析当前音箱的状态
     */
    public void parseSpeakerStatus() {
        GTLog.d(TAG, GaiaBleUpdateActivity.this.getClass().getName() + "------parseSpeakerStatus()");
        UpdateInfo updateInfo = speaker.getUpdateInfo();
        // 52 and unlisted codes leave the screen open with nothing started, held only by the total
        // timer.
        switch (updateInfo.getUpdateStatus()) {
            case 75:
            case 22:
                //未下载 或者下载中断
                upgradeProgress.setProgress((float) (0.0));
                setTitle(getResources().getString(R.string.upgrade_status_download));
                update_close.setVisibility(View.VISIBLE);
                downloadByOta(updateInfo.getUpdateStatus());
                break;
            case 4:
                //升级中
                setTitle(getResources().getString(R.string.upgrade_status_upgrade));
                // The close button hides once the transfer starts, because pausing the download no
                // longer applies.
                update_close.setVisibility(View.INVISIBLE);
                // Progress restarts at 225 when the second unit is next and at 108 otherwise;
                // startGaiaOta then adjusts it again.
                if (currentStep == OTA_STEP_AIR_SECOND_TRANSLATE) {
                    upgradeProgress.setProgress(225.0f);
                } else {
                    upgradeProgress.setProgress(108.0f);
                }
                leftAndRightVersionCheck();
                break;
            case 52:
                break;
            case 1:
            case 3:
            case 5:
            case 7:
                upgradeFailByOtherUpgrading();
                break;
            default:
                GTLog.d(TAG, GaiaBleUpdateActivity.this.getClass().getName() + "------parseSpeakerStatus() default branch: " + updateInfo.getUpdateStatus());
                break;
        }

    }

    //左右两边版本号校验
    private void leftAndRightVersionCheck() {
        FileUpgradeInfo upgradeInfo = speaker.getOTAUpgradeInfo();
        try {
            int targeVersion = Integer.parseInt(upgradeInfo.getVersion());
            int leftVersion = ((LSSDPNode) speaker).getAirLeftVersion();
            int rightVersion = ((LSSDPNode) speaker).getAirRightVersion();

            //两边都需要升级
            if (targeVersion > leftVersion && targeVersion > rightVersion) {
                GTLog.d(TAG, "leftAndRightVersionCheck()   targeVersion > leftVersion && targeVersion > rightVersion");
                startGaiaOta();
                return;
            }
            //仅左边需要升级
            if (targeVersion > leftVersion) {
                currentOtaMac = ((LSSDPNode) speaker).airLeftAddr;
                currentStep = OTA_STEP_AIR_SECOND_TRANSLATE;
                // Drops the current link only when the target unit is not the device it is
                // connected to, so init can connect to the other address.
                if (!speaker.getBluetoothMac().equals(currentOtaMac)) {
                    GaiaBleOtaManager.getInstance().disconnectDevice();
                }
                GTLog.d(TAG, "leftAndRightVersionCheck() targeVersion > leftVersion");
                startGaiaOta();
                return;
            }
            //仅右边需要升级
            if (targeVersion > rightVersion) {
                currentOtaMac = ((LSSDPNode) speaker).airRightAddr;
                currentStep = OTA_STEP_AIR_SECOND_TRANSLATE;
                if (!speaker.getBluetoothMac().equals(currentOtaMac)) {
                    GaiaBleOtaManager.getInstance().disconnectDevice();
                }
                GTLog.d(TAG, "leftAndRightVersionCheck() targeVersion > rightVersion");
                startGaiaOta();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            upgradeToSoundSpace(deviceName, false);
        }
    }

    /**
     *开始升级
     */
    public void startGaiaOta() {
        try {
            GTLog.e(TAG, "startGaiaOta()!!!  speaker Mac :    " + speaker.getBluetoothMac() + "  currentOtaMac :   " + currentOtaMac + " currentStep :  " + currentStep);
            OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName() + "   [" + speaker.getVersion() + "]  ", "startGaiaOta()!!!");
            // The handler is created with the no-argument constructor, so it uses the looper of
            // the calling thread. The callers shown here run on the main thread.
            mHandler = new ActivityHandler(this);
            switch (currentStep) {
                case OTA_STEP_AIR_FIRST_TRANSLATE_FINISH:
                case OTA_STEP_AIR_SECOND_TRANSLATE:
                case OTA_STEP_AIR_SECOND_TRANSLATE_FINISH:
                case OTA_STEP_AIR_SECOND_FINISH:
                    break;
                default:
                    currentStep = OTA_STEP_AIR_FIRST_TRANSLATE;
                    break;
            }
            if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE) {
                // Example: a first transfer that resumes at 150 keeps its bar position, while a
                // bar still at 0 or already at 300 drops back to 108.
                if (upgradeProgress.getProgress() <= 108 || upgradeProgress.getProgress() >= 234.0f) {
                    upgradeProgress.setProgress(108.0f);
                }
            } else if (currentStep == OTA_STEP_AIR_SECOND_TRANSLATE) {
                if (upgradeProgress.getProgress() <= 234.0f || upgradeProgress.getProgress() >= 350.0f) {
                    upgradeProgress.setProgress(234.0f);
                }
            } else if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE_FINISH) {
                upgradeProgress.setProgress(234.0f);
            } else if (currentStep == OTA_STEP_AIR_SECOND_TRANSLATE_FINISH) {
                upgradeProgress.setProgress(350.0f);
            }
            if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE || currentStep == OTA_STEP_AIR_SECOND_TRANSLATE) {
                timeoutException(START_CONNECT_TIMEOUT);
                otaFilePath = FileUtil.getAppFilePath() + "/" + speaker.getOTAUpgradeInfo().getFileName();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GaiaBleOtaManager.getInstance().init(mHandler, currentOtaMac);
                        GaiaBleOtaManager.startGaiaBleOta(otaFilePath);
                    }
                }, 3000);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Handles events from the Bluetooth service by msg.what, with msg.obj or msg.arg1 as payload.
     * Each branch builds a log line, and every message is written to both the console log and the
     * OTA log at the end.
     */
    protected void handleMessageFromService(Message msg) {
        String log;
        switch (msg.what) {
            case 0://CONNECTION_STATE_HAS_CHANGED
                int state = (int) msg.obj;
                switch (state) {
                    case 1:
                        log = "CONNECTING";
                        break;
                    case 2:
                        log = "CONNECTED";
                        // Once connected, the connect timeout is no longer needed. This also stops
                        // the download stall timer if it is still running.
                        cancelTimer();
                        break;
                    case 3:
                        log = "DISCONNECTING";
                        break;
                    case 0:
                        log = "DISCONNECTED";
                        if (!GaiaBleOtaManager.getInstance().isUpgrading()) {
                            log += "Disconnect device   currentStep :   " + currentStep + " currentOtaMac :   " + currentOtaMac;
                            // If the manager's device is still the target, it only re-arms the
                            // 3-minute timeout. Otherwise a full restart through startGaiaOta
                            // follows 20 seconds later.
                            if (GaiaBleOtaManager.getInstance().getDevice() != null && GaiaBleOtaManager.getInstance().getDevice().getAddress().equals(currentOtaMac)) {
                                timeoutException(START_CONNECT_TIMEOUT);
                            } else {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        GTLog.d(TAG, "BluetoothService.State.DISCONNECTED");
                                        startGaiaOta();
                                    }
                                }, 20000);
                            }

                        } else {
                            timeoutException(START_CONNECT_TIMEOUT);
                        }
                        break;
                    default:
                        log = "UNKNOWN";
                        break;
                }
                log = "Handle a message from BLE service: CONNECTION_STATE_HAS_CHANGED: " + log;
                break;
            case 1://DEVICE_BOND_STATE_HAS_CHANGED
                int bond = (int) msg.obj;
                String bondState = "BOND NONE";
                if (bond == BluetoothDevice.BOND_BONDED) {
                    bondState = "BONDED";
                } else if (bond == BluetoothDevice.BOND_BONDING) {
                    bondState = "BONDING";
                }
                log = "Handle a message from BLE service: DEVICE_BOND_STATE_HAS_CHANGED: " + bondState;
                break;
            case 2://GATT_SUPPORT
                log = "Handle a message from BLE service: GATT_SUPPORT";
                break;
            // No break: after the upgrade sub-message is handled, execution continues into case 3,
            // and only the generic prefix is logged here.
            case 7://升级消息，处理后继续走下一个分支
                onReceiveUpgradeMessage(msg.arg1, msg.obj);
            case 3:
                log = "Handle a message from BLE service: ";
                break;
            case 4://GAIA_READY
                log = "Handle a message from BLE service: GAIA_READY";
                break;
            case 5://GATT_READY
                // Starts the transfer 5 seconds after GATT is ready, unless one is already
                // running.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!GaiaBleOtaManager.getInstance().isUpgrading()) {
                            GTLog.d(TAG, "BluetoothService.Messages.GATT_READY");
                            startGaiaOta();
                        }
                    }
                }, 5000);
                log = "Handle a message from BLE service: GATT_READY";
                break;
            case 6://GATT_MESSAGE
                log = "Handle a message from BLE service: GATT_MESSAGE";
                break;
            default:
                log = "Handle a message from BLE service: UNKNOWN MESSAGE: " + msg.what;
                break;
        }
        GTLog.e(TAG, log);
        OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName() + "   [" + speaker.getVersion() + "]  ", log);
    }

    //升级回调，向音箱发送指令和相应的UI修改均有此处处理
    private void onReceiveUpgradeMessage(int subType, Object obj) {
        StringBuilder log = new StringBuilder();
        switch (subType) {
            case 4://UPGRADE_UPLOAD_PROGRESS
                double progress = (double) obj;
                // The raw double is stored even when it truncates to 0, so any non-zero progress,
                // such as 0.4, satisfies the 40-second watchdog without moving the bar.
                dataTransferPercentage = progress;
                if ((int) dataTransferPercentage != 0) {
                    setProgressBar(currentStep, (int) dataTransferPercentage);
                    log.append("UPGRADE_UPLOAD_PROGRESS:  " + (int) dataTransferPercentage + "      ota address : " + GaiaBleOtaManager.getInstance().getDevice().getAddress());
                }
                break;
            case 2://UPGRADE_STEP_HAS_CHANGED
                int step = (int) obj;
                if (step == 0 && mStartTime == 0) {
                    mStartTime = SystemClock.elapsedRealtime();
                }
                String resumePoint = ResumePoints.getLabel(step);
                if (step == 0) {
                    // Cancels the connect timeout and clears the stored progress, so the watchdog
                    // below detects whether any data moves in the next 40 seconds.
                    cancelTimer();
                    dataTransferPercentage = 0;
                    mDelayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //40秒内没有传输进度则按错误处理
                            if (dataTransferPercentage == 0) {
                                manageError(new UpgradeError(9));//重连或重发指令
                            }
                        }
                    }, 40000);
                }
                log.append("  UPGRADE_STEP_HAS_CHANGED :" + resumePoint);
                break;
            case 3://UPGRADE_ERROR
                UpgradeError upgradeError = (UpgradeError) obj;
                mStartTime = 0;
                manageError(upgradeError);
                // The builder is replaced, so an error writes an empty line to both logs;
                // manageError has already logged the details.
                log = new StringBuilder();
                break;
            case 0://UPGRADE_END
                displayUpgradeComplete();
                mStartTime = 0;
                GaiaBleOtaManager.getInstance().finishGaiaOta();
                // Only a *_FINISH step, set by askForConfirmation, moves things on. After the
                // first unit, the address switches to the opposite side (to the left unit unless
                // the current address equals airLeftAddr) and the second transfer starts.
                if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE_FINISH) {
                    log.append("  First Air Upgrade Success");
                    if (currentOtaMac.equals(((LSSDPNode) speaker).airLeftAddr)) {
                        currentOtaMac = ((LSSDPNode) speaker).airRightAddr;
                    } else {
                        currentOtaMac = ((LSSDPNode) speaker).airLeftAddr;
                    }
                    currentStep = OTA_STEP_AIR_SECOND_TRANSLATE;
                    GTLog.d(TAG, "OTA_STEP_AIR_FIRST_TRANSLATE_FINISH");
                    startGaiaOta();

                } else if (currentStep == OTA_STEP_AIR_SECOND_TRANSLATE_FINISH) {
                    log.append("  Second Air Upgrade Success");
                    currentStep = OTA_STEP_AIR_SECOND_FINISH;
                    // The 500 ms delay lets the bar show 360 before the success result is posted
                    // and the screen closes.
                    Handler handler3 = new Handler(Looper.getMainLooper());
                    handler3.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            upgradeProgress.setProgress(360.0f);//更新结束，返回主页
                            upgradeToSoundSpace(deviceName, true);
                        }
                    }, 500);
                }
                break;
            case 1://UPGRADE_REQUEST_CONFIRMATION
                askForConfirmation((Integer) obj);
                log.append("  UPGRADE_REQUEST_CONFIRMATION");
                break;
        }
        GTLog.e(TAG, log.toString());
        OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName() + "   [" + speaker.getVersion() + "]  ", log.toString());
    }

    /**
     * Codes 1 to 5 all fall through to the transfer-complete block, so each one logs its messages,
     * cancels timers, advances a transfer step to its FINISH value and confirms with true. For
     * example, code 4 logs its own line and code 5's, then confirms. Any other code ends the
     * update as failed.
     */
    private void askForConfirmation(final int confirmationId) {
        switch (confirmationId) {
            case 2://COMMIT
                GTLog.d(TAG, "The data has been uploaded on the board and the board is ready for the commit process!");
            case 3://IN_PROGRESS
                GTLog.d(TAG, "no obligation to ask for confirmation as the commit confirmation should happen next!");
            case 5://LOW_BATTERY
                GTLog.d(TAG, "The battery is low on your audio device. Please connect it to a charger.!");
            case 4://SAFETY_CHECK
                GTLog.d(TAG, "A previous unfinished upgrade has been processed with a  different file. By continuing the current upgrade the device will loose all information from that previous upgrade.!");
            case 1://TRANSFER_COMPLETE

                cancelTimer();
                GTLog.d(TAG, "File transfer complete!");
                // Checked one after the other, but a first-transfer step becomes A3, which cannot
                // match the second check, so a step advances at most once.
                if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE) {
                    currentStep = OTA_STEP_AIR_FIRST_TRANSLATE_FINISH;
                }
                if (currentStep == OTA_STEP_AIR_SECOND_TRANSLATE) {
                    currentStep = OTA_STEP_AIR_SECOND_TRANSLATE_FINISH;
                }
                GaiaBleOtaManager.getInstance().sendConfirmation(confirmationId, true);
                break;
            default:
                upgradeToSoundSpace(deviceName, false);
                break;
        }
    }

    /**
     * The dialog cannot be dismissed without a choice. CONTINUE confirms with true and ABORT with
     * false.
     */
    private void displayConfirmationDialog(final int confirmationId, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setTitle(title)
                .setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        GaiaBleOtaManager.getInstance().sendConfirmation(confirmationId, true);
                    }
                }).setNegativeButton("ABORT", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                GaiaBleOtaManager.getInstance().sendConfirmation(confirmationId, false);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Logs the error and aborts the transfer. After 5 seconds it disables RWCP and ends the
     * session. After 20 seconds it restarts from the unit being flashed: on the speaker's own
     * address as a first transfer, and on any other address as the second transfer.
     */
    private void manageError(UpgradeError error) {
        String log = "Error :   "
                + error.getString()
                + " [" + error.getError() + "]";
        GTLog.e(TAG, log);
        OTALogUtil.saveOtaLog(speaker, speaker.getModel().getProductName() + "   [" + speaker.getVersion() + "]  ", log);

        GaiaBleOtaManager.getInstance().abortUpgrade();

        mDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GaiaBleOtaManager.getInstance().enableRWCP(false);
                GaiaBleOtaManager.getInstance().finishGaiaOta();
            }
        }, 5000);

        mDelayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentOtaMac.equals(speaker.getBluetoothMac())) {
                    currentStep = OTA_STEP_AIR_FIRST_TRANSLATE;
                } else {
                    currentStep = OTA_STEP_AIR_SECOND_TRANSLATE;
                }
                GTLog.d(TAG, "manageError");
                startGaiaOta();
            }
        }, 20000);
    }

    private void displayUpgradeComplete() {

    }

    /**
     * 记录当前升级步骤
     *
     * @param value
     */
    private void updateTime(int value) {
        currentStep = value;
    }


    /**
     * Gets messages from GaiaBleOtaManager. The activity is held only through a WeakReference, so
     * a message that arrives after the activity has been collected is dropped.
     */
    public static class ActivityHandler extends Handler {
        final WeakReference<Activity> mReference;

        ActivityHandler(Activity activity) {
            this.mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            GaiaBleUpdateActivity activity = (GaiaBleUpdateActivity) mReference.get();
            if (activity != null) {
                activity.handleMessageFromService(message);
            }
        }
    }
}
