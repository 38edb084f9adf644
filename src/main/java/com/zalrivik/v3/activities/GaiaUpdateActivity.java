/*
 * Runs a speaker firmware update from one screen: it leaves any group, downloads the update file,
 * checks its MD5, and then sends it over GAIA in two transfers, first to the speaker's Bluetooth
 * address and then to a second address taken from the node's air addresses. The speaker's stored
 * update status picks each stage in parseSpeakerStatus, which runs from onCreate and again after a
 * verified download sets the status to 4. Download progress and results arrive as EventBus events
 * on the main thread, while GAIA connection and upgrade events arrive as Handler messages from
 * GaiaOtaManager through ActivityHandler. Two java.util.Timer objects watch for stalls: a
 * per-second sampler retries a stalled download, and a single timeout timer ends the update as
 * failed. Success and most failures are reported through upgradeToSoundSpace, which goes home.
 */
package com.zalrivik.v3.activities;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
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
import com.zalrivik.v3.ota.download.OtaDownloadManager;
import com.zalrivik.v3.ota.gaia.GaiaOtaManager;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.ota.util.OtaInfoManage;
import com.zalrivik.v3.ota.util.SpeakerUpgradeManager;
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

/**
 * The whole update state lives in fields; currentStep and currentOtaMac must survive between GAIA
 * runs, since startGaiaOta is re-entered after errors, on GAIA_READY and for the delayed second
 * transfer.
 */
public class GaiaUpdateActivity extends ToolBarActivity {

    /**
     * Values 161 to 164 serve both as setProgressBar stages and as currentStep values;
     * START_CONNECT_TIMEOUT is also a timeoutException type selecting the 2-minute connect
     * timeout.
     */
    private static final int OTA_STEP_DOWNLOAD_FILE = 161; // 下载文件的进度
    private static final int OTA_STEP_AIR_FIRST_TRANSLATE = 162;
    private static final int OTA_STEP_AIR_SECOND_TRANSLATE = 163;
    private static final int OTA_STEP_AIR_SECOND_FINISH = 164;
    private static final int START_CONNECT_TIMEOUT = 165;
    /**
     * Static nanoTime stamp set by downloadStart; the MD5-success path measures download duration
     * and average speed from it.
     */
    private static long mDownloadStartTime;
    private String deviceKey;
    private AbstractSpeakerDevice speaker;
    private boolean hasLeaveGroup = false;
    private Timer timeOutTimer = null;
    private Timer speed_timer = null;

    private ImageView update_close;
    private RoundCornerProgressBar upgradeProgress;
    private TextView download_des, download_speed, download_down_upgrade_time;
    private Chronometer gaia_time;
    /**
     * Byte counts for the per-second sampler: the _temp value is written by
     * OtaDownloadProgressTestEvent, and updateViewData compares it with the value kept from the
     * previous tick.
     */
    private long downloadCurrentFinishTotal = 0, downloadCurrentFinishTotal_temp = 0;
    /**
     * Stall budget for updateViewData: restarts left, and zero-progress seconds before the next
     * restart; both go back to 5 and 20 on any tick with progress.
     */
    private int retryTimes = 5;   // 失败重连次数
    private int retryWaitTime = 20; // 失败重连间隔时间
    private DecimalFormat showFloatFormat = new DecimalFormat("0.00");
    private String deviceName;
    private FileUpgradeInfo upgradeInfo;

    /**
     * Stays -1 until startGaiaOta moves it to the first transfer; onReceiveUpgradeMessage advances
     * it to the second transfer and then to finished.
     */
    private int currentStep = -1;
    /**
     * Address the next GAIA run connects to; it starts as the speaker's Bluetooth MAC and is
     * switched once the first transfer completes.
     */
    private String currentOtaMac = "";

