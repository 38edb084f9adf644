/*
 * Runs the Wi-Fi setup of speakers found over Bluetooth LE, one device at a time, on a worker
 * thread. getInstance creates that thread once, starts it and registers it with EventBus, and init
 * gives it its handler. Devices arrive from the scan worker through pickDeviceToOperaInBussWorker.
 * The first device is queried for its attributes and then its user role, while later arrivals are
 * parked in the history store until continueToRescanDevice takes the next prepared device or asks
 * the scan worker to scan again. UI requests come in as handler messages keyed by device SN; they
 * select a history device, show the config dialog or the network pages, and finally send the
 * chosen network over BLE, with results posted as EventBus events. The static config state and
 * dialog flag are read by the UI through isWifiConfigWorking and isShowingWifiConfigDialog, and a
 * change of phone network or user wipes every cached BLE device.
 */
package com.zalrivik.v3.model.ble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalrivik.R;
import com.zalrivik.v3.BluetoothStatusEvent;
import com.zalrivik.v3.DeviceNameNotifyEvent;
import com.zalrivik.v3.GetUserDataDoneEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.SystemWifiInfoEvent;
import com.zalrivik.v3.WiFiDeviceBleCloseAD;
import com.zalrivik.v3.WifiBleDeviceLegendBtPareResultEvent;
import com.zalrivik.v3.WifiDeviceBleConfigEvent;
import com.zalrivik.v3.WifiDeviceBleConfigProcessEvent;
import com.zalrivik.v3.activities.AddDeviceGuideActivity;
import com.zalrivik.v3.activities.DeviceSetupSecondActivity;
import com.zalrivik.v3.activities.GuideActivity;
import com.zalrivik.v3.activities.NetworkActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.DeviceTypeModel;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.fragments.SpeakerSoundSpaceFragment;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.DeviceInfo4UpUtil;
import com.zalrivik.v3.model.GlobalStore;
import com.zalrivik.v3.model.GumUser;
import com.zalrivik.v3.model.LSSDPFake;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.Network;
import com.zalrivik.v3.model.WifiConfigDeviceForCheck;
import com.zalrivik.v3.model.WifiConfigInfo;
import com.zalrivik.v3.model.WifiDeviceAttribute;
import com.zalrivik.v3.model.ble.common.BleCommand;
import com.zalrivik.v3.model.ble.common.BleMessageConstant;
import com.zalrivik.v3.model.ble.common.BlePacket;
import com.zalrivik.v3.model.ble.common.DeviceConfigMode;
import com.zalrivik.v3.model.ble.common.DeviceConfigState;
import com.zalrivik.v3.model.ble.common.OperatorBleConstant;
import com.zalrivik.v3.model.ble.model.ConfigDialogHolder;
import com.zalrivik.v3.model.ble.model.DeviceForOperator;
import com.zalrivik.v3.model.ble.model.OperatorDeviceManager;
import com.zalrivik.v3.model.ble.model.WifiDeviceForOperator;
import com.zalrivik.v3.model.ble.utils.BleParseUtil;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.ExitWizard;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.UI;
import com.zalrivik.v3.util.WifiConnect;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Singleton worker whose handler callback is this class. The inherited fields
 * mCurrentOperatorDevice, mCurrentCmd and mCmdIsWaitingForSend hold the one device and command in
 * progress, and paths that give up on a device end in continueToRescanDevice.
 */
public class BleWifiQuickConfigBusinessWorker extends BleBasicBusinessWorker implements Handler.Callback {

    public static final String TAG = "[bt--BleWifiQuickConfig]";
    //===== instance parts
    private static volatile BleWifiQuickConfigBusinessWorker mWorkerInstance;
    //===== status parts
    private static DeviceConfigState mDeviceWifiConfigState = DeviceConfigState.CONFIG_IDLE;
    /**
     * Static, so it is shared across callers; it is true while a config or air dialog is flagged
     * on screen and stops a second dialog from being built. clearCurrentDialogScreen and the air
     * dialog callbacks reset it.
     */
    private static boolean mHasShowWifiConfigDialog = false;
    /**
     * createDialog sets this dialog and the view holder below together, and closeDialog drops
     * both; updateUiForWifiSSidNotice skips its update once the holder is null.
     */
    private AlertDialogHelper mConfigDialog;
    private ConfigDialogHolder mConfigDialogViewHolder;
    //====== business data
    private WifiConfigInfo mUserSelectedWifiInfo;
    /**
     * The phone SSID is captured when the instance is built. It is compared with the current SSID
     * to spot a network switch, and it is replaced only when both names are non-empty and differ.
     */
    private String currPhoneSsid = WifiConnect.getConnectedSSID();
    /**
     * The id of the signed-in user, or an empty string when there is no user data; a change to a
     * different non-empty id triggers a reset of all cached devices.
     */
    private String currUserId;

    /**
     * Private, so getInstance is the only way to build the worker; the name is handed to the base
     * worker.
     */
    private BleWifiQuickConfigBusinessWorker(String name) {
        super(name);
        currUserId = SCManager.getInstance().getUserData() == null ? "" : SCManager.getInstance().getUserData().getUserid();
    }

    /**
     * Double-checked locking on the volatile field builds a single instance, starts its thread and
     * registers it for the EventBus subscriptions below. init must still be called afterwards,
     * because the handler used for messages and for removing answer timeouts is only created
     * there.
     */
    public static BleWifiQuickConfigBusinessWorker getInstance() {
        if (mWorkerInstance == null) {
            synchronized (BleWifiQuickConfigBusinessWorker.class) {
                if (mWorkerInstance == null) {
                    mWorkerInstance = new BleWifiQuickConfigBusinessWorker("BleWifiQuickConfigBusinessWorker");
                    // The thread is started before registration, and before init, which needs its
                    // looper.
                    mWorkerInstance.start();
                    EventBus.getDefault().register(mWorkerInstance);
                }
            }
        }
        return mWorkerInstance;
    }

    //========init and deInit parts
    public void init() {
        // A second call keeps the existing handler. The handler is built on this worker's looper
        // and is given this worker as its callback argument.
        if (mWorkerHandler == null) {
            GTLog.i(TAG, "\ninit() for: " + mWorkerInstance.toString());
            mWorkerHandler = new BleWorkerHandler(mWorkerInstance.getLooper(), mWorkerInstance);
        }
    }

    /**
     * Unregisters from EventBus before the thread stops, so no subscriber method here is invoked
     * on a quitting worker.
     */
    @Override
    public boolean quit() {
        if (mWorkerInstance != null) {
            EventBus.getDefault().unregister(mWorkerInstance);
        }
        return super.quit();
    }

