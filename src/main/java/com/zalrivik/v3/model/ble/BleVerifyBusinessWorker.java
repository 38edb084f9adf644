/*
 * Runs device verification on a singleton worker thread. Speakers found by BLE advertisement, by
 * SPP serial-number data or from the pending check list enter through
 * pickDeviceToOperaInBussWorker, and updateNewDeviceToList compares each one with the history
 * store to decide whether it needs verifying now. A foreground device is announced with a
 * DeviceVerifyEvent so a dialog can be built by showDeviceVerifyNotice. A background device goes
 * straight to getVerifyFromServer, whose answer sets mServerVerifyPassed and a code that
 * sendAndHandleResult delivers to the speaker over SPP or BLE. Each outcome either updates the
 * dialog or posts MSG_OPERATOR_CONTINUE so checkForContinueOperator picks the next queued device
 * or restarts scanning. Dialog fields and flags are shared by the worker thread, the main thread
 * and network callbacks, and clearScreen resets them together.
 */
package com.zalrivik.v3.model.ble;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.baidu.music.util.Base64;
import com.zalrivik.R;
import com.zalrivik.v3.DeviceVerifyEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.DeviceVerifyReturnInfo;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.ble.callback.ICharacteristicCallback;
import com.zalrivik.v3.model.ble.common.BleMessageConstant;
import com.zalrivik.v3.model.ble.common.VerifyState;
import com.zalrivik.v3.model.ble.exception.BleException;
import com.zalrivik.v3.model.ble.model.DeviceForOperator;
import com.zalrivik.v3.model.ble.model.OperatorDeviceManager;
import com.zalrivik.v3.model.ble.model.VerifyDialogHolder;
import com.zalrivik.v3.model.ble.utils.BleParseUtil;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.net.GumCallback;
import com.zalrivik.v3.net.NetworkProber;
import com.zalrivik.v3.BTStateEvent;
import com.zalrivik.v3.util.AlertDialogHelper;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fields used below but not declared here, such as mCurrentOperatorDevice, mWriteCallback,
 * mWorkerHandler, mCurrentCmd, mRealSppAddress and mCurrentFailThreadTried, come from
 * BleQuicklinkBusinessWorker or its ancestors.
 */
public class BleVerifyBusinessWorker extends BleQuicklinkBusinessWorker {

    /**
     * Declared volatile so the unlocked first null check in getInstance sees an instance only
     * after it is fully constructed by another thread.
     */
    private static volatile BleVerifyBusinessWorker mWorkerInstance;
    private static final String LOG_TAG = "[bt--VerifyWorker]";
    /**
     * Must be VERIFY_IDLE for checkScreenReady to pass. It becomes VERIFY_PROCESSING once a dialog
     * is showing and VERIFY_SCREEN_BUSY on SCREEN_BUSY_FROM_APP. SCREEN_CLEAR_FROM_APP and
     * clearScreen set it back to VERIFY_IDLE.
     */
    private VerifyState mVerifyState = VerifyState.VERIFY_IDLE;
    /**
     * A non-null value makes showDeviceVerifyNotice return at once, so at most one dialog exists
     * until clearScreen nulls it.
     */
    private AlertDialogHelper mVerifyDialog;
    /**
     * Every UI updater checks this for null, so result updates are silently dropped once
     * clearScreen has run.
     */
    private VerifyDialogHolder mHolder;
    /**
     * While true, the handler* outcome methods update the dialog instead of quietly posting
     * MSG_OPERATOR_CONTINUE.
     */
    private boolean mHasShowUpdateDialog = false;
    /**
     * Success text built in handlerServerSuccResult and shown by updateUiForSucceed. It is null
     * after clearServerSideInfo or an expired server answer.
     */
    private String mLastInfoString;
    /**
     * Set when the user presses the dialog's yes button. It stops onClickNext from marking the
     * device skipped and makes clearScreenAfterDisconnect keep the dialog open.
     */
    private boolean mDialogOperatorByManual = false;
    /**
     * Cleared by updateUiForBtCommFail and updateUiForNetFail, which makes updateCurrentDevice
     * queue an SPP record instead of letting it replace the BLE device being verified. Only
     * clearScreen sets it back to true.
     */
    private boolean mSppCanReplaceBle = true;
    /**
     * Holds the server step's result until the device answers. sendAndHandleResult treats anything
     * other than valid as an expired subscription and resets the value to init afterwards.
     */
    private ServerVerifyStatus mServerVerifyPassed = ServerVerifyStatus.init;

    /**
     * init means no usable server answer yet, valid means the server reported "activated", and
     * expired covers any other status.
     */
    private enum ServerVerifyStatus {
        init,
        valid,
        expired
    }

    //constructor
    private BleVerifyBusinessWorker() {
        // Private so that getInstance is the only way to obtain a worker.
        super("BleVerifyBusinessWorker");
    }

    /**
     * Uses double-checked locking. The first caller creates the worker, starts its thread and
     * registers it on the default EventBus so onEventMainThread receives BTStateEvent.
     * mWorkerHandler is not created here; init does that.
     */
    public static BleVerifyBusinessWorker getInstance() {
        if (mWorkerInstance == null) {
            synchronized (BleVerifyBusinessWorker.class) {
                if (mWorkerInstance == null) {
                    mWorkerInstance = new BleVerifyBusinessWorker();
                    mWorkerInstance.start();
                    EventBus.getDefault().register(mWorkerInstance);
                }
            }
        }
        return mWorkerInstance;
    }

    /**
     * Creates mWorkerHandler once, on the singleton's looper, so it needs getInstance to have run
     * first. Later calls leave the existing handler in place.
     */
    @Override
    public void init() {
        if (mWorkerHandler == null) {
            GTLog.d(LOG_TAG, "\ninit() for: " + mWorkerInstance.toString());
            mWorkerHandler = new BleWorkerHandler(mWorkerInstance.getLooper(), mWorkerInstance);
        }

    }

