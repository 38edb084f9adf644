/*
 * Runs a GAIA firmware upgrade over a Bluetooth BR/EDR link. A lazily created singleton owns one
 * provider, which reports events to a private Handler. The manager turns each event into a message
 * code and posts it to every registered app Handler. init must be called before any method that
 * uses the provider, because that is where the provider is created. A disconnection during an
 * upgrade triggers a reconnect instead of an error report.
 */
package com.zalrivik.v3.ota.gaia;

import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.util.GTLog;
import com.qualcomm.qti.libraries.vmupgrade.UpgradeError;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GaiaOtaManager {

    public static final String TAG = "GAIA_OTA";
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static GaiaOtaManager mMangerInstance;
    /**
     * Receives every provider event and passes it to handleMessageFromProvider.
     */
    private final ProviderHandler mProviderHandler = new ProviderHandler(this);
    /**
     * App Handlers that receive the translated messages, in the order they were added; addHandler
     * keeps the entries unique.
     */
    private final List<Handler> mAppListeners = new ArrayList<>();
    private GAIABREDRProvider mGAIABREDRProvider;

    public static GaiaOtaManager getInstance() {
        if (mMangerInstance == null) {
            mMangerInstance = new GaiaOtaManager();
        }
        return mMangerInstance;
    }

    /**
     * The provider is built once and reused on later calls. The listener list is replaced by the
     * given Handler before connecting, so connection-state messages from this connect reach only
     * that Handler.
     */
    public void init(Handler listener, String address) {
        if (null == mGAIABREDRProvider) {
            mGAIABREDRProvider = new GAIABREDRProvider(mProviderHandler, (BluetoothManager) ZalrivikApplication.getContext().getSystemService(Context.BLUETOOTH_SERVICE));
        }
        BlueToothUtil.getInstance().stopService();
        removeHandlers();
        addHandler(listener);
        connectToDevice(address);

    }

    /**
     * Only the text after the last dot is checked, ignoring case. For example, "fw.BIN" splits to
     * ["fw","BIN"] and passes, while "fw.bin.zip" ends in "zip" and fails. Rejected files send
     * what 7, arg1 3 and UpgradeError(7) to listeners.
     */
    public void returnPickedFile(String path) {
        File file = new File(path);
        String[] names = file.getName().split("\\.");
        if (names[names.length - 1].equalsIgnoreCase("bin")) {
            startUpgrade(file);
        } else {
            // upgrade status message, failed, with upgrade error 7
            sendMessageToListener(7, 3, new UpgradeError(7));
        }
    }

    /**
     * A null file reports the same error as a wrong extension. Debug logging is turned off on the
     * provider before the upgrade starts.
     */
    private void startUpgrade(File file) {

        if (null != file) {
            mGAIABREDRProvider.showDebugLogs(false);
            mGAIABREDRProvider.startUpgrade(file);
        } else {
            sendMessageToListener(7, 3, new UpgradeError(7));
        }
    }

    public synchronized void addHandler(Handler listener) {

        if (!mAppListeners.contains(listener)) {
            mAppListeners.add(listener);
        }
    }

    public synchronized void removeHandlers() {
        mAppListeners.clear();
    }

    private void handleMessageFromProvider(Message message) {
        // message codes sent by the BR/EDR provider
        switch (message.what) {
            case 0: // connection state has changed
                int state = (int) message.obj;
                String sState;
                switch (state) {
                    case BluetoothProfile.STATE_DISCONNECTED:
                        sState = "DISCONNECTED";
                        break;
                    case BluetoothProfile.STATE_CONNECTING:
                        sState = "CONNECTING";
                        break;
                    case BluetoothProfile.STATE_CONNECTED:
                        sState = "CONNECTED";
                        break;
                    case BluetoothProfile.STATE_DISCONNECTING:
                        sState = "DISCONNECTING";
                        break;
                    default:
                        sState = "UNKNOWN";
                }

                GTLog.i(TAG, "Handle a message from " + "BR/EDR Provider: " + "CONNECTION_STATE_HAS_CHANGED: " + sState);
                onConnectionStateHasChanged(state);
                break;
            case 3: // GAIA ready
                GTLog.i(TAG, "Handle a message from " + "BR/EDR Provider: " + "GAIA_READY");
                sendMessageToListener(4);
                break;
            case 1: // GAIA packet
                byte[] data = (byte[]) message.obj;
                GTLog.i(TAG, "Handle a message from " + "BR/EDR Provider: " + "GAIA_PACKET");
                onGaiaDataReceived(data);
                break;
            case 4: // upgrade status
                sendMessageToListener(7, message.arg1, message.obj);
                break;
            case 2: // error
                String error;
                // obj is cast to int, so the provider must send a boxed Integer here.
                int errorMessage = (int) message.obj;

                if (errorMessage == 0)
                    error = "CONNECTION_FAILED";
                else if (errorMessage == 1)
                    error = "CONNECTION_LOST";
                else
                    error = "UNKNOWN " + errorMessage;

                // During an upgrade, a failed or lost connection is only logged and left to the
                // reconnect in onConnectionStateHasChanged. Any other error, or any error outside
                // an upgrade, reports UpgradeError(8).
                if (isUpgrading() && (errorMessage == 0 || errorMessage == 1)) {
                    GTLog.d(TAG, "device disconnect to  reconnect spp");
                } else {
                    GTLog.d(TAG, error);
                    sendMessageToListener(7, 3, new UpgradeError(8));
                }

                break;
            default:
                GTLog.d(TAG, "Handle a message from " + "BR/EDR Provider: " + "UNKNOWN MESSAGE: " + message.what + " obj: " + message.obj);
        }
    }

    /**
     * Unknown states are reported to listeners as DISCONNECTED, but the reconnect test uses the
     * raw state. For example, state 7 tells listeners DISCONNECTED but never triggers a reconnect.
     */
    private void onConnectionStateHasChanged(int state) {
        int connectionState;
        switch (state) {
            case BluetoothProfile.STATE_DISCONNECTED:
                connectionState = BluetoothProfile.STATE_DISCONNECTED;
                break;
            case BluetoothProfile.STATE_CONNECTED:
                connectionState = BluetoothProfile.STATE_CONNECTED;
                break;
            case BluetoothProfile.STATE_CONNECTING:
                connectionState = BluetoothProfile.STATE_CONNECTING;
                break;
            case BluetoothProfile.STATE_DISCONNECTING:
                connectionState = BluetoothProfile.STATE_DISCONNECTING;
                break;
            default:
                connectionState = BluetoothProfile.STATE_DISCONNECTED;
        }

        sendMessageToListener(0, connectionState);
        if (state == BluetoothProfile.STATE_DISCONNECTED && isUpgrading()) {
            reconnectToDevice();
        }
    }

    public boolean isUpgrading() {
        return mGAIABREDRProvider.isUpgrading();
    }

    /**
     * Returns false without trying when the provider is already connected; otherwise it returns
     * the provider's result.
     */
    public boolean connectToDevice(String macAddress) {
        if (mGAIABREDRProvider.getState() == BluetoothProfile.STATE_CONNECTED) {
            GTLog.w(TAG, "connection failed: a device is already connected.");
            return false;
        }

        return mGAIABREDRProvider.connect(macAddress, ZalrivikApplication.getContext());
    }


    public boolean reconnectToDevice() {
        return mGAIABREDRProvider.reconnectToDevice(ZalrivikApplication.getContext());
    }


    public void disconnectDevice() {
        mGAIABREDRProvider.disconnect();
    }

    /**
     * Posts a separate Message to each listener. Returns true when at least one listener exists,
     * even though the send results are not checked.
     */
    private boolean sendMessageToListener(int what, Object obj) {
        if (!mAppListeners.isEmpty()) {
            for (int i = 0; i < mAppListeners.size(); i++) {
                Message message = mAppListeners.get(i).obtainMessage(what, obj);
                message.sendToTarget();
            }
        }

        return !mAppListeners.isEmpty();
    }

    private boolean sendMessageToListener(int what) {
        if (!mAppListeners.isEmpty()) {
            for (int i = 0; i < mAppListeners.size(); i++) {
                Message message = mAppListeners.get(i).obtainMessage(what);
                message.sendToTarget();
            }
        }
        return !mAppListeners.isEmpty();
    }

    /**
     * The status goes in arg1 and arg2 is always 0.
     */
    private boolean sendMessageToListener(int what, int status, Object object) {
        if (!mAppListeners.isEmpty()) {
            for (int i = 0; i < mAppListeners.size(); i++) {
                Message message = mAppListeners.get(i).obtainMessage(what, status, 0, object);
                message.sendToTarget();
            }
        }
        return !mAppListeners.isEmpty();
    }

    private void onGaiaDataReceived(byte[] packet) {
        sendMessageToListener(3, packet);
    }

    public void sendConfirmation(int type, boolean confirmed) {
        mGAIABREDRProvider.sendConfirmation(type, confirmed);
    }

    public void enableUpgrade(boolean enable) {
        mGAIABREDRProvider.enableUpgrade(enable);
    }

    /**
     * Upgrade is enabled on the provider before the file is checked, so it stays enabled even when
     * the file is rejected.
     */
    public static void startGaiaOta(String path) {
        GaiaOtaManager.getInstance().enableUpgrade(true);
        GaiaOtaManager.getInstance().returnPickedFile(path);
    }


    /**
     * Listeners are cleared before disconnecting, so state changes caused by the disconnect reach
     * no app Handler.
     */
    public void finishGaiaOta() {
        if (null != mMangerInstance) {
            removeHandlers();
            disconnectDevice();
        }
    }


    /**
     * Holds the manager only through a WeakReference, so this Handler does not keep it reachable
     * by itself.
     */
    private static class ProviderHandler extends Handler {

        final WeakReference<GaiaOtaManager> mmReference;

        ProviderHandler(GaiaOtaManager manager) {
            mmReference = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            mmReference.get().handleMessageFromProvider(msg);
        }
    }
}
