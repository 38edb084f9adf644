/*
 * Drives one BLE device at a time on its own HandlerThread. It connects with retries, checks that
 * the fixed service and characteristic exist, enables indications on that characteristic, and
 * writes queued command packets one every 100 ms. Indications, write failures and reply timeouts
 * all end up in handleCmdResult on the worker thread, so mCurrentOperatorDevice, mCurrentCmd and
 * the packet queue are mostly touched there. Callers pick a device with replaceCurrentOperator,
 * call connectDevice, and wait for the connected message. Then they set mCurrentCmd and
 * mCurrentCmdList and call sendCmd.
 */
package com.zalrivik.v3.model.ble;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.Code;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.model.ble.common.BleCommand;
import com.zalrivik.v3.model.ble.common.BleMessageConstant;
import com.zalrivik.v3.model.ble.common.BlePacket;
import com.zalrivik.v3.model.ble.common.OperatorBleConstant;
import com.zalrivik.v3.model.ble.model.DeviceForOperator;
import com.zalrivik.v3.model.ble.model.OperatorDeviceManager;
import com.zalrivik.v3.model.ble.utils.BleParseUtil;
import com.zalrivik.v3.util.GTLog;

import java.nio.ByteBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.UUID;

/**
 * Base worker whose looper backs mWorkerHandler; library callbacks arrive on other threads and are
 * re-posted here before touching shared state.
 */
public abstract class BleBasicBusinessWorker extends HandlerThread {
    public static final String TAG = "[bt--basicWorker]";
    private static final int BLE_MILL_SECOND = 100; // ms
    private static final int DEFAULT_REMOTE_EXECUTE_TIME = 5000; // ms
    /**
     * Local aliases of shared message codes: the reply-timeout message, the indication-payload
     * message and the connected notice.
     */
    private static final int MSG_INDI_CALLBACK = BleMessageConstant.MSG_INDICATION_ANSWER_TIMEOUT;
    private static final int MSG_INDICATE = BleMessageConstant.MSG_INDICATION_ANSWER_RESULT;
    private static final int MSG_BLE_CONNECTED = BleMessageConstant.MSG_BLE_CONNECTED_NOTIFY;
    protected final BluetoothClient mBluetoothClient;
    protected BleWorkerHandler mWorkerHandler;
    /**
     * Command awaiting a reply; an indication's first byte is matched against its code, and
     * timeouts build their result from it.
     */
    protected BleCommand mCurrentCmd;
    /**
     * Packets for the next sendCmd; sendCmd copies them into the queue, then clears and nulls this
     * list.
     */
    protected List<ByteBuffer> mCurrentCmdList;
    protected boolean mCmdIsWaitingForSend;
    protected long mStartVerifyTime;
    protected StringBuilder gTimerInfo = new StringBuilder();

