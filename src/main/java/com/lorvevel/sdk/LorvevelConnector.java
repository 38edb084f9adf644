/*
 * Connects to one device over BLE GATT or SPP through LorvevelLinker, then runs a chain of device
 * reads before it reports CONNECTED. connect picks the link parameters from the device's preferred
 * protocol and registers mHostStateListener. When the host connects, the SDK control and flow
 * queue are set up and the link is initialised. Once the link is initialised, reads run in a fixed
 * order: chip settings, the NVDM version for some chips, the device type, and the device role for
 * BLE earbuds. Each read's listener starts the next read or ends the chain. Every status change is
 * stored in mCurrentStatus and sent to the registered listeners and to the listener passed to
 * connect, under the lock on mConnectionListenerQueue.
 */
package com.lorvevel.sdk;

import android.content.Context;

import com.lorvevel.liblinker.LorvevelLinker;
import com.lorvevel.liblinker.host.AbstractHost;
import com.lorvevel.liblinker.host.HostStateListener;
import com.lorvevel.liblinker.model.GattLinkParam;
import com.lorvevel.liblinker.model.SppLinkParam;
import com.lorvevel.liblogger.LorvevelLogger;
import com.lorvevel.sdk.api.control.LorvevelDeviceListener;
import com.lorvevel.sdk.api.device.LorvevelDevice;
import com.lorvevel.sdk.api.message.LorvevelBaseMsg;
import com.lorvevel.sdk.api.utils.LorvevelStatusCode;
import com.lorvevel.sdk.api.utils.ChipType;
import com.lorvevel.sdk.api.utils.ConnectionProtocol;
import com.lorvevel.sdk.api.utils.ConnectionUUID;
import com.lorvevel.sdk.api.utils.DeviceType;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LorvevelConnector {
    String TAG = "LorvevelConnector";

    LorvevelLogger gLogger;
    /**
     * Status codes are offsets from 1000, grouped by tens. For example, WAITING_CONNECTABLE is
     * 1001, CONNECTED is 1012, DISCONNECTED is 1022 and CONNECTED_WRONG_ROLE is 1033.
     */
    public final static int CONNECTION_STATUS_BASE = 1000;
    public final static int WAITING_CONNECTABLE = CONNECTION_STATUS_BASE + 1;
    public final static int CONNECTING = CONNECTION_STATUS_BASE + 11;
    public final static int CONNECTED = CONNECTION_STATUS_BASE + 12;
    public final static int DISCONNECTING = CONNECTION_STATUS_BASE + 21;
    public final static int DISCONNECTED = CONNECTION_STATUS_BASE + 22;
    public final static int CONNECTION_ERROR = CONNECTION_STATUS_BASE + 31;
    public final static int INITIALIZATION_FAILED = CONNECTION_STATUS_BASE + 32;
    public final static int CONNECTED_WRONG_ROLE = CONNECTION_STATUS_BASE + 33;
    /**
     * Bit mask built by OR-ing ConnectionProtocol values; isProtocolSupported tests a protocol
     * against it.
     */
    int mSupportedProtocols;
    ConcurrentLinkedQueue<LorvevelConnectionListener> mConnectionListenerQueue;
    /**
     * Read only in onHostDisconnected, where it chooses between reopening the host and destroying
     * the SDK manager. Only setReopenFlag sets it.
     */
    boolean mReopenFlag = false;
    /**
     * Null until the first connect, and each later connect replaces it. disconnect does nothing
     * while it is null. The host callbacks and read listeners dereference it.
     */
    LorvevelDevice mLorvevelDevice;
    /**
     * Last status passed to notifyConnectionStatus. It is written before the lock is taken, and
     * onHostError reads it to avoid a role read while waiting to be connectable.
     */
    int mCurrentStatus;
    LorvevelLinker mLorvevelLinker;
    /**
     * Single listener set by the connect overloads that take one. It is notified after the queued
     * listeners, replaced on each such connect and cleared by destroy.
     */
    LorvevelConnectionListener mLorvevelConnectionListener;

    /**
     * Starts in DISCONNECTED, with both BLE and SPP marked as supported.
     */
    public LorvevelConnector(Context context) {
        gLogger = LorvevelLogger.getInstance();
        mCurrentStatus = DISCONNECTED;
        mLorvevelLinker = new LorvevelLinker(context);
        mSupportedProtocols = ConnectionProtocol.PROTOCOL_BLE.getValue()
                | ConnectionProtocol.PROTOCOL_SPP.getValue();
        // init listener queue
        mConnectionListenerQueue = new ConcurrentLinkedQueue<>();
    }

    /**
     * True when any bit of the protocol's value is also set in mSupportedProtocols.
     */
    public final boolean isProtocolSupported(ConnectionProtocol protocol) {
        if ((protocol.getValue() & mSupportedProtocols) != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Registered with the linker under the key TAG on every connect; its callbacks move the
     * connection through its states.
     */
    private HostStateListener mHostStateListener = new HostStateListener() {
        @Override
        public void onHostConnected() {
            // Control and flow queue are created before the link init, so getLorvevelCommonControl
            // is available by the time onHostInitialized uses it.
            LorvevelSDK.getInst().initControl();
            LorvevelSDK.getInst().initFlowQueue();
            mLorvevelLinker.init(mLorvevelDevice.getTargetAddr());
        }

        @Override
        public void onHostDisconnected() {
            // DISCONNECTED is reported first. Then either the host for the current target address
            // is reopened, or the SDK manager is torn down.
            notifyConnectionStatus(DISCONNECTED);
            if (mReopenFlag) {
                AbstractHost host =  mLorvevelLinker.getHost(mLorvevelDevice.getTargetAddr());
                host.reopen();
            } else {
                LorvevelSDK.getInst().destroyMgr();
            }
        }

        @Override
        public void onHostWaitingConnectable() {
            notifyConnectionStatus(WAITING_CONNECTABLE);
        }

        @Override
        public void onHostInitialized() {
            // First read of the chain; the chip name arrives in mGetChipNameListener.
            LorvevelSDK.getInst().getLorvevelCommonControl().getChipSettings(mGetChipNameListener);
        }

        @Override
        public void onHostError(int error) {
            gLogger.e(TAG, "function = onHostError: " + error);
            // For a BLE earbuds device, this one error code leads to a device role read instead of
            // a failure. Every other error reports CONNECTION_ERROR.
            if ((mLorvevelDevice.getPreferredProtocol() == ConnectionProtocol.PROTOCOL_BLE)
            && (LorvevelSDK.getInst().mDeviceType == DeviceType.EARBUDS) && (error == 3031)){
                if (mCurrentStatus != WAITING_CONNECTABLE) {
                    LorvevelSDK.getInst().getLorvevelCommonControl().getDeviceRole(mGetDeviceRoleListener);
                } else {
                    gLogger.d(TAG, "variable = mCurrentStatus is WAITING_CONNECTABLE");
                }
            } else {
                notifyConnectionStatus(CONNECTION_ERROR);
            }
        }
    };

    /**
     * Upper-cases the chip name and matches it in order, so the order of the checks matters.
     * "AB1562E" is tested before "AB1562" because it contains it. A name starting with "MT283" is
     * caught by the AB158x branch before the general "MT" branch. A name that matches nothing
     * becomes AB155x. A failed read reports INITIALIZATION_FAILED and disconnects.
     */
    LorvevelDeviceListener mGetChipNameListener = new LorvevelDeviceListener() {
        @Override
        public void onRead(LorvevelStatusCode statusCode, LorvevelBaseMsg lorvevelBaseMsg) {
            if (statusCode == LorvevelStatusCode.STATUS_SUCCESS) {
                String chipName = ((String)lorvevelBaseMsg.getMsgContent()).toUpperCase();
                // The upper-cased name is stored as the product category before the chip type is
                // chosen.
                LorvevelSDK.getInst().mProductCategory = chipName;
                gLogger.d(TAG, String.format("variable = ChipName = %s", chipName));
                ChipType chipType;
                if (chipName.contains("AB1562E")) {
                    chipType = ChipType.AB1562E;
                } else if (chipName.contains("AB1562")) {
                    chipType = ChipType.AB1562;
                } else if (chipName.startsWith("AB158") || chipName.startsWith("MT283")) {
                    if (chipName.contains("DUAL_CHIP")) {
                        chipType = ChipType.AB158x_DUAL;
                    } else {
                        chipType = ChipType.AB158x;
                    }
                } else if (chipName.contains("AB1565") || chipName.contains("AB1568")
                        || chipName.startsWith("MT")) {
                    if (chipName.contains("AB1565") && chipName.contains("DUAL_CHIP")) {
                        chipType = ChipType.AB1565_DUAL;
                    } else if (chipName.contains("AB1568") && chipName.contains("DUAL_CHIP")) {
                        chipType = ChipType.AB1568_DUAL;
                    } else {
                        chipType = ChipType.AB1568;
                    }
                    // This branch returns early because it needs the NVDM version first.
                    // mGetNvdmVersionListener may upgrade the type and then reads the device type
                    // itself.
                    LorvevelSDK.getInst().mChipType = chipType;
                    LorvevelSDK.getInst().getLorvevelCommonControl().getNvdmVersion(mGetNvdmVersionListener);
                    return;
                } else if (chipName.startsWith("AB157")) {
                    if (chipName.contains("DUAL_CHIP")) {
                        chipType = ChipType.AB157x_DUAL;
                    } else {
                        chipType = ChipType.AB157x;
                    }
                } else {
                    chipType = ChipType.AB155x;
                }
                // All other chip types go straight to the device type read.
                LorvevelSDK.getInst().mChipType = chipType;
                LorvevelSDK.getInst().getLorvevelCommonControl().getDeviceType(mGetDeviceTypeListener);
            } else {
                notifyConnectionStatus(INITIALIZATION_FAILED);
                disconnect();
            }
        }

        @Override
        public void onChanged(LorvevelStatusCode statusCode, LorvevelBaseMsg lorvevelBaseMsg) {
        }
    };

    /**
     * Stores whether a partner device exists; a failed read leaves the flag unchanged.
     */
    LorvevelDeviceListener mGetTwsStatusListener = new LorvevelDeviceListener() {
        @Override
        public void onRead(LorvevelStatusCode statusCode, LorvevelBaseMsg lorvevelBaseMsg) {
            if (statusCode == LorvevelStatusCode.STATUS_SUCCESS) {
                LorvevelSDK.getInst().gIsPartnerExisting = (Boolean) lorvevelBaseMsg.getMsgContent();
            }
        }

        @Override
        public void onChanged(LorvevelStatusCode statusCode, LorvevelBaseMsg lorvevelBaseMsg) {

        }
    };

    /**
     * Stores the device type. BLE earbuds still need their role checked in mGetDeviceRoleListener
     * before CONNECTED; every other device is connected at this point.
     */
    LorvevelDeviceListener mGetDeviceTypeListener = new LorvevelDeviceListener() {
        @Override
        public void onRead(LorvevelStatusCode statusCode, LorvevelBaseMsg lorvevelBaseMsg) {
            if (statusCode == LorvevelStatusCode.STATUS_SUCCESS) {
                LorvevelSDK.getInst().mDeviceType = (DeviceType)lorvevelBaseMsg.getMsgContent();
                gLogger.d(TAG, String.format("variable = ChipType = %s; DeviceType = %s", LorvevelSDK.getInst().getChipType().getName(), LorvevelSDK.getInst().getDeviceType().getName()));
                if ((mLorvevelDevice.getPreferredProtocol() == ConnectionProtocol.PROTOCOL_BLE)
                        && (LorvevelSDK.getInst().mDeviceType == DeviceType.EARBUDS)) {
                    LorvevelSDK.getInst().getLorvevelCommonControl().getDeviceRole(mGetDeviceRoleListener);
                } else {
                    // Set before CONNECTED is reported, so listeners reacting to CONNECTED already
                    // see the chip as initialised.
                    LorvevelSDK.getInst().gIsChipInitialized = true;
                    notifyConnectionStatus(CONNECTED);
                    // With no device control, CONNECTED is still reported but the capability and
                    // TWS status reads are skipped.
                    if (LorvevelSDK.getInst().getLorvevelDeviceControl() != null) {
                        // Only these chip types, including the V3 variants set by
                        // mGetNvdmVersionListener, read the audio feature capability, with no
                        // listener for the result.
                        switch (LorvevelSDK.getInst().mChipType) {
                            case AB157x:
                            case AB158x:
                            case AB1568_DUAL_V3:
                            case AB1565_DUAL_V3:
                            case AB158x_DUAL:
                            case AB1568_V3:
                                LorvevelSDK.getInst().getLorvevelDeviceControl().getAudioFeatureCapability(null);
                                break;
                            default:
                                break;
                        }

                        LorvevelSDK.getInst().getLorvevelDeviceControl().getTwsConnectStatus(mGetTwsStatusListener);
                    }
                }
            } else {
                notifyConnectionStatus(INITIALIZATION_FAILED);
                disconnect();
            }
        }

        @Override
        public void onChanged(LorvevelStatusCode statusCode, LorvevelBaseMsg lorvevelBaseMsg) {
        }
    };

    /**
     * Accepts only role byte 0x40; it then runs the same steps as a successful device type read.
     * Any other role, or a failed read, reports CONNECTED_WRONG_ROLE and disconnects. This
     * listener is reached from both mGetDeviceTypeListener and onHostError.
     */
    LorvevelDeviceListener mGetDeviceRoleListener = new LorvevelDeviceListener() {
        @Override
        public void onRead(LorvevelStatusCode statusCode, LorvevelBaseMsg lorvevelBaseMsg) {
            if (statusCode == LorvevelStatusCode.STATUS_SUCCESS) {
                byte deviceRole = (byte)lorvevelBaseMsg.getMsgContent();
                gLogger.d(TAG, String.format("variable = Role = %d", deviceRole));
                if (deviceRole == (byte)0x40) {
                    LorvevelSDK.getInst().gIsChipInitialized = true;
                    notifyConnectionStatus(CONNECTED);
                    if (LorvevelSDK.getInst().getLorvevelDeviceControl() != null) {
                        switch (LorvevelSDK.getInst().mChipType) {
                            case AB157x:
                            case AB158x:
                            case AB1568_DUAL_V3:
                            case AB1565_DUAL_V3:
                            case AB158x_DUAL:
                            case AB1568_V3:
                                LorvevelSDK.getInst().getLorvevelDeviceControl().getAudioFeatureCapability(null);
                                break;
                            default:
                                break;
                        }

                        LorvevelSDK.getInst().getLorvevelDeviceControl().getTwsConnectStatus(mGetTwsStatusListener);
                    }
                } else {
                    notifyConnectionStatus(CONNECTED_WRONG_ROLE);
                    disconnect();
                }
            } else {
                notifyConnectionStatus(CONNECTED_WRONG_ROLE);
                disconnect();
            }
        }

        @Override
        public void onChanged(LorvevelStatusCode statusCode, LorvevelBaseMsg lorvevelBaseMsg) {

        }
    };

    /**
     * A version above 1 moves AB1568, AB1565_DUAL and AB1568_DUAL to their V3 types; for example,
     * version 2 turns AB1565_DUAL into AB1565_DUAL_V3. The comparison is on a signed byte, so 0x80
     * to 0xFF count as negative and cause no upgrade. The device type read follows either way.
     */
    LorvevelDeviceListener mGetNvdmVersionListener = new LorvevelDeviceListener() {
        @Override
        public void onRead(LorvevelStatusCode statusCode, LorvevelBaseMsg lorvevelBaseMsg) {
            if (statusCode == LorvevelStatusCode.STATUS_SUCCESS) {
                byte nvdmVersion = (byte)lorvevelBaseMsg.getMsgContent();
                gLogger.d(TAG, String.format("variable = NvdmVersion: %s", nvdmVersion));
                if (nvdmVersion > (byte)0x01) {
                    if (LorvevelSDK.getInst().mChipType == ChipType.AB1568) {
                        LorvevelSDK.getInst().mChipType = ChipType.AB1568_V3;
                    } else if (LorvevelSDK.getInst().mChipType == ChipType.AB1565_DUAL) {
                        LorvevelSDK.getInst().mChipType = ChipType.AB1565_DUAL_V3;
                    } else if (LorvevelSDK.getInst().mChipType == ChipType.AB1568_DUAL) {
                        LorvevelSDK.getInst().mChipType = ChipType.AB1568_DUAL_V3;
                    }
                }
                LorvevelSDK.getInst().getLorvevelCommonControl().getDeviceType(mGetDeviceTypeListener);
            } else {
                notifyConnectionStatus(INITIALIZATION_FAILED);
                disconnect();
            }
        }

        @Override
        public void onChanged(LorvevelStatusCode statusCode, LorvevelBaseMsg lorvevelBaseMsg) {
        }
    };

    /**
     * Reports CONNECTING, stores the device, and connects with the default link parameters for the
     * preferred protocol; any protocol other than BLE uses SPP. All of this runs under the queue
     * lock, which notifyConnectionStatus takes again as a reentrant lock.
     */
    public final void connect(LorvevelDevice device) {
        gLogger.d(TAG, "function = connect(): " + device.getTargetAddr());
        synchronized (mConnectionListenerQueue) {
            notifyConnectionStatus(CONNECTING);
            mLorvevelDevice = device;
            HashMap<String, HostStateListener> listenerHashMap = new HashMap<>();
            listenerHashMap.put(TAG, mHostStateListener);
            AbstractHost abstractHost;
            if (mLorvevelDevice.getPreferredProtocol() == ConnectionProtocol.PROTOCOL_BLE) {
                gLogger.d(TAG, "state = PROTOCOL_BLE");
                GattLinkParam param = new GattLinkParam(mLorvevelDevice.getTargetAddr());
                abstractHost = mLorvevelLinker.connect(param, listenerHashMap);
            } else {
                gLogger.d(TAG, "state = PROTOCOL_SPP");
                SppLinkParam param = new SppLinkParam(mLorvevelDevice.getTargetAddr());
                abstractHost = mLorvevelLinker.connect(param, listenerHashMap);
            }
            // The linker may return no host, in which case the host's reopen flag is not set.
            if (abstractHost != null) {
                abstractHost.setReopenFlag(false);
            }
        }
    }

    /**
     * Same as connect(device), but with the caller's UUIDs. A null UUID for the chosen protocol
     * ends the call after CONNECTING has been reported and the device stored, with no link attempt
     * and no further status.
     */
    public final void connect(LorvevelDevice device, ConnectionUUID connectionUUID) {
        gLogger.d(TAG, "function = connect(): " + device.getTargetAddr());
        synchronized (mConnectionListenerQueue) {
            notifyConnectionStatus(CONNECTING);
            mLorvevelDevice = device;
            HashMap<String, HostStateListener> listenerHashMap = new HashMap<>();
            listenerHashMap.put(TAG, mHostStateListener);
            AbstractHost abstractHost;
            if (mLorvevelDevice.getPreferredProtocol() == ConnectionProtocol.PROTOCOL_BLE) {
                gLogger.d(TAG, "state = PROTOCOL_BLE");
                if (connectionUUID.getBleServiceUUID() == null) {
                    gLogger.d(TAG, "error = BLE Service UUID is null");
                    return;
                }

                if (connectionUUID.getBleTxUUID() == null) {
                    gLogger.d(TAG, "error = BLE Tx UUID is null");
                    return;
                }

                if (connectionUUID.getBleRxUUID() == null) {
                    gLogger.d(TAG, "error = BLE Rx UUID is null");
                    return;
                }

                GattLinkParam param = new GattLinkParam(mLorvevelDevice.getTargetAddr(),
                        connectionUUID.getBleServiceUUID(), connectionUUID.getBleTxUUID(),
                        connectionUUID.getBleRxUUID());
                abstractHost = mLorvevelLinker.connect(param, listenerHashMap);
            } else {
                gLogger.d(TAG, "state = PROTOCOL_SPP");
                if (connectionUUID.getSppUUID() == null) {
                    gLogger.d(TAG, "error = SPP UUID is null");
                    return;
                }
                SppLinkParam param = new SppLinkParam(mLorvevelDevice.getTargetAddr(), connectionUUID.getSppUUID());
                abstractHost = mLorvevelLinker.connect(param, listenerHashMap);
            }
            if (abstractHost != null) {
                abstractHost.setReopenFlag(false);
            }
        }
    }

    /**
     * Stores the single listener before delegating, so it already receives CONNECTING.
     */
    public final void connect(LorvevelDevice device, LorvevelConnectionListener connectionListener) {
        gLogger.d(TAG, "function = connect(): " + device.getTargetAddr());
        synchronized (mConnectionListenerQueue) {
            mLorvevelConnectionListener = connectionListener;
            connect(device);
        }
    }

    public final void connect(LorvevelDevice device, ConnectionUUID connectionUUID, LorvevelConnectionListener connectionListener) {
        gLogger.d(TAG, "function = connect(): " + device.getTargetAddr());
        synchronized (mConnectionListenerQueue) {
            mLorvevelConnectionListener = connectionListener;
            connect(device, connectionUUID);
        }
    }

    /**
     * Reports DISCONNECTING and asks the linker to drop the link; DISCONNECTED comes later from
     * onHostDisconnected.
     */
    public final void disconnect() {
        gLogger.d(TAG, "function = disconnect()");
        synchronized (mConnectionListenerQueue) {
            if (mLorvevelDevice == null) {
                gLogger.d(TAG, "state = mLorvevelDevice is null");
                return;
            }

            notifyConnectionStatus(DISCONNECTING);
            mLorvevelLinker.disconnect(mLorvevelDevice.getTargetAddr());
        }
    }

    /**
     * Drops both kinds of listener and releases the linker's resources. mLorvevelDevice is left as
     * it was.
     */
    public final void destroy() {
        gLogger.d(TAG, "function = destroy()");
        mLorvevelConnectionListener = null;
        synchronized (mConnectionListenerQueue) {
            mConnectionListenerQueue.clear();
        }
        mLorvevelLinker.releaseAllResource();
    }

    /**
     * contains stops a listener from being added twice, so duplicates are never notified twice.
     */
    public final void registerConnectionListener(LorvevelConnectionListener listener) {
        gLogger.d(TAG, "function = registerConnectionListener()");
        synchronized (mConnectionListenerQueue) {
            if (!mConnectionListenerQueue.contains(listener)) {
                mConnectionListenerQueue.add(listener);
            }
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public final void unregisterConnectionListener(LorvevelConnectionListener listener) {
        gLogger.d(TAG, "function = unregisterConnectionListener()");
        synchronized (mConnectionListenerQueue) {
            if (mConnectionListenerQueue.contains(listener)) {
                mConnectionListenerQueue.remove(listener);
            }
        }
    }

    /**
     * Queued listeners are called in registration order, then the single connect listener, all on
     * the calling thread while the lock is held.
     */
    private void notifyConnectionStatus(int status) {
        gLogger.d(TAG, "function = notifyConnectionStatus: " + status);
        mCurrentStatus = status;
        synchronized (mConnectionListenerQueue) {
            for (LorvevelConnectionListener listener : mConnectionListenerQueue) {
                listener.onStatusChanged(status);
            }
            if (mLorvevelConnectionListener != null) {
                mLorvevelConnectionListener.onStatusChanged(status);
            }
        }
    }

    public final LorvevelLinker getLorvevelLinker() {
        return mLorvevelLinker;
    }

    public final LorvevelDevice getDevice() {
        return mLorvevelDevice;
    }

    public final int getSupportedProtocols() {
        return mSupportedProtocols;
    }

    /**
     * Only read when the host reports a disconnect.
     */
    public final void setReopenFlag(boolean isReopen) {
        mReopenFlag = isReopen;
    }

    /**
     * The status values passed to onStatusChanged are the constants declared above.
     */
    public interface LorvevelConnectionListener {
        void onStatusChanged(int connectionStatus);
        void onDataReceived(LorvevelBaseMsg exMsg);
    }
}
