/*
 * Drives a firmware update of one bonded Bluetooth device through the Lorvevel SDK, relaying
 * connection codes, FOTA statuses and progress to a single LorvevelAllListener. A caller runs
 * init, which finds the bonded device and sets up SDK logging, then connectAndBeginDFU, which
 * connects over SPP with this object as the connection listener. On CONNECTED a main-looper
 * handler waits one second, RequestDfuThread asks for the device's DFU info, and a second worker
 * thread starts the data transfer with mLorvevelFOTAStatusListener. That listener asks the SDK to
 * apply the new firmware on the first REBOOT, records success in mIsPass, and tears down through
 * stop on any other status except STARTED. Flags such as mIsFotaRunning, mReboted and mIsPass are
 * shared between the handler, the SDK callbacks and the worker threads.
 */
package com.zalrivik.v3.ota.lorvevel;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorvevel.liblogger.LorvevelLogger;
import com.lorvevel.liblogger.printer.FilePrinter;
import com.lorvevel.sdk.LorvevelConnector;
import com.lorvevel.sdk.LorvevelSDK;
import com.lorvevel.sdk.api.device.LorvevelDevice;
import com.lorvevel.sdk.api.device.ApiStrategy;
import com.lorvevel.sdk.api.message.LorvevelBaseMsg;
import com.lorvevel.sdk.api.ota.LorvevelFOTAControl;
import com.lorvevel.sdk.api.ota.FotaInfo;
import com.lorvevel.sdk.api.ota.FotaSettings;
import com.lorvevel.sdk.api.utils.ConnectionProtocol;
import com.lorvevel.sdk.api.utils.FotaStatus;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.util.GTLog;

import java.util.HashMap;
import java.util.Set;

/**
 * Implements the connector's connection listener, so the connector calls onStatusChanged and
 * onDataReceived once connectAndBeginDFU has registered this object.
 */
public class LorvevelFotaManager implements LorvevelConnector.LorvevelConnectionListener {
    public static String TAG = "LorvevelFotaManager";
    private String LOG_TAG = "[FOTA] ";
    private LorvevelLogger gLogger;
    private Boolean mIsSingle;
    private String mRightFotaBinFilePath;
    private String mLeftFotaBinFilePath;
    private String mFileSystemBinFilePath;
    private String mTargetAddr;
    private BluetoothDevice mTargetDevice;
    /**
     * Minimum battery level handed to the SDK, 20 from the constructor; the same value goes into
     * the transfer's FotaSettings and into applyNewFirmware.
     */
    private int mBatteryLevelThrd;
    private Context mContext;
    /**
     * Created on the main looper by init, or on the calling thread's looper by resume; stop sets
     * it to null, which makes the one-second posts in onStatusChanged and in the REBOOT branch be
     * skipped.
     */
    private Handler mHandler;
    /**
     * Set on the first REBOOT status and never cleared here, so one manager asks for
     * applyNewFirmware at most once.
     */
    private boolean mReboted;
    private String mTargetName;
    /**
     * Becomes true on the first CONNECTED; stop unregisters the status listener only after that.
     */
    private boolean mInitialized;
    /**
     * True from a normal return of startDataTransfer until SUCCEED or a failure status; while
     * true, a new CONNECTED starts no further DFU request and stop keeps the status listener.
     */
    private boolean mIsFotaRunning;
    private FotaStatus mFotaStatus;
    private boolean mNeedTwoRoundFotaPackage;
    private boolean mFirstRoundSuccess;
    private FilePrinter mFilePrinter;
    private ConnectionProtocol mTargetPhy;
    private LorvevelAllListener mLorvevelAllListener;

    public LorvevelFotaManager(Context context) {
        this.mBatteryLevelThrd = 20;
        this.mIsFotaRunning = false;
        this.mIsPass = false;
        this.mTargetDevice = null;
        this.mTargetAddr = "";
        this.mTargetName = "";
        this.mTargetPhy = ConnectionProtocol.PROTOCOL_SPP;
        this.gLogger = LorvevelLogger.getInstance();
        this.mInitialized = false;
        this.mReboted = false;
        this.mNeedTwoRoundFotaPackage = false;
        this.mFirstRoundSuccess = false;
        this.mLorvevelAllListener = null;
        this.mIsSingle = false;
        this.mContext = context;
    }