    /**
     * dispatch message parts
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Only message codes at or above the threshold are handled here; lower codes return false
        // without any action.
        boolean result = false;
        if (msg.what >= 196608) {
            result = true;
            GTLog.w(TAG, "\n handleMessage in callback: " + BleMessageConstant.getReadableInfoForMessage(msg.what));
            switch (msg.what) {
                case BleMessageConstant.MSG_BLE_CONNECTED_NOTIFY:
                    GTLog.w(TAG, "\nhandleMessage for MSG_BLE_CONNECTED_NOTIFY: " + mCmdIsWaitingForSend);
                    // A command that trySendCmd queued while the link was down is sent once the
                    // connection notice arrives. The flag is then cleared so that a later
                    // reconnect does not send the command again.
                    if (mCmdIsWaitingForSend) {
                        sendCmd();
                        mCmdIsWaitingForSend = false;
                    }
                    break;
                // MSG_OPERATOR_CONTINUE or MSG_BLE_CONNECTING_FAIL abandons the current device and
                // continues with the next prepared one or with scanning.
                case BleMessageConstant.MSG_OPERATOR_CONTINUE:
                    GTLog.w(TAG, "\ncontinue check case: " + BleMessageConstant.getReadableInfoForMessage(msg.what));
                    continueToRescanDevice();
                    break;
                case BleMessageConstant.MSG_BLE_CONNECTING_FAIL:
                    GTLog.w(TAG, "\nconect fail check case: " + BleMessageConstant.getReadableInfoForMessage(msg.what));
                    continueToRescanDevice();
                    break;
                //====== business parts
                case BleMessageConstant.MSG_BLE_SET_WIFI_FINISH:
                    GTLog.w(TAG, "\nhandleMessage for MSG_BLE_SET_WIFI_FINISH");
                    updateUiForConfigFinish();
                    break;
                case BleMessageConstant.MSG_BLE_GET_TARGET_WIFI_INFO_RESULT:
                    // The network page answers with a WifiConfigInfo. It is stored before
                    // handlerWifiInfo runs because startUiForWifiConfig and the SSID command both
                    // read it.
                    if (msg.obj instanceof WifiConfigInfo) {
                        mUserSelectedWifiInfo = (WifiConfigInfo) msg.obj;
                        handlerWifiInfo();
                    } else {
                        GTLog.w(TAG, "\nMSG_BLE_GET_TARGET_WIFI_INFO_RESULT: no data.");
                        // Without data, the setup wizard is closed and the worker moves on to the
                        // next device.
                        ExitWizard.getInstance().exit();
                        continueToRescanDevice();
                    }
                    break;
                case BleMessageConstant.MSG_BLE_SET_BT_LINK_START:
                    GTLog.w(TAG, "\nhandleMessage for MSG_BLE_SET_BT_LINK_START");
                    // A missing SN posts a failed pairing result, built from the current
                    // operator device when there is one.
                    if (msg.obj != null) {
                        handlerBtQuickLinkCase((String) msg.obj);
                    } else {
                        GTLog.w(TAG, "\nMSG_BLE_SET_BT_LINK_START: no data.");
                        if (mCurrentOperatorDevice != null) {
                            EventBus.getDefault().post(new WifiBleDeviceLegendBtPareResultEvent(mCurrentOperatorDevice.getDeviceSnFromAttribute(), mCurrentOperatorDevice.getDeviceLegendBtMacAddress(), false));
                        }
                    }
                    break;
                case BleMessageConstant.MSG_BLE_SET_WIFI_FROM_USER:
                    GTLog.w(TAG, "\nhandleMessage for MSG_BLE_SET_WIFI_FROM_USER: " + msg.obj);
                    // msg.obj is expected to be a device SN. The scan worker gets
                    // SERVICE_BLE_STOP_SCAN before the user-requested device is taken over.
                    BleBasicScanWorker.sendMsgToScanWorker(BleMessageConstant.SERVICE_BLE_STOP_SCAN, null);
                    // Skips the config dialog and opens the network pages straight away for the
                    // device with this SN.
                    triggerWifiConfigImmediately((String) msg.obj);
                    break;
                case BleMessageConstant.MSG_BLE_SET_FULL_WIFI_FROM_USER:
                    GTLog.d(TAG, "\nhandleMessage for MSG_BLE_SET_FULL_WIFI_FROM_USER: " + msg.obj);
                    BleBasicScanWorker.sendMsgToScanWorker(BleMessageConstant.SERVICE_BLE_STOP_SCAN, null);
                    // Unlike the case above, this path goes through checkForShowDialog, which
                    // posts WifiDeviceBleConfigEvent so the UI can show the config dialog first.
                    triggerWifiShowDialogConfigImmediately((String) msg.obj);
                    break;
                case BleMessageConstant.MSG_OPERATOR_CLOSE_AD: // device closed its advertising
                    // msg.obj must be a DeviceForOperator or null; any other type makes the cast
                    // throw.
                    clearScreenForCloseAd((DeviceForOperator) msg.obj);
                    break;
                case BleMessageConstant.MSG_OPERATOR_BLE_DEVICE_HEARTBEAT_TIMEOUT:
                    // The cleanup happens only when the timed-out SN belongs to the current
                    // device.
                    clearScreenForHearBeatTimeout((String) msg.obj);
                    break;
            }
        }
        return result;
    }

    /**
     * Handles the reply to mCurrentCmd. The first byte of the reply must equal the command code;
     * for example, a reply to the attribute query that starts with any other code counts as a
     * failure for this device. A null reply skips that check and goes to the parser as it is.
     * After the check, every command except the attribute query drops the BLE link, because only
     * the attribute query is followed by another command, the role query, on the same connection.
     */
    @Override
    public void handleCmdResult(byte[] data) {
        // Any pending MSG_INDICATION_ANSWER_TIMEOUT message is removed as soon as a reply arrives.
        mWorkerHandler.removeMessages(BleMessageConstant.MSG_INDICATION_ANSWER_TIMEOUT);
        if (data != null && mCurrentCmd.getCode() != data[0]) {
            GTLog.w(TAG, "\nhandleCmdResult()->skip  " + Util.Convert.bytetoHexString(mCurrentCmd.getCode()) + " data: " + Util.Convert.toHexString(data));
            markCurrentFailAndContinue();
            return;
        }

        GTLog.w(TAG, "\nhandleCmdResult " + OperatorBleConstant.getCurrCmdString(mCurrentCmd.getCode()));
        showBleTimeForDebug(true);

        // The link is kept open here so that the role query sent from handlerAttributeResult can
        // reuse it.
        if (BleCommand.BLE_GET_ATTRIBUTE_CMD != mCurrentCmd) {
            disconnectDevice();
        }
        Object result;
        switch (mCurrentCmd) {
            case BLE_GET_ATTRIBUTE_CMD:
                result = BleParseUtil.parseCmdWithResult(data);
                handlerAttributeResult(result);
                break;
            case BLE_GET_ROLE_CMD:
                result = BleParseUtil.parseCmdWithResult(data);
                handlerRolResult(result);
                break;
            case BLE_SET_WIFI_SSID_CMD:
                result = BleParseUtil.parseCmdWithResult(data);
                handlerConfigResult(result);
                break;
            case BLE_GET_BT_ADDRESS_CMD:
                result = BleParseUtil.parseCmdWithResult(data);
                break;
            case BLE_SET_WIFI_PAIRMODE_CMD:
                result = BleParseUtil.parseCmdWithResult(data);
                break;
            case BLE_SET_LEGEND_BT_QUICK_CONNECT_CMD:
                result = BleParseUtil.parseCmdWithResult(data);
                handlerBtQuickLinkResult(result);
                break;
            default:
                break;
        }
    }

    /**
     * Accepts only a WifiDeviceAttribute for a Wi-Fi operator device; anything else fails the
     * device. It merges the attributes and clears the not-done mark, then asks for the user role.
     */
    private void handlerAttributeResult(Object result) {
        //==== business handler parts
        if (result instanceof WifiDeviceAttribute && mCurrentOperatorDevice instanceof WifiDeviceForOperator) {
            GTLog.w(TAG, "\nhandlerAttributeResult: " + result.toString());
            WifiDeviceForOperator attributeDevice = (WifiDeviceForOperator) mCurrentOperatorDevice;
            boolean isUpdate = attributeDevice.updateAttributeInfo((WifiDeviceAttribute) result);
            attributeDevice.setLastHandlerNoDone(false);
            // The listed real or virtual speaker is synced only when the attributes actually
            // changed, the device belongs in the sound space and an SN is known, because that sync
            // looks devices up by SN.
            if (isUpdate && attributeDevice.isShouldShowInSounderSpace() && attributeDevice.getDeviceSnFromAttribute() != null) {
                updateRealDeviceByAttributeChanged();
            }
            startSendBleCmdForResult(BleCommand.BLE_GET_ROLE_CMD);
        } else {
            markCurrentFailAndContinue();
        }
    }

