/*
 * Base fragment for the BLE device-configuration pages. It loads the target device from its
 * arguments, asks the device for its voice-assistant metadata, runs the "tencent" authorization
 * step, and then moves the hosting BleConfigDeviceUiActivity to another page or ends
 * configuration. Timeouts and most delayed steps run on mCurrHandler, whose pending work onDestroy
 * drops. Results arrive through EventBus, which is registered only between onStart and onStop, and
 * through the WechatAuthorizeListener callbacks. Failures in this flow go through
 * handleAllFailCase. When the activity is gone or finishing, the page methods instead send
 * MSG_BLE_SET_WIFI_FINISH to the BLE worker if bBleConfig is set.
 */
package com.zalrivik.v3.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrivik.R;
import com.zalrivik.v3.AiMetaDataEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.MessageInfoInSsEvent;
import com.zalrivik.v3.activities.BleConfigDeviceUiActivity;
import com.zalrivik.v3.enums.VSGuideModel;
import com.zalrivik.v3.enums.VSModel;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.WifiWechatAuthorizeResultContainer;
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker;
import com.zalrivik.v3.model.ble.common.BleMessageConstant;
import com.zalrivik.v3.util.AvsAuthorizeHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.ToastHelper;
import com.zalrivik.v3.widget.SpinnerDialog;
import com.zalrivik.wxapi.TencentAuthorizeDataReq;
import com.tencent.ai.tvs.env.ELoginPlatform;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleConfigBaseFragment extends BaseFragment implements TencentAuthorizeDataReq.WechatAuthorizeListener {
    private static final String TAG = "[config--BleConfigBaseFragment]";

    /**
     * Bundle keys for the fragment arguments; onCreate here reads only ARG_ID and ARG_AI_ID.
     */
    protected static final String ARG_BLE_MODE_ID = "ble_mode";
    protected static final String ARG_ID = "device_id";
    protected static final String ARG_AI_ID = "ai_id";
    protected static final String ARG_AI_GUIDE_ID = "VSGuideModel";
    protected static final String ARG_OTA_INFO_ID = "OTA_releaseInfo";
    public static final String ARG_CONFIG_MODE_ID = "config_mode";
    protected static final String ARG_OTA_CHECKING_ID = "OTA_check_result";
    public static final String ARG_OTA_FIRMWARE_ID = "OTA_update_info";
    public static final String AI_ENTRY_MODE = "AI_ENTRY_MODE";
    public static final String OTA_ENTRY_MODE = "OTA_ENTRY_MODE";
    protected static final int SOTA_UPDATE_FAIL = -1;
    protected static final int OTA_UPDATE_SUCCESS = 0;
    protected static final int OTA_UPDATE_NOPACKAGE = 1;
    protected static final int SOTA_UPDATE_DOWNLOADTIMEOUT = 2;
    private SpinnerDialog spinnerDialog;
    protected static final int MAX_UI_SHOW_INFO_BEFORE_EXIT = 2000;

    /**
     * Starts as "" and becomes null if the arguments lack ARG_ID; onEventMainThread compares event
     * keys against it with equalsIgnoreCase, so a null id matches no event.
     */
    protected String mDeviceId = "";
    /**
     * Set in onCreate by casting getActivity(), so the fragment must be hosted by
     * BleConfigDeviceUiActivity or the cast throws ClassCastException.
     */
    protected BleConfigDeviceUiActivity mContext;
    protected LSSDPNode mCurrentDevice;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment; timeouts
     * and delayed runnables share it so onDestroy can remove them in one call.
     */
    protected final Handler mCurrHandler = new MyHandler(this);

    protected TencentAuthorizeDataReq mTencentAuthorizeDataReq;
    protected AvsAuthorizeHelper mAvsAuthorizeHelper;
    /**
     * True while an authorization is in progress; the 65537 handler reports a failure only while
     * it is set, and clearTimeoutTimerForAvsReturn resets it.
     */
    protected boolean bAvsAuthorizeProcessing;
    protected ELoginPlatform platform = ELoginPlatform.WX;
    protected VSModel mVSModel;
    protected boolean bBleConfig;

    /**
     * Static, holding the fragment only weakly, so queued messages do not keep a destroyed
     * fragment reachable.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BleConfigBaseFragment> mReference;

        public MyHandler(BleConfigBaseFragment shortCutLoaderFragment) {
            this.mReference = new WeakReference<>(shortCutLoaderFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            BleConfigBaseFragment shortCutLoaderFragment = mReference.get();
            GTLog.e(TAG, "\nvoice:: handleMessage() in for: " + msg.what);
            // Message 65537 fails with the usb_cancel text only if the fragment is still reachable
            // and an authorization is running; message 65538 fails with an empty text, so
            // finishConfigAndShowInfoInSpace ends configuration without posting a message event.
            switch (msg.what) {
                case 65537:
                    if (shortCutLoaderFragment != null && shortCutLoaderFragment.bAvsAuthorizeProcessing) {
                        shortCutLoaderFragment.bAvsAuthorizeProcessing = false;
                        String messageSource = ZalrivikApplication.getContext().getString(R.string.usb_cancel);
                        shortCutLoaderFragment.handleAllFailCase(messageSource);
                    }
                    break;
                case 65538:
                    shortCutLoaderFragment.handleAllFailCase("");
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mDeviceId = getArguments().getString(ARG_ID);
            GTLog.d(TAG, "onCreate() id: " + mDeviceId + " ;bBleConfig: " + bBleConfig);
            mVSModel = (VSModel) getArguments().getSerializable(ARG_AI_ID);
            if (mDeviceId != null) {
                // Stays null if the id is missing or DeviceManager does not know it; later methods
                // test mCurrentDevice before use.
                mCurrentDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(mDeviceId);
            }
        }
        mContext = (BleConfigDeviceUiActivity) getActivity();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Hides a spinner left showing from earlier each time the page starts again.
        hideSpinner();
        // Paired with unregister in onStop, so events reach this fragment only while it is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending timeouts and delayed runnables so none of them runs after the fragment
        // is destroyed.
        mCurrHandler.removeCallbacksAndMessages(null);
        if (spinnerDialog != null) {
            spinnerDialog.dismiss();
            spinnerDialog = null;
        }
    }

    /**
     * Handles the ai metadata returned by the device: avs goes on to the language page,
     * tencent starts the authorization.
     *
     * @param eventMetaDataWifi
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AiMetaDataEvent eventMetaDataWifi) {
        GTLog.e(TAG, "AiMetaDataEvent event: " + eventMetaDataWifi);
        // Events for other devices are ignored; any reply for this device cancels the 65537
        // timeout before its content is checked.
        if (eventMetaDataWifi.getKey().equalsIgnoreCase(mDeviceId)) {
            mCurrHandler.removeMessages(65537);
            if (eventMetaDataWifi.getService() == null) {
                handleAllFailCase(getString(R.string.setup_ai_failed_toast));
            }
            if ("avs".equals(eventMetaDataWifi.getService())) {  // success return for avs.
                // The avs case counts as success only when the device already holds metadata
                // content; otherwise it ends as a failure.
                if (mCurrentDevice != null && mCurrentDevice.getCurrentWifiAiMetaData().getContent() != null) {
                    mContext.switchToAiLanguageUi(mDeviceId, mVSModel);
                    hideSpinner();
                } else {
                    GTLog.e(TAG, "AiMetaDataEvent no data and cancel");
                    handleAllFailCase(getString(R.string.setup_ai_failed_toast));
                }

            } else if ("tencent".equals(eventMetaDataWifi.getService())) {
                startTencentAuthData();
            }
        }
    }

    /**
     * Reads the dsn from the device's metadata and fails on missing content or an empty dsn. It
     * creates TencentAuthorizeDataReq once, registered with the activity and this listener, and
     * reuses it on later calls. Authorization then starts after 2000 ms on mCurrHandler.
     */
    private void startTencentAuthData() {
        if (mCurrentDevice != null && mCurrentDevice.getCurrentWifiAiMetaData().getContent() != null) {
            String dsn = mCurrentDevice.getCurrentWifiAiMetaData().getContent().getDsn();
            GTLog.i(TAG, "\ndsn data is: " + dsn);
            if (!TextUtils.isEmpty(dsn)) {
                if (mTencentAuthorizeDataReq == null) {
                    mTencentAuthorizeDataReq = new TencentAuthorizeDataReq();
                    mTencentAuthorizeDataReq.registerProxy(mContext, this);
                }
                // Example: a dsn of "000000" is replaced by mCurrentDevice.getKey(); any other
                // non-empty dsn is passed as it is.
                final String lastDsn = "000000".equals(dsn) ? mCurrentDevice.getKey() : dsn;
                // This task is posted on mCurrHandler, so onDestroy removes it if still pending.
                mCurrHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTencentAuthorizeDataReq.startAuthorize(BleConfigBaseFragment.this, platform, lastDsn, mCurrentDevice, getActivity());
                        // Marks the authorization as running, which is the state the 65537 timeout
                        // handler checks before reporting a failure.
                        bAvsAuthorizeProcessing = true;
                    }
                }, 2000);

            } else {
                GTLog.i(TAG, "no dsn data and cancel ");
                handleAllFailCase(getString(R.string.setup_ai_failed_toast));
            }
        } else {
            handleAllFailCase(getString(R.string.setup_ai_failed_toast));
        }
    }

    /**
     * Used on success and at the start of every handleAllFailCase, so a timeout already queued
     * cannot raise a second failure later.
     */
    protected void clearTimeoutTimerForAvsReturn() {
        bAvsAuthorizeProcessing = false;
        mCurrHandler.removeMessages(65537);
        mCurrHandler.removeMessages(65538);
    }

    @Override
    public void wechatAuthorizeSuccess(WifiWechatAuthorizeResultContainer wifiWechatAuthorizeResultContainer) {
        // A null result counts as a failure. Otherwise the result is serialized with Gson and
        // stored as the device's auth data; no page change happens here.
        if (wifiWechatAuthorizeResultContainer != null) {
            clearTimeoutTimerForAvsReturn();
            String avsData = new Gson().toJson(wifiWechatAuthorizeResultContainer);
            GTLog.e(GTLog.AI_TAG, "tencent info: " + avsData);
            if (mCurrentDevice != null) {
                mCurrentDevice.setAVSAuthData(avsData);
            }

        } else {
            handleAllFailCase(getString(R.string.setup_ai_failed_toast));
        }
    }

    @Override
    public void wechatAuthorizeFailed(String code) {
        handleAllFailCase(code);
    }

    @Override
    public void wechatAuthorizeCancel(String code) {
        handleAllFailCase(code);
    }

    /**
     * Timers are cleared first, then configuration ends after 1000 ms. Because the runnable sits
     * on mCurrHandler, destroying the fragment within that second cancels it.
     */
    protected void handleAllFailCase(final String srcMessage) {
        clearTimeoutTimerForAvsReturn();
        mCurrHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishConfigAndShowInfoInSpace(srcMessage);
            }
        }, 1000);
    }

    /**
     * Delay depends on the model: 5 s for TENCENT and 10 s for any other value, including a null
     * mVSModel.
     */
    protected void addTimeoutTimerForAvsResult(int messsageID) {
        Message msg = mCurrHandler.obtainMessage(messsageID);
        if (mVSModel == VSModel.TENCENT) {
            mCurrHandler.sendMessageDelayed(msg, 5 * 1000);
        } else {
            mCurrHandler.sendMessageDelayed(msg, 10 * 1000);
        }
        GTLog.e(TAG, "\nvoice:: addTimeoutTimerForAvsResult()");
    }

    /**
     * Arms a 20 s timer only for ALEXA; other models get no device-result timeout.
     */
    protected void addTimeoutTimerForDeviceResult(int messsageID) {
        if (mVSModel == VSModel.ALEXA) {
            Message msg = mCurrHandler.obtainMessage(messsageID);
            mCurrHandler.sendMessageDelayed(msg, 20 * 1000);
            GTLog.e(TAG, "\nvoice:: addTimeoutTimerForDeviceResult()");
        }
    }

    /**
     * Arms the 65537 timeout before sending the request, and onEventMainThread cancels it when
     * this device answers. Needs non-null mCurrentDevice and mVSModel.
     */
    protected void fetchAVSMetaData() {
        addTimeoutTimerForAvsResult(65537);
        mCurrentDevice.fetchAiServiceMetaDataByName(mVSModel.getAiLucyName()); // fetch the ai metadata from the device.
    }

    /**
     * Hides the dialog rather than dismissing it so it can be shown again; only onDestroy
     * dismisses it.
     */
    protected void hideSpinner() {
        if (spinnerDialog != null)
            spinnerDialog.hide();
    }

    protected void updateMessage(String message) {
        if (spinnerDialog != null && message != null) {
            spinnerDialog.setMessage(message);
        }
    }

    protected void initSpinner() {
        if (spinnerDialog == null) {
            spinnerDialog = new SpinnerDialog(mContext);
        }
    }


    /**
     * Creates the dialog on first use, and calls show only when it is not already showing.
     */
    protected void showSpinner() {
        if (spinnerDialog == null) {
            spinnerDialog = new SpinnerDialog(mContext);
        }
        if (!spinnerDialog.isShowing()) {
            spinnerDialog.show();
        }
    }


    // ============================    page switch , method ============================================


    /**
     * switch to the next page and action to avoid repeating code.
     */
    protected void switchToStepStatusUiPage() {
        // If the activity is missing or finishing, no page can be switched, so in BLE mode the
        // worker is told to finish instead.
        if (mContext == null || mContext.isFinishing()) {
            if (bBleConfig) {
                BleWifiQuickConfigBusinessWorker.getInstance()
                        .sendMsgToHandler(BleMessageConstant.MSG_BLE_SET_WIFI_FINISH, null);
            }
        } else {
            mContext.switchToStatusUi();
        }
    }




    /**
     * Ends configuration first. A non-empty message is posted as MessageInfoInSsEvent 2000 ms
     * later on a main-looper Handler that is separate from mCurrHandler, so onDestroy does not
     * cancel it. Example: handleAllFailCase("") posts no event.
     */
    protected void finishConfigAndShowInfoInSpace(final String srcMessage) {
        GTLog.d(TAG, "\nfinishConfigAndShowInfoInSpace()");
        if (mContext == null || mContext.isFinishing()) {
            if (bBleConfig) {
                BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_BLE_SET_WIFI_FINISH, null);
            }

        } else {
            mContext.wifiConfigDone();
        }

        if (!TextUtils.isEmpty(srcMessage)) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new MessageInfoInSsEvent(null, null, srcMessage));
                }
            }, 2000);
        }
    }


    /**
     * finish the configure-page for finished or exception.
     */
    protected void showMessageAndFinishConfig(String message) {
        GTLog.d(TAG, "\nshowMessageAndFinishConfig()");
        hideSpinner();
        if (mContext == null || mContext.isFinishing()) {
            if (bBleConfig) {
                BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_BLE_SET_WIFI_FINISH, null);
            }
        } else {
            if (!TextUtils.isEmpty(message)) {
                ToastHelper.showToast(mContext, message);
                // Shows the toast at once and waits 2000 ms before wifiConfigDone; an empty
                // message closes the page immediately.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mContext.wifiConfigDone();
                    }
                }, 2000);
            } else {
                mContext.wifiConfigDone();
            }
        }
    }


    /**
     * finish the configure-page and show ai metaData to activity
     * finish the configure-page for finished or exception.
     */
    protected void showMessageAndUpdatePage(final String srcMessage) {
        GTLog.d(TAG, "\nshowMessageAndUpdatePage()" + "mVSModel; " + mVSModel);

        if (mContext == null || mContext.isFinishing()) {
            if (bBleConfig) {
                BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_BLE_SET_WIFI_FINISH, null);
            }
        } else {
            // True when VSGuideModel has a guide for the current model. In that case the ai info
            // page opens and the toast follows 1000 ms later; otherwise configuration ends with no
            // message.
            Boolean bResult = VSGuideModel.getCurrentAiGuide(mVSModel) != null;
            if (bResult) {
                mContext.switchToAiInfoUi(mDeviceId, mVSModel);
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the activity may finish during the delay.
                        if (mContext == null || mContext.isFinishing()) {
                            return;
                        }
                        ToastHelper.showToast(mContext, srcMessage, null);
                    }
                }, 1000);

            } else {
                mContext.wifiConfigDone();
            }
        }
    }

    /**
     * finish the configure-page for finished or exception.
     */
    protected void finishConfigureProcess() {
        hideSpinner();
        if (mContext == null || mContext.isFinishing()) {
            if (bBleConfig) {
                BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_BLE_SET_WIFI_FINISH, null);
            }
        } else {
            mContext.wifiConfigDone();
        }
    }


    /**
     * switch to the next page and action to avoid repeating code.
     */
    protected void switchToNickNamePage() {
        if (mContext == null || mContext.isFinishing()) {
            if (bBleConfig) {
                BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_BLE_SET_WIFI_FINISH, null);
            }
        } else {
            // Needs a non-null mCurrentDevice for the key.
            mContext.switchToNickNameUi(mCurrentDevice.getKey());
        }
    }

    /**
     * switch to the next page and action to avoid repeating code.
     */
    protected void switchToAiAuthorizePage(VSModel vsModel) {
        if (mContext == null || mContext.isFinishing()) {
            if (bBleConfig) {
                BleWifiQuickConfigBusinessWorker.getInstance()
                        .sendMsgToHandler(BleMessageConstant.MSG_BLE_SET_WIFI_FINISH, null);
            }
        } else {
            mContext.switchToAiAuthorizeUi(mDeviceId, vsModel);
        }
    }


    /**
     * finish the configure-page after ai-authorized successfully.
     */
    protected void ActionAfterAiAuthorizedSuccess() {
        // Fills the alexa_set_success_toast format with the model's official name; needs non-null
        // mContext and mVSModel.
        final String messString = String.format(mContext.getString(R.string.alexa_set_success_toast), mVSModel.getVSOfficialName());
        GTLog.d(TAG, "\nconfig: ActionAfterAiAuthorizedSuccess enter");
        // Example: TENCENT whose guide was already shown takes the else branch, ending
        // configuration after 1000 ms and then posting the message.
        if ((mVSModel == VSModel.TENCENT && !SCManager.getInstance().getEverShownTencentGuide()) ||
                (mVSModel == VSModel.ALEXA && !SCManager.getInstance().getEverShownAVSGuide())) {
            // guide not shown yet: show the ai info page with the message.
            showMessageAndUpdatePage(messString);
        } else {

            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishConfigAndShowInfoInSpace(messString);
                }
            }, 1000);
        }
    }



}