    /**
     * Routes a found device on a sub thread, and returns quietly when the device is null or
     * updateNewDeviceToList rejects it. A foreground device becomes current and is announced only
     * when checkScreenReady passes. If a verification is already processing, it may replace the
     * current device; otherwise it is queued for later. A background device skips the dialog, and
     * the server query runs for whatever device is current after setCurrOperatorDevice, which may
     * be an earlier one if a different device was already current.
     */
    @Override
    public void pickDeviceToOperaInBussWorker(final DeviceForOperator srcNewDevice) {

        runOnSubThread(new Runnable() {
            @Override
            public void run() {

                GTLog.d(LOG_TAG, "pickDeviceToOperaInBussWorker() threadcheck: " +
                        isMainThread() + "; thread: " + getThreadString());

                if (null != srcNewDevice) {
                    boolean bRet = updateNewDeviceToList(srcNewDevice);
                    if (bRet) {
                        // needForgroundVerify picks between the dialog path and the silent server
                        // path below.
                        if (srcNewDevice.needForgroundVerify()) {
                            if (checkScreenReady()) {
                                setCurrOperatorDevice(srcNewDevice);
                                GTLog.d(LOG_TAG, "\npickDeviceToOperaInBussWorker()->forground check case");
                                // The event asks the UI side to show the dialog. Nothing is
                                // displayed from this thread.
                                EventBus.getDefault().post(new DeviceVerifyEvent(srcNewDevice));
                            } else if (mVerifyState == VerifyState.VERIFY_PROCESSING) {
                                GTLog.d(LOG_TAG, "\npickDeviceToOperaInBussWorker()->verify is working");
                                // Reached when the screen is not ready but a dialog is already
                                // working, for example because the same speaker has just
                                // reappeared over SPP.
                                updateCurrentDevice(srcNewDevice);
                            } else {
                                // Covers a screen that is busy or not ready while no verification
                                // is processing. checkForContinueOperator takes the device from
                                // this list later.
                                OperatorDeviceManager.putDeviceToCheckList(srcNewDevice);
                            }
                        } else {
                            GTLog.d(LOG_TAG, "\npickDeviceToOperaInBussWorker()->need background check");
                            setCurrOperatorDevice(srcNewDevice);
                            getVerifyFromServer();
                        }
                    }
                }

            }
        });
    }

    /**
     * Unregisters from EventBus before the thread stops, so no BTStateEvent reaches a worker that
     * has quit.
     */
    @Override
    public boolean quit() {
        EventBus.getDefault().unregister(mWorkerInstance);
        return super.quit();
    }