    /**
     * The parsed role must be an Integer. A role of -1 takes no further step here, and any other
     * role goes on to the config-mode check.
     */
    private void handlerRolResult(Object result) {
        //==== business handler parts
        if (result instanceof Integer && mCurrentOperatorDevice != null) {
            mCurrentOperatorDevice.updateUserRole((Integer) result);
            mCurrentOperatorDevice.setLastHandlerNoDone(false);
            if (mCurrentOperatorDevice.getUserRole() != -1) {
                triggerUserNoticeDialogForDifferentCase();
            }
        } else {
            markCurrentFailAndContinue();
        }
    }

    /**
     * Handles the result of sending the network. A code of 0 clears the not-done mark, and any
     * other code marks the device and its history copy not done. Without a current device, or with
     * a non-Integer result, the worker moves on.
     */
    private void handlerConfigResult(Object result) {
        if (mCurrentOperatorDevice != null) {
            if (result instanceof Integer) {
                int resultCode = (int) result;
                if (resultCode != 0) {
                    setDeviceToNotDone(); //resend and check
                } else {
                    mCurrentOperatorDevice.setLastHandlerNoDone(false);
                }
                // The progress event, which carries the code, is posted only while the phone is
                // still on the network the user picked; otherwise the worker moves on.
                if (mUserSelectedWifiInfo != null && isMatchedWifiSSid(mUserSelectedWifiInfo.getSelectSsid())) {
                    EventBus.getDefault().post(new WifiDeviceBleConfigProcessEvent(mCurrentOperatorDevice, resultCode));
                } else {
                    continueToRescanDevice();
                }
            } else {
                markCurrentFailAndContinue();
            }
        } else {
            continueToRescanDevice();
        }
    }

    /**
     * Posts the pairing outcome, using false for any result that is not a Boolean, and then always
     * moves on to the next device.
     */
    private void handlerBtQuickLinkResult(Object result) {
        if (mCurrentOperatorDevice != null) {
            if (result instanceof Boolean) {
                EventBus.getDefault().post(new WifiBleDeviceLegendBtPareResultEvent(mCurrentOperatorDevice.getDeviceSnFromAttribute(), mCurrentOperatorDevice.getDeviceLegendBtMacAddress(), (Boolean) result));
            } else {
                EventBus.getDefault().post(new WifiBleDeviceLegendBtPareResultEvent(mCurrentOperatorDevice.getDeviceSnFromAttribute(), mCurrentOperatorDevice.getDeviceLegendBtMacAddress(), false));
            }
        }
        continueToRescanDevice();
    }

    /**
     * Called with a device that the scan worker found. The check runs through runOnSubThread
     * rather than on the caller's thread.
     */
    @Override
    public void pickDeviceToOperaInBussWorker(final DeviceForOperator srcNewDevice) {
        runOnSubThread(new Runnable() {
            @Override
            public void run() {
                getCurrentOperatorDeviceFromScan(srcNewDevice);
            }
        });
    }

    //===== UI parts
    public static boolean isWifiConfigWorking() {
        // True while a dialog is flagged or the network is being sent; checkScreenReady refuses
        // new devices while the state is anything but idle.
        return mDeviceWifiConfigState == DeviceConfigState.CONFIG_PROCESSING;
    }