    /**
     * Elapsed-realtime stamp of the first resume point 0 in a transfer; 0 means none yet, and it
     * is cleared on completion and on error so the next transfer arms its 10-minute timeout again.
     */
    private long mStartTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_speaker_update);
        Bundle bundle = getIntent().getExtras();
        deviceKey = (String) bundle.get("deviceKey");
        speaker = (AbstractSpeakerDevice) bundle.get("device");

        // Both extras are required; without them the activity finishes before views or application
        // state are touched, and onDestroy then runs its cleanup with no timers or handler set.
        if (TextUtils.isEmpty(deviceKey) || speaker == null) {
            finish();
            return;
        }

        initView();

        currentOtaMac = speaker.getBluetoothMac();

        deviceName = speaker.getName().toUpperCase();
        upgradeInfo = speaker.getOTAUpgradeInfo();
        // Marks this speaker in the application object as the one being downloaded or upgraded;
        // onDestroy clears both markers.
        ZalrivikApplication.Instance().setOtaDownloadingOrUpgradingSpeaker(deviceKey);
        ZalrivikApplication.Instance().setOtaSpeaker(speaker);
        // 解除成组状态
        unlink();
        // The stored status picks the first stage, e.g. 75 or 22 starts the download and 4 goes
        // straight to the GAIA transfer.
        parseSpeakerStatus();
    }

    private void initView() {
        getTitlebarBack().setVisibility(View.INVISIBLE);
        getTitlebarBird().setVisibility(View.INVISIBLE);
        gaia_time = (Chronometer) findViewById(R.id.gaia_time);
        download_des = (TextView) findViewById(R.id.download_des);
        download_speed = (TextView) findViewById(R.id.download_speed);
        download_down_upgrade_time = (TextView) findViewById(R.id.download_down_upgrade_time);

        update_close = (ImageView) findViewById(R.id.update_close);
        update_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pausing rather than cancelling, and storing status 22, lets a later run of this
                // screen take the resume branch in downloadByOta, which calls download without
                // adding the file again.
                OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                speaker.getUpdateInfo().setUpdateStatus(22);
                SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_BY_OTA", "USER CANCEL DOWNLOAD");
                // Closing goes home only when unlink actually left a group; otherwise it only
                // finishes.
                if (hasLeaveGroup) {
                    ToolBarActivity.Companion.goHome(GaiaUpdateActivity.this);
                }
                finish();
            }
        });
        upgradeProgress = (RoundCornerProgressBar) findViewById(R.id.upgrade_progress);


        GifView gifView = findViewById(R.id.dialog_progressbar);
        gifView.setImageResourceId(R.drawable.bird_loading_600);
    }

    private void unlink() {
        /**
         * 如果成组了即解除成组
         */
        if (!TextUtils.isEmpty(speaker.getZoneID()) && speaker instanceof LSSDPNode) {
            speaker.leaveGroup(speaker.getZoneID());
            speaker.setLocalUnGroup();
            hasLeaveGroup = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops both timers and drops pending handler messages, including a delayed
        // second-transfer start, then clears the application's OTA markers and ends the GAIA
        // session.
        cancelTimer();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        ZalrivikApplication.Instance().setOtaDownloadingOrUpgradingSpeaker("");
        ZalrivikApplication.Instance().setOtaSpeaker(null);
        GaiaOtaManager.getInstance().finishGaiaOta();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu return false without reaching the superclass handler, so its handling of
        // these keys does not run while the update is in progress.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
            // 升级的时候不允许出现menu导航条
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 对方成组更新,下载或其他错误
     */
    public void upgradeFailByOtherUpgrading() {
        // Same reporting as upgradeToSoundSpace, but the third OtaUpdateStatusEvent flag is true
        // here and false there, which is how receivers can tell the two failure paths apart.
        ZalrivikApplication.Instance().setOtaUpdateStatus(new OtaUpdateStatusEvent(speaker.getName(), false, true));
        EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(speaker.getName(), false, true));
        ToolBarActivity.Companion.goHome(this);
    }

    // ----------------------------开始下载新的固件-------------------------

    private void downloadByOta(int upStatus) {
        GTLog.d("GAIA_OTA", getClass().getName() + "------downloadByOta()");
        // Status 75 registers the file with its MD5, name, URL, target directory and speaker key
        // before downloading; 22 only calls download on the already registered URL, resuming it.
        if (upStatus == 75) {
            OtaDownloadManager.getInstance().add(upgradeInfo.getMd5(), upgradeInfo.getFileName(), upgradeInfo.getDownloadURL(), FileUtil.getAppFilePath(), speaker.getKey());
            OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
            /**
             * 添加下载错误提示弹框计时器
             */
            timeoutException(35);
            downloadStart();
            otaProcessLog("NEW_DOWNLOAD_BY_OTA", "START DOWNLOAD");
        } else if (upStatus == 22) {
            OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());

            timeoutException(35);
            downloadStart();
            otaProcessLog("BREAKPOINT_DOWNLOAD_BY_OTA", "START DOWNLOAD");
        }
    }

    public void otaProcessLog(String step, String message) {
        OTALogUtil.saveOtaLog(speaker, step, message);
    }

    /**
     * Maps a type to a delay: START_CONNECT_TIMEOUT gives 120000 ms, 35 gives 300000 ms and 0
     * gives 600000 ms; any other type keeps 0, so the task would run right away.
     */
    private void timeoutException(int type) {
        GTLog.d("GAIA_OTA", getClass().getName() + "------start timeoutException() timer    :" + type);
        long timerTime = 0;
        switch (type) {
            case START_CONNECT_TIMEOUT:
                timerTime = 120000L;
                break;
            case 35:
                timerTime = 300000L;
                break;
            case 0:
                timerTime = 600000L;
                break;
            default:
                break;
        }

        // 每次都要重新计时，所以要先清除原来的
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer = null;
        }

        timeOutTimer = new Timer();
        // The task runs on the Timer's own thread; it stops both timers and reports failure
        // whichever stage armed it.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // 取消计时器
                cancelTimer();
                // 执行操作
                upgradeToSoundSpace(deviceName, false);
                otaProcessLog("DOWNLOAD_BY_OTA", "DOWNLOAD TIMEOUT");
            }
        };

        timeOutTimer.schedule(task, timerTime);
    }

    // 开始下载文件
    public void downloadStart() {
        mDownloadStartTime = System.nanoTime();
        // The sampler's first tick runs at once, then once a second until cancelTimer stops it.
        speed_timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                updateViewData();
            }
        };
        speed_timer.schedule(task, 0, 1000);
    }

    /**
     * Each tick takes the bytes gained since the previous tick as the speed. With no progress,
     * every 20 zero ticks pause and resume the download and use one retry; after 5 restarts the
     * retry count is 0, so the next zero tick pauses the download and reports error 18 through
     * fileError. A full stall therefore fails after about 5 × 20 + 1 = 101 seconds.
     */
    public void updateViewData() {
        long downloadSpeed = downloadCurrentFinishTotal_temp - downloadCurrentFinishTotal;
        downloadCurrentFinishTotal = downloadCurrentFinishTotal_temp;
        if (downloadSpeed == 0) {
            if (retryTimes == 0) {
                OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                fileError(18, deviceKey);
                return;
            }
            retryWaitTime--;
            if (retryWaitTime == 0) {
                // 断点续传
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

    /**
     * Formats bytes per second: below 1048576 it divides by 1024, e.g. 1536 gives 1.50KB/s; from
     * 1048576 up it divides by 1048576, e.g. 2097152 gives 2.00MB/s.
     */
    private String showSpeed(long speedTemp) {
        String result = showFloatFormat.format(speedTemp / 1024.0) + "KB/s";
        if (speedTemp >= 1024 * 1024) {
            result = showFloatFormat.format(speedTemp / (1024.0 * 1024)) + "MB/s";
        }
        return result;
    }

    /**
     * 文件下载进度总进度 主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaDownloadProgressTestEvent event) {
        // Only records the byte count; the sampler turns it into a speed on its next tick.
        downloadCurrentFinishTotal_temp = event.getCurrentSize();
    }

    /**
     * 文件下载进度总进度 主线程
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final OtaDownloadProgressEvent event) {
        GTLog.d("GAIA_OTA", getClass().getName() + "------OtaDownloadProgressEvent()");
        setProgressBar(OTA_STEP_DOWNLOAD_FILE, event.getProgress());
        // Removing the sticky event after use keeps it from being delivered again to a later
        // subscriber as stale progress.
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FileErrorEvent event) {
        fileError(event.getErroCode(), event.getKey());
    }

    /**
     * Reached from FileErrorEvent and from the stall sampler with code 18. Code 19 only stores
     * status 22 so a later run resumes, and the screen stays open; any other code stores 75, so
     * the next run downloads afresh, and reports failure. Timers are stopped first in both cases.
     */
    public void fileError(int errCode, String key) {
        GTLog.d("GAIA_OTA", getClass().getName() + "------FileErrorEvent()");
        cancelTimer();
        if (errCode == 19) {
            speaker.getUpdateInfo().setUpdateStatus(22);
        } else {
            speaker.getUpdateInfo().setUpdateStatus(75);
            upgradeToSoundSpace(deviceName, false);
        }
        otaProcessLog("NEW_DOWNLOAD_BY_OTA", "NETWORK ERROR , DOWNLOAD FAIL");
    }

    /**
     * 下载完成，校验MD5后继续升级 主线程
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaFileUpgradeEvent event) {
        GTLog.d("GAIA_OTA", getClass().getName() + "------FileUpgradeEvent()");
        otaProcessLog("DOWNLOAD_BY_OTA", "DOWNLOAD FINISH");
        // Stops the download timeout and the sampler before verifying the file.
        cancelTimer();
        // A matching MD5 stores status 4 and runs checkCurrentStatus, which re-enters
        // parseSpeakerStatus and so starts the GAIA transfer; a mismatch cancels the download,
        // stores 75 for a fresh download next time and reports failure.
        if (OtaInfoManage.checkoutWithMD5(this, upgradeInfo)) {
            //记录下载时间，及下载速度
            SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_TIME", "DOWNLOAD  TIME :  " + GTLog.caculateSecondTimeDiffByNow(mDownloadStartTime));
            SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_SPEED", "DOWNLOAD  SPEED :  " + getSpeed(mDownloadStartTime));

            speaker.getUpdateInfo().setUpdateStatus(4);
            /**
             * 下载完成检查当前 speaker状态
             */
            checkCurrentStatus();
        } else {
            OtaDownloadManager.getInstance().cancel(upgradeInfo.getDownloadURL());
            speaker.getUpdateInfo().setUpdateStatus(75);
            upgradeToSoundSpace(deviceName, false);
            otaProcessLog("DOWNLOAD_BY_OTA", "FILE MD5 CHECK FAIL");
        }
    }

    /**
     * Nulling the fields lets downloadStart and timeoutException create fresh timers later.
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
     * @param step     当前的下载阶段
     * @param progress 当前阶段进度 , 0-100
     */
    public void setProgressBar(int step, int progress) {
        updateTime(step);
        switch (step) {
            case OTA_STEP_DOWNLOAD_FILE:
                upgradeProgress.setProgress(progress * 1.08F);
                break;
            case OTA_STEP_AIR_FIRST_TRANSLATE:
                upgradeProgress.setProgress(108 + progress * 1.26F);
                break;
            case OTA_STEP_AIR_SECOND_TRANSLATE:
                upgradeProgress.setProgress(234 + progress * 1.26F);
                break;
            case OTA_STEP_AIR_SECOND_FINISH:
                break;
            default:
                break;
        }
        GTLog.d("GAIA_OTA", "Finish : " + (int) (upgradeProgress.getProgress() * 100 / 360) + " %______Size :  " + upgradeProgress.getProgress());
    }

    private void updateTime(int step) {

    }

    /**
     * 通知主页升级结果并返回主页
     */
    public void upgradeToSoundSpace(String deviceName, boolean isSuccess) {
        GTLog.d("GAIA_OTA", getClass().getName() + "------toSoundSpace()");
        ZalrivikApplication.Instance().setOtaUpdateStatus(new OtaUpdateStatusEvent(deviceName, isSuccess, false));
        EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(deviceName, isSuccess, false));
        ToolBarActivity.Companion.goHome(this);
    }

    /**
     * 下载速度
     *
     * @param startTime
     * @return
     */
    private String getSpeed(long startTime) {
        AbstractSpeakerDevice currentSpeaker = ZalrivikApplication.Instance().getOtaSpeaker();
        if (currentSpeaker == null) {
            return "null";
        }

        File file = FileUtil.getFile(currentSpeaker.getOTAUpgradeInfo().getFileName());
        if (file == null) {
            return "null";
        }

        // Integer division drops the fraction, so under one second counts as 0 and is raised to 1
        // to avoid dividing by zero.
        long useTime = (System.nanoTime() - startTime) / 1000 / 1000 / 1000;
        if (useTime == 0) {
            useTime = 1;
        }

        long fileSpeed = file.length() / useTime;
        String mUpgradeSpeed = showSpeed(fileSpeed);
        return mUpgradeSpeed;
    }

    /**
     * 电量足够时继续升级，否则提示并返回主页
     */
    public void checkCurrentStatus() {
        GTLog.d("GAIA_OTA", getClass().getName() + "------checkCurrentStatus()");
        // The 40% battery floor is checked only after a verified download; on failure the toast
        // names the floor, and the failure is reported only once the toast is dismissed.
        if (speaker.getBatteryLevelInt() >= 40) {
            parseSpeakerStatus();
        } else {
            ToastHelper.showToast(GaiaUpdateActivity.this, getResources().getString(R.string.upgrade_status_check_fail) + " " + String.format(getResources().getString(R.string.upgrade_status_check), deviceName) + "40%", new OnDismissListener() {
                @Override
                public void onDismiss() {
                    upgradeToSoundSpace(deviceName, false);
                }
            });
        }
    }

    /**
     * 获取speaker当前状态
     */
    public void parseSpeakerStatus() {
        GTLog.d("GAIA_OTA", getClass().getName() + "------parseSpeakerStatus()");
        UpdateInfo info = speaker.getUpdateInfo();
        int updateStatus = info.getUpdateStatus();
        // Status codes handled here: 52 does nothing; 1, 3, 5 and 7 end the update through
        // upgradeFailByOtherUpgrading; 75 and 22 start or resume the download; 4 starts the GAIA
        // transfer; any other code is only logged.
        switch (updateStatus) {
            case 52:
                break;
            case 1:
            case 7:
            case 3:
            case 5:
                upgradeFailByOtherUpgrading();
                break;
            case 75:
            case 22:
                // 重置进度
                upgradeProgress.setProgress(0);
                setTitle(getResources().getString(R.string.upgrade_status_download));
                update_close.setVisibility(View.VISIBLE);
                downloadByOta(info.getUpdateStatus());
                break;
            case 4:
                setTitle(getResources().getString(R.string.upgrade_status_upgrade));
                update_close.setVisibility(View.INVISIBLE);
                // Re-entered during the second transfer, the bar restarts from 234; otherwise from
                // 108, where the download stage ends.
                if (currentStep == OTA_STEP_AIR_SECOND_TRANSLATE) {
                    upgradeProgress.setProgress(234);
                } else {
                    upgradeProgress.setProgress(108);
                }
                startGaiaOta();
                break;
            default:
                GTLog.d("GAIA_OTA", getClass().getName() + "------parseSpeakerStatus() default branch: " + info.getUpdateStatus());
                break;
        }

    }

    //------------------
    //--start---带升级文件升级--
    //------------------
    private ActivityHandler mHandler;

    /**
     * Holds the activity weakly, so a pending message such as the 60-second delayed restart does
     * not keep it reachable. A message with arg1 100 is that delayed restart and calls
     * startGaiaOta; every other message goes to handleMessageFromService.
     */
    public static class ActivityHandler extends Handler {
        final WeakReference<Activity> mReference;

        ActivityHandler(Activity activity) {
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.arg1 == 100) {
                ((GaiaUpdateActivity) mReference.get()).startGaiaOta();
            } else {
                ((GaiaUpdateActivity) mReference.get()).handleMessageFromService(msg);
            }
        }
    }

    /**
     * currentStep moves to the first transfer only if it is not already in the second or finished,
     * so a retry repeats the current transfer against the current address. Each call makes a new
     * handler, puts the bar back to the start of the step and re-arms the 2-minute connect timeout
     * before GaiaOtaManager starts.
     */
    public void startGaiaOta() {
        mHandler = new ActivityHandler(this);
        if (currentStep != OTA_STEP_AIR_SECOND_TRANSLATE && currentStep != OTA_STEP_AIR_SECOND_FINISH) {
            currentStep = OTA_STEP_AIR_FIRST_TRANSLATE;
        }
        if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE) {
            upgradeProgress.setProgress(108);
        } else if (currentStep == OTA_STEP_AIR_SECOND_TRANSLATE) {
            upgradeProgress.setProgress(234);
        } else if (currentStep == OTA_STEP_AIR_SECOND_FINISH) {
            upgradeProgress.setProgress(360);
        }

        timeoutException(START_CONNECT_TIMEOUT);

        // The path must match where downloadByOta stored the file: FileUtil.getAppFilePath() plus
        // the upgrade file name.
        String upgradeFilePath = FileUtil.getAppFilePath() + "/" + speaker.getOTAUpgradeInfo().getFileName();
        // init comes before startGaiaOta so this run's messages reach the new handler and it
        // connects to currentOtaMac.
        GaiaOtaManager.getInstance().init(mHandler, currentOtaMac);
        GaiaOtaManager.startGaiaOta(upgradeFilePath);
    }

    /**
     * Handles a message received from a Handler.
     *
     * @param message The message to handle.
     */
    protected void handleMessageFromService(Message message) {
        // Message codes as used here: 0 and 1 carry a connection or bond state in obj and are only
        // logged; 2, 5 and 6 are only logged and 3 is ignored; 4 means GAIA is ready and restarts
        // startGaiaOta; 7 carries an upgrade event with its type in arg1 and data in obj.
        switch (message.what) {

            case 0:
                int state = (int) message.obj;
                String strState = "UNKNOWN";
                if (state == BluetoothProfile.STATE_CONNECTED)
                    strState = "CONNECTED";
                else if (state == BluetoothProfile.STATE_CONNECTING)
                    strState = "CONNECTING";
                else if (state == BluetoothProfile.STATE_DISCONNECTING)
                    strState = "DISCONNECTING";
                else if (state == BluetoothProfile.STATE_DISCONNECTED)
                    strState = "DISCONNECTED";
                GTLog.d("GAIA_OTA", "Handle a message from BLE service: CONNECTION_STATE_HAS_CHANGED: " + strState);
                break;

            case 1:
                int bondState = (int) message.obj;
                String strBondState = "BOND NONE";
                if (bondState == BluetoothDevice.BOND_BONDED)
                    strBondState = "BONDED";
                else if (bondState == BluetoothDevice.BOND_BONDING)
                    strBondState = "BONDING";
                GTLog.d("GAIA_OTA", "Handle a message from BLE service: DEVICE_BOND_STATE_HAS_CHANGED: " + strBondState);
                break;

            case 2:
                GTLog.d("GAIA_OTA", "Handle a message from BLE service: GATT_SUPPORT");
                break;

            case 3:
                break;

            case 6:
                GTLog.d("GAIA_OTA", "Handle a message from BLE service: GATT_MESSAGE");
                break;

            case 5:
                GTLog.d("GAIA_OTA", "Handle a message from BLE service: GATT_READY");
                break;

            case 4:
                GTLog.d("GAIA_OTA", "Handle a message from BLE service: GAIA_READY");
                // Starting again here re-arms the connect timeout with the current step and
                // address.
                startGaiaOta();
                break;

            case 7:
                onReceiveUpgradeMessage(message.arg1, message.obj);
                break;

            default:
                GTLog.d("GAIA_OTA", "Handle a message from BLE service: UNKNOWN MESSAGE: " + message.what);
                break;
        }
    }


    /**
     * 升级来自GAIA
     */
    private void onReceiveUpgradeMessage(final int type, final Object data) {
        StringBuilder builder = new StringBuilder();

        // Event types: 0 completion, 1 a confirmation request, 2 a resume-point change, 3 an
        // error, 4 progress as a double percentage.
        switch (type) {
            case 0:
                displayUpgradeComplete();

                // Clearing mStartTime lets the next transfer's first resume point 0 arm a new
                // 10-minute timeout.
                mStartTime = 0;
                // Finish is the upgrade is complete
                GaiaOtaManager.getInstance().finishGaiaOta();

                // After the first transfer the address switches to airRightAddr if the finished
                // address equals airLeftAddr and to airLeftAddr otherwise, and the second transfer
                // starts 60 seconds later through the arg1 100 message. The casts need the speaker
                // to be an LSSDPNode here.
                if (currentStep == OTA_STEP_AIR_FIRST_TRANSLATE) {
                    builder.append("  First Air Upgrade Success");
                    if (currentOtaMac.equals(((LSSDPNode) speaker).airLeftAddr)) {
                        currentOtaMac = ((LSSDPNode) speaker).airRightAddr;
                    } else {
                        currentOtaMac = ((LSSDPNode) speaker).airLeftAddr;
                    }
                    currentStep = OTA_STEP_AIR_SECOND_TRANSLATE;
                    Message msg = new Message();
                    msg.arg1 = 100;
                    // The delayed message is queued on the current handler; startGaiaOta replaces
                    // mHandler when it runs.
                    mHandler.sendMessageDelayed(msg, 60 * 1000);
                } else if (currentStep == OTA_STEP_AIR_SECOND_TRANSLATE) {
                    builder.append("  Second Air Upgrade Success");
                    // The second completion marks the step finished and reports success.
                    currentStep = OTA_STEP_AIR_SECOND_FINISH;
                    upgradeToSoundSpace(deviceName, true);
                }

                break;

            case 1:
                // The board is asking the confirmation for something
                int confirmation = (int) data;
                builder.append("  UPGRADE_REQUEST_CONFIRMATION");
                askForConfirmation(confirmation);
                break;

            case 3:
                // An error has occurred during the upgrade!
                UpgradeError error = (UpgradeError) data;

                mStartTime = 0;

                builder.append("  UPGRADE_ERROR");
                manageError(error);
                break;

            case 4:
                // The upload progress is provided. The data is the progress
                // value in %
                double value = (double) data;

                builder.append("  UPGRADE_UPLOAD_PROGRESS:  " + (int) value);
                // Progress is cut to an int and scaled by the current step, e.g. 40.7% in the
                // second transfer gives 234 + 40 × 1.26 = 284.4.
                setProgressBar(currentStep, (int) value);
                break;

            case 2:
                // The current upgrade step has changed.
                int resume = (int) data;

                // Only the first resume point 0 in a transfer arms the 10-minute timeout,
                // replacing the 2-minute connect timeout; later step changes are only logged.
                if (resume == 0 && mStartTime == 0) {
                    mStartTime = SystemClock.elapsedRealtime();
                    timeoutException(0);
                }
                builder.append("  UPGRADE_STEP_HAS_CHANGED :" + ResumePoints.getLabel(resume));
                break;
            default:
                break;
        }

        GTLog.d("GAIA_OTA", builder.toString());
    }

    /**
     * 处理升级过程中板端请求的确认，记录日志后自动确认
     *
     * @param confirmation
     */
    private void askForConfirmation(final int confirmation) {
        // Every known request is answered true without asking the user. Code 1 also stops both
        // timers and returns after confirming. Codes 2, 3, 5 and 4 fall through, so entering at 2
        // logs all four messages and entering at 4 logs one, before the single confirmation after
        // the switch; any other code gets no reply.
        switch (confirmation) {
            case 1:
                GTLog.d("GAIA_OTA", "File transfer complete!");
                cancelTimer();
                GaiaOtaManager.getInstance().sendConfirmation(confirmation, true);
                return;

            case 2:
                GTLog.d("GAIA_OTA", "The data has been uploaded on the board and the board is ready for the commit process!");
                // fall through
            case 3:
                GTLog.d("GAIA_OTA", "no obligation to ask for confirmation as the commit confirmation should happen next!");
                // fall through
            case 5:
                GTLog.d("GAIA_OTA", "The battery is low on your audio device. Please connect it to a charger.!");
                // fall through
            case 4:
                GTLog.d("GAIA_OTA", "A previous unfinished upgrade has been processed with a  different file. By continuing the current upgrade the device will loose all information from that previous upgrade.!");
                break;

            default:
                return;
        }

        GaiaOtaManager.getInstance().sendConfirmation(confirmation, true);
    }


    /*
     * Display dialog box for confirmation requests.
     */
    private void displayConfirmationDialog(final int confirmation, String title, String message) {

        // Sends the user's choice back as the answer; the dialog cannot be cancelled, so a shown
        // request always gets CONTINUE or ABORT.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message).setTitle(title).setPositiveButton("CONTINUE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Positive button has been pressed.
                GaiaOtaManager.getInstance().sendConfirmation(confirmation, true);
            }
        }).setNegativeButton("ABORT", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Negative button has been pressed.
                GaiaOtaManager.getInstance().sendConfirmation(confirmation, false);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 处理升级错误：部分错误重新开始升级，其余错误结束升级并返回主页
     *
     * @param error
     */
    private void manageError(UpgradeError error) {
        GTLog.e("GAIA_OTA", error.toString());

        // Errors 1 and 3 restart startGaiaOta, which keeps currentStep and so repeats the same
        // transfer; 2, 4, 6, 7 and 8 report failure and go home; any other error is only logged.
        switch (error.getError()) {
            // 重新开始升级
            case 1:
            case 3:
                startGaiaOta();
                break;
            // 升级失败，返回主页
            case 2:
            case 4:
            case 6:
            case 7:
            case 8:
                upgradeToSoundSpace(deviceName, false);
                break;
            default:
                break;
        }
    }

    private void displayUpgradeComplete() {
    }

}