    /**
     * Returns 0 when the address matches a bonded device and -1 otherwise. The SDK init and the
     * log file are set up before the lookup, so they happen even on -1, and in that case mHandler
     * stays unset and connectAndBeginDFU also returns -1.
     */
    public int init(String targetAddr, String fotaBinFilePath, String fileSystemBinFilePath, LorvevelAllListener lorvevelAllListener, Boolean isSingle) {
        this.mTargetAddr = targetAddr;
        // The same package is used for both the left and the right side
        this.mLeftFotaBinFilePath = fotaBinFilePath;
        this.mRightFotaBinFilePath = fotaBinFilePath;
        this.mFileSystemBinFilePath = fileSystemBinFilePath;
        this.mLorvevelAllListener = lorvevelAllListener;
        this.mIsSingle = isSingle;
        LorvevelSDK.getInst().init(this.mContext);
        this.mFilePrinter = createLogFile(this.mTargetAddr);
        BluetoothDevice findTargetDevice = findTargetDevice(this.mTargetAddr);
        this.mTargetDevice = findTargetDevice;
        if (findTargetDevice == null) {
            this.gLogger.e(TAG, "mTargetDevice is null");
            return -1;
        }
        this.mTargetName = findTargetDevice.getName();
        this.mHandler = new Handler(Looper.getMainLooper());
        return 0;
    }

    /**
     * Returns -1 without connecting when init found no device; otherwise returns 0 as soon as the
     * connect request is issued, and the outcome arrives later through onStatusChanged.
     */
    public int connectAndBeginDFU() {
        if (this.mTargetDevice != null) {
            LorvevelDevice lorvevelDevice = new LorvevelDevice();
            lorvevelDevice.setApiStrategy(new ApiStrategy());
            // The connector may retry a failed connect up to three times, with a connect timeout
            // of 90000.
            lorvevelDevice.getApiStrategy().setMaxRetryOnFail(3);
            lorvevelDevice.getApiStrategy().setConnectTimeout(90000);
            lorvevelDevice.setTargetAddr(this.mTargetDevice.getAddress());
            lorvevelDevice.setDeviceName(this.mTargetDevice.getName());
            lorvevelDevice.setPreferredProtocol(ConnectionProtocol.PROTOCOL_SPP);
            LorvevelConnector lorvevelDeviceConnector = LorvevelSDK.getInst().getLorvevelDeviceConnector();
            // Cleared so that the DISCONNECTED of this new session reaches mLorvevelAllListener
            // unless a transfer succeeds again.
            this.mIsPass = false;
            // Unregistering first means a repeated call does not rely on the connector to ignore a
            // duplicate registration.
            lorvevelDeviceConnector.unregisterConnectionListener(this);
            lorvevelDeviceConnector.registerConnectionListener(this);
            lorvevelDeviceConnector.connect(lorvevelDevice);
            return 0;
        }
        return -1;
    }

    /**
     * Handler() with no argument uses the calling thread's looper, so resume must run on a thread
     * that has one; it restores the handler that stop cleared.
     */
    public void resume() {
        this.mHandler = new Handler();
    }

    /**
     * Removing callbacks also cancels a pending DFU request or applyNewFirmware. The status
     * listener stays registered while a transfer runs, so it can still report the outcome. The
     * connector is disconnected in every case. The caller is done with this manager, so it leaves
     * the connector's connection listeners.
     */
    public void pause() {
        LorvevelSDK.getInst().getLorvevelDeviceConnector().unregisterConnectionListener(this);
        stop();
    }

    private void stop() {
        GTLog.d(TAG, "pause");
        Handler handler = this.mHandler;
        if (handler != null) {
            // Dropping every pending message cancels a queued RequestDfuThread start or
            // applyNewFirmware call, and the null handler makes later posts be skipped until
            // resume.
            handler.removeCallbacksAndMessages(null);
            this.mHandler = null;
        }
        // Before any CONNECTED, mInitialized is false and the status listener is left untouched.
        if (this.mInitialized && !this.mIsFotaRunning) {
            removeAllListener();
        }
        LorvevelSDK.getInst().getLorvevelDeviceConnector().disconnect();
    }