    /**
     * Handles only codes of 196608 and above and returns false for everything lower without
     * consulting the superclass. Codes in the upper range that are not listed here are passed to
     * super.handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean bret = false;
        // callback messages start at 196608
        if (msg.what >= 196608) {
            GTLog.w(LOG_TAG, "\nhandleMessage in callback: "
                    + BleMessageConstant.getReadableInfoForMessage(msg.what));
            bret = true;
            switch (msg.what) {
                //scan result

                case BleMessageConstant.MSG_VERIFY_SPP_SN_RESULT:

                    // The bundle needs both a non-empty SERIALNUMBER and a non-null SN_DATA_ARRAY.
                    // Otherwise the message is consumed without any action.
                    Bundle retSnBundle = msg.getData();
                    GTLog.d(LOG_TAG, "\nhandleMessage for MSG_VERIFY_SPP_SN_RESULT ");
                    if (null != retSnBundle) {
                        String srcSn = retSnBundle.getString("SERIALNUMBER");
                        byte[] srcData = retSnBundle.getByteArray("SN_DATA_ARRAY");
                        if (null != srcData && !TextUtils.isEmpty(srcSn)) {
                            scanSppDataAndHandler(srcSn, srcData);
                        }

                    }

                    break;

                case BleMessageConstant.MSG_VERIFY_SPP_VERIFY_RESULT:
                    // Completes a pending SPP verify write only when the reporting serial number
                    // resolves through DeviceManager to a device with the same serial as the
                    // current operator device, and an ICharacteristicCallback is still waiting.
                    Bundle retVerifyBundle = msg.getData();
                    GTLog.d(LOG_TAG, "\nhandleMessage for MSG_VERIFY_SPP_VERIFY_RESULT ");
                    if (null != retVerifyBundle) {
                        String srcSn = retVerifyBundle.getString("SERIALNUMBER");
                        byte[] srcData = retVerifyBundle.getByteArray("VERIFY_DATA_ARRAY");
                        if(null != srcData
                        && !TextUtils.isEmpty(srcSn)
                        && null != mCurrentOperatorDevice
                        && null != mWriteCallback
                        && mWriteCallback instanceof ICharacteristicCallback
                        && null != DeviceManager.getInstance().getDevice(srcSn)
                        && mCurrentOperatorDevice.getStrSnNumber().equals
                                (DeviceManager.getInstance().getDevice(srcSn).getSerialNum())){
                            GTLog.d(LOG_TAG, "\nhandleMessage() received device match and trigger verify Succeed");
                            ((ICharacteristicCallback)mWriteCallback).onSuccess(srcData);
                            // After onSuccess the indication timeout is cancelled so it cannot
                            // fire on a verification that has already been answered.
                            mWorkerHandler.removeMessages(BleMessageConstant.MSG_INDICATION_ANSWER_TIMEOUT);
                        }
                    }
                    break;

                case BleMessageConstant.SCREEN_CLEAR_FROM_APP:

                    GTLog.d(LOG_TAG, "\nhandleMessage for SCREEN_CLEAR_FROM_APP");
                    // The state is set here as well as in clearScreen, because clearScreen resets
                    // state only when a dialog exists and only later on the main thread.
                    // checkForContinueOperator then runs directly on this worker thread.
                    mVerifyState = VerifyState.VERIFY_IDLE;
                    clearScreen();
                    checkForContinueOperator();
                    break;

                case BleMessageConstant.SCREEN_BUSY_FROM_APP:
                    GTLog.d(LOG_TAG, "\nhandleMessage for SCREEN_BUSY_FROM_APP ");
                    // Blocks checkScreenReady, so foreground devices found meanwhile are queued
                    // instead of shown.
                    mVerifyState = VerifyState.VERIFY_SCREEN_BUSY;
                    break;

                default:
                    bret = super.handleMessage(msg);
                    break;
            }
        }
        return bret;
    }

    /**
     * Does nothing if a dialog already exists or has been shown. Otherwise, on the main thread, it
     * builds the dialog for mCurrentOperatorDevice and wires the three buttons to the skip, verify
     * and continue paths.
     */
    public void showDeviceVerifyNotice(final Activity activity, final DeviceForOperator srcDevice) {
        if (null != mVerifyDialog || mHasShowUpdateDialog) {
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GTLog.d(LOG_TAG, "\nshowDeviceVerifyNotice()->enter: " + mCurrentOperatorDevice);
                // Must run before the listener is attached, since it assigns mVerifyDialog and
                // mHolder.
                checkAndUpdateNotice(activity);
                mVerifyDialog.setOnButtonClickListener(new AlertDialogHelper.OnButtonClickListener() {
                    // Declining marks a BLE device as skipped, so a later advertisement is ignored
                    // unless checkDeviceRestarted reports a restart. It then closes the dialog and
                    // moves on.
                    @Override
                    public void onClickNo() {
                        GTLog.i(LOG_TAG, "\nshowDeviceVerifyNotice()->user cancel!");
                        updateDeviceSkip();
                        clearScreenAndContinueChecking();
                    }

                    // The manual flag is set before anything else so that disconnect handling
                    // during the attempt keeps the dialog. With no network the failure is shown
                    // without any request. With no current device the Bluetooth failure path runs;
                    // otherwise the progress view appears and the server is queried.
                    @Override
                    public void onClickYes() {
                        mDialogOperatorByManual = true;
                        if(!NetworkProber.isNetworkAvailable(activity)){
                            updateUiForNetFail();
                        }else{
                            // The current device can be cleared between the dialog opening and the
                            // tap, for example by clearEnvAfterOperator.
                            if(null == mCurrentOperatorDevice) {
                                GTLog.i(LOG_TAG, "\nshowDeviceVerifyNotice()->device missing");
                                handlerBtCommFailCase();
                            } else {
                                GTLog.i(LOG_TAG, "\nshowDeviceVerifyNotice()->user trigger active!");
                                updateUiForStartVerify();
                                getVerifyFromServer();
                            }
                        }
                    }

                    // Closing after a manual attempt does not mark the device skipped, so a failed
                    // or finished verification does not block future checks. An untouched dialog
                    // is treated like a decline.
                    @Override
                    public void onClickNext() {
                        GTLog.i(LOG_TAG, "\nshowDeviceVerifyNotice()->onClickNext() case");
                        if(!mDialogOperatorByManual) {
                            updateDeviceSkip();
                        }
                        clearScreenAndContinueChecking();
                    }
                });

            }
        });

    }

    /**
     * Reports whether a dialog has reached the showing state since the last clearScreen.
     */
    public boolean isShowUpdateDialog() {
        return mHasShowUpdateDialog;
    }

    /**
     * Resets the worker's per-device state first, then takes the first device from the pending
     * check list. That device is re-evaluated through pickDeviceToOperaInBussWorker on a sub
     * thread. With an empty list, scanning is restarted instead.
     */
    @Override
    void checkForContinueOperator() {
        clearEnvAfterOperator();
        GTLog.d(LOG_TAG, "\ncheckForContinueVerify()->enter threadcheck: "
                + isMainThread() + "; thread: " + getThreadString());
        //check history list
        if(OperatorDeviceManager.haveDeviceToVerify()) {
            DeviceForOperator retDevice = OperatorDeviceManager.getFirstDeviceToVerify();
            GTLog.i(LOG_TAG, "\n!!!!!checkForContinueVerify()-> found zalrivik product in history"
                    + "!!!!!\n");
            if(null != retDevice) {
                pickDeviceToOperaInBussWorker(retDevice);
            } else {
                GTLog.i(LOG_TAG, "\ncheckForContinueVerify()->find device fail, try to restart scan");
                // The queue had entries but yielded no device. The scan is restarted with
                // SERVICE_BLE_START_SCAN, just as when the queue is empty.
                BleBasicScanWorker.getInstance().sendMsgToScanWorker(BleMessageConstant.SERVICE_BLE_START_SCAN, null);
            }
        } else {
            GTLog.i(LOG_TAG, "\ncheckForContinueVerify()->no device in queue, try to restart scan");
            BleBasicScanWorker.getInstance().sendMsgToScanWorker(BleMessageConstant.SERVICE_BLE_START_SCAN, null);
        }
    }



    /**
     * The text is set before updateUiForResultAction, because that call runs clearServerSideInfo
     * and nulls mLastInfoString. Reversing the order would display nothing.
     */
    private void updateUiForSucceed() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GTLog.d(LOG_TAG, "\nupdateUiForSucceed() threadcheck: " + isMainThread() +
                        "; thread: " + getThreadString());
                if (mHolder != null) {
                    GTLog.d(LOG_TAG, "\nupdateUiForSucceed() info: " + mLastInfoString);
                    mHolder.mInfo.setText(mLastInfoString);
                    updateUiForResultAction();
                }
            }
        });
    }

    /**
     * The flag is cleared at once on the calling thread, but only when the caller reaches this
     * method, which for the handler paths means the dialog case. The views change later on the
     * main thread and only if a holder still exists.
     */
    private void updateUiForBtCommFail() {
        mSppCanReplaceBle = false;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GTLog.d(LOG_TAG, "\nupdateUiForBtCommFail() threadcheck: " + isMainThread() +
                        "; thread: " + getThreadString());
                if (mHolder != null) {
                    mHolder.mInfo.setText(ZalrivikApplication.

                            getContext().getResources().getString(R.string.active_failed_local_des));
                    mHolder.mStatusFlag.setImageDrawable(ZalrivikApplication.
                            getContext().getResources().getDrawable(R.drawable.zulin_no2_icon));
                    updateUiForResultAction();
                }
            }
        });
    }

    /**
     * Unlike the other failure updaters, this one leaves mSppCanReplaceBle unchanged.
     */
    private void updateUiForNetExpireFail() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GTLog.d(LOG_TAG, "\nupdateUiForNetExpireFail() threadcheck: " + isMainThread() +
                        "; thread: " + getThreadString());
                if (mHolder != null) {
                    mHolder.mInfo.setText(ZalrivikApplication.getContext().getResources().getString(R.string.active_failed_expire_des));
                    mHolder.mStatusFlag.setImageDrawable(ZalrivikApplication.
                            getContext().getResources().getDrawable(R.drawable.zulin_no2_icon));
                    updateUiForResultAction();
                }
            }
        });
    }

    /**
     * Used both for "no network" on the yes button and for server timeouts or malformed answers
     * shown in the dialog.
     */
    private void updateUiForNetFail() {
        mSppCanReplaceBle = false;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GTLog.d(LOG_TAG, "\nupdateUiForNetFail() threadcheck: " + isMainThread() +
                        "; thread: " + getThreadString());
                if (mHolder != null) {
                    mHolder.mInfo.setText(ZalrivikApplication.getContext().getResources().getString(R.string.error_connect_failed));
                    mHolder.mStatusFlag.setImageDrawable(ZalrivikApplication.getContext().getResources().getDrawable(R.drawable.zulin_no2_icon));
                    updateUiForResultAction();
                }
            }
        });
    }

    /**
     * Hides both button containers while the server and device steps run, so the dialog shows only
     * its info area until updateUiForResultAction brings the single button back.
     */
    private void updateUiForStartVerify() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GTLog.d(LOG_TAG, "\nupdateUiForStartVerify() threadcheck: " + isMainThread() +
                        "; thread: " + getThreadString());
                if (mHolder != null) {
                    mHolder.mButtonInfo.setVisibility(View.VISIBLE);
                    mHolder.mCombinedButtonContainer.setVisibility(View.GONE);
                    mHolder.mSingleButtonContainer.setVisibility(View.GONE);
                    mHolder.mViewContainer.invalidate();
                }
            }
        });
    }

    /**
     * Called only from main-thread runnables. It finishes each result view by showing the
     * single-button container and status flag, then discards the server result so the next attempt
     * starts from init.
     */
    private void updateUiForResultAction() {
        if (mHolder != null) {
            mHolder.mButtonInfo.setVisibility(View.GONE);
            mHolder.mCombinedButtonContainer.setVisibility(View.GONE);
            mHolder.mSingleButtonContainer.setVisibility(View.VISIBLE);
            mHolder.mStatusFlag.setVisibility(View.VISIBLE);
            mHolder.mViewContainer.invalidate();
            clearServerSideInfo();
        }
    }

    /**
     * Turns SPP serial-number data from handleMessage into a DeviceForOperator and feeds it into
     * the normal pick path. Data for an unknown serial, an empty record, or a device that is not a
     * PR_BT LSSDPNode is ignored.
     */
    private void scanSppDataAndHandler(String srcKey, byte[] scanRecord) {


        GTLog.d(LOG_TAG, "\nscanSppDataAndHandler() threadcheck: " + isMainThread() +
                "; thread: " + getThreadString());

        AbstractSpeakerDevice retSppDevice = DeviceManager.getInstance().getDevice(srcKey);

        // protocol 2 is spp
        if(null != retSppDevice
                && retSppDevice instanceof LSSDPNode
                && null != scanRecord
                && scanRecord.length > 0
                && retSppDevice.getProtocol() == AbstractSpeakerDevice.PR_BT) {
            // parse record for verify
               final DeviceForOperator deviceForVerify = new DeviceForOperator().
                    createFromParseData((LSSDPNode)retSppDevice, scanRecord);

            // createFromParseData can yield null, and that record is then dropped.
            if(deviceForVerify != null) {
                GTLog.i(LOG_TAG, "\n!!!!!scanSppDataAndHandler()-> found zalrivik product in spp"
                        + "!!!!!\n");
                pickDeviceToOperaInBussWorker(deviceForVerify);
            }
        }
    }



    /**
     * Returns true only when the device should be verified now, and updates the history store as a
     * side effect. Null input returns false. Verified devices refresh their history entry and
     * return false. Close-advertisement devices leave the check list and return false. BLE devices
     * already in history are judged against their stored record. Everything else, including any
     * SPP-type device, is stored as new and returns true.
     */
    private boolean updateNewDeviceToList(final DeviceForOperator srcNewDevice) {

        boolean isShouldVerify = false;
        GTLog.d(LOG_TAG, "updateNewDeviceToList() threadcheck: " + isMainThread() +
                "; thread: " + getThreadString());
        if(null == srcNewDevice) {
            isShouldVerify = false;
        } else if(srcNewDevice.needVerify()) {
            if(srcNewDevice.checkCloseAd()) {
                // A closing advertisement withdraws the device from the pending check list so it
                // is not picked later.
                OperatorDeviceManager.removeDeviceFromCheckList(srcNewDevice.getStrSnNumber());
                GTLog.w(LOG_TAG, "\nupdateNewDeviceToList()-> close ad case: " + srcNewDevice.getStrSnNumber());

                // If the closing device is the one being handled, its dialog is closed and the
                // next device is taken.
                if(null != mCurrentOperatorDevice
                        && mCurrentOperatorDevice.getStrSnNumber().
                        equals(srcNewDevice.getStrSnNumber())) {
                    //case closing
                    GTLog.e(LOG_TAG, "\nupdateNewDeviceToList()-> current device is closing");
                    clearScreenAndContinueChecking();
                }
            } else if(srcNewDevice.isCurrentBleType()
                    && OperatorDeviceManager.isDeviceInHisStore(srcNewDevice.getStrSnNumber())) {

                // Non-null here, because isDeviceInHisStore was just checked for the same serial
                // number.
                DeviceForOperator oldDevice = OperatorDeviceManager.getDeviceFromHisStore(srcNewDevice.getStrSnNumber());

                //check user skip
                if (oldDevice.checkUserSkipDevice()) {
                    // A device the user skipped is verified again only after checkDeviceRestarted
                    // reports a restart. Otherwise the stored record, with its skip mark, stays as
                    // it is.
                    if (oldDevice.checkDeviceRestarted(srcNewDevice)) {
                        GTLog.i(LOG_TAG, "\nupdateNewDeviceToList()->user skip and restart case: " +
                                srcNewDevice.getStrSnNumber());
                        OperatorDeviceManager.replaceDeviceToHisStore(srcNewDevice);
                        isShouldVerify = true;
                    } else {
                        GTLog.i(LOG_TAG, "\nupdateNewDeviceToList()->user skip and not restart case: " +
                                srcNewDevice.getStrSnNumber());
                    }
                } else { //new ble advertisement case
                    LSSDPNode sppBtDevice = DeviceManager.getInstance().getBtSpeaker();
                    // An SPP speaker with this serial is already connected and the stored record
                    // is SPP type, so a BLE advertisement for the same speaker is ignored.
                    if(null != sppBtDevice
                            && sppBtDevice.getSerialNum().equals(oldDevice.getStrSnNumber())
                            && oldDevice.isCurrentSppType()
                            && srcNewDevice.isCurrentBleType()
                            && oldDevice.getStrSnNumber().equals(srcNewDevice.getStrSnNumber())) {
                        //ble advertisement too late
                        GTLog.i(LOG_TAG, "\nupdateNewDeviceToList()->ble ad come late: " +
                                srcNewDevice.getStrSnNumber());
                        isShouldVerify = false;
                    } else if (srcNewDevice.getStrSnNumber().equals(oldDevice.getStrSnNumber())
                            && oldDevice.checkRendExpire()) {
                        //maybe server return net work expire
                        GTLog.i(LOG_TAG, "\nupdateNewDeviceToList()->device expire from net: " +
                                srcNewDevice.getStrSnNumber());
                        // The stored record is not replaced, so its expire flag survives and later
                        // advertisements keep being rejected here.
                        isShouldVerify = false;
                    } else {
                        GTLog.i(LOG_TAG, "\nupdateNewDeviceToList()->user don't skip case: " +
                                srcNewDevice.getStrSnNumber());
                        // A newer advertisement for a known, unskipped, unexpired device
                        // overwrites the stored record and is verified again.
                        OperatorDeviceManager.replaceDeviceToHisStore(srcNewDevice);
                        isShouldVerify = true;
                    }
                }
            } else {
                GTLog.i(LOG_TAG, "\nupdateNewDeviceToList()-> new device found case: " + srcNewDevice.getStrSnNumber());
                // Stores the first sighting so later advertisements for the same serial take the
                // history branch above.
                OperatorDeviceManager.putDeviceToHisStore(srcNewDevice);
                isShouldVerify = true;
            }
        } else {
            //already verified
            GTLog.i(LOG_TAG, "\nupdateNewDeviceToList()-> device verified case: " + srcNewDevice.getStrSnNumber());
            // Refreshes the stored record even though nothing is verified, which keeps its state
            // current.
            OperatorDeviceManager.replaceDeviceToHisStore(srcNewDevice);
        }
        return isShouldVerify;
    }

    /**
     * Only a device with no current device before it becomes current and leaves the check list.
     * For the same serial, an SPP record replaces a BLE one after dropping any BLE link; any other
     * pairing discards the new record and writes the current one back to history. A different
     * serial is queued.
     */
    private void setCurrOperatorDevice(final DeviceForOperator srcNewDevice) {


        if(null == mCurrentOperatorDevice) { //case pure new
            mCurrentOperatorDevice = srcNewDevice;
            GTLog.e(LOG_TAG, "\nsetCurrOperatorDevice()->mCurrentOperatorDevice replace: " + mCurrentOperatorDevice);
            OperatorDeviceManager.removeDeviceFromCheckList(srcNewDevice.getStrSnNumber());
            GTLog.i(LOG_TAG, "\nsetCurrOperatorDevice()->pure new device case");
        } else if(mCurrentOperatorDevice.getStrSnNumber().equals(srcNewDevice.getStrSnNumber())) {
            //device reset
            if(mCurrentOperatorDevice.isCurrentBleType() && srcNewDevice.isCurrentSppType()) {
                GTLog.i(LOG_TAG, "\nsetCurrOperatorDevice()->spp replace ble case");
                if (mCurrentOperatorDevice.isConnected()) {
                    // The BLE link is dropped before the swap, because later sends go by SPP for
                    // the new record.
                    disconnect();
                }
                mCurrentOperatorDevice = srcNewDevice;
                GTLog.e(LOG_TAG, "\nsetCurrOperatorDevice()->mCurrentOperatorDevice replace2: " +
                        mCurrentOperatorDevice);
            } else {
                GTLog.i(LOG_TAG, "\nsetCurrOperatorDevice()->new device useless");
                // The new record is discarded here, so the stored history keeps the current
                // device's state.
                OperatorDeviceManager.replaceDeviceToHisStore(mCurrentOperatorDevice);
            }
        } else {
            GTLog.i(LOG_TAG, "\nsetCurrOperatorDevice()->add to check list case");
            OperatorDeviceManager.putDeviceToCheckList(srcNewDevice);
        }
    }

    /**
     * Used while a dialog is processing. It never sets a current device: with none, the new record
     * is neither stored nor queued. For the same serial, an SPP record replaces a BLE one only
     * while mSppCanReplaceBle holds, after dropping a BLE link whose client status is 2. Other
     * cases match setCurrOperatorDevice.
     */
    private void updateCurrentDevice(final DeviceForOperator srcNewDevice) {

        if(null == mCurrentOperatorDevice) {
            GTLog.i(LOG_TAG, "\nupdateVerifyDevice()->current no processing device");
        } else if(mCurrentOperatorDevice.getStrSnNumber().equals(srcNewDevice.getStrSnNumber())) {
            //device reset
            if(mCurrentOperatorDevice.isCurrentBleType() && srcNewDevice.isCurrentSppType()) {

                if(mSppCanReplaceBle){
                    GTLog.i(LOG_TAG, "\nupdateVerifyDevice()->spp replace ble case");
                    // connect status 2: connected
                    if(mCurrentOperatorDevice.isConnected()
                            && 2 == mBluetoothClient.getConnectStatus
                            (mCurrentOperatorDevice.getMacAddress())) {
                        disconnect();
                    }
                    mCurrentOperatorDevice = srcNewDevice;
                    GTLog.e(LOG_TAG, "\nupdateCurrentDevice()->mCurrentOperatorDevice replace: " +
                            mCurrentOperatorDevice);
                } else {
                    GTLog.i(LOG_TAG, "\nupdateVerifyDevice()->spp don't replace ble cause ble fails");
                    // After a failure has been shown, the SPP record waits in the check list
                    // instead of taking over the finished BLE attempt.
                    OperatorDeviceManager.putDeviceToCheckList(srcNewDevice);
                }
            } else {
                GTLog.i(LOG_TAG, "\nupdateVerifyDevice()->new device useless");
                OperatorDeviceManager.replaceDeviceToHisStore(mCurrentOperatorDevice);
            }
        } else {
            GTLog.i(LOG_TAG, "\nupdateVerifyDevice()->add to check list case");
            OperatorDeviceManager.putDeviceToCheckList(srcNewDevice);
        }
    }

    /**
     * True only when the app screen reports ready and mVerifyState is VERIFY_IDLE. For example,
     * after SCREEN_BUSY_FROM_APP the state is VERIFY_SCREEN_BUSY, so this returns false and
     * foreground devices are queued.
     */
    private boolean checkScreenReady() {
        boolean bRet = true;
        if(!BleWorkerManager.checkScreenInAppReady()) {
            bRet = false;
        } else if(mVerifyState != VerifyState.VERIFY_IDLE) {
            GTLog.i(LOG_TAG, "\ncheckScreenReady()->mVerifyState: " + mVerifyState);
            bRet = false;
        }
        GTLog.i(LOG_TAG, "\ncheckScreenReady()->return: " + bRet);
        return bRet;
    }

    /**
     * Logs the calling thread and otherwise leaves the reset to the superclass.
     */
    @Override
    void clearEnvAfterOperator() {
        GTLog.d(LOG_TAG, "\nclearEnvAfterOperator()->enter threadcheck: "
                + isMainThread() + "; thread: " + getThreadString());
        super.clearEnvAfterOperator();
    }

    /**
     * Runs before each server request and after each result view, so a success text or status from
     * one attempt never leaks into the next.
     */
    private void clearServerSideInfo(){
        mLastInfoString = null;
        mServerVerifyPassed = ServerVerifyStatus.init;
    }


    /**
     * Runs later on the main thread. All dialog flags are reset together, but only if a dialog
     * exists. Without one, mVerifyState, mSppCanReplaceBle and the rest keep their values.
     */
    private void clearScreen() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                GTLog.d(LOG_TAG, "\nclearScreen()->enter()");
                if (null != mVerifyDialog) {
                    mVerifyDialog.closeDialog();
                    mVerifyDialog = null;
                    mHolder = null;
                    mVerifyState = VerifyState.VERIFY_IDLE;
                    mHasShowUpdateDialog = false;
                    mDialogOperatorByManual = false;
                    mSppCanReplaceBle = true;
                    clearServerSideInfo();
                }
            }
        });
    }

    /**
     * After a manual attempt the dialog stays open: the device is marked disconnected and written
     * back to history, and an expired server answer is shown as an expiry failure. Otherwise an
     * SPP device's dialog is closed and the superclass carries on with its own disconnect
     * handling.
     */
    @Override
    void clearScreenAfterDisconnect() {
        GTLog.d(LOG_TAG, "\nclearScreenAfterDisconnect()->enter threadcheck: " +
                isMainThread() + "; thread: " + getThreadString());
        if (mDialogOperatorByManual) {
            if (null != mCurrentOperatorDevice) {
                mCurrentOperatorDevice.setConnStatus(false);
                OperatorDeviceManager.replaceDeviceToHisStore(mCurrentOperatorDevice);
            }
            // Covers a speaker that drops the link after the server reported it as not activated,
            // before the device answered.
            if(mServerVerifyPassed == ServerVerifyStatus.expired) {
                handlerNetExpireFailCase();
            }
        } else {
            // A BLE-type current device keeps its dialog here, and only the superclass handling
            // runs.
            if(null != mCurrentOperatorDevice && mCurrentOperatorDevice.isCurrentSppType()) {
                clearScreen();
            }
            super.clearScreenAfterDisconnect();
        }
    }

    /**
     * Runs on a sub thread and queries the server by the current device's serial. An HTTP failure
     * is treated like a Bluetooth communication failure, while a timeout takes the network-failure
     * path. With no current device the Bluetooth failure path runs at once.
     */
    private void getVerifyFromServer() {

        runOnSubThread(new Runnable() {
            @Override
            public void run() {
                if (null != mCurrentOperatorDevice) {
                    // SERVICE_BLE_STOP_SCAN goes to the scan worker before every server request.
                    BleBasicScanWorker.getInstance().sendMsgToScanWorker(BleMessageConstant.SERVICE_BLE_STOP_SCAN, null);
                    GTLog.d(LOG_TAG, "\ngetVerifyFromServer() threadcheck: " + isMainThread() +
                            "; thread: " + getThreadString());
                    // Resets the result to init before the request, so a callback from this
                    // request cannot be mixed with an older answer.
                    clearServerSideInfo();
                    AudioGumRequest.getVerifiedInfo(mCurrentOperatorDevice.getStrSnNumber(),
                            new GumCallback<DeviceVerifyReturnInfo>() {

                                @Override
                                public void onSuccess(DeviceVerifyReturnInfo responseObj) {
                                    handlerServerSuccResult(responseObj);
                                }

                                // Any non-success response code goes to handlerBtCommFailCase, not
                                // handlerNetFailCase.
                                @Override
                                public void onFailure(int code, ResponseBody body) {
                                    GTLog.d(LOG_TAG, "\ngetVerifyFromServer()->onFailure check: " + isMainThread() +
                                            "; thread: " + getThreadString());
                                    handlerBtCommFailCase();
                                }

                                @Override
                                public void onTimeout(String message) {
                                    GTLog.d(LOG_TAG, "\ngetVerifyFromServer()->onTimeout check: " + isMainThread() +
                                            "; thread: " + getThreadString());
                                    handlerNetFailCase();
                                }
                            });
                } else {
                    handlerBtCommFailCase();
                }
            }
        });

    }

    /**
     * Sends the server's code to the device and maps the reply. A valid server status with a
     * positive device reply means verified. A valid status with a negative reply means a Bluetooth
     * failure. Any other status means expired. On a write failure with a valid status, one retry
     * over SPP is attempted when the device can switch from BLE.
     */
    private void sendAndHandleResult (final String verifyCode) {

        startVerifyDevice(verifyCode, new ICharacteristicCallback() {
            @Override
            public void onSuccess(byte[] returnDataArray) {
                // A reply longer than one byte whose first byte differs from mCurrentCmd belongs
                // to some other command. It is ignored and mWriteCallback stays set for the real
                // answer. A single-byte reply is always accepted.
                if (returnDataArray.length > 1 && mCurrentCmd != returnDataArray[0]) {
                    GTLog.w(LOG_TAG, "\nsendAndHandleResult()->onSuccess skip response: " +
                            Util.Convert.bytetoHexString(mCurrentCmd));
                } else {
                    // Cleared before the result is handled, so a duplicate reply in handleMessage
                    // no longer matches a waiting callback.
                    mWriteCallback = null;
                    GTLog.d(LOG_TAG, "\nsendAndHandleResult()->onSuccess threadcheck: " + isMainThread() +
                            "; thread: " + getThreadString());
                    boolean bVerifyResult = BleParseUtil.parseCmdResult(returnDataArray);
                    // If the status is still init, for example after clearServerSideInfo ran
                    // during the wait, the reply falls to the expired branch.
                    if(mServerVerifyPassed == ServerVerifyStatus.valid && bVerifyResult) {
                        handlerVerifyPassed();
                    } else if(mServerVerifyPassed == ServerVerifyStatus.valid) { //bt communicate fail case
                        handlerBtCommFailCase();
                    } else { //server verify expire
                        handlerNetExpireFailCase();
                    }
                    mServerVerifyPassed = ServerVerifyStatus.init; //clear for no use
                }
            }

            @Override
            public void onFailure(BleException exception) {
                GTLog.w(LOG_TAG, "\nsendAndHandleResult()->onFailure case" + exception.toString());
                mWriteCallback = null;
                // Only a valid server answer justifies resending. Otherwise the failure is
                // reported as expiry.
                if(mServerVerifyPassed == ServerVerifyStatus.valid) {
                    //continue sent by spp if needed
                    if(checkShouldConnBySpp() && updateDeviceConnTypeToSpp()) {
                        // updateDeviceConnTypeToSpp succeeds only for an unverified BLE-type
                        // device and switches it to SPP. After that this condition fails, so the
                        // retry happens at most once per attempt.
                        sendAndHandleResult(verifyCode);
                    } else {
                        mServerVerifyPassed = ServerVerifyStatus.init;
                        handlerBtCommFailCase();
                    }
                } else {
                    mServerVerifyPassed = ServerVerifyStatus.init; //clear for no use
                    handlerNetExpireFailCase();
                }
            }
        });
    }

    /**
     * Sends the verify string by SPP when the device allows it, through the LSSDPNode's setVerify,
     * with the answer coming back as MSG_VERIFY_SPP_VERIFY_RESULT. Otherwise it sends by BLE as a
     * decoded command. If neither link is usable, it retries every 1000 ms. With no current device
     * nothing is sent and the callback is never invoked.
     */
    private void startVerifyDevice(final String srcInfo, final ICharacteristicCallback resultCallback) {
        GTLog.d(LOG_TAG, "\nstartVerifyDevice() enter threadcheck: " + isMainThread() +
                "; thread: " + getThreadString());
        if(null != mCurrentOperatorDevice) {
            if(mCurrentOperatorDevice.canSendBySpp()) {
                AbstractSpeakerDevice retDevice = DeviceManager.getInstance().
                        getDeviceBySN(mCurrentOperatorDevice.getStrSnNumber());
                // The SPP route needs the serial to resolve to a PR_BT LSSDPNode. Otherwise the
                // callback fails at once through failForTimeout.
                if(null == retDevice || !(retDevice instanceof LSSDPNode)
                        || retDevice.getProtocol() != AbstractSpeakerDevice.PR_BT) {
                    GTLog.i(LOG_TAG, "\nstartVerifyDevice() spp device missing");
                    failForTimeout(resultCallback, "verify device missing spp");
                } else {
                    GTLog.i(LOG_TAG, "\nstartVerifyDevice() spp send");
                    updateTimeoutCallback(resultCallback);
                    ((LSSDPNode)retDevice).setVerify(srcInfo);
                    // A successful send resets the retry counter, so each later attempt gets its
                    // own budget of retries.
                    mCurrentFailThreadTried = 0;
                }
            } else if(mCurrentOperatorDevice.canSendByBle()) {
                GTLog.i(LOG_TAG, "\nstartVerifyDevice() ble send");
                // srcInfo is Base64 text from the server, and sendVeryCmd adds the command header
                // to the decoded bytes.
                sendVeryCmd(Base64.decode(srcInfo));
                updateTimeoutCallback(resultCallback);
                mCurrentFailThreadTried = 0;
            } else {
                // Counting from zero, calls with counts 0 through 19 each schedule a retry, so
                // there are 20 retries about one second apart. The call that sees 20 reports
                // failure.
                if(mCurrentFailThreadTried < 20) {
                    // A BLE connection is requested only when checkShouldConnByBle agrees.
                    // Otherwise the loop just waits for some link to become usable.
                    if(checkShouldConnByBle()) {
                        //try to make connect
                        connectDevice();
                        GTLog.i(LOG_TAG, "\nstartVerifyDevice()->current status: "
                                + mBluetoothClient.getConnectStatus(mCurrentOperatorDevice.getMacAddress()));
                    }
                    mCurrentFailThreadTried++;
                    // The retry runs on the worker handler, so the recursion goes through the
                    // message queue instead of the stack.
                    mWorkerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            GTLog.i(LOG_TAG, "\nstartVerifyDevice()->recall startVerifyDevice(): " + mCurrentFailThreadTried);
                            startVerifyDevice(srcInfo, resultCallback);
                        }
                    }, 1000L);
                } else {
                    GTLog.i(LOG_TAG, "\nstartVerifyDevice()->cmd can not be set and report error");
                    failForTimeout(resultCallback, "verify device missing");
                }
            }
        }
    }

    private void sendVeryCmd(byte[] srcCmdArray) {
        // Builds a frame two bytes longer than the decoded code. For a 16-byte code the frame is
        // 18 bytes, with the two header bytes first and the code copied from index 2.
        byte[] desArray = new byte[srcCmdArray.length + 2];
        desArray[0] = (byte)0x81;
        desArray[1] = (byte)0x7D;
        System.arraycopy(srcCmdArray, 0, desArray, 2, srcCmdArray.length);
        GTLog.d(LOG_TAG, "sendVeryCmd() cmd is: " + Util.Convert.toHexString(desArray));
        // Stored so the reply filter in sendAndHandleResult can tell this command's answer from
        // others.
        mCurrentCmd = (byte)0x81;
        sendCmd(desArray);
    }

    /**
     * Delivered on the main thread. Only events with state 4 and a non-null address are acted on.
     * If the address belongs to the current SPP-type device, the disconnect handling runs; if it
     * matches mRealSppAddress, the worker moves on to the next device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(BTStateEvent event) {
        int state = event.getState();
        GTLog.i(LOG_TAG, "\nBTStateEvent for: " + state);
        String recAddress = event.getAddress();

        if(state == 4
                && null != recAddress
        ) {
            if(null != mCurrentOperatorDevice
                && mCurrentOperatorDevice.isCurrentSppType()
                && recAddress.equals(mCurrentOperatorDevice.getMacAddress())) {
                GTLog.d(LOG_TAG, "\nBTStateEvent device shutdown: "
                        + mCurrentOperatorDevice);
                clearScreenAfterDisconnect();
            } else if(null != mRealSppAddress
                    && mRealSppAddress.equals(recAddress)) {
                // Cleared before MSG_OPERATOR_CONTINUE is posted, so a repeated event for the same
                // address does not post it again.
                mRealSppAddress = null;
                GTLog.d(LOG_TAG, "\nBTStateEvent spp fail case and try to restart scan");
                sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
            }
        }

    }

    /**
     * Marks the current device verified, sends the quick-link command when allowed, then reports
     * success. With no current device nothing is reported and no continue message is posted.
     */
    private void handlerVerifyPassed() {
        GTLog.e(LOG_TAG, "\n\n!!!!!!!sendAndHandleResult()->device verify ok!!!!!!!: ");
        if (null != mCurrentOperatorDevice) {
            GTLog.i(LOG_TAG, "\n\n!!!!!!!sendAndHandleResult()->device verify ok!!!!!!!: " +
                    mCurrentOperatorDevice.getStrSnNumber() + "\n");

            mCurrentOperatorDevice.updateVerifyStatus(true);
            if(canTriggerQuickLink()) {
                sendBdCmdAndResult();
            }
            handlerVerifySucceed();
        }
    }

    /**
     * True only for a current device that takes the dialog path.
     */
    private boolean isCurrentDeviceForgroundCheck() {
        return (null != mCurrentOperatorDevice && mCurrentOperatorDevice.needForgroundVerify());
    }

    /**
     * Delegates to the superclass, which alone decides whether a verified device gets the
     * quick-link command.
     */
    @Override
    boolean canTriggerQuickLink() {
        return super.canTriggerQuickLink();
    }

    /**
     * This string appears in the log line written by init.
     */
    @Override
    public String toString() {
        return "This is a BleVerifyBusinessWorker";
    }

    /**
     * updateNewDeviceToList reads this flag through checkRendExpire and stops re-verifying the
     * device while it stays in history.
     */
    void updateDeviceExpire() {
        if(null != mCurrentOperatorDevice) {
            mCurrentOperatorDevice.setRendExpire(true);
        }
    }

    /**
     * The dialog closes on the main thread, while the continue message is handled on the worker
     * handler.
     */
    private void clearScreenAndContinueChecking() {
        clearScreen();
        sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
    }

    /**
     * Only an unverified BLE-type device is marked skipped. SPP devices and verified ones are left
     * as they are.
     */
    private void updateDeviceSkip() {
        if(null != mCurrentOperatorDevice
                && mCurrentOperatorDevice.needVerify()
                && mCurrentOperatorDevice.isCurrentBleType()) {
            mCurrentOperatorDevice.setUserSkip(true);
        }
    }

    /**
     * Returns true only when the current device actually switched from BLE to SPP, which is what
     * allows the single resend in sendAndHandleResult.
     */
    private boolean updateDeviceConnTypeToSpp() {
        boolean bret = false;
        if(null != mCurrentOperatorDevice
                && mCurrentOperatorDevice.needVerify()
                && mCurrentOperatorDevice.isCurrentBleType()) {
            mCurrentOperatorDevice.changeToSppType();
            mCurrentOperatorDevice.setConnStatus(true);
            bret = true;
        }
        return bret;
    }

    private void handlerNetFailCase() {
        // A background check with no dialog shown moves on quietly by posting MSG_OPERATOR_CONTINUE.
        // Otherwise the dialog shows the result. The three handler methods below follow the same
        // rule.
        if(!isCurrentDeviceForgroundCheck() && ! mHasShowUpdateDialog) {
            sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
        } else {
            // On the quiet path mSppCanReplaceBle stays unchanged, because only updateUiForNetFail
            // clears it.
            updateUiForNetFail();
        }
    }

    private void handlerNetExpireFailCase() {
        // The expire mark is set on both paths, so updateNewDeviceToList rejects this device later
        // even when no dialog was shown.
        updateDeviceExpire();
        if(!isCurrentDeviceForgroundCheck() && ! mHasShowUpdateDialog) {
            sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
        } else {
            updateUiForNetExpireFail();
        }
    }

    private void handlerBtCommFailCase() {
        // The device is marked skipped only when noSppDeviceConnected returns false.
        if(!noSppDeviceConnected()) {
            updateDeviceSkip();
        }
        if(!isCurrentDeviceForgroundCheck() && ! mHasShowUpdateDialog) {
            sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
        } else {
            updateUiForBtCommFail();
        }
    }

    private void handlerVerifySucceed() {
        if(!isCurrentDeviceForgroundCheck() && ! mHasShowUpdateDialog) {
            sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE, null);
        } else {
            updateUiForSucceed();
        }
    }

    private void checkAndUpdateNotice(Activity srcActivity) {

        // The dialog is built for mCurrentOperatorDevice, and its holder is kept for the UI
        // updaters.
        mVerifyDialog = AlertDialogHelper.deviceVerifyBuilders(srcActivity, mCurrentOperatorDevice);
        mHolder = mVerifyDialog.getDialogHolder();
        // Only a dialog that is actually showing moves the worker to VERIFY_PROCESSING. A
        // non-showing dialog still stays in mVerifyDialog and blocks new notices until
        // clearScreen.
        if (null != mVerifyDialog && mVerifyDialog.isShowing()) {
            mHasShowUpdateDialog = true;
            mVerifyState = VerifyState.VERIFY_PROCESSING;
        }
    }

    /**
     * Checks the server answer on a sub thread and, if it is usable, records the status and sends
     * the code to the device. A missing current device, device ID, status, remaining days or code,
     * or a device ID that differs from the current serial, is treated as a network failure.
     */
    private void handlerServerSuccResult(final DeviceVerifyReturnInfo srcVerifyInfo) {

        runOnSubThread(new Runnable() {
            @Override
            public void run() {
                GTLog.w(LOG_TAG, "\nhandlerServerSuccResult()->server return: " + String.valueOf(srcVerifyInfo));
                String deviceId = srcVerifyInfo.getDeivceID();

                if(null == mCurrentOperatorDevice
                        || TextUtils.isEmpty(deviceId)
                        || null == srcVerifyInfo.getStatus()
                        || !deviceId.equals(mCurrentOperatorDevice.getStrSnNumber())) {
                    handlerNetFailCase();
                } else {

                    String status = srcVerifyInfo.getStatus().getStatus();
                    String remaining = srcVerifyInfo.getStatus().getRemaining();
                    String retCode = srcVerifyInfo.getCode();

                    if(TextUtils.isEmpty(status)
                            || TextUtils.isEmpty(remaining)
                            || TextUtils.isEmpty(retCode)) {
                        handlerNetFailCase();
                    } else {

                        try {
                            // Parsing comes before the status check. A non-numeric remaining value
                            // such as "abc" therefore ends in handlerNetFailCase even for an
                            // activated device.
                            int remainDay = Integer.valueOf(remaining);
                            if (status.equals("activated")) {
                                mServerVerifyPassed = ServerVerifyStatus.valid;
                                // With 0 to 3 days left, for example "2", the warning text is
                                // used. Any other count, such as "10" or "-1", gets the normal
                                // success text.
                                if (remainDay >= 0
                                        && remainDay <= 3) {
                                    mLastInfoString = String.format(ZalrivikApplication.
                                                    getContext().getResources().getString(R.string.active_success_warning_des),
                                            remaining);
                                } else {
                                    mLastInfoString = String.format(ZalrivikApplication.
                                            getContext().getResources().getString(R.string.active_success_des), remaining);
                                }
                            } else { //no active case
                                // The code is still sent for a status other than activated. The
                                // device's reply then ends in the expiry path because the status
                                // is not valid.
                                mServerVerifyPassed = ServerVerifyStatus.expired;
                                mLastInfoString = null;
                            }
                            sendAndHandleResult(retCode);
                        } catch (NumberFormatException e) {
                            // A malformed remaining count leaves mServerVerifyPassed as it is and
                            // reports a network failure.
                            GTLog.w(LOG_TAG, "\nhandlerServerSuccResult()->NumberFormatException: " + e.getMessage());
                            handlerNetFailCase();
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses the same screen and state check as the foreground pick path, plus the superclass's
     * verify device being present.
     */
    public boolean shouldShowVerifyNotice() {
        return (null != getVerifyDevice() && checkScreenReady());
    }

}
