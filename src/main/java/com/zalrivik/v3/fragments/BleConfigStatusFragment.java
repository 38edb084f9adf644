/*
 * Runs the firmware-update part of a speaker setup flow as a numbered step machine held in
 * mCurrentStep, which indexes the per-step timeout, log and string tables. onResume enters step 1,
 * which asks the device, and a server when needed, for update info. EventBus download and
 * OTA-status events then lead, through a low-battery gate, to step 2, which starts the update and
 * advances a progress bar once a second. A Handler that holds the fragment weakly runs the
 * per-step timeouts and the progress ticks. The outcome comes from comparing the device's firmware
 * number, once it reappears, with the number saved when step 2 began, and is passed on through
 * switchToOtaDone.
 */
package com.zalrivik.v3.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.zalrivik.R;
import com.zalrivik.v3.ChargingStatusGetEvent;
import com.zalrivik.v3.ChargingStatusNotifyEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.FWConfigDownLoadNotifyEvent;
import com.zalrivik.v3.FWConfigUpdateOtaStatusNotifyEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.PowerLevelGetEvent;
import com.zalrivik.v3.PowerLevelNotifyEvent;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.SpeakerType;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.GumDeviceConfigV2;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.WifiOtaDataForRestart;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.ota.util.FileUpgradeInfo;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.ParseCONST;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ScrappedAlgorithm;
import com.zalrivik.v3.widget.GifView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleConfigStatusFragment extends BleConfigBaseFragment {
    private static final String TAG = "[config--" + BleConfigStatusFragment.class.getSimpleName() + "]";

    private static final String PARAM_CURR_STEP = "step";

    public static final int STEP_0_CONFIG = 0;
    public static final int STEP_1_OTA_CHECKING = 1;
    public static final int STEP_2_OTA_PROCESSING = 2;
    public static final int STEP_3_NICKNAME = 3;
    public static final int STEP_4_OWNER = 4;
    public static final int STEP_5_AI = 5;

    /**
     * Timeout in milliseconds for each step, indexed by mCurrentStep and armed by
     * updateTimerByCurrentStep; step 2 allows 240 s for the update to finish. The -1 for step 3
     * would post at once, because Handler.sendMessageDelayed treats a negative delay as zero, and
     * the handler only logs timeouts outside steps 1 and 2.
     */
    private static final long[] stepTimeout = {
            40000, // step 0, config wifi
            20000, // step 1, checking ota
            240000, // step 2, ota processing
            -1, // step 3, nick name
            10000, // step 4, owner
            10000, // step 5, ai
    };

    /**
     * Values of the OTA state carried by FWConfigUpdateOtaStatusNotifyEvent; only states 3 and 6
     * lead on to the update, and state 2 stretches the step-1 timeout to 120 s.
     */
    private static final int OTA_STATUS_NORMAL_UPDATE_READY = 3; // normal update ready
    private static final int OTA_STATUS_FORCE_UPDATE_READY = 6; // mandatory update ready
    private static final int OTA_STATUS_DOWNLOADING = 2;
    /**
     * Message codes for HandlerForBleUi: a per-step timeout, a one-second progress tick posted by
     * uiUpdateTimer, and a device search that reposts itself every two seconds.
     */
    private static final int MSG_BLE_PROCESSING_UI_WAITING_TIMEOUT_ID = 0x04000001;
    private static final int MSG_BLE_PROCESSING_UI_UPDATE_PROCESSING_ID = 0x04000002;
    private static final int MSG_BLE_PROCESSING_UI_SEARCH_DEVICE_ID = 0x04000003;

    /**
     * Error codes from the same OTA event; error 4 sends the flow to the battery check instead of
     * ending it.
     */
    private static final int OTA_ERROR_NO_ERROR = 0x00;
    private static final int OTA_ERROR_NOCHARGING = 0x04;

    // the interface ota data
    private static final int FIX_DEVICE_UPADTE_TIME = 120; // 120 step

    /**
     * Estimated device update durations in seconds, one progress tick each, used when neither the
     * server nor the device's own upgrade info gives a positive upgradeseconds; the 120 value is
     * the fallback for all other speaker types.
     */
    private static final int FIX_DEVICE_UPADTE_TIME_MINI2 = 100; // 100 step

    private static final int FIX_DEVICE_UPADTE_TIME_COCO = 60; // 60 step

    private static final int FIX_DEVICE_UPADTE_TIME_ZIPP2 = 100; // 100 step

    /**
     * Starting per-tick increment before any estimate is known: 70 percent spread over the default
     * 120 ticks, about 0.583 per second.
     */
    private static final float FIX_UPDATE_STEP = 70f / 120f;

    /**
     * Share of the bar given to the device update when a download comes first; DOWNLOAD_STEP maps
     * download 0..100 onto 0..30, so the two shares add up to 100.
     */
    private static final float FIX_DEVICE_UPADTE_PART = 70; // 70%

    /**
     * Used instead of the 70 share when the device already reports update status 4 in
     * onCreateView, so there is no download phase and the tick increments cover the whole bar from
     * zero.
     */
    private static final float FIX_DEVICE_UPADTE_NO_DOWNLOAD_PART = 100;

    // download fills the first 30% of the progress bar
    private static final float DOWNLOAD_STEP = 0.3f;

    /**
     * Log labels indexed by mCurrentStep; like the other step tables it has six entries, so
     * mCurrentStep must stay within 0 to 5.
     */
    private final String[] stepStringForLog = {"STEP 0 , config wifi", "STEP 1 , checking ota info",
            "STEP 2 , ota ongoing", "STEP 3 , set nick name", "STEP 4 , set owner", "STEP 5 , check ai"};

    /**
     * Title for each step; 0 leaves the current title unchanged in updateUiInfo.
     */
    private final int[] stepStringId = { //
            0, // step 0
            R.string.title_checking_update, // step 1
            R.string.upgrade_status_upgrade, // step 2
            0, // step 3
            0, // step 4
            0 // step 5
    };

    /**
     * Detail text for each step; 0 hides the detail view in updateUiInfo.
     */
    private final int[] stepInfoStringId = { //
            0, // step 0
            R.string.des_checking_update, // step 1
            R.string.speaker_detail_update_speaker_des1, // step 2
            0, // step 3
            0, // step 4
            0 // step 5
    };
    //////////////////////////////////////////////////////////////

    private RoundCornerProgressBar mCurrProgressBar;

    /**
     * Views bound in onCreateView; once a step starts, updateUiInfo hides the middle message and
     * shows the title bar.
     */
    private TextView mMiddleStepTextDetail;

    private TextView mStepTextDetail;

    private TextView mTitleInfo;

    private RelativeLayout mTitleBar;
    /**
     * Key, numeric firmware version and device captured just before the update starts; a non-null
     * value is what isDeviceRestartCase tests, and its version is the baseline for
     * checkDeviceOtaResult.
     */
    private WifiOtaDataForRestart mSavedDeviceInfo;

    /**
     * Starts at 100 so no low battery is assumed before a reading arrives; refreshed from the
     * device in stepBeforeOtaProcessing and from power events during steps 1 and 2.
     */
    private int batteryLevel = 100;

    /**
     * 0 is treated as not charging by the 30 percent battery gate.
     */
    private int chargingStatus;

    /**
     * Non-null while the low-battery dialog is open, which stops showNoticeForChargeInfoBeforeOta
     * from stacking a second dialog.
     */
    private AlertDialogHelper mDialogHelper;
    // yes button of the low battery dialog.
    private TextView upgradeNextButton;

    /**
     * The no-argument Handler constructor binds to the Looper of the thread that builds the
     * fragment, so timeouts and ticks run there.
     */
    private final HandlerForBleUi handlerForBleUi= new HandlerForBleUi(this);

    /**
     * Index into every step table; set from the arguments in onCreate and changed only by
     * step1ForGetOtaInfo and step2ForOtaProcessing.
     */
    private int mCurrentStep = 0;

    /**
     * Highest download percentage seen so far; reports that are equal or lower are ignored, so the
     * bar never moves back.
     */
    private int mLastOtaDownloadProcess = 0;

    /**
     * Last OTA state and last error acted on, so a repeated notification with the same value does
     * not run the flow again.
     */
    private int mLastOtaStatus = 0;

    private int mLastOtaError = 0;

    /**
     * Set whenever download progress rises and cleared by the step-1 timeout, which grants another
     * 120 s only if progress moved since the last timeout.
     */
    private boolean mDownloadIncrease = false;

    /**
     * One-second ticker for step 2; the field is not cleared on cancel, so timerTaskForUiUpdate
     * starts at most one ticker per fragment.
     */
    private Timer uiUpdateTimer = null;

    /**
     * Progress added per tick: mCurrProgressBarPart divided by deviceUpdateEstimateTime. For
     * example, 70 / 140 s = 0.5, so the bar climbs from 30 to 100 in 140 ticks.
     */
    private float currDeviceProgressStep = FIX_UPDATE_STEP;

    private float mCurrProgressBarPart = FIX_DEVICE_UPADTE_PART;

    /**
     * Wall-clock time at which step 2 began; 0 means not started, which turns off the resume
     * check.
     */
    private Long mOtaStartTime = 0L;

    /**
     * Expected update length in seconds, taken from the server, from the device's upgrade info or
     * from the per-type defaults.
     */
    private int deviceUpdateEstimateTime = 0;

    /**
     * True after the server returned a firmware version; the step-1 timeout spends it on one extra
     * 20 s wait.
     */
    private boolean currentHaveOtaPackage;

    /**
     * Seconds after the update start before onResume accepts the device's current version as the
     * outcome; stays 0 until an estimate is set.
     */
    private int mLastResumeThreshold = 0;

    /**
     * Empty public constructor the framework needs to recreate the fragment; arguments are
     * supplied through newInstance.
     */
    public BleConfigStatusFragment() {

    }

    /**
     * Packs the start step, the BLE mode and the device id into arguments so they survive fragment
     * recreation.
     */
    public static BleConfigStatusFragment newInstance(boolean isBleMode, String deviceId, int startStep) {
        BleConfigStatusFragment fragment = new BleConfigStatusFragment();
        Bundle args = new Bundle();
        args.putInt(PARAM_CURR_STEP, startStep);
        args.putBoolean("ble_mode", isBleMode);
        args.putString("device_id", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The start step chosen in newInstance decides what onResume does: 1 checks for
            // updates, and 2 re-evaluates an update already running.
            mCurrentStep = getArguments().getInt(PARAM_CURR_STEP);
            bBleConfig = getArguments().getBoolean("ble_mode");
        }
        // Clears the update baseline and the start time so a new instance never judges an outcome
        // from earlier state.
        mSavedDeviceInfo = null;
        mOtaStartTime = 0L;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GTLog.i(TAG, "\nonCreateView() is called");

        View view = inflater.inflate(R.layout.ble_config_dialog, container, false);

        mMiddleStepTextDetail = view.findViewById(R.id.tv_loadingmsg);
        mStepTextDetail = view.findViewById(R.id.tv_loading_submsg);
        // Detail text stays hidden until a step sets it.
        mStepTextDetail.setVisibility(View.INVISIBLE);
        mTitleInfo = view.findViewById(R.id.tv_bar_title);
        mTitleBar = view.findViewById(R.id.toolbar);
        // 4: waiting for update
        if (mCurrentDevice.getUpdateInfo().getUpdateStatus() == 4) {
            GTLog.d(TAG, "\nonCreateView() WAITING_FOR_UPDATE branch");
            // Status 4 means the update is already waiting, so no download will fill the first 30
            // percent and the whole bar goes to the device update. This has to happen before
            // freshOtaEstimateTime, which divides this share by the estimated seconds.
            mCurrProgressBarPart = FIX_DEVICE_UPADTE_NO_DOWNLOAD_PART;
        }
        freshOtaEstimateTime();
        // The bar stays hidden until download or update progress is shown.
        mCurrProgressBar = view.findViewById(R.id.upgrade_progress);
        if (mCurrProgressBar != null) {
            mCurrProgressBar.setVisibility(View.INVISIBLE);
        }

        GifView gif = view.findViewById(R.id.dialog_progressbar);
        gif.setImageResourceId(R.drawable.bird_loading_600);

        return view;
    }

    /**
     * only ota works in this page need logic in resume.
     */
    @Override
    public void onResume() {
        // Runs on every resume, so coming back to the page in step 2 re-checks the outcome rather
        // than waiting for the 240 s timeout.
        super.onResume();
        GTLog.i(TAG,
                "\nonResume() called: status: " + stepStringForLog[mCurrentStep] + " ;step: " + mCurrentStep);
        if (mCurrentStep == STEP_1_OTA_CHECKING) {
            actionForOtaWork();
        } else if (mCurrentStep == STEP_2_OTA_PROCESSING) {
            triggerOtaResultForResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending timeouts and searches and stops the ticker so no callback acts on a
        // destroyed view; the handler also drops messages once the activity is finishing.
        handlerForBleUi.removeMessages(MSG_BLE_PROCESSING_UI_WAITING_TIMEOUT_ID);
        handlerForBleUi.removeMessages(MSG_BLE_PROCESSING_UI_SEARCH_DEVICE_ID);
        if (uiUpdateTimer != null) {
            uiUpdateTimer.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PowerLevelGetEvent event) {
        // All four power handlers follow one pattern: only events for the current device, and only
        // during steps 1 and 2, update battery or charging, and then the low-battery dialog is
        // re-evaluated.
        if ((mCurrentDevice != null) && event.getKey().equals(mCurrentDevice.getKey())) {
            if ((mCurrentStep == STEP_1_OTA_CHECKING) || (mCurrentStep == STEP_2_OTA_PROCESSING)) {
                batteryLevel = event.getInfo();
                updateNoticeNextButtonStatus();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PowerLevelNotifyEvent event) {
        if ((mCurrentDevice != null) && event.getKey().equals(mCurrentDevice.getKey())) {
            if ((mCurrentStep == STEP_1_OTA_CHECKING) || (mCurrentStep == STEP_2_OTA_PROCESSING)) {
                batteryLevel = event.getInfo();
                updateNoticeNextButtonStatus();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChargingStatusGetEvent event) {
        if ((mCurrentDevice != null) && event.getKey().equals(mCurrentDevice.getKey())) {
            if ((mCurrentStep == STEP_1_OTA_CHECKING) || (mCurrentStep == STEP_2_OTA_PROCESSING)) {
                chargingStatus = event.getInfo();
                updateNoticeNextButtonStatus();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChargingStatusNotifyEvent event) {
        if ((mCurrentDevice != null) && event.getKey().equals(mCurrentDevice.getKey())) {
            if ((mCurrentStep == STEP_1_OTA_CHECKING) || (mCurrentStep == STEP_2_OTA_PROCESSING)) {
                chargingStatus = event.getInfo();
                updateNoticeNextButtonStatus();
            }
        }
    }

    /**
     * Stops the step timeout and fills the bar before handing off. In step 2 the value 100 sets
     * the bar to 100, while in step 1 the same call maps to 30 through DOWNLOAD_STEP. Error 0
     * means the version rose, -1 means failure, and 1 comes from a step-1 timeout.
     */
    private void transferToOtaDoneUi(final int error) {
        GTLog.d(TAG, "\ntransferToOtaDoneUi()enter for: " + error);
        handlerForBleUi.removeMessages(MSG_BLE_PROCESSING_UI_WAITING_TIMEOUT_ID);
        updateProgressbar(100);
        mContext.switchToOtaDone(mDeviceId, error);
        return;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeviceSearchedEvent event) {
        GTLog.i(TAG, "\nDeviceSearchedEvent device: " + event);
        // Matches the device id without regard to case; search results for other devices are
        // ignored.
        if ((mDeviceId == null) || !mDeviceId.equalsIgnoreCase(event.getKey())) {
            return;
        }
        DeviceManager deviceManager = DeviceManager.getInstance();
        LSSDPNode device = (LSSDPNode) deviceManager.getDeviceBySN(event.getKey());
        // A search hit counts as the device coming back once step 2 has saved its baseline, and
        // the version it now reports decides success.
        if ((null != device) && isDeviceRestartCase(device)) {
            if (mCurrentStep == STEP_2_OTA_PROCESSING) {
                GTLog.d(TAG, "\n device restart case2");
                handlerForBleUi.removeMessages(MSG_BLE_PROCESSING_UI_WAITING_TIMEOUT_ID);
                if (checkDeviceOtaResult(device.getVersion())) {
                    transferToOtaDoneUi(0);
                } else {
                    transferToOtaDoneUi(-1);
                }
            }
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventMainThread(DeviceRemovedEvent event) {
        // Consumes the sticky event so it is not replayed to later subscribers.
        EventBus.getDefault().removeStickyEvent(event);
        GTLog.d(TAG, "\nDeviceRemovedEvent() receive " + event.getKey() + " ;step: " + stepStringForLog[
                mCurrentStep]);
        if (!TextUtils.isEmpty(mDeviceId) && mDeviceId.equals(event.getKey())) {
            // step before ota work, device is close is ok.
            if (mCurrentStep != STEP_2_OTA_PROCESSING) {
                // During step 2 the device is expected to disappear while the speaker restarts, so
                // removal ends the setup only in earlier steps.
                handlerForBleUi.removeMessages(MSG_BLE_PROCESSING_UI_WAITING_TIMEOUT_ID);
                showMessageAndFinishConfig(getResources().getString(R.string.close_device));
            }
            return;
        }
        return;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FWConfigDownLoadNotifyEvent event) {
        // download event.
        if ((mCurrentDevice != null) && event.getKey().equalsIgnoreCase(mCurrentDevice.getKey())) {
            // Download progress matters only while checking; it shows the bar and maps percent
            // onto 0..30.
            if (mCurrentStep == STEP_1_OTA_CHECKING) {
                GTLog.i(TAG,
                        "\nFWConfigDownLoadNotifyEvent->lastst: " + event.getProgress() + " ;mLastOtaDownloadProcess:"
                                + mLastOtaDownloadProcess);
                updateTitileInfo();
                // Only a strictly higher percentage counts. For example, reports of 10, 10 and 25
                // move the bar to 3 and then 7.5, and set mDownloadIncrease twice.
                if (mLastOtaDownloadProcess < event.getProgress()) {
                    mLastOtaDownloadProcess = event.getProgress();
                    updateProgressbar(mLastOtaDownloadProcess);
                    mDownloadIncrease = true;
                }
            }
        }
        return;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FWConfigUpdateOtaStatusNotifyEvent event) {
        // Ota event.
        GTLog.i(TAG, "\nFWConfigUpdateOtaStatusNotifyEvent - state: " + getOtaStatus(event.getState()) +
                " ;error: " + event.getErr() +
                " ;step: " + stepStringForLog[mCurrentStep] + " ;KEY:" + event.getKey());
        // Only events for the current device during step 1 are acted on, although every event is
        // logged.
        if ((mCurrentDevice != null) && event.getKey().equalsIgnoreCase(mCurrentDevice.getKey())) {
            if ((mCurrentStep == STEP_1_OTA_CHECKING)) {
                GTLog.d(TAG,
                        "\nFWConfigUpdateOtaStatusNotifyEvent event key: " + event.getKey() + " ;currkey: "
                                + mCurrentDevice.getKey());
                // The downloading state replaces the 20 s step-1 timeout with 120 s and shows the
                // bar.
                if (OTA_STATUS_DOWNLOADING == event.getState()) {
                    updateTimerByParam(120 * 1000);
                    updateTitileInfo();
                }

                // Ready states are ignored while the fragment is not visible.
                if (isVisible() && ((OTA_STATUS_NORMAL_UPDATE_READY == event.getState()) || (OTA_STATUS_FORCE_UPDATE_READY == event.getState()))) {
                    if (event.getErr() == OTA_ERROR_NO_ERROR) {
                        GTLog.d(TAG, "\nFWConfigUpdateOtaStatusNotifyEvent no error branch");
                        // A ready state with no error reruns actionForOtaWork, which moves on only
                        // if the device's update status is now 4 and otherwise fetches the status
                        // again.
                        if (mLastOtaStatus != event.getState()) {
                            mLastOtaStatus = event.getState();
                            // try to go device ota work flow.
                            actionForOtaWork();
                        }
                    } else {
                        // The no-charging error goes through the battery gate, which either shows
                        // the dialog or starts step 2 when power is sufficient. Any other error
                        // ends the flow with -1. Each distinct error is handled once.
                        if (event.getErr() == OTA_ERROR_NOCHARGING) {
                            if (mLastOtaError != event.getErr()) {
                                GTLog.e(TAG, "\nFWConfigUpdateOtaStatusNotifyEvent no charge");
                                mLastOtaError = event.getErr();
                                stepBeforeOtaProcessing();
                            }
                        } else {
                            if (mLastOtaError != event.getErr()) {
                                mLastOtaError = event.getErr();
                                GTLog.e(TAG, "\nFWConfigUpdateOtaStatusNotifyEvent other error: " + event.getErr());
                                transferToOtaDoneUi(-1);
                            }
                        }
                    }
                }
            }
        }
        return;
    }

    private void updateTitileInfo() {
        // Reveals the bar on the first download or downloading event and switches title and detail
        // to the update texts, without touching the timeout.
        if ((mCurrProgressBar != null) && (mCurrProgressBar.getVisibility() == View.INVISIBLE)) {
            GTLog.d(TAG, "\nupdateTitileInfo() enable progressbar");
            mCurrProgressBar.setVisibility(View.VISIBLE);
        }
        updateUiInfoDown(R.string.upgrade_status_upgrade);
    }

    private void actionForOtaWork() {
        // A null device ends the setup.
        if (mCurrentDevice != null) {
            // 4: waiting for update
            if (mCurrentDevice.getUpdateInfo().getUpdateStatus() == 4) {
                // Status 4 skips the check and goes to the battery gate; any other status restarts
                // step 1 to query again.
                GTLog.i(TAG, "\ncheckDeviceFirstFlag() ota now case");
                stepBeforeOtaProcessing();
            } else {
                // just update ota status.
                GTLog.i(TAG, "\ncheckDeviceFirstFlag() reget ota flag");
                step1ForGetOtaInfo();
            }
        } else {
            finishConfigureProcess();
        }
    }

    /**
     * just for device restart, version updated
     */
    private boolean isDeviceRestartCase(LSSDPNode device) {
        // Compares keys only: it is true once step2ForOtaProcessing has saved a baseline for this
        // device's key.
        if ((mSavedDeviceInfo != null) && (mSavedDeviceInfo.getDeviceKey().equals(device.getKey()))) {
            return true;
        }
        return false;
    }

    private void step1ForGetOtaInfo() {
        // Queries the server only when neither the host nor the device holds upgrade info, then
        // asks the device for its update status; the answer arrives as
        // FWConfigUpdateOtaStatusNotifyEvent. updateUiInfo arms the 20 s step-1 timeout.
        mCurrentStep = STEP_1_OTA_CHECKING;
        GTLog.i(TAG, "\nstep1ForGetOtaInfo(): " + stepStringForLog[mCurrentStep]);
        if ((mContext.getCurrentFirware() == null) && (mCurrentDevice.getOTAUpgradeInfo() == null)) {
            getUpgradeInfoLocal();
        }
        mCurrentDevice.fetchDeltaNFirmwareUpdateStatus();
        if (mCurrProgressBar != null) {
            mCurrProgressBar.setVisibility(View.INVISIBLE);
        }
        updateUiInfo();
    }

    private void stepBeforeOtaProcessing() {
        // Reads fresh values from the device. For example, 25 percent and not charging pauses the
        // step timeout and shows the dialog, while 25 percent and charging, or 31 percent, starts
        // the update at once.
        batteryLevel = mCurrentDevice.getBatteryLevelInt();
        chargingStatus = mCurrentDevice.getChargingStatus();
        GTLog.i(TAG, "\nstepBeforeOtaProcessing() battery: " + batteryLevel);
        if ((batteryLevel <= 30) && (chargingStatus == 0)) {
            stopCurrentTimerForNoExit();
            showNoticeForChargeInfoBeforeOta();
        } else {
            step2ForOtaProcessing();
        }
    }
    private void step2ForOtaProcessing() {
        mCurrentStep = STEP_2_OTA_PROCESSING;
        if (mCurrProgressBar != null) {
            mCurrProgressBar.setVisibility(View.VISIBLE);
            if (mCurrProgressBarPart == FIX_DEVICE_UPADTE_PART) {
                // When a download came first, the bar resumes from at least 30, the share the
                // download filled.
                if (mCurrProgressBar.getProgress() <= 30) {
                    mCurrProgressBar.setProgress(30);
                }
            }
        }
        // Starts the one-second tick that adds currDeviceProgressStep.
        timerTaskForUiUpdate();
        GTLog.i(TAG, "\nstep2ForOtaProcessing(): " + stepStringForLog[mCurrentStep]);

        mStepTextDetail.setVisibility(View.VISIBLE);
        // The baseline must be saved before updateDeltaNFirmware so that later search, resume and
        // timeout checks compare against the version from before the update; a non-numeric version
        // is stored as 0.
        mSavedDeviceInfo = new WifiOtaDataForRestart(mCurrentDevice.getKey(),
                parseToInt(mCurrentDevice.getVersion()), mCurrentDevice);
        mCurrentDevice.updateDeltaNFirmware();
        // The start time feeds the resume threshold check in triggerOtaResultForResume.
        mOtaStartTime = System.currentTimeMillis();
        GTLog.d(TAG, "\nmOtaStartTime updated: " + mOtaStartTime);
        // Sets the update texts and arms the 240 s step-2 timeout.
        updateUiInfo();
    }

    private void showNoticeForChargeInfoBeforeOta() {
        // Allows at most one dialog at a time.
        if (mDialogHelper != null) {
            return;
        }
        mDialogHelper = AlertDialogHelper.askBuilder(mContext, getString(R.string.confirm_dialog_title),
                getString(R.string.speaker_detail_download_alert_des03),
                getResources().getString(R.string.contact_next_key));
        mDialogHelper.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {
                step2ForOtaProcessing();
            }

            @Override
            public void onClickNo() {
                // Declining ends the setup.
                finishConfigureProcess();
            }
        });
        // yes button stays disabled until the battery is charged enough
        upgradeNextButton = mDialogHelper.getPopupWindowView().findViewById(R.id.alert_button_yes);
        // Stays disabled until updateNoticeNextButtonStatus sees enough power.
        upgradeNextButton.setAlpha(0.5f);
        upgradeNextButton.setEnabled(false);
        upgradeNextButton.setClickable(false);
        upgradeNextButton.setFocusable(false);
    }

    private void updateNoticeNextButtonStatus() {
        if (upgradeNextButton != null) {
            // Uses the same threshold as stepBeforeOtaProcessing: at or below 30 percent and not
            // charging keeps the button disabled.
            if ((batteryLevel <= 30) && (chargingStatus == 0)) {
                upgradeNextButton.setEnabled(false);
                upgradeNextButton.setClickable(false);
                upgradeNextButton.setFocusable(false);
            } else if (mCurrentStep != STEP_2_OTA_PROCESSING) {
                step2ForOtaProcessing();

                if (mDialogHelper != null) {
                    upgradeNextButton.setAlpha(1.0f);
                    mDialogHelper.closeDialog();
                    mDialogHelper = null;
                }
            }
        }
    }

    /**
     * Replaces any pending timeout with one due after param milliseconds, so only one timeout is
     * ever queued.
     */
    private void updateTimerByParam(int param) {
        handlerForBleUi.removeMessages(MSG_BLE_PROCESSING_UI_WAITING_TIMEOUT_ID);
        Message message = handlerForBleUi.obtainMessage(MSG_BLE_PROCESSING_UI_WAITING_TIMEOUT_ID);
        handlerForBleUi.sendMessageDelayed(message, param);
    }

    /**
     * Does the same with the table delay for the current step.
     */
    private void updateTimerByCurrentStep() {
        handlerForBleUi.removeMessages(MSG_BLE_PROCESSING_UI_WAITING_TIMEOUT_ID);
        Message message = handlerForBleUi.obtainMessage(MSG_BLE_PROCESSING_UI_WAITING_TIMEOUT_ID);
        handlerForBleUi.sendMessageDelayed(message, stepTimeout[mCurrentStep]);
    }

    private void updateUiInfo() {
        // Called on entering a step, and it always re-arms the step timeout.
        int titleId = stepStringId[mCurrentStep];
        int stepDetailInfoId = stepInfoStringId[mCurrentStep];

        mTitleBar.setVisibility(View.VISIBLE);
        if (titleId != 0) {
            mTitleInfo.setText(titleId);
        }

        mMiddleStepTextDetail.setVisibility(View.INVISIBLE);
        mStepTextDetail.setVisibility(View.VISIBLE);

        if (stepDetailInfoId != 0) {
            mStepTextDetail.setVisibility(View.VISIBLE);
            mStepTextDetail.setText(stepDetailInfoId);
        } else {
            mStepTextDetail.setVisibility(View.INVISIBLE);
        }

        updateTimerByCurrentStep();
    }

    /**
     * only used in no exit dialog branch.
     * mCurrentStep is STEP_1_OTA_CHECKING
     */
    private void stopCurrentTimerForNoExit() {
        // Pauses the step timeout while the low-battery dialog waits for the user or for power, so
        // slow charging does not end the setup.
        handlerForBleUi.removeMessages(MSG_BLE_PROCESSING_UI_WAITING_TIMEOUT_ID);
    }

    /**
     * Unlike updateUiInfo, this leaves the timeout alone.
     */
    private void updateUiInfoDown(int titleId) {
        if (titleId != 0) {
            mTitleInfo.setText(titleId);
        }
        mStepTextDetail.setVisibility(View.VISIBLE);
        mStepTextDetail.setText(R.string.speaker_detail_update_speaker_des1);
    }

    @Override
    protected void finishConfigureProcess() {
        // super operation.
        handlerForBleUi.removeMessages(MSG_BLE_PROCESSING_UI_WAITING_TIMEOUT_ID);
        // The step timeout is cancelled before the base class ends the setup, so it cannot fire
        // afterwards.
        super.finishConfigureProcess();
    }

    private void timerTaskForUiUpdate() {
        // Returns when a timer already exists, even one that has been cancelled.
        if (uiUpdateTimer != null) {
            return;
        }
        uiUpdateTimer = new Timer();
        TimerTask uiUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = MSG_BLE_PROCESSING_UI_UPDATE_PROCESSING_ID;
                handlerForBleUi.sendMessage(message);
            }
        };
        // Fires at once and then every 1000 ms on the Timer's background thread; the Message moves
        // the work to the handler's thread before any view is touched.
        uiUpdateTimer.schedule(uiUpdateTimerTask, 0, 1000);
    }

    private void updateProgressbar(int value) {
        if (mCurrProgressBar == null) {
            return;
        }

        // In step 2 any value other than 100 is ignored and one tick increment is added instead,
        // while 100 jumps straight to full. In step 1 the download percent is scaled by 0.3, so 60
        // gives 18. Other steps leave the bar alone.
        if (mCurrentStep == STEP_2_OTA_PROCESSING) {
            if (value == 100) {
                mCurrProgressBar.setProgress(value);
            } else {
                mCurrProgressBar.setProgress(mCurrProgressBar.getProgress() + currDeviceProgressStep);
            }
        } else if (mCurrentStep == STEP_1_OTA_CHECKING) {
            mCurrProgressBar.setProgress(value * DOWNLOAD_STEP);
        }
    }

    private static class HandlerForBleUi extends Handler {
        /**
         * A weak reference, so queued messages do not keep a destroyed fragment alive.
         */
        private final WeakReference<BleConfigStatusFragment> mFragmentReference;
        public HandlerForBleUi(BleConfigStatusFragment fragment) {
            mFragmentReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BleConfigStatusFragment fragment = mFragmentReference.get();
            // Drops messages once the fragment is gone or its activity is finishing.
            if (fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                return;
            }

            if (msg.what == MSG_BLE_PROCESSING_UI_WAITING_TIMEOUT_ID) {
                GTLog.w(TAG,
                        "\nhandleMessage()->timeout for:" + fragment.stepStringForLog[fragment.mCurrentStep]);
                switch (fragment.mCurrentStep) {
                    case STEP_1_OTA_CHECKING:
                        // Step-1 timeout: progress since the last timeout earns another 120 s;
                        // otherwise a known package earns one 20 s wait; otherwise the check ends
                        // with error 1. A download that stalls therefore ends 20 s after the first
                        // timeout that finds no progress, if a package was reported.
                        if (fragment.mDownloadIncrease) {
                            fragment.updateTimerByParam(120 * 1000);
                            fragment.mDownloadIncrease = false;
                        } else {
                            GTLog.i(TAG, "\ndownload timeout branch");
                            if (fragment.currentHaveOtaPackage) {
                                fragment.updateTimerByParam(20 * 1000);
                                fragment.currentHaveOtaPackage = false;
                            } else {
                                fragment.transferToOtaDoneUi(1);
                            }
                        }
                        break;
                    case STEP_2_OTA_PROCESSING:
                        // The step-2 timeout judges the outcome from whatever version the device
                        // reports at that moment.
                        fragment.triggerOtaResultTimeOut();
                        break;
                    default:
                        GTLog.d(TAG, "\ndefault branch" + fragment.mCurrentStep);
                        break;
                }
            } else if (msg.what == MSG_BLE_PROCESSING_UI_UPDATE_PROCESSING_ID) {
                if (fragment.mCurrentStep == STEP_2_OTA_PROCESSING) {
                    // Stops ticking once the bar reaches 100.
                    if (fragment.mCurrProgressBar == null || fragment.mCurrProgressBar.getProgress() >= 100) {
                        if (fragment.uiUpdateTimer != null) {
                            fragment.uiUpdateTimer.cancel();
                        }
                        return;
                    }
                    fragment.updateProgressbar(0);
                }
            } else if (msg.what == MSG_BLE_PROCESSING_UI_SEARCH_DEVICE_ID) {
                // Repeats device discovery every 2 s until onDestroy removes the message.
                DeviceManager.getInstance().researchMoreDevices();
                sendEmptyMessageDelayed(MSG_BLE_PROCESSING_UI_SEARCH_DEVICE_ID, 2000);
            }
        }
    }

    // ota and ota status
    public void getUpgradeInfoLocal() {
        // Returns early without a device model. The request also needs an OTA type name, an IP
        // country code, a version and a serial, with the all-SN form required for Air devices with
        // one MAC.
        if ((mCurrentDevice == null) || (mCurrentDevice.getModel() == null)) {
            return;
        }
        // don't request gum when gethering information took to long. or not enough info.
        if (TextUtils.isEmpty(mCurrentDevice.getModel().getOtaTypeName()) || TextUtils.isEmpty(
                SCManager.getInstance().getIpCountryCode()) ||
                TextUtils.isEmpty(mCurrentDevice.getVersion()) ||
                (mCurrentDevice.isAirWithOneMac() ?
                TextUtils.isEmpty(mCurrentDevice.getAllSN()) :
                TextUtils.isEmpty(mCurrentDevice.getSerialNum()))) {
            GTLog.i(TAG, "getUpgradeInfoLocal() exit because no data. name:" +
                    mCurrentDevice.getModel().getOtaTypeName() + " country:" +
                    SCManager.getInstance().getIpCountryCode() + " ver:" + mCurrentDevice.getVersion() +
                    " sn:" + mCurrentDevice.getSerialNum());
            return;
        }
        // Sent only when a network is available; otherwise nothing changes and
        // currentHaveOtaPackage keeps its value.
        if (NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("devicetype", mCurrentDevice.getModel().getOtaTypeName());
            // The device's own region takes priority, and an empty one falls back to the IP
            // country code.
            map.put("region", mCurrentDevice.getRegion().isEmpty() ?
                    SCManager.getInstance().getIpCountryCode() :
                    mCurrentDevice.getRegion());
            map.put("version", mCurrentDevice.getVersion());
            map.put("test", false);
            if (mCurrentDevice.isSupportExperience()) {
                map.put("experience_is_close", Boolean.FALSE.equals(mCurrentDevice.isExperienceOpen.getValue()));
                map.put("device_is_experience", mCurrentDevice.isDeviceIsExperienceVersion.getValue());
            }

            final String serial;
            // The serial uses the all-SN value when present and falls back to the single serial
            // number.
            if (TextUtils.isEmpty(mCurrentDevice.getAllSN())) {
                serial = mCurrentDevice.getSerialNum();
            } else {
                serial = mCurrentDevice.getAllSN();
            }
            map.put("serial", serial);
            map.put("lang", ParseCONST.getCurrentLanuageForNetAccess());

            AudioGumRequest.getDeviceConfigV2(mDeviceId, map, new GumCallback<GumDeviceConfigV2>() {
                @Override
                public void onSuccess(GumDeviceConfigV2 response) {
                    GTLog.i(TAG, "getUpgradeInfoLocal(): onSuccess(): " + response);
                    // A non-empty version means an update package exists, so it is saved on the
                    // host. With a positive upgradeseconds it also resets the threshold and the
                    // tick step; for example, 100 s with a share of 70 gives 0.7 per tick and a
                    // threshold of 53.
                    if (null != response) {
                        if (response.getVersion().length() > 0) {
                            mContext.saveCurrentFirmware(response);
                            currentHaveOtaPackage = true;
                            if (response.getUpgradeseconds() > 0) {
                                deviceUpdateEstimateTime = response.getUpgradeseconds();
                                setResumeCheckingTime();
                                currDeviceProgressStep = mCurrProgressBarPart / deviceUpdateEstimateTime;
                                GTLog.i(TAG, "getUpgradeInfoLocal(): time: " + deviceUpdateEstimateTime + ";setp: " + currDeviceProgressStep);

                            }
                        }
                        // For Air devices the session id is used only when the serial is longer
                        // than 30 characters. A 6-character hex id is turned into bytes and passed
                        // to ScrappedAlgorithm.get_id, and the low three bits of the result are
                        // stored with setScrap.
                        if (((mCurrentDevice.isAir()) && (serial.length() > 30)) ||
                                !mCurrentDevice.isAir()) {
                            if (response.getSessionid().length() == 6) {
                                byte scrapBScale = (byte) (ScrappedAlgorithm.get_id(
                                        Util.Convert.hexStringToByteArray(response.getSessionid())) & 0xFF);
                                GTLog.d(TAG, "Scrap return from ag: " + response.getSessionid() + "; result:" + scrapBScale);
                                mCurrentDevice.setScrap(scrapBScale & 0x7);
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int errorCode, ResponseBody errorBody) {
                    // Failure and timeout both clear the package flag, so the step-1 timeout gives
                    // no extra 20 s.
                    GTLog.i(TAG, "getUpgradeInfoLocal() onFailure()");
                    currentHaveOtaPackage = false;
                }

                @Override
                public void onTimeout(String errorMessage) {
                    GTLog.i(TAG, "getUpgradeInfoLocal() onTimeout()");
                    currentHaveOtaPackage = false;
                }
            });
        }
    }

    /**
     * parse version to int
     */
    private int parseToInt(String version) {
        // Any parse failure, including null or non-numeric text, gives 0.
        try {
            return Integer.parseInt(version);
        } catch (Exception e) {
            return 0;
        }
    }

    private boolean checkDeviceOtaResult(String newDeviceVersion) {
        // Success needs a number strictly higher than the saved baseline: 120 to 121 passes, 120
        // to 120 fails, and a non-numeric new version parses to 0 and fails against any positive
        // baseline.
        int version = parseToInt(newDeviceVersion);
        GTLog.i(TAG, "\ncheckDeviceOtaResult: new version: " + version + ";old version: " +
                mSavedDeviceInfo.getDeviceFirmNumber());
        if (version > mSavedDeviceInfo.getDeviceFirmNumber()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * force the be checking result in resumi page.
     */
    private void triggerOtaResultForResume() {
        // Needs the restart case, a threshold, a start time and enough elapsed seconds. For
        // example, with a threshold of 63, a resume 50 s after the start does nothing and leaves
        // the decision to the step-2 timeout or a search event, while a resume at 70 s compares
        // versions.
        DeviceManager manager = DeviceManager.getInstance();
        AbstractSpeakerDevice device = manager.getDevice(mDeviceId);
        GTLog.d(TAG, "\ntriggerOtaResultForResume: enter for " + device);
        boolean bRestartCase = false;
        if ( //
                ((device instanceof LSSDPNode) && isDeviceRestartCase((LSSDPNode) device)) &&
                (mLastResumeThreshold > 0) && (mOtaStartTime > 0)) {
            long skipTime = (System.currentTimeMillis() - mOtaStartTime) / 1000;
            if (skipTime >= mLastResumeThreshold) {
                bRestartCase = true;
            }
        }
        GTLog.d(TAG, "\ntriggerOtaResultForResume: ota skip time: " +
                (System.currentTimeMillis() - mOtaStartTime) / 1000 + " ;threashold :" +
                mLastResumeThreshold);
        if (bRestartCase) {
            if (checkDeviceOtaResult(device.getVersion())) {
                transferToOtaDoneUi(0);
            } else {
                transferToOtaDoneUi(-1);
            }
        }
    }
    /**
     * for timeout case.
     */
    private void triggerOtaResultTimeOut() {
        // If no baseline matches, the timeout counts as a failure without checking the version.
        DeviceManager manager = DeviceManager.getInstance();
        AbstractSpeakerDevice device = manager.getDevice(mDeviceId);
        if (((device instanceof LSSDPNode))
                && //
                isDeviceRestartCase((LSSDPNode) device)) {
            if (checkDeviceOtaResult(device.getVersion())) {
                transferToOtaDoneUi(0);
            } else {
                transferToOtaDoneUi(-1);
            }
        } else
            transferToOtaDoneUi(-1);
    }

    /**
     * just for resume case.
     */
    private void setResumeCheckingTime() {
        // Threshold in seconds: estimates below 7 get 5 added (4 gives 9); larger ones take 7 plus
        // half the rest, rounded down (120 gives 7 + 56 = 63, and 60 gives 33).
        if (7 > deviceUpdateEstimateTime) {
            GTLog.d(TAG, "\nsetResumeCheckingTime: deviceUpdateEstimateTime: " + deviceUpdateEstimateTime);
            mLastResumeThreshold = Math.min(deviceUpdateEstimateTime, 7) + 5;
        } else {
            mLastResumeThreshold = (deviceUpdateEstimateTime - 7) / 2 +
                    7;
        }
        GTLog.d(TAG, "\nsetResumeCheckingTime: mLastResumeThreshold: " + mLastResumeThreshold);
    }

    /**
     * for old devices, should be compatible.
     */
    private float getDefaultOtaTimeByDeviceType() {
        // Falls back to the per-type duration, refreshes the resume threshold and returns the tick
        // step; for example, COCO with a share of 70 gives 70 / 60, about 1.17 per tick.
        float step;
        if (mCurrentDevice != null) {
            if (mCurrentDevice.getSpeakerType() == SpeakerType.COCO) {
                deviceUpdateEstimateTime = FIX_DEVICE_UPADTE_TIME_COCO;
            } else if (mCurrentDevice.getSpeakerType() == SpeakerType.ZIPP2ZIPP2) {
                deviceUpdateEstimateTime = FIX_DEVICE_UPADTE_TIME_ZIPP2;
            } else if (mCurrentDevice.getSpeakerType() == SpeakerType.ZIPP3MINI2) {
                deviceUpdateEstimateTime = FIX_DEVICE_UPADTE_TIME_MINI2;
            } else {
                deviceUpdateEstimateTime = FIX_DEVICE_UPADTE_TIME;
            }
        } else {
            deviceUpdateEstimateTime = FIX_DEVICE_UPADTE_TIME;
        }
        setResumeCheckingTime();
        step = mCurrProgressBarPart / deviceUpdateEstimateTime;
        GTLog.d(TAG, "\ngetDefaultOtaTimeByDeviceType() return: " + step);
        return step;
    }

    private void freshOtaEstimateTime() {
        // Takes the estimate from the host's saved firmware info first, then from the device's
        // upgrade info, then from the type defaults. A zero or negative upgradeseconds in either
        // source also falls back to the defaults, and the device branch additionally calls
        // saveHistoryDevice.
        GumDeviceConfigV2 gumDeviceConfig = mContext.getCurrentFirware();
        if (gumDeviceConfig != null) {
            deviceUpdateEstimateTime = gumDeviceConfig.getUpgradeseconds();
            if (deviceUpdateEstimateTime > 0) {
                GTLog.i(TAG, "\nfreshOtaEstimateTime() time: " + deviceUpdateEstimateTime +
                        " ;part: " + mCurrProgressBarPart);
                currDeviceProgressStep = mCurrProgressBarPart / deviceUpdateEstimateTime;
                setResumeCheckingTime();
            }
            else {
                currDeviceProgressStep = getDefaultOtaTimeByDeviceType();
            }
        } else {
            FileUpgradeInfo info = mCurrentDevice.getOTAUpgradeInfo();
            if (info != null) {
                deviceUpdateEstimateTime = info.getUpgradeseconds();
                if (deviceUpdateEstimateTime > 0) {
                    GTLog.i(TAG, "\nfreshOtaEstimateTime() time in FileUpgradeInfo: " +
                            deviceUpdateEstimateTime + " ;part: " + mCurrProgressBarPart);
                    currDeviceProgressStep = mCurrProgressBarPart / deviceUpdateEstimateTime;
                    setResumeCheckingTime();
                } else {
                    currDeviceProgressStep = getDefaultOtaTimeByDeviceType();
                }
                mContext.saveHistoryDevice(mCurrentDevice);
            } else {
                currDeviceProgressStep = getDefaultOtaTimeByDeviceType();
            }
        }
        GTLog.d(TAG, "\nfreshOtaEstimateTime() last step: " + currDeviceProgressStep);
    }

    /**
     * Readable label for OTA state codes, used only in logs; codes 2, 3 and 6 match the constants
     * above.
     */
    private String getOtaStatus(int value) {
        String otaStatus;
        switch (value) {
            case 0:
                otaStatus = "  (No valid update package)";
                break;
            case 1:
                otaStatus = "  (Valid package is found, not yet download)";
                break;
            case 2:
                otaStatus = "  (Package is downloading)";
                break;
            case 3:
                otaStatus = "  (Package is ready, can be upgrade)";
                break;
            case 4:
                otaStatus = "  (Start to upgrade, device will be restart)";
                break;
            case 5:
                otaStatus = "  (Update is finished after reboot)";
                break;
            case 6:
                otaStatus = "  (Mandatory package is ready , must be upgrade)";
                break;
            default:
                otaStatus = "  (default branch))";
        }
        return otaStatus;
    }
}