    /**
     * Returns null, with nothing added to the logger, when the Bluetooth service is missing or the
     * printer fails to init; otherwise the printer joins the shared LorvevelLogger instance at log
     * level 5, configured with the device's name.
     */
    protected FilePrinter createLogFile(String address) {
        BluetoothManager bluetoothManager = (BluetoothManager) ZalrivikApplication.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return null;
        }
        // getRemoteDevice throws IllegalArgumentException for a malformed address, and init calls
        // this before findTargetDevice, so such an address fails with an exception instead of
        // returning -1.
        BluetoothDevice remoteDevice = bluetoothManager.getAdapter().getRemoteDevice(address);
        String name = remoteDevice != null ? remoteDevice.getName() : "";
        HashMap<String, String> config = new HashMap<>();
        config.put("folder_name", "SDK_UT");
        config.put("device_name", name);
        FilePrinter filePrinter = new FilePrinter(this.mContext);
        if (!filePrinter.init(config)) {
            return null;
        }
        this.gLogger.addPrinter(filePrinter);
        this.gLogger.setLogLevel(5);
        this.gLogger.d(TAG, "Create log, device name: " + name);
        this.gLogger.d(TAG, "Ver:" + name);
        return filePrinter;
    }

    /**
     * Only bonded devices are searched, with a case-insensitive address match, so the upper-case
     * and lower-case forms of one address both match. Each bonded device is logged on the way; the
     * first match is returned, and null when none matches or the service is missing.
     */
    private BluetoothDevice findTargetDevice(String address) {
        BluetoothManager bluetoothManager = (BluetoothManager) ZalrivikApplication.getContext().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            Set<BluetoothDevice> bondedDevices = bluetoothManager.getAdapter().getBondedDevices();
            // An empty list is only logged; the loop then finds nothing and null is returned.
            if (bondedDevices.isEmpty()) {
                this.gLogger.e(TAG, "Paired list is empty.");
            }
            for (BluetoothDevice next : bondedDevices) {
                LorvevelLogger lorvevelLogger = this.gLogger;
                String tag = TAG;
                lorvevelLogger.d(tag, "Device : address : " + next.getAddress() + " name :" + next.getName());
                if (address.equalsIgnoreCase(next.getAddress())) {
                    this.gLogger.d(tag, "Target device address: " + address);
                    return next;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Detaches mLorvevelFOTAStatusListener from the SDK's FOTA control when one exists; stop calls
     * this only when no transfer is running.
     */
    void removeAllListener() {
        this.gLogger.d(TAG, "removeAllListener");
        if (LorvevelSDK.getInst().getLorvevelFotaControl() != null) {
            LorvevelSDK.getInst().getLorvevelFotaControl().unregisterOTAStatusListener(this.mLorvevelFOTAStatusListener);
        }
    }

    /**
     * Registers the same listener instance that removeAllListener removes, so the two calls pair
     * up.
     */
    void addAllListener() {
        this.gLogger.d(TAG, "addAllListener");
        if (LorvevelSDK.getInst().getLorvevelFotaControl() != null) {
            LorvevelSDK.getInst().getLorvevelFotaControl().registerOTAStatusListener(this.mLorvevelFOTAStatusListener);
        }
    }

    /**
     * Runs on its own thread. mIsFotaRunning becomes true only if startDataTransfer returns
     * normally. An exception is logged and onFotaError() closes the connection, whose DISCONNECTED
     * reaches mLorvevelAllListener.
     */
    private void startConnectThread(final String address, final Integer batteryLevel) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    LorvevelFOTAControl lorvevelFotaControl = LorvevelSDK.getInst().getLorvevelFotaControl();
                    FotaSettings.FotaTypeEnum fotaTypeEnum = FotaSettings.FotaTypeEnum.Typical;
                    // isSingle true gives a Single target and false gives Dual; both use the one
                    // package path for left and right.
                    FotaSettings.FotaTargetEnum fotaTargetEnum = LorvevelFotaManager.this.mIsSingle ? FotaSettings.FotaTargetEnum.Single : FotaSettings.FotaTargetEnum.Dual;
                    FotaSettings fotaSettings = new FotaSettings(fotaTypeEnum, fotaTargetEnum, LorvevelFotaManager.this.mLeftFotaBinFilePath, LorvevelFotaManager.this.mRightFotaBinFilePath);
                    fotaSettings.setFotaMode(FotaSettings.FotaModeEnum.Active);
                    fotaSettings.setBatteryLevelThrd(batteryLevel);
                    lorvevelFotaControl.startDataTransfer(fotaSettings, LorvevelFotaManager.this.mLorvevelFOTAStatusListener);
                    LorvevelFotaManager.this.mIsFotaRunning = true;
                } catch (Exception e) {
                    LorvevelFotaManager.this.gLogger.d(LorvevelFotaManager.TAG, "mTextOtaError: " + e.getMessage());
                    LorvevelFotaManager.this.onFotaError();
                }
            }
        }).start();
    }

    /**
     * Shared failure path of the transfer thread and the status listener: it clears the handler,
     * possibly the status listener, and the connection, but keeps the connection listener, so the
     * resulting DISCONNECTED is still seen by onStatusChanged.
     */
    private void onFotaError() {
        stop();
    }

    /**
     * Started from the one-second post after CONNECTED; it waits for requestDFUInfo's result, so
     * it runs off the main thread.
     */
    class RequestDfuThread extends Thread {
        RequestDfuThread() {
        }

        public void run() {
            FotaInfo requestDFUInfo = LorvevelSDK.getInst().getLorvevelFotaControl().requestDFUInfo(LorvevelFotaManager.this.mIsSingle ? FotaSettings.FotaTargetEnum.Single : FotaSettings.FotaTargetEnum.Dual);
            // A null answer ends the flow here: no transfer starts, no disconnect is issued and
            // nothing is reported to mLorvevelAllListener.
            if (requestDFUInfo == null) {
                return;
            }
            // A missing firmware version is only logged as an error and the transfer still starts
            // below; getFlashSize is read only when a version is present.
            if (requestDFUInfo.getFwVersion() != null) {
                LorvevelFotaManager.this.gLogger.d(LorvevelFotaManager.TAG, "mTextViewFlashSize: " + requestDFUInfo.getFlashSize().toString());
                LorvevelFotaManager.this.gLogger.d(LorvevelFotaManager.TAG, "mTextViewFwVersion: " + requestDFUInfo.getFwVersion());
                LorvevelFotaManager.this.gLogger.d(LorvevelFotaManager.TAG, "mTextViewReadyToUpdateFileSystem: " + requestDFUInfo.isReadyToUpdateFileSystem());
            } else {
                LorvevelFotaManager.this.gLogger.e(LorvevelFotaManager.TAG, "mTextOtaError: Failed in Request DFU");
            }
            LorvevelFotaManager lorvevelFotaManager = LorvevelFotaManager.this;
            lorvevelFotaManager.startConnectThread(lorvevelFotaManager.mTargetAddr, Integer.valueOf(LorvevelFotaManager.this.mBatteryLevelThrd));
        }
    }

    /**
     * Called by the connector for each connection state. Example: 1012 sets mInitialized and, with
     * no transfer running and a live handler, starts RequestDfuThread one second later, then
     * forwards 1012; 1022 after a successful transfer unregisters and returns without forwarding.
     */
    public void onStatusChanged(int status) {
        String statusName;
        // The numeric codes are mapped to names only for logging. An unknown code logs an empty
        // name but is still forwarded to mLorvevelAllListener.
        if (status == 1000) {
            statusName = "CONNECTION_STATUS_BASE";
        } else if (status == 1001) {
            statusName = "WAITING_CONNECTABLE";
        } else if (status == 1011) {
            statusName = "CONNECTING";
        } else if (status == 1012) {
            statusName = "CONNECTED";
        } else if (status == 1021) {
            statusName = "DISCONNECTING";
        } else if (status != 1022) {
            statusName = "";
        } else {
            statusName = "DISCONNECTED";
        }
        this.gLogger.d(TAG, "onStatusChanged: " + statusName);
        if (status != 1012) {
            // When mIsPass is set, DISCONNECTED unregisters this listener and returns early, so
            // mLorvevelAllListener does not receive that event.
            if (status == 1022 && this.mIsPass) {
                LorvevelSDK.getInst().getLorvevelDeviceConnector().unregisterConnectionListener(this);
                return;
            }
        } else {
            this.mInitialized = true;
            // A CONNECTED seen while a transfer runs does not request DFU info again.
            if (!this.mIsFotaRunning) {
                Handler handler = this.mHandler;
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            LorvevelFotaManager.RequestDfuThread requestDfuThread = new LorvevelFotaManager.RequestDfuThread();
                            requestDfuThread.start();
                        }
                    }, 1000);
                }
            }
        }
        LorvevelAllListener lorvevelAllListener = this.mLorvevelAllListener;
        if (lorvevelAllListener != null) {
            lorvevelAllListener.onConnectStatusChanged(status);
        }
    }

    /**
     * Messages from the device are ignored; this manager reacts only to connection states and FOTA
     * callbacks.
     */
    public void onDataReceived(LorvevelBaseMsg lorvevelBaseMsg) {
    }

    /**
     * Callbacks for the caller: raw connection codes, progress values with repeats dropped, and
     * every FOTA status, including failures reported after teardown.
     */
    public interface LorvevelAllListener {
        void onConnectStatusChanged(int status);

        void onFotaProgressChanged(int progress);

        void onFotaStatusChanged(FotaStatus fotaStatus);
    }

    /**
     * Set on SUCCEED and cleared by connectAndBeginDFU; while set, the next DISCONNECTED detaches
     * this manager from the connector.
     */
    private boolean mIsPass = false;

    /**
     * Passed to startDataTransfer and shared by addAllListener and removeAllListener; each
     * callback updates the manager's flags before forwarding to mLorvevelAllListener.
     */
    LorvevelFOTAControl.LorvevelFOTAStatusListener mLorvevelFOTAStatusListener = new LorvevelFOTAControl.LorvevelFOTAStatusListener() {
        // Starts at -1 so that the first report, even 0, is forwarded.
        int pre_progress = -1;

        public void onFotaStatusChanged(FotaStatus fotaStatus) {
            LorvevelFotaManager.this.mFotaStatus = fotaStatus;
            String name = fotaStatus.getName();
            LorvevelFotaManager.this.gLogger.d(LorvevelFotaManager.TAG, "onFotaStatusChanged: " + name);
            switch (fotaStatus) {
                case STATUS_STARTED:
                    break;
                case STATUS_SUCCEED:
                    LorvevelFotaManager.this.mIsFotaRunning = false;
                    LorvevelFotaManager.this.mIsPass = true;
                    break;
                case STATUS_REBOOT:
                    // Only the first REBOOT schedules applyNewFirmware, one second later with the
                    // same battery threshold; mReboted is set even when mHandler is null, so a
                    // REBOOT after stop never applies the firmware.
                    if (!LorvevelFotaManager.this.mReboted) {
                        if (LorvevelFotaManager.this.mHandler != null) {
                            LorvevelFotaManager.this.mHandler.postDelayed(new Runnable() {
                                public void run() {
                                    LorvevelFotaManager.this.gLogger.d(LorvevelFotaManager.TAG, "mBtnConSpp.performClick()");
                                    LorvevelSDK.getInst().getLorvevelFotaControl().applyNewFirmware(LorvevelFotaManager.this.mBatteryLevelThrd);
                                }
                            }, 1000);
                        }
                        LorvevelFotaManager.this.mReboted = true;
                        LorvevelFotaManager.this.gLogger.d(LorvevelFotaManager.TAG, "mTextOtaError: Commit");
                        break;
                    }
                    break;
                // Every status other than STARTED, SUCCEED and REBOOT is treated as a failure.
                // mIsFotaRunning must be cleared before onFotaError(), because stop() only
                // unregisters the status listener when no transfer is running.
                default:
                    LorvevelFotaManager.this.mIsFotaRunning = false;
                    LorvevelFotaManager.this.gLogger.d(LorvevelFotaManager.TAG, "showFailDialog: Error:" + name);
                    LorvevelFotaManager.this.onFotaError();
                    break;
            }
            LorvevelFotaManager.this.gLogger.d(LorvevelFotaManager.TAG, "mTextOtaStatus:" + name);
            // Every status, failures included, is forwarded after the handling above, so a failure
            // arrives after stop has already asked the connector to disconnect.
            if (LorvevelFotaManager.this.mLorvevelAllListener != null) {
                LorvevelFotaManager.this.mLorvevelAllListener.onFotaStatusChanged(fotaStatus);
            }
        }

        public void onFotaProgressChanged(int progress) {
            // Repeated values are dropped: reports 5, 5, 6 forward only 5 and 6.
            if (this.pre_progress != progress) {
                this.pre_progress = progress;
                LorvevelFotaManager.this.gLogger.d(LorvevelFotaManager.TAG, String.format("mTextOtaStatus: Progress : %d", new Object[]{Integer.valueOf(progress)}));
                if (LorvevelFotaManager.this.mLorvevelAllListener != null) {
                    LorvevelFotaManager.this.mLorvevelAllListener.onFotaProgressChanged(progress);
                }
            }
        }
    };
    final String channelID = "Lorvevel";
    final int notifyID = 56;
}
