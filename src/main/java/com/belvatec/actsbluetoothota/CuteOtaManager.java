/*
 * Runs a firmware update over a serial-port-profile Bluetooth link and reports its progress to a
 * caller's Handler. startOta finds the device, releases any earlier connector and OTAManager, and
 * builds a new pair that shares the connector's I/O. It then asks for a connection, and the
 * connection listener starts the OTAManager and its handshake. OTAManager callbacks for status,
 * progress and errors become Message objects whose arg1 is one of the FLAG_ constants. The last
 * status is kept for getState and for choosing the error code when the link drops. destroyManager
 * releases both objects and drops the Handler.
 */
package com.belvatec.actsbluetoothota;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.belvatec.actsbluetoothota.factory.BluzDeviceFactory;
import com.belvatec.actsbluetoothota.factory.IBluzDevice;
import com.belvatec.actsbluetoothota.util.OTAManager;

import java.util.UUID;

public class CuteOtaManager implements OTAManager.OTAListener {
    private static final String TAG = "CuteOtaManager";
    /**
     * Each of these values goes in Message.arg1 so the Handler can tell which kind of report
     * arrived; arg2 and obj carry the detail.
     */
    public static final int FLAG_STATUS = 1;
    public static final int FLAG_ERROR = 2;
    public static final int FLAG_CONNECTED = 3;
    public static final int FLAG_DISCONNECTED = 4;
    public static final int FLAG_PROGRESS = 5;
    private static final String SPP_UUID = "00001103-0000-1000-8000-00805F9B34FB";

    private Context mContext;//上下文
    /**
     * Flips on every onConnected call, so successive connections alternately start and cancel the
     * transfer; a disconnect of the tracked device resets it to false.
     */
    private boolean isStarted = false;
    private Handler mHandler;
    private OTAManager mOTAManager;
    private IBluzDevice mBluzConnector;
    private BluetoothDevice mDeviceConnected;
    /**
     * Sequence number of the last audio packet, used to spot gaps; reset to 0 when a non-positive
     * PSN arrives.
     */
    private int mAudioDataPSN = 0; // 记录音频信道PSN

    public CuteOtaManager(Context context,Handler handler){
        mContext = context;
        mHandler = handler;
    }

    /**
     * When device is null it is looked up from deviceAddr through the system adapter; with no
     * adapter it stays null and is passed on unchanged. channel goes to OTAManager.setMode.
     */
    public void startOta(String filePath,BluetoothDevice device,String deviceAddr,int channel){
        if (device == null) {
            BluetoothManager bluetoothManager =
                    (BluetoothManager) mContext.getSystemService(
                            Context.BLUETOOTH_SERVICE);
            BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
            if (bluetoothAdapter != null) {
                device = bluetoothAdapter.getRemoteDevice(deviceAddr);
            }
        }

        // Old objects are released before new ones are built, so a repeated call does not leave
        // two connectors or transfers alive.
        if (mBluzConnector != null) {
            mBluzConnector.release();
        }
        if (mOTAManager != null) {
            mOTAManager.cancel();
            mOTAManager.release();
        }

        BluzDeviceFactory.setUUID(UUID.fromString(SPP_UUID));
        mBluzConnector = BluzDeviceFactory.getDevice(mContext,
                "SPP_ONLY");
        mBluzConnector.setOnDiscoveryListener(mOnDiscoveryListener);
        mBluzConnector.setOnConnectionListener(mOnConnectionListener);

        // The OTAManager talks through the connector's I/O, so it must exist before the connect
        // below, because onConnected calls into it.
        mOTAManager = new OTAManager(mBluzConnector.getIO());
        mOTAManager.setListener(this);
        mOTAManager.setMode(channel);

        // This is a reference comparison: if this same device object is the one already connected,
        // it is disconnected instead of connected again.
        if (device == mDeviceConnected) {
            mBluzConnector.disconnect(device);
        } else {
            mBluzConnector.connect(device);
        }



        // The connection has already been requested by now; an empty path only logs and skips
        // setOTAFile.
        if (TextUtils.isEmpty(filePath)) {
            Log.e("CuteOtaManager", "OTAManager : OTA file is empty !");
            return;
        }

        mOTAManager.setOTAFile(filePath);
    }

    private IBluzDevice.OnDiscoveryListener mOnDiscoveryListener = new IBluzDevice.OnDiscoveryListener() {
        @Override
        public void onFound(BluetoothDevice device) {

        }

        @Override
        public void onDiscoveryStarted() {

        }

        @Override
        public void onDiscoveryFinished() {

        }

        @Override
        public void onConnectionStateChanged(BluetoothDevice device, int state) {
            // State 14 is reported as an error whose code depends on the last OTA status: 4
            // (transferring) gives 7, any other status gives 6.
            if (state == 14) {
                // 4：传输过程中断开
                if(cuttentStatue == 4){
                    onError(7,"reconnect spp");
                }else{
                    onError(6,"Spp 10 Times Reconnect Fail");
                }
            }
        }
    };