    protected DeviceForOperator mCurrentOperatorDevice;
    /**
     * Packets still to be written, drained one per run of the send runnable.
     */
    private Queue<byte[]> mCmdDataInfoQueue = new LinkedList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            send();
        }

        // Writes the head packet, then reposts itself only if more remain. Example: three queued
        // packets go out at 0, 100 and 200 ms, and the third run does not repost.
        private void send() {
            if (mCmdDataInfoQueue != null && !mCmdDataInfoQueue.isEmpty()) {
                if (mCmdDataInfoQueue.peek() != null)
                    writeIndicate(mCmdDataInfoQueue.poll());
                if (mCmdDataInfoQueue.peek() != null)
                    mWorkerHandler.postDelayed(runnable, BLE_MILL_SECOND);
            }
        }

        // Each write restarts the reply timer first. With no current device the packet has already
        // been polled, so it is dropped.
        private void writeIndicate(byte[] data) {
            if (mCurrentOperatorDevice != null) {
                updateTimeoutCallback();
                mBluetoothClient.writeNoRsp(mCurrentOperatorDevice.getBleDynamicMacAddress(), UUID.fromString("00001824-0000-1000-8000-00805f9b34fb"), UUID.fromString("00002abc-0000-1000-8000-00805f9b34fb"), data, mWriteResponse);
            }
        }
    };

    BleBasicBusinessWorker(String name) {
        // Only sets background priority; mWorkerHandler is not created here and must be set before
        // sendCmd or the timer methods run.
        super(name, Process.THREAD_PRIORITY_BACKGROUND);
        mBluetoothClient = BleWorkerManager.getClient();
    }

    public abstract void pickDeviceToOperaInBussWorker(DeviceForOperator productAbs);

    /**
     * Unregisters the status listener while the device reference still supplies its MAC, returns
     * the device to its store, then clears the cached identity.
     */
    void clearCurrentOperator() {
        if (mCurrentOperatorDevice != null) {
            unregisterConnectStatus();
            OperatorDeviceManager.replaceDeviceToHisStore(mCurrentOperatorDevice);
            GTLog.w(TAG, "clearCurrentOperator clear mCurrentOperatorDevice now!!");
            mCurrentOperatorDevice = null;
            OperatorDeviceManager.clearCachedCurrentDeviceIdentity();
        }
    }

    /**
     * Unlike clearCurrentOperator, flags the outgoing device with setLastHandlerNoDone(true)
     * before storing it. product must be non-null, because its advertised identity is read
     * unconditionally.
     */
    void replaceCurrentOperator(DeviceForOperator product) {
        if (mCurrentOperatorDevice != null) {
            mCurrentOperatorDevice.setLastHandlerNoDone(true);
            unregisterConnectStatus();
            OperatorDeviceManager.replaceDeviceToHisStore(mCurrentOperatorDevice);
        }
        GTLog.w(TAG, "replaceCurrentOperator() replace mCurrentOperatorDevice now!!");
        mCurrentOperatorDevice = product;
        OperatorDeviceManager.updateCachedCurrentDeviceIdentity(product.getDeviceIdentityFromAd());
    }

    /**
     * Cancels the pending timeout so one failure does not also produce a timeout result, resets
     * the library's cache and queued requests for the device, then reports a timeout packet for
     * the current command. With no command it falls back to markCurrentFailAndContinue.
     */
    private void bleCommunicationFail() {
        if (mCurrentCmd != null) {
            GTLog.w(TAG, "\nbleCommunicationFail() enter for: " + Util.Convert.bytetoHexString(mCurrentCmd.getCode()));
            mWorkerHandler.removeMessages(MSG_INDI_CALLBACK);
            //如果ble通讯故障，说明可能手机端缓存的ble gat、client请求等有问题，清理一下
            clearBleDeviceCached();
            clearBleDeviceRequest();
            handleCmdResult(BlePacket.createTimeoutReturn(mCurrentCmd));
        } else {
            markCurrentFailAndContinue();
            //本实体没有处于任何ble cmd 工作流程
        }
    }

    private void clearBleDeviceCached() {
        if (mCurrentOperatorDevice != null) {
            GTLog.e(TAG, "\nclearBleDeviceCached() called ");
            mBluetoothClient.refreshCache(mCurrentOperatorDevice.getBleDynamicMacAddress());
        }
    }

    protected void clearBleDeviceRequest() {
        if (mCurrentOperatorDevice != null) {
            GTLog.e(TAG, "\nclearBleDeviceRequest() called ");
            mBluetoothClient.clearRequest(mCurrentOperatorDevice.getBleDynamicMacAddress(), 6);
        }
    }

    /**
     * Resets to NONE_CMD and empties the queue; a send runnable already posted then finds the
     * queue empty and writes nothing.
     */
    protected void clearBleLocalCmdEnv() {
        mWorkerHandler.removeMessages(MSG_INDI_CALLBACK);
        mCurrentCmd = BleCommand.NONE_CMD;
        mCmdIsWaitingForSend = false;
        mCmdDataInfoQueue.clear();
        if (mCurrentCmdList != null)
            mCurrentCmdList.clear();
    }

    /**
     * Pending library requests are cleared before disconnecting, then local command state is
     * reset.
     */
    protected void clearCurrentBleConnectAndCmd() {
        clearBleDeviceRequest();
        disconnectDevice();
        clearBleLocalCmdEnv();
    }

    static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    private boolean isSelfThread() {
        // Reads the field once so a concurrent quit() nulling it cannot split the null check from
        // the looper lookup.
        final Handler handler = mWorkerHandler;
        return handler != null && Looper.myLooper() == handler.getLooper();
    }

    static String getThreadString() {
        return Thread.currentThread().toString();
    }

    void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    void runOnSubThread(Runnable runnable) {
        // Runs inline only on this worker's looper; otherwise posts, and once quit() has nulled
        // the handler the runnable is silently dropped.
        if (!isMainThread() && isSelfThread()) {
            runnable.run();
        } else {
            if (mWorkerHandler != null)
                mWorkerHandler.post(runnable);
        }
    }

    synchronized boolean isConnedByBle() {
        // True only with a current BLE-type device, a non-null MAC and a library status of
        // connected.
        boolean isOk = (mCurrentOperatorDevice != null
                && mCurrentOperatorDevice.isCurrentBleType())
                && mCurrentOperatorDevice.getBleDynamicMacAddress() != null
                && mBluetoothClient.getConnectStatus(mCurrentOperatorDevice.getBleDynamicMacAddress()) == com.inuker.bluetooth.library.Constants.STATUS_DEVICE_CONNECTED;
        GTLog.d(TAG, "\nisConnedByBle() is called: " + (isOk));
        return isOk;
    }

    void connectDevice() {
        realDeviceConnect();
    }

    private void realDeviceConnect() {
        // Connects only from the disconnected state; any other status is just logged. Options
        // allow 3 connect attempts of 20 s and 3 service-discovery attempts of 10 s.
        if (mCurrentOperatorDevice != null && mCurrentOperatorDevice.getBleDynamicMacAddress() != null && mBluetoothClient.getConnectStatus(mCurrentOperatorDevice.getBleDynamicMacAddress()) == com.inuker.bluetooth.library.Constants.STATUS_DEVICE_DISCONNECTED) {
            BleConnectOptions options = new BleConnectOptions.Builder()
                    .setConnectRetry(3)
                    .setConnectTimeout(20 * 1000)
                    .setServiceDiscoverRetry(3)
                    .setServiceDiscoverTimeout(10 * 1000)
                    .build();
            // The same state is checked again just before connect; the status listener is
            // registered after the connect request is issued.
            if (mCurrentOperatorDevice != null && mCurrentOperatorDevice.getBleDynamicMacAddress() != null && mBluetoothClient.getConnectStatus(mCurrentOperatorDevice.getBleDynamicMacAddress()) == com.inuker.bluetooth.library.Constants.STATUS_DEVICE_DISCONNECTED) {
                mBluetoothClient.connect(mCurrentOperatorDevice.getBleDynamicMacAddress(), options, mConnectResponse);
                mBluetoothClient.registerConnectStatusListener(mCurrentOperatorDevice.getBleDynamicMacAddress(), mBleConnectStatusListener);
            } else {
                GTLog.w(TAG, "\nrealDeviceConnect() connect fail for no condition");
            }
        } else {
            if (mCurrentOperatorDevice != null)
                GTLog.d(TAG, "\nrealDeviceConnect()->current no-diconnected status: " + OperatorBleConstant.getBleConnectString(mBluetoothClient.getConnectStatus(mCurrentOperatorDevice.getBleDynamicMacAddress())));
        }
    }

    private void unregisterConnectStatus() {
        if (mCurrentOperatorDevice != null && mCurrentOperatorDevice.getBleDynamicMacAddress() != null) {
            mBluetoothClient.unregisterConnectStatusListener(mCurrentOperatorDevice.getBleDynamicMacAddress(), mBleConnectStatusListener);
        }
    }

    protected void disconnectDevice() {
        if (mCurrentOperatorDevice != null && mBluetoothClient.getConnectStatus(mCurrentOperatorDevice.getBleDynamicMacAddress()) == com.inuker.bluetooth.library.Constants.STATUS_DEVICE_CONNECTED && mCurrentOperatorDevice.getBleDynamicMacAddress() != null) {
            GTLog.d(TAG, "\ndisconnectDevice() disconnect ble!!!!! ");
            mBluetoothClient.disconnect(mCurrentOperatorDevice.getBleDynamicMacAddress());
        }
    }

    /**
     * Called on a library thread; the outcome is handled on the worker thread. Failure, or a
     * profile lacking the expected service or characteristic, goes to bleCommunicationFail.
     */
    private final BleConnectResponse mConnectResponse = new BleConnectResponse() {
        @Override
        public void onResponse(int code, BleGattProfile data) {
            GTLog.w(TAG, "\nBleConnectResponse ->onResponse() ble status code: " + getStatusText(code));
            runOnSubThread(new Runnable() {
                @Override
                public void run() {
                    if (code == Code.REQUEST_SUCCESS) {
                        final BleGattService service = data.getService(UUID.fromString("00001824-0000-1000-8000-00805f9b34fb"));
                        if (service == null || !data.containsCharacter(UUID.fromString("00001824-0000-1000-8000-00805f9b34fb"), UUID.fromString("00002abc-0000-1000-8000-00805f9b34fb"))) {
                            GTLog.d(TAG, "\nBleConnectResponse ->onResponse() no service " + service);
                            bleCommunicationFail();
                            return;
                        }
                        enableIndicate();
                        // Posted right after indications are requested, without waiting for the
                        // indicate response, whose onResponse does nothing. This code is not in
                        // BleWorkerHandler's switch, so only the Callback given to that handler
                        // acts on it.
                        sendMsgToHandler(MSG_BLE_CONNECTED, null);
                    } else {
                        bleCommunicationFail();
                    }
                }

                private void enableIndicate() {
                    if (mCurrentOperatorDevice != null) {
                        mBluetoothClient.indicate(mCurrentOperatorDevice.getBleDynamicMacAddress(), UUID.fromString("00001824-0000-1000-8000-00805f9b34fb"), UUID.fromString("00002abc-0000-1000-8000-00805f9b34fb"), mIndicateResponse);
                    }
                }
            });
        }

        private String getStatusText(int status) {
            switch (status) {
                case Code.REQUEST_EXCEPTION:
                    return "REQUEST_EXCEPTION";
                case Code.REQUEST_DENIED:
                    return "REQUEST_DENIED";
                case Code.REQUEST_OVERFLOW:
                    return "REQUEST_OVERFLOW";
                case Code.REQUEST_TIMEOUT:
                    return "REQUEST_TIMEOUT";
                case Code.SERVICE_UNREADY:
                    return "SERVICE_UNREADY";
                case Code.BLUETOOTH_DISABLED:
                    return "BLUETOOTH_DISABLED";
                case Code.BLE_NOT_SUPPORTED:
                    return "BLE_NOT_SUPPORTED";
                case Code.ILLEGAL_ARGUMENT:
                    return "ILLEGAL_ARGUMENT";
                case Code.REQUEST_CANCELED:
                    return "REQUEST_CANCELED";
                case Code.REQUEST_FAILED:
                    return "REQUEST_FAILED";
                case Code.REQUEST_SUCCESS:
                    return "REQUEST_SUCCESS";
                default:
                    // Unlisted codes print as "Unknown " plus the number, formatted with
                    // Locale.ROOT.
                    return String.format(Locale.ROOT, "Unknown %d", status);
            }
        }
    };

    private final BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, final int status) {
            GTLog.i(TAG, "\nBleConnectStatusListener->onConnectStatusChanged：" + mac + " connect status: " + getConnectInfo(status));
            runOnSubThread(new Runnable() {
                @Override
                public void run() {
                    // Only logs, and only for events whose MAC equals the current BLE device's; it
                    // changes no state.
                    if (mCurrentOperatorDevice != null && mCurrentOperatorDevice.isCurrentBleType() && mCurrentOperatorDevice.getBleDynamicMacAddress().equals(mac)) {
                        if (status == com.inuker.bluetooth.library.Constants.STATUS_CONNECTED) {
                            GTLog.i(TAG, "\nBleConnectStatusListener->onConnectStatusChanged connected: " + mac);
                        } else if (status == com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED) {
                            GTLog.i(TAG, "\nBleConnectStatusListener->onConnectStatusChanged disconnected: " + mac);
                        }
                    }
                }
            });

        }

        private String getConnectInfo(int connectStatus) {
            switch (connectStatus) {
                case com.inuker.bluetooth.library.Constants.STATUS_CONNECTED:
                    return "CONNECTED";
                case com.inuker.bluetooth.library.Constants.STATUS_DISCONNECTED:
                    return "DISCONNECTED";
                default:
                    return String.format("Unknown %d", connectStatus);
            }
        }
    };

    /**
     * Posts the given message 20 s later; with no handler nothing is scheduled.
     */
    synchronized void listenAndTimer(int what) {
        if (mWorkerHandler != null) {
            Message msg = mWorkerHandler.obtainMessage(what);
            mWorkerHandler.sendMessageDelayed(msg, 20000L);
        }
    }

    //bt sendCmd
    void sendCmd() {
        // Rebuilds the queue from mCurrentCmdList and starts the send runnable. A null or empty
        // list leaves the queue cleared and sends nothing. array() yields each buffer's whole
        // backing array, regardless of position or limit.
        if (mCmdDataInfoQueue != null) {
            mCmdDataInfoQueue.clear();
            if (mCurrentCmdList != null && !mCurrentCmdList.isEmpty()) {
                for (ByteBuffer info : mCurrentCmdList) {
                    mCmdDataInfoQueue.offer(info.array());
                }
                mWorkerHandler.post(runnable);
                mCurrentCmdList.clear();
                mCurrentCmdList = null;
            }
        }
    }

    protected void showBleTimeForDebug(boolean isEnd) {

    }

    /**
     * A null obj sends an empty message; a Bundle travels in the message data, leaving obj null,
     * and anything else rides in obj. Messages are dropped when the handler is null.
     */
    public void sendMsgToHandler(int msgCode, Object obj) {
        if (mWorkerHandler != null) {
            if (obj == null) {
                mWorkerHandler.sendEmptyMessage(msgCode);
            } else {
                Message msg = Message.obtain();
                msg.what = msgCode;
                if (obj instanceof Bundle)
                    msg.setData((Bundle) obj);
                else
                    msg.obj = obj;
                mWorkerHandler.sendMessage(msg);
            }
        }
    }

    //每发出一包数据都重置回包超时计时
    //SET_WIFI_SSID_CMD命令例外
    void updateTimeoutCallback() {

        // Removing before re-arming keeps at most one timeout pending, so the timer runs 20 s from
        // the latest packet written.
        if (mCurrentCmd != BleCommand.BLE_SET_WIFI_SSID_CMD) {
            mWorkerHandler.removeMessages(MSG_INDI_CALLBACK);
            listenAndTimer(MSG_INDI_CALLBACK);
        }
    }

    /**
     * No-op here; bleCommunicationFail calls it when a failure arrives with no current command.
     */
    public void markCurrentFailAndContinue() {

    }

    /**
     * No-op here; it receives timeout packets, single indications and reassembled multi-packet
     * data.
     */
    public void handleCmdResult(byte[] result) {

    }

    private final BleNotifyResponse mIndicateResponse = new BleNotifyResponse() {

        @Override
        public void onNotify(UUID service, UUID character, byte[] notifyData) {
            // Runs on a library thread. Empty payloads are ignored, and a reply whose first byte
            // differs from the current command code is dropped as unrelated, except while the
            // current command is the get-attribute command.
            if (notifyData == null || notifyData.length == 0) return;

            if (notifyData.length > 0 && mCurrentCmd.getCode() != notifyData[0]) {
                if (mCurrentCmd != BleCommand.BLE_GET_ATTRIBUTE_CMD) {
                    GTLog.w(TAG, "\nBleNotifyResponse skip response: " + Util.Convert.bytetoHexString(mCurrentCmd.getCode()) + ";notify: " + Util.Convert.toHexString(notifyData));
                    return;
                }
            }

            GTLog.w(TAG, "BleNotifyResponse->onNotify() cmd" + OperatorBleConstant.getCurrCmdString(Util.Convert.unsignedByteToInt(notifyData[0]))
                    + " data:\n" + Util.Convert.toHexString(notifyData));
            // The payload is handed over as msg.obj, so handleMessage reads it back from there.
            sendMsgToHandler(MSG_INDICATE, notifyData);
        }

        @Override
        public void onResponse(int code) {
        }

    };
    private final BleWriteResponse mWriteResponse = new BleWriteResponse() {
        @Override
        public void onResponse(int code) {
            GTLog.d(TAG, "\nBleWriteResponse write result " + Code.toString(code));
            // A failed write is treated like any communication failure, on the worker thread;
            // success needs no action because replies arrive as indications.
            if (code != Code.REQUEST_SUCCESS) {
                runOnSubThread(new Runnable() {
                    @Override
                    public void run() {
                        bleCommunicationFail();
                    }
                });
            }
        }
    };

    @Override
    public boolean quit() {
        // Disconnects before unregistering, then purges all pending messages and the send
        // runnable. Nulling the handler makes later sendMsgToHandler and runOnSubThread calls
        // no-ops before the looper quits.
        disconnectDevice();
        unregisterConnectStatus();
        if (mWorkerHandler != null) {
            mWorkerHandler.removeCallbacksAndMessages(null);
            mWorkerHandler = null;
        }
        return super.quit();
    }


    /**
     * The Callback passed in sees each message first; handleMessage acts only on the timeout and
     * indication codes.
     */
    protected final class BleWorkerHandler extends Handler {
        private static final String TAG = "[bt--basicWorker]";

        BleWorkerHandler(Looper looper, Callback callback) {
            super(looper, callback);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INDI_CALLBACK:
                    GTLog.e(TAG, "\n!!!!!MSG_INDI_CALLBACK() indicate timeout!!!!!!");
                    // A timeout is reported as a timeout packet built from whatever command is
                    // current when it fires.
                    handleCmdResult(BlePacket.createTimeoutReturn(mCurrentCmd));
                    break;

                case MSG_INDICATE:
                    final byte[] values = (byte[]) msg.obj;
                    handlerNotifyResult(values);
                    break;
                default:
                    break;
            }
        }

        private void handlerNotifyResult(byte[] values) {


            // For the get-attribute command, a packet whose first byte is 0x85 and whose second
            // byte is non-zero is delivered as is. Any other packet goes to the reassembler, which
            // yields data only once it returns non-null. Example: {0x85, 0x01, ...} is delivered
            // directly, while {0x85, 0x00, ...} is handed to the reassembler.
            if (mCurrentCmd == BleCommand.BLE_GET_ATTRIBUTE_CMD) {

                // 如果是多包的分包传输，需要先拼接之后，再去解析
                if ((values[0] & 0xff) == 0x85 && values[1] != 0x00) {
                    handleCmdResult(values);
                } else {
                    byte[] data = BleParseUtil.handlerMultiNotifyPackage(mCurrentCmd, values);
                    if (data != null) {
                        handleCmdResult(data);
                    }
                }
            } else {
                handleCmdResult(values);
            }
        }
    }

}