    /**
     * Returns false when a dialog is already flagged or there is no current device. Otherwise it
     * schedules the dialog on the main thread and returns true before the dialog exists, so a true
     * result does not prove that the dialog was shown.
     */
    public boolean showDeviceConfigDialog(final Activity activity) {
        if (mHasShowWifiConfigDialog) {
            GTLog.e(TAG, "mHasShowWifiConfigDialog");
            return false;
        }
        if (mCurrentOperatorDevice == null) {
            GTLog.e(TAG, "showDeviceConfigDialog mCurrentOperatorDevice == null");
            return false;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GTLog.d(TAG, "\nshowDeviceConfigDialog()->enter: " + mCurrentOperatorDevice);
                createDialog(activity);
                mConfigDialog.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    @Override
                    public void onClickYes() {
                        handlerAfterUserActionInDialog(activity);
                    }

                    @Override
                    public void onClickNo() {
                        GTLog.i(TAG, "\nshowDeviceConfigDialog()->user cancel!");
                        // Cancelling records the skip for this device, closes the dialog and moves
                        // on to the next device.
                        updateCurrDeviceForSkip();
                        clearScreenAndContinueChecking();
                    }
                });
            }
        });
        return true;
    }

    /**
     * Shows the add-device dialog for an LSSDPNode. It returns early when a dialog is already
     * flagged, and it sets the shared flags only if the built dialog reports that it is showing.
     */
    public void showAirConfigDialog(final Activity activity, LSSDPNode device, boolean gotoSelectWhenNo) {
        if (mHasShowWifiConfigDialog) {
            return;
        }
        if (!SpeakerSoundSpaceFragment.isShown) {//在主页可见时才显示
            return;
        }

        String name = device.getName();
        // The icon depends on the kind of device: the air case icon for air devices, the cached
        // custom icon for boat devices, and otherwise the node's icon resource. A null or empty
        // name becomes an empty title.
        mConfigDialog = AlertDialogHelper.setupNewApBuilders(activity, TextUtils.isEmpty(name) ? "" : name, device.isAir() ? UI.getDrawable(device.getAirCaseIcon()) : device.isBoat() ? DeviceInfo4UpUtil.INSTANCE.getBoatCustomIconFromCache(device) : UI.getDrawable(device.getIconId()), device.getProtocol());
        GTLog.d("LeonTest_setupNewApBuilders", "frome showAirConfigDialog");
        mConfigDialog.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
            @Override
            public void onClickYes() {

                Intent intent = new Intent();
                intent.setClass(activity, GuideActivity.class);
                Bundle bundle = new Bundle();
                // Maps the speaker model to the add-device mode passed to the guide. The models
                // are tested in order, and any model not listed falls through to
                // DEVICE_TYPE_CUTE_SHORT, so a new model gets that mode unless it is added here.
                bundle.putSerializable("addDeviceMode", device.getModel().equals(SpeakerModel.AIRPLUS) ? DeviceTypeModel.DEVICE_TYPE_AIR_PLUS :
                        device.getModel().equals(SpeakerModel.AIRPLUS2) ? DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_2 :
                                device.getModel().equals(SpeakerModel.AIRPLUS3) ? DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_3 :
                                        device.getModel().equals(SpeakerModel.AIRPRO) ? DeviceTypeModel.DEVICE_TYPE_AIR_PRO :
                                                device.getModel().equals(SpeakerModel.AIRPLUSSE) ? DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_SE :
                                                        device.getModel().equals(SpeakerModel.AIR) ? DeviceTypeModel.DEVICE_TYPE_AIR :
                                                                device.getModel().equals(SpeakerModel.AIRCOLOR3046) ? DeviceTypeModel.DEVICE_TYPE_AIR_COLOR_3046
                                                                        : device.getModel().equals(SpeakerModel.AIRCOLOR5141) ? DeviceTypeModel.DEVICE_TYPE_AIR_COLOR_5141
                                                                        : device.getModel().equals(SpeakerModel.AIR2Q) ? DeviceTypeModel.DEVICE_TYPE_AIR_2_Q
                                                                        : device.getModel().equals(SpeakerModel.AIRSE) ? DeviceTypeModel.DEVICE_TYPE_AIR_SE
                                                                        : device.getModel().equals(SpeakerModel.AIR2A) ? DeviceTypeModel.DEVICE_TYPE_AIR_2_A
                                                                        : device.getModel().equals(SpeakerModel.AIRLITE) ? DeviceTypeModel.DEVICE_TYPE_AIRLITE
                                                                        : device.getModel().equals(SpeakerModel.AIRPLUS35141) ? DeviceTypeModel.DEVICE_TYPE_AIR_PLUS_3_5141 :
                                                                        device.getModel().equals(SpeakerModel.AIRBLADES_A) ? DeviceTypeModel.DEVICE_TYPE_BLADES_A :
                                                                                device.getModel().equals(SpeakerModel.TRACKPLUS2) ? DeviceTypeModel.DEVICE_TYPE_TRACK_PLUS_2 :
                                                                                        device.getModel().equals(SpeakerModel.BOAT) ? DeviceTypeModel.DEVICE_TYPE_BOAT :
                                                                                                device.getModel().equals(SpeakerModel.TRACKLITE) ? DeviceTypeModel.DEVICE_TYPE_TRACK_LITE :
                                                                                                        device.getModel().equals(SpeakerModel.BAND) ? DeviceTypeModel.DEVICE_TYPE_BAND :
                                                                                                                device.getModel().equals(SpeakerModel.CUTENIGHTLIGHT) ? DeviceTypeModel.DEVICE_TYPE_CUTE_NIGHTLIGHT_SHORT : DeviceTypeModel.DEVICE_TYPE_CUTE_SHORT
                                                                        );
                bundle.putBoolean("showAddDeviceGuide", true);
                bundle.putInt("guideType", 2);
                GTLog.d(TAG, "bundle.putBoolean(GuideFragment.IS_SHOW_ENTER_PAIR_PAGE, !device.airIsPairing);" + device.isPairing);
                // TRACKPLUS2 never opens the enter-pair page; other models open it only when the
                // node is not already pairing.
                if (device.getModel().equals(SpeakerModel.TRACKPLUS2)) {
                    bundle.putBoolean("SHOW_ENTER_PAIR_PAGE", false);
                } else {
                    bundle.putBoolean("SHOW_ENTER_PAIR_PAGE", !device.isPairing);
                }
                if (device != null)
                    intent.putExtra("deviceKey", device.getKey());
                intent.putExtra("deviceGuideBundle", bundle);
                intent.putExtra("DEVICE_COLOR", device.getDeviceColor());
                activity.startActivity(intent);

                // The shared flags are reset as soon as the guide starts, so they do not block the
                // next dialog.
                mHasShowWifiConfigDialog = false;
                mDeviceWifiConfigState = DeviceConfigState.CONFIG_IDLE;
            }

            @Override
            public void onClickNo() {
                // With gotoSelectWhenNo set, the no button opens the add-device page; otherwise it
                // does nothing here.
                if (gotoSelectWhenNo) {
                    Intent intent = new Intent();
                    intent.setClass(activity, AddDeviceGuideActivity.class);
                    intent.putExtra("IGNORE_DEVICE_EVENT", true);
                    activity.startActivity(intent);
                }
            }

            @Override
            public void onAnimationOver() {
                // The flags are also reset when the dialog reports that its animation is over.
                mHasShowWifiConfigDialog = false;
                mDeviceWifiConfigState = DeviceConfigState.CONFIG_IDLE;
            }
        });
        // isShowing is checked right after building, so a dialog that did not appear leaves the
        // worker idle and does not block later dialogs.
        if (mConfigDialog.isShowing()) {
            mHasShowWifiConfigDialog = true;
            mDeviceWifiConfigState = DeviceConfigState.CONFIG_PROCESSING;
        }
    }

    //===== event handler part
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BluetoothStatusEvent event) {
        GTLog.i(TAG, "\nBluetoothStatusEvent for: " + event.getCurrSate());
        // Only a switch to off is acted on. The reset runs through runOnSubThread, which is also
        // where scanned devices are checked.
        if (!event.getCurrSate()) {
            runOnSubThread(new Runnable() {
                @Override
                public void run() {
                    clearCurrentBleDeviceForEnvChanged();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GetUserDataDoneEvent event) {
        GTLog.i(TAG, "\nGetUserDataDoneEvent in ble for: " + event);
        // Acts only on a logged-in result. A switch from one non-empty id to another, or from
        // empty to non-empty, counts as a change: "" to "u1" or "u1" to "u2" resets the devices,
        // while "u1" to "" or "u1" to "u1" does not.
        if (event.getCurrLoginState()) {
            runOnSubThread(new Runnable() {
                @Override
                public void run() {
                    GumUser currUser = SCManager.getInstance().getUserData();
                    if (currUser != null) {
                        String userId = currUser.getUserid();
                        if ((!TextUtils.isEmpty(currUserId) && !TextUtils.isEmpty(userId) && !currUserId.equals(userId))
                                || (TextUtils.isEmpty(currUserId) && !TextUtils.isEmpty(userId))) {
                            currUserId = userId;
                            clearCurrentBleDeviceForEnvChanged();
                        }
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final SystemWifiInfoEvent event) {
        GTLog.i(TAG, "SystemWifiInfoEvent in ble: " + (event.getState() == 1));
        runOnSubThread(new Runnable() {
            @Override
            public void run() {
                final boolean wifiOn = event.getState() == 1;
                final boolean networkAvailable = NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext());
                GTLog.d(TAG, "wifi: " + wifiOn + " networkAvailable: " + networkAvailable);
                // Both Wi-Fi on and a usable network are required, so losing the connection
                // without gaining a new SSID clears nothing.
                if (wifiOn && networkAvailable) {
                    String currPhoneWifi = WifiConnect.getConnectedSSID();
                    // Only a switch between two different non-empty names counts, such as "A" to
                    // "B"; "A" to "" or "" to "B" leaves both the stored name and the devices
                    // untouched. Unlike updateAfterWifiChanged, this path clears the devices
                    // without stopping or restarting the scan.
                    if ((!TextUtils.isEmpty(currPhoneSsid) && !TextUtils.isEmpty(currPhoneWifi) && !currPhoneSsid.equals(currPhoneWifi))) {
                        currPhoneSsid = currPhoneWifi;
                        clearCurrentBleDeviceForEnvChanged();
                    }
                }
            }
        });
    }

    /**
     * Yes-button handler. Without Wi-Fi it shows a toast and moves on, and a missing device also
     * moves on. Otherwise scanning stops, the network pages open and only the dialog is closed, so
     * the device stays current for the config that follows.
     */
    private void handlerAfterUserActionInDialog(Activity activity) {
        if (!NetworkProber.isWifiConnectivity(activity)) {
            String tips = ZalrivikApplication.getContext().getString(R.string.wifi_is_disconnected_open_wifi);
            Toast.makeText(ZalrivikApplication.getContext(), tips, Toast.LENGTH_LONG).show();
            clearScreenAndContinueChecking();
        } else {
            if (mCurrentOperatorDevice == null) {
                GTLog.i(TAG, "\nhandlerAfterUserActionInDialog()->device missing");
                clearScreenAndContinueChecking();
            } else {
                GTLog.i(TAG, "\nhandlerAfterUserActionInDialog()->user trigger config now!");
                BleBasicScanWorker.sendMsgToScanWorker(BleMessageConstant.SERVICE_BLE_STOP_SCAN, null);
                checkAndShowWifiSelectUi();
                clearCurrentDialogScreen();
            }
        }
    }

    /**
     * Refreshes the open config dialog with the device's message and image, on the main thread
     * because it changes views. An empty message leaves the dialog as it is.
     */
    private void updateUiForWifiSSidNotice() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mConfigDialogViewHolder != null && mCurrentOperatorDevice != null) {
                    // The current device must be a WifiDeviceForOperator here, or the cast throws.
                    String infoBassMessage = ((WifiDeviceForOperator) mCurrentOperatorDevice).getShowInfoMessageInDialog();
                    if (!TextUtils.isEmpty(infoBassMessage)) {
                        mConfigDialogViewHolder.mBasicInfo.setVisibility(View.VISIBLE);
                        mConfigDialogViewHolder.mBasicInfo.setText(infoBassMessage);
                        mConfigDialogViewHolder.mDeviceImage.setImageDrawable(mCurrentOperatorDevice.getDeviceDrawable());
                    }
                }
            }
        });
    }

    /**
     * Builds the config dialog for the current device and keeps its view holder for later text
     * updates. The flags follow the same isShowing rule as in showAirConfigDialog.
     */
    private void createDialog(Activity activity) {
        if (mCurrentOperatorDevice == null) {
            GTLog.e(TAG, "createDialog mCurrentOperatorDevice == null");
            return;
        }
        mConfigDialog = AlertDialogHelper.deviceConfigBuilders(activity, mCurrentOperatorDevice);
        mConfigDialogViewHolder = mConfigDialog.getConfigHolder();
        if (mConfigDialog.isShowing()) {
            mHasShowWifiConfigDialog = true;
            mDeviceWifiConfigState = DeviceConfigState.CONFIG_PROCESSING;
        }
    }

    private void closeDialog() {
        if (mConfigDialog != null) {
            mConfigDialog.closeDialog();
            // Nulling both fields makes a second call do nothing and stops pending view updates
            // from touching the closed dialog.
            mConfigDialog = null;
            mConfigDialogViewHolder = null;
        }
    }

    /**
     * Runs only when the dialog was not opened from a card's cancel state. It marks the device and
     * its history copy, found by advertised identity, as skipped, adds the device to the
     * user-cancel list, and puts it back in the sound space.
     */
    private void updateCurrDeviceForSkip() {
        if (mCurrentOperatorDevice != null && !mCurrentOperatorDevice.isDialogFromCancelCardStatus()) {
            //mark for skip in card UI
            mCurrentOperatorDevice.setUserSkip(true);
            DeviceForOperator hisRecordDevice = OperatorDeviceManager.getDeviceFromHisStoreByMac(mCurrentOperatorDevice.getDeviceIdentityFromAd());
            if (hisRecordDevice != null) {
                hisRecordDevice.setUserSkip(true);
                GTLog.d(TAG, "\nupdateCurrDeviceForSkip()->user cancel for: " + hisRecordDevice);
            }
            //mark for current user cancel
            if (mCurrentOperatorDevice.isBleVersion2Mode() && !TextUtils.isEmpty(mCurrentOperatorDevice.getApMacAddress())) {
                // The name argument is left empty for BLE version 2 devices and the MAC argument
                // for version 1 devices; a device whose key is empty is not added at all.
                OperatorDeviceManager.addUserCancelToListByDeviceName("", mCurrentOperatorDevice.getApMacAddress());
            } else if (mCurrentOperatorDevice.isBleVersion1Mode() && !TextUtils.isEmpty(mCurrentOperatorDevice.getCurrDeviceName())) {
                OperatorDeviceManager.addUserCancelToListByDeviceName(mCurrentOperatorDevice.getCurrDeviceName(), "");
            }
            mCurrentOperatorDevice.updateDialogStartFromCard(false);
            OperatorDeviceManager.showBleDeviceInSounderSpace((WifiDeviceForOperator) mCurrentOperatorDevice);
        }

    }

    /**
     * A finished config is handled like any other end of a device: the dialog closes and the next
     * device is taken.
     */
    private void updateUiForConfigFinish() {
        clearScreenAndContinueChecking();
    }

    /**
     * The flag is cleared on the calling thread at once, while the dialog itself is closed later
     * on the main thread. A check made in between therefore sees no dialog even if one is still
     * visible.
     */
    private void clearCurrentDialogScreen() {
        mHasShowWifiConfigDialog = false;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GTLog.d(TAG, "\nclearCurrentDialogScreen()->enter()");
                closeDialog();
            }
        });
    }

    private void clearScreenAndContinueChecking() {
        GTLog.d(TAG, "\nclearScreenAndContinueChecking()->enter()");
        clearCurrentDialogScreen();
        continueToRescanDevice();
    }

    /**
     * Handles one device at a time. With no current device, the new one starts at once; otherwise
     * the new one is marked not done and parked in the history store. A null device is ignored.
     */
    private void getCurrentOperatorDeviceFromScan(DeviceForOperator srcNewDevice) {
        if (srcNewDevice == null) {
            return;
        }
        if (mCurrentOperatorDevice == null) {
            //current device is empty: start new
            GTLog.d(TAG, "\ngetCurrentOperatorDeviceFromScan()current empty: \n" + srcNewDevice);
            startNewDeviceChecking(srcNewDevice);
        } else {
            //don't interrupt current device now, keep the new one in history.
            GTLog.d(TAG, "\ngetCurrentOperatorDeviceFromScan()->current busy: \n" + srcNewDevice);
            srcNewDevice.setLastHandlerNoDone(true);
            OperatorDeviceManager.putDeviceToHisStore(srcNewDevice);
        }
    }

    private void startNewDeviceChecking(DeviceForOperator checkDevice) {
        GTLog.w(TAG, "\nstartNewDeviceChecking()->enter():\n" + checkDevice);
        // The cached identity is updated before the device becomes current.
        OperatorDeviceManager.updateCachedCurrentDeviceIdentity(checkDevice.getDeviceIdentityFromAd());
        mCurrentOperatorDevice = checkDevice;
        // A BLE version 2 device already working in setup mode goes straight to the config-mode
        // check without any BLE query; all other devices are first queried for their attributes.
        if (mCurrentOperatorDevice.isBleVersion2Mode() && mCurrentOperatorDevice.isCurrWorkingInSetupMode()) {
            GTLog.w(TAG, "\nisBleVersion2Mode branch");
            triggerUserNoticeDialogForDifferentCase();
        } else {
            startSendBleCmdForResult(BleCommand.BLE_GET_ATTRIBUTE_CMD);
        }
    }

    /**
     * Ready only when the screen can show a dialog and no config is in progress; both conditions
     * are required.
     */
    private boolean checkScreenReady() {
        boolean readyForCheckDevice = false;
        if (Utils.checkScreenReadyForShowDialog()) {
            if (mDeviceWifiConfigState != DeviceConfigState.CONFIG_IDLE) {
                GTLog.e(TAG, "\ncheckScreenReady()->mVerifyState: " + mDeviceWifiConfigState);
            } else {
                readyForCheckDevice = true;
            }
        }
        GTLog.e(TAG, "\ncheckScreenReady()->return: " + readyForCheckDevice);
        return readyForCheckDevice;
    }

    /**
     * Marks the current device not done, if there is one, and moves on.
     */
    @Override
    public void markCurrentFailAndContinue() {
        if (mCurrentOperatorDevice != null) {
            setDeviceToNotDone();
        }
        continueToRescanDevice();
    }

    /**
     * Resets the worker to idle with no current device, then starts the first prepared device or,
     * when none is prepared, asks the scan worker to start scanning.
     */
    private void continueToRescanDevice() {
        GTLog.d(TAG, "continueToRescanDevice");
        // The link is dropped first, while the current device is still set.
        disconnectDevice();
        mDeviceWifiConfigState = DeviceConfigState.CONFIG_IDLE;
        clearCurrentOperator();
        if (OperatorDeviceManager.haveWifiDeviceInPreparedConfigMap()) {
            WifiDeviceForOperator readyDevice = OperatorDeviceManager.getFirstDeviceFromPreparedWifiConfigMap();
            if (readyDevice != null) {
                startNewDeviceChecking(readyDevice);
            } else {
                GTLog.e(TAG, "\n!!!!!continueToRescanDevice()->device don't found in list");
                // If the map reports devices but yields none, the method calls itself again.
                continueToRescanDevice();
            }
        } else {
            BleBasicScanWorker.sendMsgToScanWorker(BleMessageConstant.SERVICE_BLE_START_SCAN, null);
        }
    }

    /**
     * Builds the packet list for a command and sends it. The attribute, BT address, pair-mode and
     * BT quick-connect commands carry a single zero byte. The role command carries the user id and
     * needs user data, and the SSID command carries the target Wi-Fi info and needs
     * mUserSelectedWifiInfo. When a payload is missing, the command becomes NONE_CMD and nothing
     * is sent.
     */
    private void startSendBleCmdForResult(BleCommand sourceCmd) {
        if (mCurrentOperatorDevice == null) {
            GTLog.d(TAG, "startSendBleCmdForResult() is null");
            return;
        }
        GTLog.i(TAG, "\nstartSendBleCmdForResult()->current ble status: " + OperatorBleConstant.getBleConnectString(mBluetoothClient.getConnectStatus(mCurrentOperatorDevice.getBleDynamicMacAddress())));
        // mCurrentCmd is set before sending so that handleCmdResult can compare the reply's first
        // byte with its code.
        mCurrentCmd = sourceCmd;
        switch (sourceCmd) {
            case BLE_GET_ATTRIBUTE_CMD:
            case BLE_GET_BT_ADDRESS_CMD:
            case BLE_SET_WIFI_PAIRMODE_CMD:
            case BLE_SET_LEGEND_BT_QUICK_CONNECT_CMD:
                mCurrentCmdList = BlePacket.genRequestPacket(sourceCmd, new byte[]{0x00});
                break;
            case BLE_GET_ROLE_CMD:
                GumUser userData = SCManager.getInstance().getUserData();
                if (userData != null) {
                    String userName = Utils.getCurrentUserName(userData);
                    String userId = userData.getUserid();
                    GTLog.d(TAG, "startSendBleCmdForResult()name: " + userName + " ;id: " + userId);
                    // getBytes uses the platform default charset, which is UTF-8 on Android.
                    mCurrentCmdList = BlePacket.genRequestPacket(sourceCmd, userId.getBytes());
                } else {
                    mCurrentCmd = BleCommand.NONE_CMD;
                    mCurrentCmdList = null;
                    GTLog.e(TAG, "\nstartSendBleCmdForResult() no user and logi status: " + AudioGumRequest.isSignin());
                }
                break;
            case BLE_SET_WIFI_SSID_CMD:
                // mUserSelectedWifiInfo is read without a null check; the
                // MSG_BLE_GET_TARGET_WIFI_INFO_RESULT case sets it before startUiForWifiConfig
                // calls this method.
                if (!TextUtils.isEmpty(mUserSelectedWifiInfo.getTargetWifiInfo())) {
                    mCurrentCmdList = BlePacket.genRequestPacket(BleCommand.BLE_SET_WIFI_SSID_CMD, mUserSelectedWifiInfo.getTargetWifiInfo().getBytes());
                } else {
                    mCurrentCmd = BleCommand.NONE_CMD;
                    mCurrentCmdList = null;
                    GTLog.e(TAG, "\nstartSendBleCmdForResult() no config data");
                }
                break;
            default:
                return;
        }
        // An empty or null list sends nothing and leaves no waiting command.
        if (mCurrentCmdList != null && !mCurrentCmdList.isEmpty()) {
            GTLog.i(TAG, "\nstartSendBleCmdForResult() cmd is: " + OperatorBleConstant.getCurrCmdString(mCurrentCmd.getCode()));
            trySendCmd();
        }
    }

    /**
     * With a live link, the command goes out now. Otherwise a connect is started, and the waiting
     * flag makes the MSG_BLE_CONNECTED_NOTIFY case send the command later.
     */
    private void trySendCmd() {
        GTLog.d(TAG, "\ntrySendCmd()-> is called");
        if (isConnedByBle()) {
            sendCmd();
        } else {
            GTLog.e(TAG, "\ntrySendCmd() is called");
            connectDevice();
            mCmdIsWaitingForSend = true;
        }
    }

    /**
     * for wifi name and user change.
     */
    private void clearCurrentBleDeviceForEnvChanged() {
        // Drops the dialog, the current device and all cached BLE state, including the virtual
        // speakers in DeviceManager, the history store, the heartbeats and the user cancels, so
        // that devices are checked again from scratch. Scanning is not touched here.
        clearCurrentDialogScreen();
        mDeviceWifiConfigState = DeviceConfigState.CONFIG_IDLE;
        clearCurrentOperator();
        OperatorDeviceManager.clearPreparedWifiConfigMap();
        DeviceManager.getInstance().delAllBleWifiSpeaker();
        OperatorDeviceManager.clearPreparedWifiConfigMap();
        OperatorDeviceManager.clearAllDeviceInHisStore();
        OperatorDeviceManager.clearBleHeartbeatMap();
        OperatorDeviceManager.clearAllUserCancelFromList();
    }

    /**
     * for wifi name and user change.
     */
    private void clearAllBleDeviceAndRescan() {
        // The clear runs between SERVICE_BLE_STOP_SCAN and SERVICE_BLE_START_SCANQUICK.
        BleBasicScanWorker.sendMsgToScanWorker(BleMessageConstant.SERVICE_BLE_STOP_SCAN, null);
        clearCurrentBleDeviceForEnvChanged();
        BleBasicScanWorker.sendMsgToScanWorker(BleMessageConstant.SERVICE_BLE_START_SCANQUICK, null);
    }

    /**
     * Reads the config mode of the current device, which must be a WifiDeviceForOperator. Only
     * mode 2 keeps the device: it is listed in the sound space and stays current. Any other mode
     * moves on to the next device.
     */
    private void triggerUserNoticeDialogForDifferentCase() {
        if (mCurrentOperatorDevice == null) {
            return;
        }
        WifiDeviceForOperator newConfigDevice = (WifiDeviceForOperator) mCurrentOperatorDevice;
        GTLog.i(TAG, "\ntriggerUserNoticeDialogForDifferentCase()->config device:" + newConfigDevice);
        int deviceCurrMode = newConfigDevice.getConfigMode();
        GTLog.e(TAG, "\ntriggerUserNoticeDialogForDifferentCase()->configMode:" + DeviceConfigMode.toString(deviceCurrMode));
        if (deviceCurrMode != 2) {
            //only when need show wifi configure dialog, else skip...
            continueToRescanDevice();
        } else {
            //show in sound space
            OperatorDeviceManager.showBleDeviceInSounderSpace((WifiDeviceForOperator) mCurrentOperatorDevice);
        }
    }

    private void checkAndShowWifiSelectUi() {
        GTLog.d(TAG, "\ncheckAndShowWifiSelectUi()-> is called");
        // The connect starts here, before the network pages open, so the link may already be up
        // when the network command is sent.
        if (!isConnedByBle()) {
            connectDevice();
        }
        //first check exist and current wifi:
        String currentSsidName = WifiConnect.getConnectedSSID();
        if (!TextUtils.isEmpty(currentSsidName)) {
            // The match against the Wi-Fi list is exact and case-sensitive, unlike
            // isMatchedWifiSSid.
            List<Network> wifiLists = WifiConnect.getWifiList(true);
            Network selectNetwork = null;
            for (Network network : wifiLists) {
                if (network.getName().compareTo(currentSsidName) == 0) { // 是该用户家的网络
                    selectNetwork = network;
                    break;
                }
            }
            if (selectNetwork != null) {
                GTLog.d(TAG, "\ncheckAndShowWifiSelectUi()->home wifi:" + currentSsidName);
                startUiForNewConfirm(selectNetwork);
            } else {
                GTLog.w(TAG, "\ncheckAndShowWifiSelectUi()->don't find home wifi");
                startUiNetWorkSelect();
            }
        } else {
            GTLog.w(TAG, "\ncheckAndShowWifiSelectUi()->home wifi empty");
            startUiNetWorkSelect();
        }
    }

    /**
     * Opens the network picker from the application context, which requires
     * FLAG_ACTIVITY_NEW_TASK. The SSID extra carries the device SN rather than a network name, and
     * the STATUS value matches the one used by startUiForNewConfirm.
     */
    private void startUiNetWorkSelect() {
        Intent intent = new Intent(ZalrivikApplication.getContext(), NetworkActivity.class);
        intent.putExtra("IGNORE_DEVICE_EVENT", true);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SSID", mCurrentOperatorDevice.getDeviceSnFromAttribute());
        intent.putExtra("STATUS", 3);
        ZalrivikApplication.getContext().startActivity(intent);
    }

    private void startUiForNewConfirm(Network network) {
        Intent intent = new Intent(ZalrivikApplication.getContext(), DeviceSetupSecondActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IGNORE_DEVICE_EVENT", true);
        intent.putExtra("STATUS", 3);
        intent.putExtra("SSID", mCurrentOperatorDevice.getDeviceSnFromAttribute());
        // HOMEAP carries the name of the listed network that matched the phone's SSID.
        intent.putExtra("HOMEAP", network.getName());
        ZalrivikApplication.getContext().startActivity(intent);
    }

    /**
     * Records the device as the one being configured only if the phone is on the chosen network.
     * It then sets the state to processing, closes the setup wizard and sends the network to the
     * device.
     */
    private void startUiForWifiConfig() {
        if (isMatchedWifiSSid(mUserSelectedWifiInfo.getSelectSsid())) {
            GlobalStore.INSTANCE.setCurrentConfigedDevice(new WifiConfigDeviceForCheck(true, mCurrentOperatorDevice.getDeviceSnFromAttribute(), null));
            GTLog.w("[config--ble]", "\nstartUiForWifiConfig()->config device: " + GlobalStore.INSTANCE.getCurrentConfigedDevice());
        }
        mDeviceWifiConfigState = DeviceConfigState.CONFIG_PROCESSING;
        ExitWizard.getInstance().exit();
        startSendBleCmdForResult(BleCommand.BLE_SET_WIFI_SSID_CMD);
    }

    /**
     * Syncs the sound-space entry with the new attributes. A real device with this SN is removed
     * when it is on another Wi-Fi. Without a real device, an existing virtual speaker is updated
     * and renamed by event, or replaced with a node of the current fake type; when there is no
     * virtual speaker, a new virtual device is created. An open dialog is then refreshed.
     */
    private void updateRealDeviceByAttributeChanged() {
        WifiDeviceForOperator sourceDevice = (WifiDeviceForOperator) mCurrentOperatorDevice;
        String deviceSn = sourceDevice.getDeviceSnFromAttribute();
        LSSDPNode realExistedDevice = (LSSDPNode) DeviceManager.getInstance().getDeviceBySN(deviceSn);
        if (realExistedDevice != null) {
            if (OperatorDeviceManager.isDeviceInDiffWifi(sourceDevice, realExistedDevice)) {
                GTLog.w(TAG, "\nupdateRealDeviceByAttributeChanged()->device delete:" + realExistedDevice);
                DeviceManager.getInstance().removeDevice(realExistedDevice.getKey());
            }
        } else {
            LSSDPFake fakeDevice = DeviceManager.getInstance().getBleWifiVirtualSpeakerByKey(deviceSn);
            if (fakeDevice != null) {
                GTLog.d(TAG, "\nupdateRealDeviceByAttributeChanged() old fake device: " + fakeDevice);
                int lastType = sourceDevice.getCurrentFakeDeviceType();
                GTLog.d(TAG, "\nupdateRealDeviceByAttributeChanged() currType: " + lastType);
                // A fake type of 0 returns at once and also skips the dialog refresh below.
                if (lastType == 0) {
                    return;
                }
                boolean updateDeviceResult = OperatorDeviceManager.updataBleCancelDevice(sourceDevice, fakeDevice);
                GTLog.e(TAG, "\nupdateRealDeviceByAttributeChanged() fake device: " + fakeDevice);
                if (updateDeviceResult) {
                    GTLog.d(TAG, "\nupdateRealDeviceByAttributeChanged() DeviceNameNotifyEvent for: " + sourceDevice.getCurrDeviceName());
                    EventBus.getDefault().post(new DeviceNameNotifyEvent(deviceSn, sourceDevice.getCurrDeviceName()));
                } else {
                    // A failed update rebuilds the node only when the fake type changed, for
                    // example from a stored type of 1 to a current type of 2.
                    if (lastType != fakeDevice.getCurrentFakeType()) {
                        LSSDPFake newInsertDevice = OperatorDeviceManager.createBleVirtualNode(sourceDevice);
                        newInsertDevice.setCurrentFakeType(lastType); //current type;
                        GTLog.d(TAG, "\nupdateRealDeviceByAttributeChanged() virtual node showing: " + newInsertDevice);
                        GTLog.d(TAG, "\nupdateRealDeviceByAttributeChanged() DeviceSearchedEvent for: " + sourceDevice.getCurrDeviceName());
                        DeviceManager.getInstance().replaceBleCancelDevice(newInsertDevice);
                    }
                }
            } else {
                OperatorDeviceManager.createBleVirtualDevice(sourceDevice);
            }
            if (mHasShowWifiConfigDialog) {
                updateUiForWifiSSidNotice();
            }
        }
    }

    /**
     * Card path. It acts only when the SN is in the history store and the screen is ready;
     * otherwise nothing happens, and this method does not restart the scan that handleMessage
     * stopped. The device is marked as opened from a card before the dialog check.
     */
    private void triggerWifiShowDialogConfigImmediately(String deviceKey) {
        DeviceForOperator hisDevice = OperatorDeviceManager.getDeviceFromHisStoreBySn(deviceKey);
        if (hisDevice != null && checkScreenReady()) {
            GTLog.d(TAG, "\ntriggerWifiShowDialogConfigImmediately() history device: " + hisDevice);
            clearCurrentBleConnectAndCmd();
            // When the SN already belongs to the current device, that device object is kept
            // instead of being replaced by its history copy.
            if (isDiffOperatorDevice(deviceKey)) {
                replaceCurrentOperator(hisDevice);
                GTLog.d(TAG, "\ntriggerWifiShowDialogConfigImmediately() change current device: " + mCurrentOperatorDevice);
            }
            mCurrentOperatorDevice.updateDialogStartFromCard(true);
            checkForShowDialog();
        }
    }

    /**
     * Selects the device the same way as triggerWifiShowDialogConfigImmediately, but opens the
     * network pages directly instead of posting the dialog event.
     */
    private void triggerWifiConfigImmediately(String deviceKey) {
        DeviceForOperator hisDevice = OperatorDeviceManager.getDeviceFromHisStoreBySn(deviceKey);
        if (hisDevice != null && checkScreenReady()) {
            GTLog.w(TAG, "\ntriggerWifiConfigImmediately() history device: " + hisDevice);
            clearCurrentBleConnectAndCmd();
            if (isDiffOperatorDevice(deviceKey)) {
                replaceCurrentOperator(hisDevice);
                GTLog.e(TAG, "\ntriggerWifiConfigImmediately() change current device: " + mCurrentOperatorDevice);
            }
            checkAndShowWifiSelectUi();
        }
    }

    /**
     * True when there is no current device, when it has no SN, or when its SN differs from the
     * argument. For example, with a current SN of "S1", the argument "S1" gives false, while "S2"
     * or null gives true.
     */
    private boolean isDiffOperatorDevice(String deviceSn) {
        return (mCurrentOperatorDevice == null || mCurrentOperatorDevice.getDeviceSnFromAttribute() == null) ||
                (mCurrentOperatorDevice.getDeviceSnFromAttribute() != null && !mCurrentOperatorDevice.getDeviceSnFromAttribute().equals(deviceSn));
    }

    /**
     * Acts only when the device reports that its advertising is closed. The UI is told by event,
     * and the dialog and current device are dropped only if they share the same advertised
     * identity.
     */
    private void clearScreenForCloseAd(DeviceForOperator deviceForOperator) {
        if (deviceForOperator != null && deviceForOperator.checkCloseAd()) {
            EventBus.getDefault().post(new WiFiDeviceBleCloseAD(deviceForOperator));
            GTLog.w(TAG, "\nclearScreenForCloseAd()-> close ad case: " + deviceForOperator.getDeviceIdentityFromAd());
            if (mCurrentOperatorDevice != null && mCurrentOperatorDevice.getDeviceIdentityFromAd().equals(deviceForOperator.getDeviceIdentityFromAd())) {
                clearScreenAndContinueChecking();
            }
        }
    }

    private void clearScreenForHearBeatTimeout(String deviceSn) {
        if (deviceSn != null && mCurrentOperatorDevice != null && deviceSn.equals(mCurrentOperatorDevice.getDeviceSnFromAttribute())) {
            GTLog.w(TAG, "\nclearScreenForHearBeatTimeout()->heartbeat timeout: " + deviceSn);
            clearScreenAndContinueChecking();
        }
    }

    /**
     * Moves on when the user skipped the device or cancelled its config, checked by AP MAC for BLE
     * version 2 and by name for version 1; a device in neither mode also moves on. Otherwise it
     * continues to checkForShowDialog.
     */
    private void checkShouldShowDialog() {
        boolean shouldShow = mCurrentOperatorDevice != null && !mCurrentOperatorDevice.checkUserSkipDevice();
        if (shouldShow && ((mCurrentOperatorDevice.isBleVersion2Mode() && !OperatorDeviceManager.isUserCancelConfig(mCurrentOperatorDevice.getApMacAddress(), false))
                ||
                (mCurrentOperatorDevice.isBleVersion1Mode() && !OperatorDeviceManager.isUserCancelConfig(mCurrentOperatorDevice.getCurrDeviceName(), true)))) {
            checkForShowDialog();
        } else {
            GTLog.w(TAG, "\ncheckShouldShowDialog()->continue search for other");
            continueToRescanDevice();
        }
    }

    /**
     * Both outcomes mark the device not done. When the screen is ready and the phone has Wi-Fi,
     * WifiDeviceBleConfigEvent asks the UI to show the dialog; otherwise the worker moves on to
     * the next device.
     */
    private void checkForShowDialog() {
        if (checkScreenReady() && NetworkProber.isWifiConnectivity(ZalrivikApplication.getContext())) {
            GTLog.i(TAG, "\ncheckForShowDialog()->show dialog");
            setDeviceToNotDone(); //resend and check
            if (mCurrentOperatorDevice != null) {
                EventBus.getDefault().post(new WifiDeviceBleConfigEvent(mCurrentOperatorDevice));
            }
        } else {
            GTLog.i(TAG, "\ncheckShouldShowDialog()->screen busy and continue search");
            setDeviceToNotDone(); //resend and check
            continueToRescanDevice();
        }
    }

    /**
     * Marks both the current device and its history copy, found by advertised identity, so that
     * the two records agree.
     */
    private void setDeviceToNotDone() {
        if (mCurrentOperatorDevice != null) {
            mCurrentOperatorDevice.setLastHandlerNoDone(true);
            DeviceForOperator hisDevice = OperatorDeviceManager.getDeviceFromHisStoreByMac(mCurrentOperatorDevice.getDeviceIdentityFromAd());
            if (hisDevice != null) {
                hisDevice.setLastHandlerNoDone(true);
            }
        }
    }

    /**
     * Uses the SN in the chosen network info. The same device goes straight to config, a different
     * device in the history store replaces the current one first, and an unknown SN moves on.
     */
    private void handlerWifiInfo() {
        if (isDiffOperatorDevice(mUserSelectedWifiInfo.getDeviceSn())) {
            DeviceForOperator hisDevice = OperatorDeviceManager.getDeviceFromHisStoreBySn(mUserSelectedWifiInfo.getDeviceSn());
            if (hisDevice != null) {
                GTLog.w(TAG, "\nhandlerWifiInfo() change current device: " + mCurrentOperatorDevice);
                clearCurrentBleConnectAndCmd();
                replaceCurrentOperator(hisDevice);
                startUiForWifiConfig();
            } else {
                GTLog.w(TAG, "\nhandlerWifiInfo: no matched device.");
                continueToRescanDevice();
            }
        } else {
            startUiForWifiConfig();
        }
    }

    /**
     * Sends the BT quick-connect request to the device with this SN, switching to its history copy
     * when that device is not current. An unknown SN posts a failed pairing result, using the
     * current device's SN and MAC if there is a current device, or the given SN with an empty MAC
     * otherwise.
     */
    private void handlerBtQuickLinkCase(String deviceSn) {
        GTLog.w(TAG, "\nhandlerBtQuickLinkCase for MSG_BLE_SET_BT_LINK_START");
        if (isDiffOperatorDevice(deviceSn)) {
            DeviceForOperator hisDevice = OperatorDeviceManager.getDeviceFromHisStoreBySn(deviceSn);
            if (hisDevice != null) {
                clearCurrentBleConnectAndCmd();
                replaceCurrentOperator(hisDevice);
                GTLog.w(TAG, "\nhandlerBtQuickLinkCase() change current device: " + mCurrentOperatorDevice);
                startSendBleCmdForResult(BleCommand.BLE_SET_LEGEND_BT_QUICK_CONNECT_CMD);
            } else {
                GTLog.w(TAG, "\nhandlerBtQuickLinkCase: no matched device.");
                if (mCurrentOperatorDevice != null) {
                    EventBus.getDefault().post(new WifiBleDeviceLegendBtPareResultEvent(mCurrentOperatorDevice.getDeviceSnFromAttribute(), mCurrentOperatorDevice.getDeviceLegendBtMacAddress(), false));
                } else {
                    EventBus.getDefault().post(new WifiBleDeviceLegendBtPareResultEvent(deviceSn, "", false));
                }
            }
        } else {
            startSendBleCmdForResult(BleCommand.BLE_SET_LEGEND_BT_QUICK_CONNECT_CMD);
        }
    }

    //===== for handler from ui parts
    public void updateAfterWifiChanged() {
        // Called from the UI after a network change. A switch between two different non-empty
        // SSIDs clears all devices and restarts with a quick scan, whereas the SystemWifiInfoEvent
        // path only clears them.
        boolean networkAvailable = NetworkProber.isNetworkAvailable(ZalrivikApplication.getContext());
        GTLog.d(TAG, "networkAvailable: " + networkAvailable);
        if (networkAvailable) {
            String currPhoneWifi = WifiConnect.getConnectedSSID();
            if ((!TextUtils.isEmpty(currPhoneSsid) && !TextUtils.isEmpty(currPhoneWifi) && !currPhoneSsid.equals(currPhoneWifi))) {
                currPhoneSsid = currPhoneWifi;
                clearAllBleDeviceAndRescan();
            }
        }
    }

    public void updateAfterUserChanged() {
        // Applies the same id rule as the GetUserDataDoneEvent handler, but runs on the caller's
        // thread and also restarts with a quick scan; no user data means no change.
        GumUser currUser = SCManager.getInstance().getUserData();
        if (currUser != null) {
            String userId = currUser.getUserid();
            boolean bCheckResult = false;
            if ((!TextUtils.isEmpty(currUserId) && !TextUtils.isEmpty(userId) && !currUserId.equals(userId)) ||
                    (TextUtils.isEmpty(currUserId) && !TextUtils.isEmpty(userId))) {
                bCheckResult = true;
            }
            GTLog.d(TAG, "updateAfterUserChanged() bCheckResult: " + bCheckResult);
            if (bCheckResult) {
                currUserId = userId;
                clearAllBleDeviceAndRescan();
            }
        }
    }

    private boolean isMatchedWifiSSid(String targetDeviceSsid) {
        // Compares with the phone's current SSID, ignoring case; an empty name on either side
        // gives false. For example, "Home" matches "home", but "" never matches.
        String connectedSSID = WifiConnect.getConnectedSSID();
        GTLog.w(TAG, "\nisMatchedWifiSSid() target: " + targetDeviceSsid + ";phonewifi: " + connectedSSID);
        return !TextUtils.isEmpty(targetDeviceSsid) && !TextUtils.isEmpty(connectedSSID)
                && connectedSSID.equalsIgnoreCase(targetDeviceSsid);
    }

    /**
     * Reads the static dialog flag, so it is true while either kind of dialog is flagged.
     */
    public static boolean isShowingWifiConfigDialog() {
        return mHasShowWifiConfigDialog;
    }

    @Override
    public String toString() {
        return "This is BleWifiQuickConfigBusinessWorker";
    }
}
