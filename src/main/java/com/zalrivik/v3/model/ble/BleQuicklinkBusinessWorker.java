/*
 * Runs a quick-link sequence for nearby devices on its own worker thread.
 * pickDeviceToOperaInBussWorker adopts one BLE device at a time as mCurrentOperatorDevice, queues
 * other devices in OperatorDeviceManager and, when quick link may start, stops scanning and sends
 * a command over BLE. A parsed reply becomes mRealSppAddress and a MSG_QUICKLINK_START message,
 * while a failure becomes MSG_QUICKLINK_FAIL; handleMessage routes these to tryTriggerQuickLink or
 * checkForContinueOperator, which resets state and picks the next queued device or restarts
 * scanning. Bluetooth state events arrive through EventBus on the main thread and also move the
 * sequence on, so getInstance and then init must run first.
 */
package com.zalrivik.v3.model.ble;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.model.ble.callback.ICharacteristicCallback;
import com.zalrivik.v3.model.ble.common.BleMessageConstant;
import com.zalrivik.v3.model.ble.exception.BleException;
import com.zalrivik.v3.model.ble.model.DeviceForOperator;
import com.zalrivik.v3.model.ble.model.OperatorDeviceManager;
import com.zalrivik.v3.model.ble.utils.BleParseUtil;
import com.zalrivik.v3.BTStateEvent;
import com.zalrivik.v3.util.GTLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleQuicklinkBusinessWorker extends BleBasicBusinessWorker  implements Handler.Callback  {
    private final static String TAG = "[bt--quicklinkWorker]";
    /**
     * Set once by getInstance; nothing in this class clears it.
     */
    private static BleQuicklinkBusinessWorker mWorkerInstance = null;

    BleQuicklinkBusinessWorker(String name) {
        super(name);
    }

    /**
     * On the first call it creates the worker, starts its thread and registers it with the default
     * EventBus so that onEventMainThread receives BTStateEvent posts; later calls return the same
     * object. init still has to be called afterwards, because it builds the handler that the
     * delayed retries in startGetBdInfo post to.
     */
    public static BleQuicklinkBusinessWorker getInstance(){
        if (mWorkerInstance == null){
            synchronized (BleQuicklinkBusinessWorker.class){
                mWorkerInstance = new BleQuicklinkBusinessWorker("BleQuicklinkBusinessWorker");
                mWorkerInstance.start();
            }
            EventBus.getDefault().register(mWorkerInstance);
        }
        return mWorkerInstance;
    }


    /**
     * Builds the worker handler once, on the looper of the started thread, passing this worker
     * along with it; a second call keeps the existing handler. getInstance must have run first,
     * otherwise mWorkerInstance is null here.
     */
    public void init(){
        if (mWorkerHandler == null){
            GTLog.i(TAG,"\ninit() for: " + mWorkerInstance.toString());
            mWorkerHandler = new BleWorkerHandler(mWorkerInstance.getLooper(), mWorkerInstance);
        }
    }

    /**
     * Unregisters from EventBus before the thread quits, so no further state events reach a worker
     * that is shutting down.
     */
    @Override
    public boolean quit() {
        if (mWorkerInstance != null){
            EventBus.getDefault().unregister(mWorkerInstance);
        }
        return super.quit();
    }

    /**
     * Handles only codes at or above 196608, and for those it always returns true, even when no
     * case matches; lower codes return false and are left unhandled by this callback.
     */
    @Override
    public boolean handleMessage(Message msg){
        boolean bret = false;
        if (msg.what >= 196608) {
            GTLog.w(TAG,"\nhandleMessage in callback: " + BleMessageConstant.getReadableInfoForMessage(msg.what));
            switch (msg.what){
                case BleMessageConstant.MSG_QUICKLINK_START:
                    GTLog.d(TAG,"\n quick link case");
                    // A non-null payload is the string parsed from the device reply in
                    // sendBdCmdAndResult. It is stored in mRealSppAddress so that a later
                    // connection event for that address can resume the queue. A null payload goes
                    // straight on to the next device.
                    if (null != msg.obj) {
                        mRealSppAddress = (String) msg.obj;
                        tryTriggerQuickLink();
                    } else {
                        checkForContinueOperator();
                    }
                    break;
                // Posted by the command's failure callback; moving on to the next device keeps one
                // unreachable device from stalling the queue.
                case BleMessageConstant.MSG_QUICKLINK_FAIL:
                    GTLog.d(TAG,"\nquick link fail case");
                    checkForContinueOperator();
                    break;
                case BleMessageConstant.MSG_OPERATOR_CONTINUE:
                    GTLog.d(TAG,"\ncontinue check case");
                    checkForContinueOperator();
                    break;
                default:
                    break;
            }
            bret = true;
        }
        return bret;
    }

    /**
     * Runs on the sub thread and sorts the offered device into one of three cases. A close-ad
     * device leaves the quick-link queue. A current-BLE-type device is either adopted or queued.
     * Any other device ends the current operation when it has the same serial number as the
     * adopted one. Only adoption goes on to stop scanning and send the command.
     */
    @Override
    public void pickDeviceToOperaInBussWorker(final DeviceForOperator srcNewDevice){
        runOnSubThread(new Runnable() {
            @Override
            public void run() {
                boolean bTriggerOperator = false;
                GTLog.d(TAG,"pickDeviceToOperaInBussWorker() threadcheck: " + isMainThread() + "; thread: " + getThreadString());
                if (null != srcNewDevice) {
                    if (srcNewDevice.checkCloseAd()){
                        OperatorDeviceManager.removeDeviceFromQuickLinkList(srcNewDevice.getStrSnNumber());
                        GTLog.i(TAG, "\npickDeviceToOperaInBussWorker()-> close ad case: " + srcNewDevice.getStrSnNumber());
                    }else if (srcNewDevice.isCurrentBleType()){
                        // Nothing is in progress, so this device is adopted and removed from the
                        // queue, which keeps checkForContinueOperator from offering it again.
                        if (null == mCurrentOperatorDevice){
                            mCurrentOperatorDevice = srcNewDevice;
                            OperatorDeviceManager.removeDeviceFromQuickLinkList(srcNewDevice.getStrSnNumber());
                            GTLog.i(TAG, "\npickDeviceToOperaInBussWorker()->pure new device case");
                            if (checkShouldConnByBle()){
                                GTLog.i(TAG, "\npickDeviceToOperaInBussWorker()->current bt connect status: " +
                                        mBluetoothClient.getConnectStatus(mCurrentOperatorDevice.getMacAddress()));
                                connectDevice();
                            }
                            bTriggerOperator = true;
                        }else {
                            // Devices are matched by serial number, not by object identity. A
                            // repeat advertisement of the adopted device is therefore ignored,
                            // while any other device waits in the queue.
                            if (mCurrentOperatorDevice.getStrSnNumber().equals(srcNewDevice.getStrSnNumber())){
                                GTLog.i(TAG, "\npickDeviceToOperaInBussWorker()->same device,skip");
                                bTriggerOperator = false;
                            }else {
                                GTLog.i(TAG, "\npickDeviceToOperaInBussWorker()->add to check list case");
                                OperatorDeviceManager.putDeviceToQuickLinkList(srcNewDevice);
                                bTriggerOperator = false;
                            }
                        }
                    }else {
                        // The adopted device now reports a non-BLE type. For example, serial A was
                        // adopted and A arrives again with another type: its BLE link is dropped
                        // if one exists, and MSG_OPERATOR_CONTINUE moves on to the next device.
                        if (null != mCurrentOperatorDevice &&
                                mCurrentOperatorDevice.getStrSnNumber().equals(srcNewDevice.getStrSnNumber())
                                && mCurrentOperatorDevice.isCurrentBleType()){
                            if (isConnedByBle()){
                                disconnect();
                            }

                            sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE,null);
                        }
                    }

                    // Scanning stops before the command goes out. canTriggerQuickLink re-checks
                    // that a device is adopted and that no SPP device is connected.
                    if (bTriggerOperator && canTriggerQuickLink()){
                        BleBasicScanWorker.getInstance().sendMsgToScanWorker(BleMessageConstant.SERVICE_BLE_STOP_SCAN,null);
                        sendBdCmdAndResult();
                    }
                }
            }
        });
    }

    /**
     * Resets operator state first, then takes the first queued device and feeds it back through
     * pickDeviceToOperaInBussWorker. When nothing usable is queued, it restarts the scan, but only
     * while no SPP device is connected.
     */
    void checkForContinueOperator(){

        clearEnvAfterOperator();

        GTLog.d(TAG,"\ncheckForContinueOperator()->enter threadcheck: " + isMainThread() + "; thread: " + getThreadString());
        if(OperatorDeviceManager.haveDeviceToQuickLink()){
            DeviceForOperator retDevice = OperatorDeviceManager.getFirstDeviceToLink();
            GTLog.i(TAG, "\n!!!!!checkForContinueOperator()-> found zalrivik product in history!!!!!\n");
            // The queue reported a device but returned none, so this case is handled the same way
            // as an empty queue.
            if (retDevice != null) {
                pickDeviceToOperaInBussWorker(retDevice);
            }else {
                GTLog.i(TAG, "\ncheckForContinueOperator()->find device fail, try to restart scan");
                if (noSppDeviceConnected()) {
                    BleBasicScanWorker.getInstance().sendMsgToScanWorker(BleMessageConstant.SERVICE_BLE_START_SCAN,null);
                }
            }
        }else{
            GTLog.i(TAG, "\ncheckForContinueOperator()->no device in queue, try to restart scan");
            if (noSppDeviceConnected()) {
                BleBasicScanWorker.getInstance().sendMsgToScanWorker(BleMessageConstant.SERVICE_BLE_START_SCAN,null);
            }
        }
    }

    /**
     * Sends the command and routes the outcome: a non-empty parsed reply posts MSG_QUICKLINK_START
     * with that string, and a failure posts MSG_QUICKLINK_FAIL. An empty parse result posts
     * nothing.
     */
    void sendBdCmdAndResult(){
        startGetBdInfo(new ICharacteristicCallback() {
            @Override
            public void onSuccess(byte[] returnDataArray) {
                // A reply longer than one byte must start with the command byte saved in
                // mCurrentCmd. For example, after sendBdCmd a two-byte reply starting with 0x83
                // passes, while one starting with any other byte is ignored and mWriteCallback is
                // left uncleared. Single-byte replies skip this check.
                if (returnDataArray.length > 1 && mCurrentCmd != returnDataArray[0]){
                    GTLog.w(TAG, "\nsendBdCmdAndResult()->onSuccess skip response: " + Util.Convert.bytetoHexString(mCurrentCmd));
                    return;
                }
                GTLog.d(TAG, "\nsendBdCmdAndResult()->onSuccess  threadcheck: " + isMainThread() + "; thread: " + getThreadString());
                mWriteCallback = null;
                String bretStr = BleParseUtil.parseCmdWithResult(returnDataArray);
                if (!TextUtils.isEmpty(bretStr)){
                    GTLog.i(TAG, "\n\n!!!!!!!sendBdCmdAndResult()->get result: " + bretStr);
                    sendMsgToHandler(BleMessageConstant.MSG_QUICKLINK_START, bretStr);
                }
            }

            @Override
            public void onFailure(BleException exception) {
                GTLog.i(TAG, "\nsendBdCmdAndResult()->onFailure case" + exception.toString());
                sendMsgToHandler(BleMessageConstant.MSG_QUICKLINK_FAIL,null);
            }
        });
    }

    /**
     * Builds the fixed three-byte command and records its first byte in mCurrentCmd, the value
     * that replies are checked against in sendBdCmdAndResult.
     */
    private void sendBdCmd(){
        byte[] desArray = new byte[3];
        desArray[0] = (byte)0x83;
        desArray[1] = (byte)0x7D;
        desArray[2] = (byte)0x00;
        mCurrentCmd = desArray[0];
        GTLog.d(TAG, "sendBdCmd() cmd is: " + Util.Convert.toHexString(desArray));
        sendCmd(desArray);
    }

    /**
     * Sends the command only when the adopted device can be written over BLE. Otherwise it
     * connects if checkShouldConnByBle allows, counts the attempt and calls itself again after 500
     * ms on the worker handler. Once the counter reaches 20, after about 20 × 500 ms = 10 seconds
     * of retries, failForTimeout reports the failure instead. With no adopted device it does
     * nothing, and resultCallback is never called.
     */
    private void startGetBdInfo(final ICharacteristicCallback resultCallback){
        GTLog.d(TAG, "\nstartGetBdInfo() enter threadcheck: " + isMainThread() + "; thread: " + getThreadString());
        if ( null != mCurrentOperatorDevice){
            GTLog.d(TAG, "\nstartGetBdInfo() mCurrentOperatorDevice: " + mCurrentOperatorDevice);
            if (mCurrentOperatorDevice.canSendByBle()) {
                GTLog.i(TAG, "\nstartGetBdInfo() ble send");
                sendBdCmd();
                // The callback is handed over right after the write, and resetting the counter
                // gives the next device a fresh retry budget.
                updateTimeoutCallback(resultCallback);
                mCurrentFailThreadTried = 0;
            }else {
                if(mCurrentFailThreadTried >= 20){
                    GTLog.i(TAG, "\nstartGetBdInfo()->cmd can not be set and report error");
                    failForTimeout(resultCallback, "quick device missing");
                    return;
                }

                if(checkShouldConnByBle()){
                    connectDevice();
                    GTLog.i(TAG, "\nstartGetBdInfo()->current status: " + mBluetoothClient.getConnectStatus(mCurrentOperatorDevice.getMacAddress()));
                }
                // not writable over BLE yet: retry after a short delay
                mCurrentFailThreadTried++;
                mWorkerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GTLog.i(TAG, "\nstartGetBdInfo()->recall startGetBdInfo(): " + mCurrentFailThreadTried);
                        startGetBdInfo(resultCallback);
                    }
                }, 500L);
            }
        }
    }

    /**
     * Runs on the main thread rather than the worker thread, because of ThreadMode.MAIN. It only
     * calls sendMsgToHandler and leaves the queue work to message handling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BTStateEvent event) {
        int state = event.getState();
        GTLog.i(TAG, "\nBTStateEvent for: " + state);
        String missAddress = event.getAddress();

        switch (state){
            // State 4 resumes the queue only when no SPP device is connected.
            case 4:
                if(noSppDeviceConnected()){
                    sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE,null);
                }
                break;
            case 3:
                GTLog.i(TAG, "\nBTStateEvent for STATE_CONNECTED: " + event.getAddress());
                // The log labels state 3 as STATE_CONNECTED. Only a connection to the address
                // stored by MSG_QUICKLINK_START resumes the queue, and clearing mRealSppAddress
                // means a repeated event for the same address posts nothing.
                if(missAddress != null && mRealSppAddress != null){
                    if (missAddress.equals(mRealSppAddress)) {
                        GTLog.i(TAG, "\nMSG_OPERATOR_CONTINUE is send ");
                        mRealSppAddress = null;
                        sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CONTINUE,null);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return "This is BleQuicklinkBusinessWorker";
    }

    /**
     * True only when a device is adopted, that device is still of the current BLE type, and no SPP
     * device is connected. For example, an adopted BLE device while an SPP device is connected
     * yields false.
     */
    boolean canTriggerQuickLink(){
        boolean bret = false;
        if (null != mCurrentOperatorDevice
                && mCurrentOperatorDevice.isCurrentBleType()
                && noSppDeviceConnected()) {
            bret = true;
        }
        GTLog.w(TAG,"\ncanTriggerQuickLink() result: " + bret);
        return bret;
    }
}