    private IBluzDevice.OnConnectionListener mOnConnectionListener = new IBluzDevice.OnConnectionListener() {
        @Override
        public void onConnected(BluetoothDevice device) {
            Log.v(TAG, "onConnected: " + device.getName());
            mDeviceConnected = device;

            // The first connection starts the OTAManager and sends the handshake; a connection
            // arriving while isStarted is true cancels instead.
            if (!isStarted) {
                mOTAManager.start();
                mOTAManager.handshake();
            } else {
                mOTAManager.cancel();
            }

            isStarted = !isStarted;

            Message msg =  Message.obtain();
            msg.arg1 = FLAG_CONNECTED;
            msg.arg2 = FLAG_CONNECTED;
            msg.obj = device;
            if(mHandler != null)
                mHandler.sendMessage(msg);

        }

        @Override
        public void onDisconnected(BluetoothDevice device) {
            Log.v(TAG, "onDisconnected: " + device.getName());
            // Only a disconnect of the tracked device clears it and resets isStarted; every
            // disconnect is still forwarded to the Handler.
            if (mDeviceConnected == device) {
                mDeviceConnected = null;
                isStarted = false;
            }
            Message msg =  Message.obtain();
            msg.arg1 = FLAG_DISCONNECTED;
            msg.arg2 = FLAG_DISCONNECTED;
            msg.obj = device;
            if(mHandler != null)
                mHandler.sendMessage(msg);
        }
    };

    /**
     * Last value passed to onStatus, 0 until the first call; read by getState and by the discovery
     * listener.
     */
    private int cuttentStatue = 0;


    @Override
    public void onStatus(int statue) {
        cuttentStatue = statue;
        Message msg = Message.obtain();
        msg.arg1 = FLAG_STATUS;
        msg.arg2 = statue;
        // Only values 0 to 5 get a text; any other value leaves obj null, and the log then prints
        // "null".
        switch (statue) {
            case 0:
                msg.obj = "OTAManager Status: UNKNOWN";
                break;
            case 1:
                msg.obj = "OTAManager Status: IDLE";
                break;
            case 2:
                msg.obj = "OTAManager Status: PREPARING";
                break;
            case 3:
                msg.obj = "OTAManager Status: PREPARED";
                break;
            case 4:
                msg.obj = "OTAManager Status: TRANSFERRING";
                break;
            case 5:
                msg.obj = "OTAManager Status: TRANSFERRED";
                break;
        }
        Log.v("CuteOtaManager", msg.obj + "");
        if(mHandler != null){
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onProgress(int percent) {
        Message msg =  Message.obtain();
        msg.arg1 = FLAG_PROGRESS;
        // The percent travels in obj as a boxed Integer; arg2 is left at 0.
        msg.obj = percent;
        if(mHandler != null)
            mHandler.sendMessage(msg);
    }

    @Override
    public void onAudioDataReceived(int psn, int optCode, byte[] data) {
        Log.v(TAG, "onAudioDataReceived: " + psn + ", " + optCode + ", " + Utils.hexBuffer2String(data));
        // Example: with last PSN 3, PSN 4 is accepted quietly, PSN 7 logs a gap and becomes the
        // new last, and PSN 0 resets the count.
        if (psn <= 0) {
            mAudioDataPSN = 0;
        } else if (psn == mAudioDataPSN + 1) {
            mAudioDataPSN = psn;
        } else {
            Log.v(TAG, "注意：PSN不连续，上一个PSN：" + mAudioDataPSN + "，当前PSN：" + psn);
            mAudioDataPSN = psn;
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        Log.v("CuteOtaManager", "OTAManager Error: " + errorCode + " "
                + errorMessage);
        // arg2 holds the raw code so the Handler can branch on it; obj holds readable text.
        Message message = Message.obtain();
        message.arg1 = FLAG_ERROR;
        message.arg2 = errorCode;
        message.obj =  "OTA Error: " + errorCode + " "
                + errorMessage;

        if(mHandler != null){
            mHandler.sendMessage(message);
        }
    }

    public void destroyManager(){
        // After this call mHandler is null, so any later callback builds its message but sends
        // nothing.
        if (mOTAManager != null) {
            mOTAManager.release();
        }

        if (mBluzConnector != null) {
            mBluzConnector.release();
        }

        if(mHandler != null){
            // Clearing with a null token drops every report still queued and not yet handled.
            mHandler.removeCallbacksAndMessages(null);
            mHandler =null;
        }
    }

    public  int getState(){
        return cuttentStatue;
    }
}
