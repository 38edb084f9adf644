/*
 * Runs the screen that follows a speaker's firmware upgrade from download through install and
 * restart. onCreate looks up the speaker by the "deviceKey" extra, records it on the application
 * as the speaker being upgraded, starts SpeakerUpgradeManager with this activity as its observer
 * and takes the speaker out of its group. The manager then calls back through the
 * SpeakerUpgradeObserver methods: updateUI switches the stage shown, setProgressBar advances one
 * bar across all stages, and the finish and fail callbacks post the result and leave. While
 * downloading, a one-second timer compares byte counts fed by an EventBus event to spot a stalled
 * download and restart it.
 */
package com.zalrivik.v3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.zalrivik.R;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.OtaDownloadProgressTestEvent;
import com.zalrivik.v3.OtaUpdateStatusEvent;
import com.zalrivik.v3.interfaces.SpeakerUpgradeObserver;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.ota.download.OtaDownloadManager;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.ota.util.SpeakerUpgradeManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.OnDismissListener;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.util.loghutils.NavigationLogUtil;
import com.zalrivik.v3.widget.GifView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeakerUpdateActivity extends ToolBarActivity implements SpeakerUpgradeObserver {
    public static final int ACTIVITY_REQUEST_CODE = 49;
    /**
     * Set as the result when the battery check in checkCurrentStatus fails.
     */
    public static final int ACTIVITY_RESULT_CODE = 50;

    private AbstractSpeakerDevice speaker;
    private String deviceKey;
    private String deviceName;
    private Handler handler = new Handler();

    /**
     * Stage codes passed to updateUi; each one picks the title, the bar's starting value and
     * whether the close button shows.
     */
    private static final int LUCY_DOWNLOAD = 1;
    private static final int LUCY_UPDATE = 2;
    private static final int OTA_DOWNLOAD = 3;  //ota
    private static final int OTA_BT_UPDATE = 4;  //ota
    private static final int OTA_WIFI_UPDATE = 5;  //ota
    private static final int OTA_RESTART = 6;  //ota
    /**
     * Step codes for setProgressBar; each one selects a segment of the bar.
     */
    private static final int OTA_STEP_01 = 0x11;
    private static final int OTA_STEP_02 = 0x12;
    private static final int OTA_STEP_03 = 0x13;
    /**
     * Start times read from GTLog.getCurrentNanoTime. They are static, so every instance of this
     * screen shares them.
     */
    private static long mDownloadStartTime = 0;
    private static long mUploadeStartTime = 0;
    /**
     * Status values that setProgressBar treats as ticks: each adds a fixed or per-device amount to
     * the current bar value rather than setting a percentage.
     */
    private static final int MSG_LUCY_DOWNLOAD_TIMEOUT        = 0X21;
    private static final int MSG_OTA_BT_UPGRADE_TIMEOUT     = 0x24;
    private static final int MSG_OTA_WIFI_UPGRADE_TIMEOUT     = 0x25;
    private static final int MSG_OTA_WIFI_RESTART_TIMEOUT     = 0x26;
    private static final int MSG_SET_LUCY_RESTART_STATUS = 0X28;

    private RoundCornerProgressBar upgradeProgress;

    private TextView download_des, download_speed, download_down_upgrade_time, update_step;

    private int deviceUpdateEstimateTime;
    /**
     * The default per-tick step is 126 / 160 = 0.7875. When the speaker reports an upgrade time
     * under 160 seconds, onCreate spreads the same 126 units over that time instead.
     */
    private final static int FIX_DEVICE_UPADTE_TIME = 160;
    private final static float FIX_DEVICE_UPADTE_PATH = 126f;
    private final static float FIX_UPDATE_STEP = 0.7875f;
    private float currDeviceProgressStep = FIX_UPDATE_STEP;

    private FileUpgradeInfo upgradeInfo;
    /**
     * Bytes downloaded as of the last timer tick, and as last reported by the progress event in
     * the _temp field. Their difference is the bytes gained in one second.
     */
    private long downloadCurrentFinishTotal = 0;
    private long downloadCurrentFinishTotal_temp = 0;
    private DecimalFormat showFloatFormat = new DecimalFormat("0.00");
    /**
     * Stall handling: after 20 ticks in a row with no new bytes, the download is restarted, at
     * most 5 times. Any progress resets both counters.
     */
    public static final int OTA_DOWNLOAD_RETRY_TIMES = 5;
    private int retryTimes = OTA_DOWNLOAD_RETRY_TIMES;
    public static final int OTA_DOWNLOAD_RETRY_WAIT_TIME = 20;
    private int retryWaitTime = OTA_DOWNLOAD_RETRY_WAIT_TIME;

    private ImageView update_close;

    private int currentStep = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_speaker_update);
        initView();

        deviceKey = getIntent().getStringExtra("deviceKey");
        // Without a non-empty key, speaker stays null and the screen closes before anything is
        // started.
        if (deviceKey != null && !deviceKey.equals("")) {
            speaker = DeviceManager.getInstance().getDevice(deviceKey);
        }
        if(speaker == null) {
            finish();
            return;
        }
        deviceName = speaker.getName().toUpperCase();
        upgradeInfo = speaker.getOTAUpgradeInfo();
        // Example: an estimate of 63 seconds gives a step of 126 / 63 = 2.0 per tick, while an
        // estimate of 200 keeps the default 0.7875.
        if (upgradeInfo != null && upgradeInfo.getUpgradeseconds() > 0) {
            deviceUpdateEstimateTime = upgradeInfo.getUpgradeseconds();
            if (deviceUpdateEstimateTime > 0 && deviceUpdateEstimateTime < FIX_DEVICE_UPADTE_TIME)
                currDeviceProgressStep = FIX_DEVICE_UPADTE_PATH / deviceUpdateEstimateTime;
        }
        // The speaker is recorded on the application before the manager starts. onDestroy clears
        // both values again.
        ZalrivikApplication.Instance().setOtaDownloadingOrUpgradingSpeaker(deviceKey);//mark speaker in downloading or updating status
        ZalrivikApplication.Instance().setOtaSpeaker(speaker);//记录正在升级的设备
        // From here the manager drives the screen through the observer callbacks below.
        SpeakerUpgradeManager.getInstance().start(this, deviceKey);  //ota
        SpeakerUpgradeManager.otaProcessLog("START_OTA", "START OTA");
        unlink();
    }

    /**
     * Set by unlink. When true, the close button shows the home screen before finishing.
     */
    private boolean hasLeaveGroup = false;

    private void unlink() {
        // Only LSSDPNode speakers that have a zone ID leave their group, and their local group
        // state is cleared right after the request.
        if (!TextUtils.isEmpty(speaker.getZoneID()) && speaker instanceof LSSDPNode) {
            speaker.leaveGroup(speaker.getZoneID());
            speaker.setLocalUnGroup();
            hasLeaveGroup = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the refresh timer so no tick runs against a destroyed screen.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        ZalrivikApplication.Instance().setOtaDownloadingOrUpgradingSpeaker("");
        ZalrivikApplication.Instance().setOtaSpeaker(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and menu keys return false without reaching the superclass handler, so its default
        // handling of them never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initView() {
        setTitle(getResources().getString(R.string.upgrade_status_upgrade));
        getTitlebarBack().setVisibility(View.INVISIBLE);
        getTitlebarBird().setVisibility(View.INVISIBLE);

        download_des = (TextView) findViewById(R.id.download_des);
        download_speed = (TextView) findViewById(R.id.download_speed);
        download_down_upgrade_time = (TextView) findViewById(R.id.download_down_upgrade_time);
        download_des.setVisibility(View.GONE);
        download_speed.setVisibility(View.GONE);
        download_down_upgrade_time.setVisibility(View.GONE);

        update_step = (TextView) findViewById(R.id.update_step);

        update_close = (ImageView) findViewById(R.id.update_close);
        upgradeProgress = (RoundCornerProgressBar) findViewById(R.id.upgrade_progress);

        GifView dialog_progressbar = (GifView) findViewById(R.id.dialog_progressbar);
        dialog_progressbar.setImageResourceId(R.drawable.bird_loading_600);
    }

    /**
     * Sets the bar's starting value for a stage. Download starts at 0, install at 108, where a
     * full download segment ends, and restart at 234, or 324 for USB speakers, where a full
     * install segment ends in setProgressBar.
     */
    private void updateUi(int status) {

        switch (status) {
            case OTA_DOWNLOAD: {
                // The download stage is the only one that shows the close button.
                setUiValue(true, 0, false, "", getString(R.string.upgrade_status_download), status, true);
            }
            break;

            case OTA_BT_UPDATE:
            case OTA_WIFI_UPDATE: {
                setUiValue(true, 108, false, "", getString(R.string.upgrade_status_upgrade), status, false);

                // Marks the install start time.
                mUploadeStartTime = GTLog.getCurrentNanoTime();
            }
            break;

            case OTA_RESTART: {
                if (speaker.getProtocol() == AbstractSpeakerDevice.PR_USB)
                    setUiValue(true, 324, false, "", getString(R.string.upgrade_status_upgrade), status, false);

                else
                    setUiValue(true, 234, false, "", getString(R.string.upgrade_status_upgrade), status, false);
            }
            break;

            case LUCY_DOWNLOAD: {
                setUiValue(true, 0, false, "", getString(R.string.upgrade_status_download), status, false);
            }
            break;

            case LUCY_UPDATE: {
                setUiValue(true, 180, false, "", getString(R.string.upgrade_status_upgrade), status, false);
            }
            break;

            default:
                break;

        }
    }

    /**
     * Applies one stage's look and binds the close button again on every call. The visiable and
     * time arguments are not read.
     */
    private void setUiValue( boolean progressVisable, int progress, boolean visiable, String time, String title, int step, boolean showClose) {
        if (progressVisable) {
            upgradeProgress.setVisibility(View.VISIBLE);
        } else {
            upgradeProgress.setVisibility(View.INVISIBLE);
        }
        upgradeProgress.setProgress(progress);
        update_step.setText(getString(R.string.speaker_detail_update_speaker_des1));
        setTitle(title);
        if (showClose) {
            update_close.setVisibility(View.VISIBLE);
        } else {
            update_close.setVisibility(View.INVISIBLE);
        }

        // Pauses the download by its URL, writes status 0x16 onto the speaker's update info and
        // closes the screen. The home screen is shown first only if unlink took the speaker out of
        // a group.
        update_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                speaker.getUpdateInfo().setUpdateStatus(0x16);
                SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_BY_OTA", "USER CANCEL DOWNLOAD");
                if (hasLeaveGroup) {
                    Companion.goHome(SpeakerUpdateActivity.this);
                }
                finish();
            }
        });
    }

    /**
     * Refresh timer. It exists from downloadStart until downloadFinish or onDestroy cancels it.
     */
    private Timer timer;

    //region OTA-Overrides:

    @Override
    public void updateUI(int status) {
        updateUi(status);
    }

    @Override
    public void upgradeFailByOtherUpgrading() {
        // The result is stored on the application and also posted as a sticky event, so a
        // subscriber that registers after this screen closes still receives it.
        ZalrivikApplication.Instance().setOtaUpdateStatus(new OtaUpdateStatusEvent(speaker.getName(), false, true));  //升级异常，发送Event总线
        EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(speaker.getName(), false, true));
        Companion.goHome(SpeakerUpdateActivity.this);
    }

    @Override
    public void upgradeFinishWithoutVersion() {
        GTLog.d("OTA_LOG", this.getClass().getName() + "------backSoundSpace()");
        Companion.goHome(SpeakerUpdateActivity.this);
    }

    @Override
    public void upgradeToSoundSpace(String speakerName, boolean success) {
        GTLog.d("OTA_LOG", this.getClass().getName() + "------toSoundSpace() name:success  " + speakerName + ":" + success);
        ZalrivikApplication.Instance().setOtaUpdateStatus(new OtaUpdateStatusEvent(speakerName, success, false));  //升级结果， 发送Event总线
        EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(speakerName, success, false));
        // On success the bar takes one last step-3 tick, and then the manager is stopped and the
        // screen leaves.
        if (success) {
            setProgressBar(OTA_STEP_03,100);
        }
        finishUpdate();
    }

    @Override
    public void upgradeToSoundSpace(String speakerName, boolean success, boolean isUsbDisconnectFailUpgrade) {
        GTLog.d("OTA_LOG", this.getClass().getName() + "------toSoundSpace() name:success:isUsbDisconnectFailUpgrade  " + speakerName + ":" + success + ":" + isUsbDisconnectFailUpgrade);
        ZalrivikApplication.Instance().setOtaUpdateStatus(new OtaUpdateStatusEvent(speakerName, success, false, isUsbDisconnectFailUpgrade));  //升级结果， 发送Event总线
        EventBus.getDefault().postSticky(new OtaUpdateStatusEvent(speakerName, success, false, isUsbDisconnectFailUpgrade));
        if (success) {
            setProgressBar(OTA_STEP_03,100);
        }
        finishUpdate();
    }

    @Override
    public void downloadStart() {
        mDownloadStartTime = GTLog.getCurrentNanoTime();
        // Ticks start at once and repeat every 1000 ms on the Timer's own thread.
        timer = new Timer();
        timer.schedule(new RefreshTask(), 0, 1000);
    }

    @Override
    public void downloadFinish() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Logs the elapsed seconds and the average speed over the whole download.
        SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_TIME", "DOWNLOAD  TIME :  " + GTLog.caculateSecondTimeDiffByNow(mDownloadStartTime));
        SpeakerUpgradeManager.otaProcessLog("DOWNLOAD_SPEED", "DOWNLOAD  SPEED :  " + getSpeed(mDownloadStartTime));
    }

    //endregion

    private void finishUpdate() {
        // The manager is stopped before leaving, so it makes no more callbacks into this screen.
        SpeakerUpgradeManager.getInstance().stop();
        Companion.goHome(SpeakerUpdateActivity.this);
    }

    @Override
    public void checkCurrentStatus() {
        GTLog.d("OTA_LOG", this.getClass().getName() + "------checkCurrentStatus()");
        // USB speakers skip the battery check and go straight to status parsing.
        if (speaker.getProtocol() == AbstractSpeakerDevice.PR_USB) {
            SpeakerUpgradeManager.getInstance().parseSpeakerStatus();
            return;
        }

        String errorMsg;
        int checkPower = 0;

        // Battery thresholds are 20% for BT speakers, 30% for DeltaN and DeltaX, and 40% for the
        // rest.
        if (speaker.getProtocol() == AbstractSpeakerDevice.PR_BT) {
            checkPower =20;
            errorMsg = getResources().getString(R.string.upgrade_status_check_fail) + " " + String.format(getResources().getString(R.string.upgrade_status_check), deviceName) + checkPower + "%";
        } else if (speaker.isDeltaNDevice() || speaker.isDeltaXDevice()) {
            checkPower = 30;
            errorMsg = getResources().getString(R.string.upgrade_status_check_fail) + " " + String.format(getResources().getString(R.string.upgrade_status_check), deviceName) + checkPower + "%";
        } else {
            checkPower = 40;
            errorMsg = getResources().getString(R.string.upgrade_status_check_fail) + " " + String.format(getResources().getString(R.string.upgrade_status_check), deviceName) + checkPower + "%";
        }

        // Non-Delta speakers fail if the battery is under the threshold or the charging status is
        // 0, while Delta speakers fail only if both hold. Example: a non-Delta speaker at 50% with
        // status 0 fails, but a DeltaN speaker at 10% that is charging passes.
        if (((!speaker.isDeltaNDevice() && !speaker.isDeltaXDevice()) && ((speaker.getBatteryLevelInt() < checkPower) || (speaker.getChargingStatus() == 0)))
                || ((speaker.isDeltaNDevice() || speaker.isDeltaXDevice()) && ((speaker.getBatteryLevelInt() < checkPower) && (speaker.getChargingStatus() == 0)))) {

            // Shows the error, and only after the toast is dismissed hands the result back to the
            // caller and closes.
            ToastHelper.showToast(this, errorMsg, new OnDismissListener() {
                @Override
                public void onDismiss() {
                    Intent intent = new Intent(SpeakerUpdateActivity.this, SpeakerDetailActivity.class);
                    SpeakerUpdateActivity.this.setResult(ACTIVITY_RESULT_CODE, intent);
                    NavigationLogUtil.saveLogByButtonWithSpeakerId("toproductapge", deviceKey);
                    SpeakerUpdateActivity.this.finish();
                }
            });
            return;
        }

        SpeakerUpgradeManager.getInstance().parseSpeakerStatus();
    }

    @Override
    public void setProgressBar(int step,int status) {
        updateTime(step);
        switch (step) {
            case OTA_STEP_01: {
                switch (status) {
                    case MSG_LUCY_DOWNLOAD_TIMEOUT:
                        upgradeProgress.setProgress(upgradeProgress.getProgress() + 0.6f);
                        break;
                    default:
                        upgradeProgress.setProgress(status * 1.08f);
                }
            }
            break;

            case OTA_STEP_02: {
                if (speaker.getProtocol() == AbstractSpeakerDevice.PR_USB)
                    upgradeProgress.setProgress(108 + status * 2.16f);
                else
                    upgradeProgress.setProgress(108 + status * 1.26f);
            }
            break;

            case OTA_STEP_03: {
                // For USB speakers, step 3 adds 3.6 on every call, whatever the status.
                if (speaker.getProtocol() == AbstractSpeakerDevice.PR_USB)
                    upgradeProgress.setProgress(upgradeProgress.getProgress() + 3.6f);

                else if (status == MSG_OTA_BT_UPGRADE_TIMEOUT) {
                    upgradeProgress.setProgress(upgradeProgress.getProgress() + 1.575f);

                } else if (status == MSG_OTA_WIFI_UPGRADE_TIMEOUT
                        || status == MSG_OTA_WIFI_RESTART_TIMEOUT) {
                    // Uses the per-device step worked out in onCreate.
                    upgradeProgress.setProgress(upgradeProgress.getProgress() + currDeviceProgressStep);

                } else if(status == MSG_SET_LUCY_RESTART_STATUS){
                    upgradeProgress.setProgress(upgradeProgress.getProgress() + 0.6f);
                }
            }
            break;

            default:
                break;

        }
        // Logs progress against 360, so a bar value of 180 logs as 50 %.
        GTLog.d("OTA_TOTAL_PROGRESS", "Finish : " + (int) (upgradeProgress.getProgress() * 100 / 360f) + " %______Size :  " + upgradeProgress.getProgress());
    }

    /**
     * Runs on the main thread and only stores the latest size. The timer tick reads it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OtaDownloadProgressTestEvent event) {
        downloadCurrentFinishTotal_temp = event.getCurrentSize();
    }

    /**
     * Moves each tick from the Timer thread to the main thread through the handler, so
     * updateViewData reads the counters on the same thread where the event subscriber writes them.
     */
    class RefreshTask extends TimerTask {
        @Override
        public void run() {
            handler.post(new Runnable() {
                public void run() {
                    updateViewData();
                }
            });
        }
    }

    // Called once a second; restarts a stalled download and gives up after the retries run out
    public void updateViewData() {
        // Example: 300000 bytes reported now and 250000 at the last tick gives 50000, which counts
        // as progress and resets the retry counters.
        long speed = downloadCurrentFinishTotal_temp - downloadCurrentFinishTotal;
        downloadCurrentFinishTotal = downloadCurrentFinishTotal_temp;
        if (speed == 0) {
            // Once the retries are used up, every further stalled tick pauses the download and
            // reports a file error for this device.
            if (retryTimes == 0) {
                OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                SpeakerUpgradeManager.getInstance().fileError(OTA_STEP_02, deviceKey);
            } else {
                // Example: after 20 stalled ticks the download is paused and started again, and
                // retryTimes drops from 5 to 4. Five such rounds bring it to 0.
                retryWaitTime--;
                if (retryWaitTime == 0) {
                    retryTimes--;
                    OtaDownloadManager.getInstance().pause(upgradeInfo.getDownloadURL());
                    OtaDownloadManager.getInstance().download(upgradeInfo.getDownloadURL());
                    retryWaitTime = OTA_DOWNLOAD_RETRY_WAIT_TIME;
                }
            }
        } else {
            retryTimes = OTA_DOWNLOAD_RETRY_TIMES;
            retryWaitTime = OTA_DOWNLOAD_RETRY_WAIT_TIME;
        }
    }

    /**
     * Uses units of 1024. For example, 1572864 formats as "1.50MB/s" and 512 as "0.50KB/s".
     */
    private String showSpeed(long downloadSpeed) {
        double speedValue = downloadSpeed;
        if (speedValue >= 1024 * 1024) {
            return showFloatFormat.format(speedValue / (1024 * 1024)) + "MB/s";
        } else {
            return showFloatFormat.format(speedValue / 1024) + "KB/s";
        }
    }

    private String getSpeed(long downloadStartTime) {
        // Reads the speaker recorded on the application, which onDestroy clears, and returns the
        // text "null" when it or the file is absent.
        AbstractSpeakerDevice otaSpeaker = ZalrivikApplication.Instance().getOtaSpeaker();
        if (otaSpeaker == null) {
            return "null";
        }
        FileUpgradeInfo upgradeInfo = otaSpeaker.getOTAUpgradeInfo();
        File file = FileUtil.getFile(upgradeInfo.getFileName());
        if (file == null) {
            return "null";
        }
        // Converts nanoseconds to whole seconds, rounding down, and raises 0 to 1 so the division
        // below never divides by zero.
        long change = System.nanoTime() - downloadStartTime;
        change = change / 1000000 / 1000;
        if (change == 0) {
            change = 1;
        }
        // Example: a 10485760-byte file over 4 seconds gives 2621440 B/s, shown as "2.50MB/s".
        String speed = showSpeed(file.length() / change);
        return speed;
    }

    private void updateTime(int status) {
    }
}
