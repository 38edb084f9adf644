/*
 * Runs a background handler thread that keeps BLE searches going through the BluetoothClient
 * library and turns each advertisement it hears into device-model updates. Scan callbacks post
 * every result to the worker handler. There, parseAndPickDeviceInScanWorker takes the manufacturer
 * record keyed 0x4B03 and sends it to the first matching product parser: Wi-Fi quick-link, hotel,
 * air, cute, band, headset, protocol V1 or protocol V2. Most parsers read fixed byte offsets, then
 * either update the LSSDPNode that DeviceManager already holds or build and register a new one,
 * posting EventBus events and refreshing CronTask timestamps. The static fields mScanning and
 * mScanLastTimestamp are shared by the library callbacks and the worker. getInstance must run
 * first, because every posting path needs the handler it creates.
 */
package com.zalrivik.v3.model.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.SparseArray;

import com.lorvevel.libutils.Converter;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.zalrivik.R;
import com.zalrivik.v3.AirConfigEvent;
import com.zalrivik.v3.AirUpdateEvent;
import com.zalrivik.v3.BlePermissionGrantEvent;
import com.zalrivik.v3.BluetoothStatusEvent;
import com.zalrivik.v3.CuteConfigEvent;
import com.zalrivik.v3.CuteInfoUpdate;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.TrackPlus2ConfigEvent;
import com.zalrivik.v3.UnknownProductEvent;
import com.zalrivik.v3.WifiBleDeviceClosedEvent;
import com.zalrivik.v3.adapters.SoundSpaceAdapter;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.luci.BTService;
import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.luci.CronTask;
import com.zalrivik.v3.luci.DeviceCommon;
import com.zalrivik.v3.luci.Utils;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.DeviceInfo4UpUtil;
import com.zalrivik.v3.model.GlobalStore;
import com.zalrivik.v3.model.HotelConfig;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.ble.common.BleMessageConstant;
import com.zalrivik.v3.model.ble.model.AdRecord;
import com.zalrivik.v3.model.ble.model.DeviceAdInfo;
import com.zalrivik.v3.model.ble.model.DeviceForOperator;
import com.zalrivik.v3.model.ble.model.OperatorDeviceManager;
import com.zalrivik.v3.model.ble.model.WifiDeviceForOperator;
import com.zalrivik.v3.model.ble.utils.AdRecordUtil;
import com.zalrivik.v3.model.ble.utils.BleParseUtil;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.MD5Encode;
import com.qualcomm.qti.libraries.gaia.GaiaUtils;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * A single background-priority thread whose looper runs BleScanWorkerHandler. Scan results,
 * scan-control messages and the periodic monitors all run on it in posting order, so successive
 * advertisements are parsed one after another.
 */
public class BleBasicScanWorker extends HandlerThread {

    private static final String TAG = "[bt--BleScanWorker]";

    /**
     * Created lazily by getInstance and started there; later calls return this same object.
     */
    private static BleBasicScanWorker mScanWorkerInstance;
    /**
     * Stays null until getInstance gets the thread's looper, and quit sets it back to null. Every
     * posting helper in this class checks it and silently drops the work when it is null.
     */
    private static BleScanWorkerHandler mWorkerHandler;
    /**
     * The shared client from BleWorkerManager. It runs the 30 s search rounds and delivers
     * Bluetooth on/off changes to mBluetoothStateListener.
     */
    static final BluetoothClient mBluetoothClient = BleWorkerManager.getClient();
    private static BluetoothAdapter mBluetoothAdapter;
    /**
     * Resolved once, when the class loads, from the application context.
     */
    private static BluetoothManager mBluetoothManager = (BluetoothManager) ZalrivikApplication.Instance().getSystemService(Context.BLUETOOTH_SERVICE);
    /**
     * Wall-clock milliseconds of the last search start or the last advertisement that reached the
     * parser. The one-minute heartbeat monitor compares against it.
     */
    static long mScanLastTimestamp;
    /**
     * Acts as a gate in both directions: parseAndPickDeviceInScanWorker drops results while it is
     * false, and startBLeSearchByLib refuses to post another round while it is true. Library
     * callbacks and the worker both write it.
     */
    static boolean mScanning = false;
    /**
     * Filled lazily from the adapter and reused; startBLeSearchDevice and stopBLeSearchDevice use
     * it for the framework scan path.
     */
    private static BluetoothLeScanner mBluetoothLeScanner = null;
    /**
     * Maps a Cute address to the serial number first seen for it; a later, different serial for
     * the same address does not replace the entry.
     */
    public static Map<String, String> cuteMacAndSnMap = new HashMap();

    /**
     * A self-rescheduling check that runs every 60 s on the worker; getInstance posts its first
     * run 60 s after start-up.
     */
    private static Runnable scanResultMonitor = new Runnable() {

        @Override
        public void run() {
            checkBleDeviceScanHeartBeat();


            // Rescheduling depends on the handler still existing, so quit, which nulls it, also
            // ends this loop.
            if (mWorkerHandler != null) {
                mWorkerHandler.postDelayed(this, 60 * 1000);
            }
        }

        /*
         * logs when scanning is on but no device was found for more than one minute
         * */
        private void checkBleDeviceScanHeartBeat() {
            Long now = System.currentTimeMillis();

            // Example: with mScanning true and the last result at t, a check at t+61000 logs the
            // error. A new search round also refreshes the timestamp, so a round that is still
            // starting up does not trigger it.
            if (mScanning && (now - mScanLastTimestamp) > 60 * 1000) {
                GTLog.e(TAG, "\n!!!!!!checkBleDeviceScanHeartBeat() don't find any device!!!!!\n");
            }
        }
    };

    /**
     * Runs on the same 60 s cadence and leaves the BLE heartbeat expiry to
     * OperatorDeviceManager.checkBleDeviceHeartBeat.
     */
    private static Runnable bleDeviceTimeStampCheckRunnable = new Runnable() {
        public void run() {

            OperatorDeviceManager.checkBleDeviceHeartBeat();

            if (mWorkerHandler != null) {
                mWorkerHandler.postDelayed(this, 60 * 1000);
            }
        }
    };


    /**
     * Starts one search round with the library. When the round ends, onSearchStopped posts this
     * runnable again, which makes the search continuous.
     */
    private static Runnable bleLibScanRunnable = new Runnable() {
        @Override
        public void run() {
            // one 30 s search round; onSearchStopped starts the next one
            SearchRequest request = new SearchRequest.Builder().searchBluetoothLeDevice(30000, 1).build();
            GTLog.i(TAG, "\nBleBasicScanWorker->start search for again");
            // Set before search is called, so results that arrive at once are not dropped by the
            // parser gate and a second start request cannot post another round.
            BleBasicScanWorker.mScanning = true;
            mBluetoothClient.search(request, mSearchResponse);
        }
    };

    /**
     * On power-on it refreshes the adapter and scanner and may ask for a scan start; on power-off
     * it stops the library search on the worker. In both cases it broadcasts BluetoothStatusEvent
     * afterwards.
     */
    private final static BluetoothStateListener mBluetoothStateListener = new BluetoothStateListener() {
        @Override
        public void onBluetoothStateChanged(boolean openOrClosed) {
            GTLog.i(TAG, "onBluetoothStateChanged(): " + openOrClosed);
            if (openOrClosed) {
                if (mBluetoothManager != null) {
                    // The adapter is fetched again on every power-on, but the scanner is only
                    // filled if it is still null.
                    mBluetoothAdapter = mBluetoothManager.getAdapter();

                    if (mBluetoothLeScanner == null && mBluetoothAdapter != null) {
                        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                    }
                }

                // Scanning resumes only when both the scan flag and the quick-link flag are on,
                // and even then nothing is started here; a subscriber to BlePermissionGrantEvent
                // must start it.
                if (BleWorkerManager.isBleScanEnable() && BleWorkerManager.isDeviceQuickLinkEnable()) {
                    startBLeScanWithPermission();
                }
            } else {
                // Routed through runOnSubThread, so the stop runs on the worker thread, or not at
                // all if the handler is gone.
                stopSearchDevice();
            }

            EventBus.getDefault().post(new BluetoothStatusEvent(openOrClosed));
        }

        private void stopSearchDevice() {
            runOnSubThread(new Runnable() {
                @Override
                public void run() {
                    stopBLeSearchByLib();
                }
            });
        }

        private void startBLeScanWithPermission() {
            GTLog.i(TAG, "\nstartBLeScanWithPermission()->Send BlePermissionGrantEvent");
            EventBus.getDefault().post(new BlePermissionGrantEvent());

        }
    };


    /**
     * Callback for the framework BluetoothLeScanner path used by startBLeSearchDevice. Each single
     * result is handed to the worker for parsing; batch results are ignored and failures are only
     * logged.
     */
    static final ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            if (mWorkerHandler != null) {
                mWorkerHandler.post(() -> {
                    GTLog.e(TAG, "mScanCallback()-> parse result: " + result.getRssi());
                    // Posted to the worker so that parsing and device-state changes happen on the
                    // scan thread, not on the binder thread that delivers the callback.
                    parseAndPickDeviceInScanWorker(result.getDevice(), result.getScanRecord().getBytes(), result.getRssi());
                });
            }
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            GTLog.d(TAG, "onScanFailed: " + errorCode);
        }
    };


    /**
     * Callback in the legacy LeScanCallback style; it forwards each advertisement to the worker in
     * the same way as mScanCallback.
     */
    private static BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, final byte[] scanRecord) {
            if (mWorkerHandler != null) {
                mWorkerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        parseAndPickDeviceInScanWorker(device, scanRecord, rssi);
                    }
                });
            }
        }
    };

    /**
     * Receives the library's search lifecycle and its results; together with bleLibScanRunnable it
     * forms the search loop.
     */
    static final SearchResponse mSearchResponse = new SearchResponse() {
        @Override
        public void onSearchStarted() {
            GTLog.d(TAG, "\nBleBasicScanWorker->onSearchStarted for scan");
            BleBasicScanWorker.mScanning = true;
            // Refreshing the timestamp at the start of a round keeps the heartbeat monitor from
            // counting time spent between rounds.
            mScanLastTimestamp = System.currentTimeMillis();
        }

        @Override
        public void onDeviceFounded(SearchResult device) {
            // Results without a device, or with a missing or empty record, are dropped before any
            // RSSI test.
            if (device == null || device.device == null || device.scanRecord == null || device.scanRecord.length <= 0) {
                return;
            }
            // A -70 dBm floor: a result at -75 is dropped here and one at -65 goes on. The parsers
            // then use a stricter -55 limit for devices that are neither in history nor bonded.
            int rssi = device.rssi;
            // ignore weak signals
            if (rssi < -70) {
                return;
            }
            if (mWorkerHandler != null) {
                mWorkerHandler.post(() -> {
                    parseAndPickDeviceInScanWorker(device.device, device.scanRecord, device.rssi);
                });
            }
        }

        @Override
        public void onSearchStopped() {
            GTLog.d(TAG, "\nBleBasicScanWorker->onSearchStopped for scan");
            // mScanning must be cleared before the restart, because startBLeSearchByLib returns
            // early while it is true; the next round is posted 1 s later.
            BleBasicScanWorker.mScanning = false;

            startBLeSearchByLib(true);
        }

        @Override
        public void onSearchCanceled() {
            GTLog.d(TAG, "\nBleBasicScanWorker->onSearchCanceled for scan");
            // A cancel does not restart, unlike a stop, so the loop ends here until a start
            // message or a new round is requested.
            BleBasicScanWorker.mScanning = false;
        }
    };

    public static HashMap<String, Handler> bleHandlerToRemoveDevice = new HashMap<>();
    private static int mWaitTime = 0;
    private static boolean mConnecting = false;


    /**
     * Private, so instances come only from getInstance; the thread runs at background priority to
     * keep scan parsing off the UI's scheduling class.
     */
    private BleBasicScanWorker(String name) {
        super(name, Process.THREAD_PRIORITY_BACKGROUND);
    }

    /**
     * The first call starts the thread, builds the handler on its looper, fetches the adapter and
     * scanner, schedules both 60 s monitors and registers the Bluetooth state listener. Because
     * the method is synchronized, two first calls cannot create two threads.
     */
    public static synchronized BleBasicScanWorker getInstance() {
        if (mScanWorkerInstance == null) {
            mScanWorkerInstance = new BleBasicScanWorker("BleScanWorker");
            mScanWorkerInstance.start();

            if (mWorkerHandler == null) {
                // HandlerThread.getLooper blocks until the just-started thread has prepared its
                // looper; it gives null only if the thread is not alive.
                Looper mScanLooper = mScanWorkerInstance.getLooper();

                if (mScanLooper != null) {
                    mWorkerHandler = new BleScanWorkerHandler(mScanLooper);
                } else {
                    GTLog.e(TAG, "Unable to obtain scanLooper");
                }
            }

            // The adapter can be null on hardware without Bluetooth; the code logs this and
            // continues, and isDeviceReadyForBleScan then reports false.
            mBluetoothAdapter = mBluetoothManager.getAdapter();
            if (mBluetoothAdapter == null) {
                GTLog.e(TAG, "Unable to obtain a BluetoothAdapter.");
            }

            if (mBluetoothLeScanner == null && mBluetoothAdapter != null) {
                mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            }

            if (mWorkerHandler == null) {
                GTLog.e(TAG, "Unable to create mWorkerHandler");
            } else {
                // Both monitors first run one minute after start-up and then reschedule
                // themselves.
                mWorkerHandler.postDelayed(scanResultMonitor, 60 * 1000);
                mWorkerHandler.postDelayed(bleDeviceTimeStampCheckRunnable, 60 * 1000);
            }

            // Registered last, so a state change cannot arrive before the handler and adapter
            // fields are set.
            mBluetoothClient.registerBluetoothStateListener(mBluetoothStateListener);
        }
        return mScanWorkerInstance;
    }

    @Override
    public boolean quit() {
        if (mWorkerHandler != null) {
            mWorkerHandler.removeCallbacksAndMessages(null);
            mWorkerHandler = null;
        }


        mBluetoothClient.unregisterBluetoothStateListener(mBluetoothStateListener);

        return super.quit();
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * True only on the worker's own looper thread; it is false whenever the handler is null.
     */
    private static boolean isSelfThread() {
        return mWorkerHandler != null && Looper.myLooper() == mWorkerHandler.getLooper();
    }

    /**
     * Lets Kotlin callers pass a Function0 lambda; it is wrapped as a Runnable and follows the
     * same rules as runOnSubThread.
     */
    static void runOnSubThreadByCoroutine(kotlin.jvm.functions.Function0<kotlin.Unit> task) {
        runOnSubThread(task::invoke);
    }

    /**
     * Runs the task inline when the caller is already on the worker, and otherwise posts it.
     * Example: a call from the main thread is queued behind earlier work, while a call from inside
     * a worker task runs immediately, before anything still queued. With no handler the task is
     * dropped.
     */
    public static void runOnSubThread(Runnable task) {
        if (isMainThread() || !isSelfThread()) {
            if (mWorkerHandler != null) {
                mWorkerHandler.post(task);
            }
        } else {
            task.run();
        }
    }

    /**
     * posts the task on the worker thread after three seconds
     * */
    public static void runOnSubThreadDelay(Runnable run) {
        // Unlike runOnSubThread, this always posts, even when called from the worker itself.
        if (mWorkerHandler != null) {
            mWorkerHandler.postDelayed(run, 3000);
        } else {
            GTLog.e(TAG, "runOnSubThreadDelay():mWorkerHandler is null");
        }
    }

    /**
     * Same as the public overload, but the caller gives the delay in milliseconds.
     */
    private static void runOnSubThreadDelay(Runnable run, int delayed) {
        if (mWorkerHandler != null) {
            mWorkerHandler.postDelayed(run, delayed);
        } else {
            GTLog.e(TAG, "runOnSubThreadDelay():mWorkerHandler is null");
        }
    }

    /*
     * parse the payload and perform operation following by it.
     * */
    private static void handlerBleScanResultForWifiDevice(BluetoothDevice bleDevice, SparseArray<AdRecord> adRecordStore, int rssi) {
        // WifiDeviceForOperator reads the record stored under key 0xFF; a null result means the
        // advertisement could not be turned into a device and is ignored.
        WifiDeviceForOperator bleVirtualSpeaker = new WifiDeviceForOperator(bleDevice, adRecordStore, rssi).createFromParseData();

        if (bleVirtualSpeaker == null) {
            return;
        }
        GTLog.w(TAG, "\nhandlerBleScanResultForWifiDevice()-> parse data result: " + bleVirtualSpeaker.getDeviceSnFromAttribute());

        // A close advertisement removes the device from DeviceManager, the prepared Wi-Fi config
        // list and the BLE heartbeat map, each keyed by the identity carried in the advertisement.
        if (bleVirtualSpeaker.checkCloseAd()) {
            GTLog.e(TAG, "\nclose ad: " + bleVirtualSpeaker);
            DeviceManager.getInstance().removeDevice(bleVirtualSpeaker.getDeviceIdentityFromAd());
            OperatorDeviceManager.removeDeviceFromPreparedWifiConfigList(bleVirtualSpeaker.getDeviceIdentityFromAd());
            //remove ble heartbeat timestamp;
            OperatorDeviceManager.removeDeviceFromBleHeartbeatMap(bleVirtualSpeaker.getDeviceIdentityFromAd());


            // The history lookup uses the same identity. A user-cancel entry is removed by AP MAC
            // address for BLE version 2 devices and by current device name for version 1, and only
            // when that value is not empty.
            DeviceForOperator hisDevice = OperatorDeviceManager.getDeviceFromHisStoreByMac(bleVirtualSpeaker.getDeviceIdentityFromAd());
            if (hisDevice != null && hisDevice.getDeviceSnFromAttribute() != null) {
                GTLog.d(TAG, "\nclose ad and delete " + hisDevice);
                if (hisDevice.isBleVersion2Mode() && !TextUtils.isEmpty(hisDevice.getApMacAddress())) {
                    OperatorDeviceManager.removeUserCancelFromListByName(false, hisDevice.getApMacAddress());
                } else if (hisDevice.isBleVersion1Mode() && !TextUtils.isEmpty(hisDevice.getCurrDeviceName())) {
                    OperatorDeviceManager.removeUserCancelFromListByName(true, hisDevice.getCurrDeviceName());
                }

                if (DeviceManager.getInstance().getBleWifiVirtualSpeakerByKey(hisDevice.getDeviceSnFromAttribute()) != null) {
                    DeviceManager.getInstance().removeBleWifiSpeakerByKey(hisDevice.getDeviceSnFromAttribute());
                }

                // Subscribers are told about the closed device by serial number only when a
                // history entry with a serial was found.
                EventBus.getDefault().post(new WifiBleDeviceClosedEvent(hisDevice.getDeviceSnFromAttribute()));
            }
            // The business worker is told last, after all local lists have been cleaned up.
            BleWifiQuickConfigBusinessWorker.getInstance().sendMsgToHandler(BleMessageConstant.MSG_OPERATOR_CLOSE_AD, bleVirtualSpeaker);
        } else {

                // In hotel mode only hotel products are accepted, and only when the color field,
                // parsed as an integer, matches the hotel vendor id. The color is then replaced by
                // the short color list entry at the device's power value; for example, power 2
                // selects getShortColorList().get(2). Non-matching devices are neither stored in
                // the heartbeat map nor passed on.
                if (HotelConfig.INSTANCE.isHotel() && bleVirtualSpeaker.isHotelProduct()) {
                    String colorId = bleVirtualSpeaker.getCurrentDeviceColor();
                    int state = bleVirtualSpeaker.getCurrentPower();
                    String devicesColor = HotelConfig.INSTANCE.getShortColorList().get(state);
                    if (colorId != null && HotelConfig.INSTANCE.matchHotelVendorId(Integer.parseInt(colorId))) {
                        bleVirtualSpeaker.setCurrentDeviceColor(devicesColor);
                        OperatorDeviceManager.addNewDeviceToBleHeartbeatMap(bleVirtualSpeaker.getDeviceIdentityFromAd());
                        updateNewDeviceToList(bleVirtualSpeaker);
                    }
                } else {
                    // Outside hotel mode every parsed device is stamped in the heartbeat map and
                    // offered to the operator list.
                    OperatorDeviceManager.addNewDeviceToBleHeartbeatMap(bleVirtualSpeaker.getDeviceIdentityFromAd());
                    updateNewDeviceToList(bleVirtualSpeaker);
                }
        }
    }

    /*
     * splits a byte into its eight bits, most significant bit first
     * */
    public static byte[] getBooleanArray(byte b) {

        // Example: b = 0x05 (0000 0101) gives {0,0,0,0,0,1,0,1}; index 0 holds bit 7. Only eight
        // shifts happen, so sign extension from >> never reaches the output.
        byte[] array = new byte[8];
        for (int i = 7; i >= 0; i--) {
            array[i] = (byte) (b & 1);
            b = (byte) (b >> 1);
        }
        return array;
    }


    /**
     * Reads a 19-byte V2 record: 2 skipped bytes, product type, protocol version, feature byte, 3
     * address bytes, 1 battery byte and a 10-byte serial. Records shorter than that are ignored.
     * It then drives SPP connect or disconnect for boat nodes and updates or creates a
     * single-address node.
     */
    public static void handlerBleScanResultForProtocolV2(BluetoothDevice bleDevice, AdRecord adRecord, int rssi) {
        GTLog.d(TAG, "V2 BOAT SCAN: MAC: " + bleDevice.getAddress() + " data : " + Util.Convert.toHexString(adRecord.getData()));
        if (adRecord.getData() == null || adRecord.getData().length < 19) {
            return;
        }
        ByteBuffer bb = ByteBuffer.wrap(adRecord.getData());
        bb.getShort();

        // product type
        bb.get();

        byte protocolVersion = bb.get();
        byte featureNbr = bb.get();

        // The two header bytes are combined into one 16-bit feature bitmap; the 0x0001 to 0x0800
        // masks below test its bits.
        short FEATURE_BITMAP = Converter.bytesToShort(featureNbr, protocolVersion);

        byte[] macData = new byte[3];
        bb.get(macData);

        byte leftBattery = bb.get();
        /*
        bit 7: charging
        bit 6 - bit 0: battery level
        */
        int leftPower = leftBattery & 127;
        // Example: 0xE4 gives level 100 and charging, and 0x32 gives level 50 and not charging.
        boolean leftCharging = (leftBattery & 0x80) != 0;

        byte[] leftSN = new byte[10];
        bb.get(leftSN);

        boolean isPairing = ((FEATURE_BITMAP & 0x0001) > 0);
        boolean isBTClassicConnect = ((FEATURE_BITMAP & 0x0100) > 0);
        boolean isBLEConnectable = ((FEATURE_BITMAP & 0x0200) > 0);
        boolean isSPPConnectable = ((FEATURE_BITMAP & 0x0400) > 0);
        boolean isPowerOffing = ((FEATURE_BITMAP & 0x0800) > 0);
        GTLog.d(TAG, "V2 BOAT SCAN: MAC:  rssi: " + rssi + " deviceCharging: " + leftCharging
                + " isPairing: " + isPairing + " isBTClassicConnect: " + isBTClassicConnect + " isBLEConnectable: " + isBLEConnectable
                + " isSPPConnectable: " + isSPPConnectable + " isPowerOffing: " + isPowerOffing);

        // Only the last three address bytes are advertised; the full address is built below by
        // putting a fixed three-octet prefix in front of this string.
        String right = Util.Convert.toBTMacString(macData, 0, 3);

        String leftSnInAd = DeviceAdInfo.convertSn(ByteBuffer.wrap(leftSN));

        // Records whose serial is null, empty or starts with "0000" are rejected before any device
        // lookup.
        if (leftSnInAd == null || TextUtils.isEmpty(leftSnInAd) || leftSnInAd.startsWith("0000")) {
            GTLog.e(TAG, "sn in ble ad:" + leftSnInAd);
            return;
        }

        String leftAddr = "C4:67:B5:" + right;
        String colorId = DeviceCommon.getColorIdBySN(leftSnInAd);
        GTLog.d(TAG, " SN: " + leftSnInAd + " MAC: " + leftAddr + " colorStr: " + colorId);
        LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDevice(leftAddr);
        // boatBleIsConnectedOrDisconnect works as a latch: once an SPP connect or disconnect has
        // been triggered, later advertisements skip this block until the flag is cleared. An SPP
        // connect needs both connectable bits, service status 0 and this address among the
        // classic-connected devices. A disconnect needs neither bit and status 3; any other
        // combination clears the latch.
        if (node != null && node.isBoat() &&  !node.boatBleIsConnectedOrDisconnect) {
            GTLog.d(TAG, " boatBleIsConnectedOrDisconnect: double: " + node.dmlTwoConnectionSwitcher.getValue());

            if (isSPPConnectable && isBLEConnectable && BlueToothUtil.getInstance().getBTServiceStatus() == 0) {
                if(currentConnectDevice(leftAddr)) {
                    GTLog.d(TAG, " boatBleIsConnectedOrDisconnect: findTheRightDeviceToConnectSPP");
                    node.boatBleIsConnectedOrDisconnect = true;
                    BlueToothUtil.getInstance().findTheRightDeviceToConnectSPP();
                }
            } else if(!isBLEConnectable && !isSPPConnectable && BlueToothUtil.getInstance().getBTServiceStatus() == 3) {
                GTLog.d(TAG, " boatBleIsConnectedOrDisconnect: findTheDeviceToDisconnectSppAndRemove");

                node.boatBleIsConnectedOrDisconnect = true;
                // A null switch value counts as enabled, so only an explicit false keeps SPP
                // connected; the latch stays set either way.
                if (node.dmlTwoConnectionSwitcher.getValue() != null && !node.dmlTwoConnectionSwitcher.getValue()) {
                    // dual-connection switch is off: keep SPP
                    return;
                }
                BlueToothUtil.getInstance().findTheDeviceToDisconnectSppAndRemove(node);
            } else {
                node.boatBleIsConnectedOrDisconnect = false;
            }
        }

        // The node currently used as the BT speaker only has its pairing flag cleared; none of the
        // advertised state is applied to it.
        if (node != null && DeviceManager.getInstance().getBtSpeaker() == node) {
            // ignore scan result if same obj in BTSpeaker
            node.isPairing = false;
            return;
        }

        /*
        skip weak signals from devices neither in history nor bonded
         */
        if (nearlyByDeviceNoInHistoryOrSystemBonded(leftSnInAd, leftAddr, "")) {
            // Example: an unknown device at -50 dBm passes, while one at -55 or -60 is dropped;
            // history or bonded devices pass at any strength.
            if (rssi <= -55) {
                return;
            }
        }

        // The existing node is re-keyed to leftAddr, and both bud addresses are set to that one
        // address, because V2 advertises a single address.
        if (node != null) {
            node.setKey(leftAddr);
            node.isPairing = isPairing;

            node.airLeftAddr = leftAddr;
            node.airRightAddr = leftAddr;
            node.airBothAddr = right + ":" + right;
            node.isPowerOffing = isPowerOffing;
            //for 自动连接
            if (isMyDeviceCanConnectBle(leftSnInAd, leftAddr)) {
                // The BLE address is recorded only for devices in history or bonded with the
                // phone, so unknown nearby devices cannot be used for automatic connection.
                node.setBleMacAddress(bleDevice.getAddress());
            }
            GTLog.d("updateConnectStateTimestamp", "node.isBTClassicConnect: " + node.isBTClassicConnect + " isBTClassicConnect: " + isBTClassicConnect );
            // The block runs when the classic state changed or is still connected. While
            // connected, waiting is cleared and the timestamp zeroed; on a change to disconnected
            // the timestamp becomes now. Event 52 is posted only for a real change.
            if (node.isBTClassicConnect != isBTClassicConnect || node.isBTClassicConnect) {
                if (isBTClassicConnect) {
                    node.isWaitforConnect = false;
                    node.updateConnectStateTimestamp = 0L;
                } else {
                    node.updateConnectStateTimestamp = System.currentTimeMillis();
                }
                GTLog.d("updateConnectStateTimestamp", "updateConnectStateTimestamp: " + node.updateConnectStateTimestamp.toString());
                if (node.isBTClassicConnect != isBTClassicConnect) {
                    node.isBTClassicConnect = isBTClassicConnect;
                    EventBus.getDefault().post(new AirUpdateEvent(node.getKey(), 52));
                }
            }

            // Any difference in battery, charging or the three connection bits updates the node
            // and posts event 53; an unchanged advertisement posts nothing.
            if (node.getChargingStatus() != (leftCharging ? 1 : 0) || node.getBatteryLevelInt() != leftPower
                    || node.isBTClassicConnect != isBTClassicConnect || node.isBleConnectable() != isBLEConnectable || node.isSppConnectable != isSPPConnectable) {
                node._setBatteryLevel(leftPower);
                node._setChargingStatus(leftCharging ? 1 : 0);

                node.setBleConnectable(isBLEConnectable);
                node.isSppConnectable = isSPPConnectable;
                EventBus.getDefault().post(new AirUpdateEvent(node.getKey(), 53));
            }
            // The timestamp is refreshed on every accepted advertisement, even when nothing
            // changed, so CronTask can tell a silent device from one that is still advertising.
            CronTask.Companion.updateTimeStamp(node.getKey());
        } else {
            String name = bleDevice.getName();
            if (name == null) name = "";

            // The model is read back from the constructed node; only BOAT gets a localized name,
            // and other models keep the advertised name or an empty one.
            node = new LSSDPNode(name, leftSnInAd, leftAddr);
            if (node.getModel() == SpeakerModel.BOAT) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_boat));
            }
            node._setColor(DeviceColor.findByColorId(colorId));

            node._setBatteryLevel(leftPower);
            node._setChargingStatus(leftCharging ? 1 : 0);

            node.isBTClassicConnect = isBTClassicConnect;
            node.setBleConnectable(isBLEConnectable);
            node.isSppConnectable = isSPPConnectable;
            //for 自动连接
            if (isMyDeviceCanConnectBle(leftSnInAd, leftAddr)) {
                node.setBleMacAddress(bleDevice.getAddress());
            }


            // A new device that is not classic-connected starts in the waiting state, stamped with
            // the current time.
            if (!isBTClassicConnect) {
                node.isWaitforConnect = true;
                node.updateConnectStateTimestamp = System.currentTimeMillis();
            }

            DeviceManager.getInstance().addNewConnectedDevice(node);
            CronTask.Companion.updateTimeStamp(node.getKey());

            node.isPairing = isPairing;
            // AirConfigEvent is posted only for a device that advertises pairing at first sight;
            // later pairing changes on an existing node post no such event.
            if (node.isPairing) {
                EventBus.getDefault().post(new AirConfigEvent(node.getKey()));
            }
            DeviceInfo4UpUtil.INSTANCE.getCustomizationBySnArray("BLE_SCAN", node, null);
            DeviceInfo4UpUtil.INSTANCE.getUpManufacturer(node);

        }
    }

    /**
     * Reads a 21-byte V1 record: 2 skipped bytes, product type, protocol version, feature byte, 3
     * address bytes, left, right and case battery bytes and a 10-byte serial. It updates or
     * creates a two-bud node keyed by the doubled address suffix.
     */
    public static void handlerBleScanResultForProtocolV1(BluetoothDevice bleDevice, AdRecord adRecord, int rssi) {
        GTLog.d(TAG, "V1 SCAN: MAC" + bleDevice.getAddress() + " data" + Util.Convert.toHexString(adRecord.getData()));
        if (adRecord.getData() == null || adRecord.getData().length < 21) {
            return;
        }
        ByteBuffer bb = ByteBuffer.wrap(adRecord.getData());
        bb.getShort();

        // product type
        bb.get();

        byte protocolVersion = bb.get();
        byte featureNbr = bb.get();

        short FEATURE_BITMAP = Converter.bytesToShort(featureNbr, protocolVersion);

        byte[] macData = new byte[3];
        bb.get(macData);

        byte leftBattery = bb.get();
        /*
        bit 7: charging
        bit 6 - bit 0: battery level
        */
        int leftPower = leftBattery & 127;
        boolean leftCharging = (leftBattery & 0x80) != 0;

        byte right = bb.get();
        // The right bud uses the same encoding: low 7 bits hold the level and bit 7 means
        // charging.
        int rightPower = right & 127;
        boolean rightCharging = (right & 0x80) != 0;

        byte batteryCase = bb.get();
        // Only the level is taken from the case byte; whether the case is charging comes from
        // bitmap bit 0x1000.
        int caseBattery = batteryCase & 127;

        byte[] leftSN = new byte[10];
        bb.get(leftSN);

        boolean isPairing = ((FEATURE_BITMAP & 0x0001) > 0);//0000 0001
        boolean isRightWorkNormal = ((FEATURE_BITMAP & 0x0008) > 0);//0000 1000
        boolean isLeftWorkNormal = ((FEATURE_BITMAP & 0x0004) > 0);//0000 0100
        boolean isBoxWorkNormal = ((FEATURE_BITMAP & 0x0010) > 0);//0001 0000
        // The in-case and open flags count only when the matching "works normally" bit is set.
        // Example: bitmap 0x0164 has left normal (0x0004), left in box (0x0020) and right in box
        // (0x0040) but not right normal (0x0008), so isRightChargingInBox is false.
        boolean isLeftChargingInBox = isLeftWorkNormal & ((FEATURE_BITMAP & 0x0020) > 0);//0010 0000
        boolean isRightChargingInBox = isRightWorkNormal & ((FEATURE_BITMAP & 0x0040) > 0);//0100 0000
        boolean isBoxOpen = isBoxWorkNormal & ((FEATURE_BITMAP & 0x0080) > 0);//1000 0000
        boolean isBTClassicConnect = ((FEATURE_BITMAP & 0x0100) > 0); // 0000 0001 0000 0000
        boolean isBLEConnectable = ((FEATURE_BITMAP & 0x0200) > 0); //0000 0010 0000 0000
        boolean isSPPConnectable = ((FEATURE_BITMAP & 0x0400) > 0); //0000 0100 0000 0000
        boolean isPowerOffing = ((FEATURE_BITMAP & 0x0800) > 0);//0000 1000 0000 0000
        boolean isCaseCharging = ((FEATURE_BITMAP & 0x1000) > 0);//0001 0000 0000 0000

        String right1 = Util.Convert.toBTMacString(macData, 0, 3);

        String leftSnInAd = DeviceAdInfo.convertSn(ByteBuffer.wrap(leftSN));

        if (leftSnInAd == null || TextUtils.isEmpty(leftSnInAd) || leftSnInAd.startsWith("0000")) {
            GTLog.e(TAG, "sn in ble ad:" + leftSnInAd);
            return;
        }

        String leftAddr = "C4:67:B5:" + right1;
        // bothAddr repeats the three-byte suffix; it is the key given to nodes created by this
        // parser.
        String bothAddr = right1 + ":" + right1;

        String flag = "";
        flag += isPairing ? "pair;" : "noPair;";
        flag += isPowerOffing ? "Poff;" : "Pon;";
        flag += "DataRight:" + (isLeftWorkNormal ? "L" : "-") + (isRightWorkNormal ? "R" : "-") + (isBoxWorkNormal ? "B" : "-");
        GTLog.d(TAG, flag + " sn: " + leftSnInAd + " mac: " + leftAddr
                + " isSPPConnectable: " + isSPPConnectable + " isBTClassicConnect: " + isBTClassicConnect + " isBleConnect: " + isBLEConnectable);

        // The lookup tries the prefixed left address first and then the doubled suffix, which is
        // the key that new V1 nodes get.
        LSSDPNode findDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(leftAddr);
        if (findDevice == null) {
            findDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(right1 + ":" + right1);
        }

        // For AirPlus3-series nodes an SPP connection is triggered once, when both connectable
        // bits are set and the address is among the classic-connected devices; canConnectedSpp
        // then stays true and blocks repeats.
        if (findDevice != null && findDevice.isAirPlus3Series()) {
            if (isSPPConnectable && isBLEConnectable && !findDevice.canConnectedSpp) {
                boolean isConnected = currentConnectDevice(leftAddr);
                GTLog.d(TAG, "currentConnectDevice(mac) : " + isConnected);
                if (isConnected) {
                    GTLog.d(TAG, "findTheRightDeviceToConnectSPP");
                    findDevice.canConnectedSpp = true;
                    BlueToothUtil.getInstance().findTheRightDeviceToConnectSPP();
                }
            }
            findDevice.isSppConnectable = isSPPConnectable;
            findDevice.setBleConnectable(isBLEConnectable);
        }

        if (findDevice != null) {
            if (findDevice.isAirPlus3Series()) {
                // An AirPlus3-series node that is the current BT speaker is skipped only after SPP
                // was flagged; other models are skipped as soon as they are the BT speaker.
                if (DeviceManager.getInstance().getBtSpeaker() == findDevice && findDevice.canConnectedSpp) {
                    return;
                }
            } else {
                if (DeviceManager.getInstance().getBtSpeaker() == findDevice) {
                    return;
                }
            }
        }

        // both buds in the closed case count as powering off
        boolean meetPowerOffRequest = isLeftChargingInBox && isRightChargingInBox && !isBoxOpen;
        if (findDevice != null) {

            GTLog.d(TAG, "ble Data: " + "  mac: " + leftAddr + " sn: " + leftSnInAd
                    + " RSSI: " + rssi + " leftPower: " + leftPower + " rightPower: " + rightPower + " casePower: " + caseBattery
                    + " caseCharging: " + isCaseCharging
                    + " leftCharging: " + leftCharging + " rightCharging: "+rightCharging + " _isLeftDataOK: " + isLeftWorkNormal
                    + " _isRightDataOK: " + isRightWorkNormal + " isLeftInCase: " + isLeftChargingInBox + " isRightInCase: " + isRightChargingInBox
                    + " _isBoxDataOK: " + isBoxWorkNormal + " isBoxOpen: " + isBoxOpen
                    + " isPowerOffing: " + meetPowerOffRequest
                    + " isAllAirInCase: " + findDevice.isAllAirInCase);
            // The same weak-signal rule as for new devices also applies to nodes already known
            // here: an unknown device at -55 dBm or weaker makes no update.
            if (nearlyByDeviceNoInHistoryOrSystemBonded(leftSnInAd, leftAddr, "")) {
                if (rssi <= -55) {
                    return;
                }
            }

            // Re-keying to bothAddr makes a node first found under its left address share the key
            // format of nodes created below.
            findDevice.setKey(bothAddr);
            findDevice.isPairing = isPairing;

            findDevice.airLeftAddr = "C4:67:B5:" + right1;
            findDevice.airRightAddr = "C4:67:B5:" + right1;
            findDevice.airBothAddr = right1 + ":" + right1;

            // A second power-off advertisement for a node already marked as powering off posts
            // event 54 and stops, leaving the rest of the node unchanged.
            if (meetPowerOffRequest && findDevice.isPowerOffing) {
                EventBus.getDefault().post(new AirUpdateEvent(findDevice.getKey(), 54));
                return;
            }
            findDevice.isPowerOffing = meetPowerOffRequest;

            findDevice.isCaseDataOk = isBoxWorkNormal;
            findDevice.isAirCaseOpen = isBoxOpen;
            findDevice.isAirLeftConnected = isLeftWorkNormal;
            findDevice.isAirRightConnected = isRightWorkNormal;

            // Devices in history or bonded with the phone get their BLE address; their connectable
            // flags are refreshed only while they are not already connected over BLE.
            if (DeviceManager.getInstance().inHistoryDevices(leftSnInAd) || BlueToothUtil.getInstance().inPhoneBondedDevice(leftAddr)) {
                findDevice.setBleMacAddress(bleDevice.getAddress());
                if (!findDevice.bleIsConnected4Air3OrBoat) {
                    findDevice.setBleConnectable(isBLEConnectable);
                    findDevice.isSppConnectable = isSPPConnectable;
                }
            }

            boolean isZiTai = isLeftChargingInBox && isRightChargingInBox;

            // Classic connected clears the waiting state. If not connected, waiting starts only at
            // the moment the buds stop being all in the case. Example: isAllAirInCase was true and
            // now the left bud is out, so isWaitforConnect becomes true and is stamped with the
            // current time.
            if (isBTClassicConnect) {
                findDevice.isAllAirInCase = isZiTai;
                findDevice.isWaitforConnect = false;
                findDevice.updateConnectStateTimestamp = 0L;
            } else {
                if (findDevice.isAllAirInCase && !isZiTai) {
                    findDevice.isWaitforConnect = true;
                    findDevice.updateConnectStateTimestamp = System.currentTimeMillis();
                }
            }
            findDevice.isAllAirInCase = isZiTai;

            // update only when the advertisement content changed
            String md5Info = MD5Encode.getMD5String(adRecord.getData());
            // The MD5 of the raw record makes identical advertisements skip these field updates
            // and event 200, while the timestamp below is still refreshed.
            if (!md5Info.equals(findDevice.md5LastBLEAdData)) {
                findDevice.md5LastBLEAdData = md5Info;

                findDevice.isLeftInCase4NewStyle = isLeftChargingInBox;
                findDevice.isRightInCase4NewStyle = isRightChargingInBox;
                findDevice.isCaseOpen4NewStyle = isBoxOpen;

                findDevice.isBTClassicConnect = isBTClassicConnect;

                findDevice.isCaseDataOk = isBoxWorkNormal;
                findDevice.isAirLeftConnected = isLeftWorkNormal;
                findDevice.isAirRightConnected = isRightWorkNormal;
                // Bud levels are copied only when that bud's data is valid, so a missing bud keeps
                // its last known level and charging state.
                if (isLeftWorkNormal) {
                    findDevice.airLeftPower = leftPower;
                    findDevice.airLeftCharging = leftCharging;
                }

                if (isRightWorkNormal) {
                    findDevice.airRightPower = rightPower;
                    findDevice.airRightCharging = rightCharging;
                }

                if (caseBattery > 0) {
                    findDevice.airCasePower = caseBattery; //CASE还没有工作不更新电量
                    findDevice.airCaseCharging = isCaseCharging;
                }

                EventBus.getDefault().post(new AirUpdateEvent(findDevice.getKey(), 200));
            }
            CronTask.Companion.updateTimeStamp(findDevice.getKey());

        } else {
            // A new device is not created while both buds sit in the closed case, since that
            // pattern counts as powering off.
            if (meetPowerOffRequest) {
                return;
            }
            // skip weak signals from devices neither in history nor bonded
            if (nearlyByDeviceNoInHistoryOrSystemBonded(leftSnInAd, leftAddr, "")) {
                if (rssi <= -55) {
                    return;
                }
            }

            String name = bleDevice.getName();
            if (name == null) name = "";

            // New V1 nodes are keyed by the doubled suffix; only the listed models get a localized
            // name, and any other model returns without being registered.
            LSSDPNode node = new LSSDPNode(name, leftSnInAd, right1 + ":" + right1);
            if (node.getModel() == SpeakerModel.BOAT) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_boat));
            } else  if (node.getModel() == SpeakerModel.AIRPLUS3 || node.getModel() == SpeakerModel.AIRPLUS35141 || node.getModel() == SpeakerModel.AIRBLADES_A) {
                node._setName(node.getModel() == SpeakerModel.AIRBLADES_A ? ZalrivikApplication.getContext().getString(R.string.btn_name_product_blades_a) :
                        node.getModel() == SpeakerModel.AIRPLUS3 ? ZalrivikApplication.getContext().getString(R.string.btn_name_product_air_plus_3) :
                                node.getModel() == SpeakerModel.AIRPLUS35141? ZalrivikApplication.getContext().getString(R.string.btn_name_product_air_plus_3_5141) :
                        "");
            } else {
               return;
            }

            node.airLeftPower = leftPower;
            node.airRightPower = rightPower;
            node.airLeftCharging = leftCharging;
            node.airRightCharging = rightCharging;

            if (caseBattery > 0) {
                node.airCaseCharging = isCaseCharging;
                node.airCasePower = caseBattery;
            }
            node.airLeftAddr = "C4:67:B5:" + right1;
            node.airRightAddr = "C4:67:B5:" + right1;
            node.airBothAddr = right1 + ":" + right1;
            node.isAllAirInCase = isLeftChargingInBox && isRightChargingInBox;

            node.isLeftInCase4NewStyle = isLeftChargingInBox;
            node.isRightInCase4NewStyle = isRightChargingInBox;
            node.isCaseOpen4NewStyle = isBoxOpen;
            node.isBTClassicConnect = isBTClassicConnect;

            node.isCaseDataOk = isBoxWorkNormal;
            node.isAirLeftConnected = isLeftWorkNormal;
            node.isAirRightConnected = isRightWorkNormal;

            /*
             * a bud is out of the case: wait for the classic connection
             * */
            if ((node.isAirLeftConnected && !node.isLeftInCase4NewStyle) || (node.isAirRightConnected && !node.isRightInCase4NewStyle)) {
                // The waiting state is set only when not all buds are in the case and there is no
                // classic connection yet.
                if (!node.isAllAirInCase && !isBTClassicConnect) {
                    node.isWaitforConnect = true;
                    node.updateConnectStateTimestamp = System.currentTimeMillis();
                }
            }


            // Known devices are always registered. Unknown ones are registered only when at least
            // one bud reports a non-zero level and no Wi-Fi config dialog is showing, and only
            // then can they raise AirConfigEvent.
            if (DeviceManager.getInstance().inHistoryDevices(leftSnInAd) || BlueToothUtil.getInstance().inPhoneBondedDevice(leftAddr)) {
                node.setBleMacAddress(bleDevice.getAddress());
                if (!node.bleIsConnected4Air3OrBoat) {
                    node.setBleConnectable(isBLEConnectable);
                    node.isSppConnectable = isSPPConnectable;
                }
                DeviceManager.getInstance().addNewConnectedDevice(node);
                CronTask.Companion.updateTimeStamp(node.getKey());
            } else if ((node.airLeftPower != 0 || node.airRightPower != 0) && !BleWifiQuickConfigBusinessWorker.isShowingWifiConfigDialog()) {
                DeviceManager.getInstance().addNewConnectedDevice(node);
                CronTask.Companion.updateTimeStamp(node.getKey());

                node.isPairing = isPairing;
                if (node.isPairing) {
                    EventBus.getDefault().post(new AirConfigEvent(node.getKey()));
                }
            }
        }
    }

    /**
     * Parses the GAIA air advertisement, including a left and a right address. There is no length
     * check before the header reads; if a record runs out mid-read, BufferUnderflowException goes
     * up to parseAndPickDeviceInScanWorker, which catches it.
     */
    private static void handlerBleScanResultForAir(BluetoothDevice bleDevice, AdRecord adRecord, int rssi) {
        String tmp = "GAIA SCAN: " + Util.Convert.toHexString(adRecord.getData());
        BTService.writeAirLog(tmp);
        GTLog.d(TAG, tmp);
        ByteBuffer bb = ByteBuffer.wrap(adRecord.getData());
        bb.getShort();

        boolean isNew = false;
        int reverseB = bb.get() & 0xFF;
        // The style byte decides how stored levels are kept: 0x82, 0x84, 0xA0 and 0xC0 mark the
        // new style, 0x03, 0x05, 0x21 and 0x41 the old style, and any other value drops the
        // advertisement.
        if (reverseB == 0x82 || reverseB == 0x84 || reverseB == 0xA0 || reverseB == 0xC0) {
            isNew = true;
        } else if (reverseB == 0x03 || reverseB == 0x05 || reverseB == 0x21 || reverseB == 0x41) {
            isNew = false;
        } else {
            return;
        }

        byte flags = bb.get();
        boolean isPairing, isPowerOffing;
        // When the flags byte has its sign bit set, bit 0 means pairing and a set bit 1 means not
        // powering off. Example: 0x81 gives pairing and powering off, and 0x83 gives pairing and
        // not powering off. Without the sign bit both take fixed defaults.
        if (flags < 0) {
            isPairing = (flags & 0x01) > 0 ? true : false;
            isPowerOffing = (flags & 0x02) > 0 ? false : true;
        } else {
            isPairing = true;
            isPowerOffing = false;
        }
        byte[] macData = new byte[3];
        bb.get(macData);
        String leftMac4Tag = Util.Convert.toBTMacString(macData, 0, 3);
        String leftAddr = "C4:67:B5:" + Util.Convert.toBTMacString(macData, 0, 3);
        // The same 3-byte buffer is read twice: first for the left suffix, then for the right
        // suffix, which overwrites it.
        bb.get(macData);
        String bothAddr = leftMac4Tag + ":" + Util.Convert.toBTMacString(macData, 0, 3);
        String rightAddr = "C4:67:B5:" + Util.Convert.toBTMacString(macData, 0, 3);

        byte leftBattery = bb.get();
        int leftPower = leftBattery & 127;
        // A negative byte means bit 7 is set, which is the same charging test as & 0x80.
        boolean leftCharging = (leftBattery < 0);

        byte rightBattery = bb.get();
        int rightPower = rightBattery & 127;
        boolean rightCharging = (rightBattery < 0);

        byte batteryCase = bb.get();
        int caseBattery = batteryCase & 127;

        // This test runs after 13 bytes have been consumed; it rejects records shorter than 22
        // bytes before the serial and firmware are read.
        if (bb.array().length < 22) {
            return;
        }

        String leftSnInAd = DeviceAdInfo.convertSn(bb);

        if (leftSnInAd == null || TextUtils.isEmpty(leftSnInAd) || leftSnInAd.startsWith("0000")) {
            GTLog.d(TAG, "sn in ble ad:" + leftSnInAd);
            return;
        }

        /*
        skip weak signals from devices neither in history nor bonded
         */
        if (nearlyByDeviceNoInHistoryOrSystemBonded(leftSnInAd, leftAddr, rightAddr)) {
            // Here both the left and the right address count as bonded for the weak-signal rule,
            // unlike the single-address parsers.
            if (rssi <= -55) {
                return;
            }
        }

        short fwVersion = bb.getShort();
        // The color key is "firmware_subtype"; for example firmware 3 with subtype "A" gives
        // "3_A", which DeviceColor.findByColorId resolves.
        String colorStr = fwVersion + "_" + DeviceCommon.getSubtypeByteFromSN(leftSnInAd);

        // Lookup order: doubled address, then left, then right, so a node stored under any one of
        // the three is found.
        LSSDPNode findDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(bothAddr);
        if (findDevice == null) {
            findDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(leftAddr);
        }
        if (findDevice == null){
            findDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(rightAddr);
        }
        // For GAIA v3 nodes with service status 0, SPP is connected once, when either bud address
        // is classic-connected; canConnectedSpp blocks repeats.
        if (findDevice != null && findDevice.isGaiaV3() && BlueToothUtil.getInstance().getBTServiceStatus() == 0) {
            if(!findDevice.canConnectedSpp) {
                if (currentConnectDevice(leftAddr) || currentConnectDevice(rightAddr)) {
                    findDevice.canConnectedSpp = true;
                    BlueToothUtil.getInstance().findTheRightDeviceToConnectSPP();
                }
            }
        }

        if (findDevice != null && DeviceManager.getInstance().getBtSpeaker() == findDevice) {
            GTLog.d(TAG, "is Connected");
            return;
        }
        GTLog.d(TAG, "AIR MAC: " + bothAddr + " left mac: " + leftAddr + " right mac: " + rightAddr);
        if (findDevice != null) {
            // A new-style record keeps the stored right level when it is positive, and an
            // old-style one keeps the stored left level. Example: old style, stored left 70 and
            // advertised left 0 give a left value of 70 for the comparison below.
            if (isNew) {
                if (findDevice.airRightPower > 0) {
                    rightPower = findDevice.airRightPower;
                }
            } else {
                if (findDevice.airLeftPower > 0) {
                    leftPower = findDevice.airLeftPower;
                }
            }
            if (findDevice.airLeftPower != leftPower
                    || findDevice.airRightPower != rightPower
                    || findDevice.airCasePower != caseBattery) {

                findDevice.airLeftPower = leftPower;
                findDevice.airRightPower = rightPower;
                // A case level of 0 leaves the stored case level as it was; event 0 is still
                // posted when only the bud levels changed.
                if (caseBattery > 0)
                    findDevice.airCasePower = caseBattery; //CASE 还没有工作不更新电量

                EventBus.getDefault().post(new AirUpdateEvent(findDevice.getKey(), 0));

            }

            // Charging changes are applied only to single-address air models; other nodes keep
            // their charging fields.
            if (findDevice.isAirWithOneMac()) {
                if (findDevice.airLeftCharging != leftCharging
                        || findDevice.airRightCharging != rightCharging) {
                    findDevice.airLeftCharging = leftCharging;
                    findDevice.airRightCharging = rightCharging;
                    EventBus.getDefault().post(new AirUpdateEvent(findDevice.getKey(), 0));
                }
            }

            findDevice.isPairing = isPairing;
            findDevice.airLeftAddr = leftAddr;
            findDevice.airRightAddr = rightAddr;
            findDevice.airBothAddr = bothAddr;
            // A repeated power-off advertisement returns before the timestamp refresh, so a device
            // that stays powered off stops refreshing CronTask.
            if (isPowerOffing && findDevice.isPowerOffing)
                return;
            findDevice.isPowerOffing = isPowerOffing;

            CronTask.Companion.updateTimeStamp(findDevice.getKey());

        } else {
            GTLog.d(TAG, "AIR MAC: " + bothAddr + " isPowerOffing: " + isPowerOffing);
            if (isPowerOffing)
                return;

            String name = bleDevice.getName();
            // The default name applies only when the device reports none; a recognised model below
            // replaces it with a localized name anyway.
            if (name == null) name = "TRACK Air";

            GTLog.d(TAG, name + "," + leftSnInAd + "," + bothAddr + "," + leftAddr + "," + rightAddr + " power:" + leftPower + "_" + rightPower);
            LSSDPNode node = new LSSDPNode(name, leftSnInAd, bothAddr);
            if (node.getModel() == SpeakerModel.BOAT) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_boat));
            } else if (node.getModel() == SpeakerModel.TRACKPLUS2) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_trackplus2_short));
            } else if (node.getModel() == SpeakerModel.TRACKLITE) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_track_lite));
            } else if (node.getModel() == SpeakerModel.AIR) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_air));
            } else if (node.getModel() == SpeakerModel.AIRLITE) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_airlite));
            } else if (node.getModel() == SpeakerModel.AIRPLUS) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_air_plus));
            } else if (node.getModel() == SpeakerModel.AIRPLUS2) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_air_plus_2));
            } else if (node.getModel() == SpeakerModel.AIRPRO) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_air_pro));
            } else if (node.getModel() == SpeakerModel.AIRPLUSSE) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_air_plus_se));
            } else if (node.getModel() == SpeakerModel.AIR2Q || node.getModel() == SpeakerModel.AIR2A) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_air_2));
            } else if (node.getModel() == SpeakerModel.AIRSE) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_air_se));
            } else if (node.getModel() == SpeakerModel.AIRCOLOR5141 || node.getModel() == SpeakerModel.AIRCOLOR3046) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_air_color));
            } else {
                return;
            }
            node._setColor(DeviceColor.findByColorId(colorStr));

            node.airLeftPower = leftPower;
            node.airRightPower = rightPower;

            if (caseBattery > 0) {
                node.airCasePower = caseBattery;
            }
            node.airLeftAddr = leftAddr;
            node.airRightAddr = rightAddr;
            node.airBothAddr = bothAddr;

            // A node whose bud levels are both 0, or one seen while the Wi-Fi config dialog is
            // showing, is built but never registered.
            if ((node.airLeftPower == 0 && node.airRightPower == 0) || BleWifiQuickConfigBusinessWorker.isShowingWifiConfigDialog()) {
                return;
            }

            DeviceManager.getInstance().addNewConnectedDevice(node);
            CronTask.Companion.updateTimeStamp(node.getKey());

            if (isPairing) {
                node.isPairing = isPairing;
                EventBus.getDefault().post(new AirConfigEvent(node.getKey()));
            }
        }
    }

    /**
     * Parses a headset advertisement that carries a full 6-byte address and one battery byte
     * instead of per-bud values.
     */
    private static void handlerBleScanResultForHeadset(BluetoothDevice bleDevice, AdRecord adRecord, int rssi) {
        String tmp = "GAIA SCAN for Headset: " + Util.Convert.toHexString(adRecord.getData());
        BTService.writeAirLog(tmp);

        ByteBuffer bb = ByteBuffer.wrap(adRecord.getData());
        bb.getShort();

        bb.get();

        byte flags = bb.get();
        boolean isPairing, isPowerOffing;
        if (flags < 0) {
            isPairing = (flags & 0x01) > 0 ? true : false;
            // Unlike the air parser, a set bit 1 here means powering off; for example 0x83 gives
            // pairing and powering off.
            isPowerOffing = (flags & 0x02) > 0 ? true : false;
        } else {
            isPairing = true;
            isPowerOffing = false;
        }

        byte[] macData = new byte[6];
        bb.get(macData);

        String mac = Util.Convert.toBTMacString(macData, 0, 6);

        byte mBattery = bb.get();
        int power = mBattery & 0x7f;
        boolean charging = (mBattery < 0) ? true : false;


        // The test runs after 11 bytes have been consumed; shorter records stop before the serial
        // is parsed.
        if (bb.array().length < 22) {
            return;
        }

        String leftSnInAd = DeviceAdInfo.convertSn(bb);

        if (leftSnInAd == null || TextUtils.isEmpty(leftSnInAd) || leftSnInAd.startsWith("0000")) {
            GTLog.d(TAG,"sn in ble ad:" + leftSnInAd);
            return;
        }

        short fwVersion = bb.getShort();
        String colorStr = fwVersion + "_" + DeviceCommon.getSubtypeByteFromSN(leftSnInAd);

        LSSDPNode findDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(mac);
        if (findDevice != null && DeviceManager.getInstance().getBtSpeaker() == findDevice) {
            return;
        }

        if (findDevice != null) {

            // Battery and charging are updated before the power-off check, so even a repeated
            // power-off advertisement refreshes the level.
            findDevice._setBatteryLevel(power);
            findDevice._setChargingStatus(charging ? 1 : 0);

            if (isPowerOffing && findDevice.isPowerOffing)
                return;
            findDevice.isPowerOffing = isPowerOffing;
            CronTask.Companion.updateTimeStamp(findDevice.getKey());

        } else {
            if (isPowerOffing)
                return;

            String name = bleDevice.getName();
            if (name == null) name = "Zalrivik";

            GTLog.d(TAG, name + "," + leftSnInAd + "," + mac + ", battery:" + power + " charging:" + charging);
            LSSDPNode node = new LSSDPNode(name, leftSnInAd, mac);
            // Only TRACKPLUS2 and TRACKLITE are created from headset advertisements; other models
            // return without being registered.
            if (node.getModel() == SpeakerModel.TRACKPLUS2) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_trackplus2_short));
            } else if (node.getModel() == SpeakerModel.TRACKLITE) {
                node._setName(ZalrivikApplication.getContext().getString(R.string.btn_name_product_track_lite));
            } else {
                return;
            }

            node._setColor(DeviceColor.findByColorId(colorStr));

            node._setBatteryLevel(power);
            node._setChargingStatus(charging ? 1 : 0);

            // The Wi-Fi config dialog check comes after the node is filled but before it is
            // registered, so nothing is stored while the dialog is showing.
            if (BleWifiQuickConfigBusinessWorker.isShowingWifiConfigDialog()) {
                return;
            }

            DeviceManager.getInstance().addNewConnectedDevice(node);

            if (isPairing) {
                node.isPairing = isPairing;
                // A pairing headset raises TrackPlus2ConfigEvent for both accepted models.
                EventBus.getDefault().post(new TrackPlus2ConfigEvent(node.getKey()));
            }

            CronTask.Companion.updateTimeStamp(node.getKey());
        }
    }

    /**
     * Reads a 21-byte band record: 2+1+1 header bytes, a 10-byte short serial, 2 firmware bytes, a
     * status byte, a battery byte and 3 address bytes.
     */
    private static void handlerBleScanResultForBand(BluetoothDevice bleDevice, AdRecord adRecord, int rssi) {
        String tmp = "BAND SCAN: " + Util.Convert.toHexString(adRecord.getData());
        GTLog.v(TAG, tmp);
        BTService.writeAirLog(tmp);

        ByteBuffer bb = ByteBuffer.wrap(adRecord.getData());
        if (bb.array().length < 21) {
            return;
        }
        bb.getShort();
        bb.get();
        bb.get();

        byte[] macSN = new byte[10];
        bb.get(macSN);
        byte[] fwVerionBuffer = new byte[2];
        bb.get(fwVerionBuffer);
        // The two firmware bytes are turned into an int by GaiaUtils and used only in the color
        // key.
        int fwVersion = GaiaUtils.extractIntFromByteArray(fwVerionBuffer, 0, 2, true);

        byte[] data2 = new byte[1];
        data2[0] = bb.get();

        // Bit 0 of the status byte must be set; otherwise the advertisement is dropped before
        // battery or address are read.
        if ((data2[0] & 0x01) == 0) {
            return;
        }

        data2[0] = bb.get();
        // The low 7 bits are the level, and charging comes from its sign. Example: 0x85 gives level
        // 5 and charging, 0x50 gives 80 and not charging; 0 also counts as charging.
        int battery = data2[0] & 0x7F;

        byte[] right_mac = new byte[3];

        // The three address bytes are stored in reverse order, so the last byte received comes
        // first in the address suffix.
        right_mac[2] = bb.get();
        right_mac[1] = bb.get();
        right_mac[0] = bb.get();

        String leftAddress = "C4:67:B5:" + Util.Convert.toBTMacString(right_mac, 0, 3);

        // The 10-byte short serial is expanded by shortSn2Sn and used for both the color lookup
        // and the node's serial.
        String index8 = Util.Convert.shortSn2Sn(macSN);
        LSSDPNode findDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(leftAddress);
        String colorStr = fwVersion + "_" + DeviceCommon.getSubtypeByteFromSN(index8);
        if (findDevice != null && DeviceManager.getInstance().getBtSpeaker() == findDevice) {
            return;
        }
        if (findDevice != null) {
            findDevice._setBatteryLevel(battery);
            // Charging is 1 when the battery byte is zero or negative; the known node's timestamp
            // is refreshed either way.
            findDevice._setChargingStatus(data2[0] <= 0 ? 1 : 0);
            CronTask.Companion.updateTimeStamp(findDevice.getKey());
        } else {
            String name = bleDevice.getName();

            LSSDPNode node = new LSSDPNode(Utils.getDeviceName(name), index8, leftAddress);
            // Only the BAND model is registered. It is also marked as a new Cute in GlobalStore,
            // and CuteConfigEvent is posted unless the Wi-Fi config dialog is showing.
            if (node.getModel() == SpeakerModel.BAND) {
                node._setColor(DeviceColor.findByColorId(colorStr));

                node._setBatteryLevel(battery);
                node._setChargingStatus(data2[0] <= 0 ? 1 : 0);

                DeviceManager.getInstance().addNewConnectedDevice(node);
                CronTask.Companion.updateTimeStamp(node.getKey());
                GlobalStore.INSTANCE.setNewCute(node.getKey());
                if (!BleWifiQuickConfigBusinessWorker.isShowingWifiConfigDialog()) {
                    EventBus.getDefault().post(new CuteConfigEvent(node.getKey()));
                }
            }
        }
    }

    private static void handlerBleScanResultForCute(BluetoothDevice mBleDevice, AdRecord adRecord, int rssi) {
        String tmp = "CUTE SCAN: " + Util.Convert.toHexString(adRecord.getData());
        GTLog.d(TAG, tmp);

        ByteBuffer bb = ByteBuffer.wrap(adRecord.getData());
        // 21 bytes are needed: 2 skipped, the ad type (0x12), model byte, 10-byte short serial,
        // 2-byte firmware, pairing byte, battery byte and 3 address bytes.
        if (bb.array().length < 21) {
            return;
        }

        byte[] data1 = new byte[1];
        bb.getShort();
        bb.get();
        data1[0] = bb.get();

        // The low nibble is the model number. Example: 0x01 is accepted, while 0x12 gives 2 and
        // posts UnknownProductEvent(1) before anything else is read.
        int modelNbr = data1[0] & 0xf;
        if (modelNbr > 1) {
            EventBus.getDefault().post(new UnknownProductEvent(1));
            return;
        }

        byte[] macSN = new byte[10];
        bb.get(macSN);

        byte[] fwVerionBuffer = new byte[2];
        bb.get(fwVerionBuffer);
        int fwVersion = GaiaUtils.extractIntFromByteArray(fwVerionBuffer, 0, 2, true);

        byte data2 = bb.get();
        // Only bit 0 of this byte decides pairing; the other bits are ignored.
        boolean pairing = (data2 & 0x01) != 0;


        byte batteryCase = bb.get();
        int power = batteryCase & 0x7f;

        byte[] right_mac = new byte[3];

        right_mac[2] = bb.get();
        right_mac[1] = bb.get();
        right_mac[0] = bb.get();
        // The address bytes come in reverse order, as in the band parser, and the fixed prefix
        // completes the address used as the node key.
        String mac = "C4:67:B5:" + Util.Convert.toBTMacString(right_mac, 0, 3);
        String sn = Util.Convert.shortSn2Sn(macSN);
        if (!cuteMacAndSnMap.containsKey(mac)) {
            cuteMacAndSnMap.put(mac, sn);
        }
        LSSDPNode findDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(mac);
        GTLog.d("CUTE SCAN: isPair", pairing + "");
        // A pairing advertisement removes an existing node that uses the BT protocol from
        // DeviceManager; the local findDevice reference still points to it and is used in the
        // branches below.
        if (pairing && findDevice != null) {
            if (findDevice.getProtocol() == AbstractSpeakerDevice.PR_BT) {
                GTLog.d(TAG, "配对中并且是BT 需要移除node");
                DeviceManager.getInstance().removeDevice(mac);
            }
        }

        String colorStr = fwVersion + "_" + DeviceCommon.getSubtypeByteFromSN(sn);

        LSSDPNode node4Connect = DeviceManager.getInstance().getTempNode4BleConnect(mac);
        // A temporary node waiting for a BLE connect is promoted only when the device is not
        // pairing. It is removed from the temp list, filled with model, address, color and
        // battery, registered, and then connected over GATT; while pairing, nothing happens.
        if (node4Connect != null && node4Connect.getKey().equals(mac) && node4Connect.isNeedConnectBle()) {
            if (!pairing && node4Connect.isNeedConnectBle()) {
                DeviceManager.getInstance().removeTempNode(mac);

                node4Connect._setModel(DeviceCommon.getModelFromSN(sn));
                node4Connect.setBleMacAddress(mBleDevice.getAddress());
                node4Connect._setColor(DeviceColor.findByColorId(colorStr));

                node4Connect._setBatteryLevel(power);
                node4Connect._setChargingStatus(batteryCase <= 0 ? 1 : 0);
                node4Connect.mBleDevice = mBleDevice;
                DeviceManager.getInstance().addNewConnectedDevice(node4Connect);
                node4Connect.connectBleByGatt();
            }
        } else if (findDevice != null) {
            // A known node that has a BLE address, needs BLE and is not yet connected gets the
            // scanned BluetoothDevice and starts a GATT connection instead of a state update.
            if (findDevice.getBleMacAddress() != null && findDevice.isNeedConnectBle() && findDevice.getConnectState() != BluetoothProfile.STATE_CONNECTED) {
                GTLog.d(TAG, "需要连接ble");
                findDevice.mBleDevice = mBleDevice;
                findDevice._setModel(DeviceCommon.getModelFromSN(sn));
                DeviceManager.getInstance().addNewConnectedDevice(findDevice);
                findDevice.connectBleByGatt();
            } else {
                // A change in pairing posts CuteInfoUpdate. Entering pairing while grouped
                // switches the protocol to PR_BLE_AD and leaves the group.
                if (findDevice.isPairing != pairing) {
                    findDevice.isPairing = pairing;
                    if (pairing) {
                        // Entering pairing while grouped sets PR_BLE_AD and leaves the group.
                        if (findDevice.isGrouped()) {
                            findDevice.setProtocol(AbstractSpeakerDevice.PR_BLE_AD);
                            findDevice.realLeaveGroup();
                        }
                    }

                    EventBus.getDefault().post(new CuteInfoUpdate(findDevice.getKey()));
                }

                // The battery test is independent of the pairing test, so one advertisement can
                // post CuteInfoUpdate twice.
                if (power != findDevice.getBatteryLevelInt() ||
                        (batteryCase <= 0 ? 1 : 0) != findDevice.getChargingStatus()) {
                    findDevice._setBatteryLevel(power);
                    findDevice._setChargingStatus(batteryCase <= 0 ? 1 : 0);

                    EventBus.getDefault().post(new CuteInfoUpdate(findDevice.getKey()));
                }

                CronTask.Companion.updateTimeStamp(findDevice.getKey());
            }

        } else {
            // The pending group slave serial suppresses creating a node for that device;
            // registering any new Cute below clears it.
            if (!TextUtils.isEmpty(com.zalrivik.v3.adapters.SoundSpaceAdapter.groupSlaveSn)) {
                if (com.zalrivik.v3.adapters.SoundSpaceAdapter.groupSlaveSn.equals(sn)) {
                    GTLog.d(TAG, "SoundSpaceAdapter.groupSlaveSn != null");
                    return;
                }
            }
            String name = mBleDevice.getName();
            if (null == name) {
                name = ZalrivikApplication.getContext().getString(R.string.btn_name_product_cute);
            }

            LSSDPNode node = new LSSDPNode(Utils.getDeviceName(name), sn, mac);
            GTLog.d(TAG, "getModel: " + node.getModel() + " isCute: " + node.isCute());
            // A device whose serial does not map to a Cute model posts UnknownProductEvent(3) and
            // is not registered.
            if (node.isCute()) {
                node.mBleDevice = mBleDevice;
                node.setBleMacAddress(mBleDevice.getAddress());
                node._setColor(DeviceColor.findByColorId(colorStr));

                node._setBatteryLevel(power);
                node._setChargingStatus(batteryCase <= 0 ? 1 : 0);
                node.isPairing = pairing;
                com.zalrivik.v3.adapters.SoundSpaceAdapter.groupSlaveSn = null;
                DeviceManager.getInstance().addNewConnectedDevice(node);
                CronTask.Companion.updateTimeStamp(node.getKey());
                GlobalStore.INSTANCE.setNewCute(node.getKey());
            } else {
                EventBus.getDefault().post(new UnknownProductEvent(3));
            }
            // CuteConfigEvent is posted only for a new Cute that is pairing while no Wi-Fi config
            // dialog is showing.
            if (node.isCute() && !BleWifiQuickConfigBusinessWorker.isShowingWifiConfigDialog()) {
                if (pairing) {
                    node.isPairing = true;
                    EventBus.getDefault().post(new CuteConfigEvent(node.getKey()));
                }
            }
        }
    }

    /*
     * parses the advertisement and dispatches it to the handler of the matching product type
     * */
    static void parseAndPickDeviceInScanWorker(BluetoothDevice device, byte[] scanRecord, int rssi) {
        // Results that arrive after scanning was stopped are dropped here, even if they were
        // already queued on the worker.
        if (!mScanning) {
            return;
        }
        mScanLastTimestamp = System.currentTimeMillis();
        Map<Integer, AdRecord> adRecordStore = null;
        try {
            // A parse failure is logged and treated the same as a missing record store: the
            // advertisement is ignored.
            adRecordStore = AdRecordUtil.parseScanRecordAsSparseArray(scanRecord);
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        }

        if (adRecordStore == null) {
            return;
        }

        // Only the record keyed 0x4B03 is examined. The checks below are in priority order and the
        // first match wins, so the quick-link Wi-Fi test is done before the hotel, air, cute,
        // band, headset and V1/V2 tests.
        AdRecord adRecord = adRecordStore.get(0x4B03);
        if (adRecord != null) {
            byte[] data = adRecord.getData();

            try {
                if (BleWorkerManager.isWifiDeviceQuickLinkEnable() && BleParseUtil.isQuickLinkWifiDeviceFromAd(data)) {
                    /*
                    * parse Wifi Device Only based on Quick Link framework
                    * */
                    if (!HotelConfig.INSTANCE.isHotel()) {
                        // The record is wrapped again under key 0xFF, where WifiDeviceForOperator
                        // reads it; quick-link devices are handled only outside hotel mode.
                        SparseArray<AdRecord> adRecordSparseArray = new SparseArray<>();
                        adRecordSparseArray.append(0xFF, adRecordStore.get(0x4B03));
                        handlerBleScanResultForWifiDevice(device, adRecordSparseArray, rssi);
                    }
                } else if (BleParseUtil.isWifiHotelDevice(data)) {
                    // Hotel advertisements are handled only in hotel mode; otherwise they are
                    // dropped, and the later parsers are not tried.
                    if (HotelConfig.INSTANCE.isHotel()) {
                        SparseArray<AdRecord> adRecordSparseArray = new SparseArray<>();
                        adRecordSparseArray.append(0xFF, adRecordStore.get(0x4B03));
                        handlerBleScanResultForWifiDevice(device, adRecordSparseArray, rssi);
                        GTLog.d(TAG, "HOTEL SCAN: " + Util.Convert.toHexString(adRecord.getData()));
                    }
                } else if (BleParseUtil.isAirAd(data)) {
                    handlerBleScanResultForAir(device, adRecord, rssi);
                } else if (BleParseUtil.isCuteAd(data)) {
                    handlerBleScanResultForCute(device, adRecord, rssi);
                } else if (BleParseUtil.isBandAd(data)) {
                    handlerBleScanResultForBand(device, adRecord, rssi);
                } else if (BleParseUtil.isHeadsetAd(data)) {
                    handlerBleScanResultForHeadset(device, adRecord, rssi);
                } else if (BleParseUtil.isProtocolV1(data)) {
                    handlerBleScanResultForProtocolV1(device, adRecord, rssi);
                } else if (BleParseUtil.isProtocolV2(data)) {
                    handlerBleScanResultForProtocolV2(device, adRecord, rssi);
                } else {
                    GTLog.d(TAG, "new ble broadcase " + Util.Convert.toHexString(adRecord.getData()));
                }
            } catch (BufferUnderflowException e) {
                GTLog.w(TAG, "parseAndPickDeviceInScanWorker()->ad data too short: " + Util.Convert.toHexString(data));
            }
        }
    }

    /**
     * A null payload is sent as an empty message with only the what code; everything is dropped
     * when the handler does not exist.
     */
    public static void sendMsgToScanWorker(int what, Object obj) {
        if (mWorkerHandler != null) {
            if (obj == null) {
                mWorkerHandler.sendEmptyMessage(what);
            } else {
                Message msg = Message.obtain();
                msg.what = what;
                msg.obj = obj;
                mWorkerHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Posts bleLibScanRunnable 1 s later when delayed, or at once otherwise. mScanning is set only
     * when the runnable runs, so this early return blocks only while a round is actually active.
     */
    static void startBLeSearchByLib(boolean delayed) {
        if (mWorkerHandler == null) {
            GTLog.d(TAG, "\nstartBLeSearchByLib()->mWorkerHandler is null");
            return;
        }

        if (mScanning) {
            return;
        }

        if (delayed) {
            GTLog.i(TAG, "\nstartBLeSearchByLib()->scan start at: " + mScanLastTimestamp);
            mWorkerHandler.postDelayed(bleLibScanRunnable, 1000);
        } else {
            GTLog.i(TAG, "\nstartBLeSearchByLib()->scan start no delay");
            mWorkerHandler.post(bleLibScanRunnable);
        }
    }

    /**
     * Starts a scan with the framework BluetoothLeScanner instead of the library. The delayed form
     * waits 3000 ms and also refreshes mScanLastTimestamp; the immediate form runs on the worker
     * without refreshing it.
     */
    private static void startBLeSearchDevice(boolean delayed) {
        if (mBluetoothAdapter == null) {
            GTLog.d(TAG, "\nstartBLeSearchDevice()->mBluetoothAdapter is null");
            return;
        }

        if (mWorkerHandler == null) {
            GTLog.d(TAG, "\nstartBLeSearchDevice()->mWorkerHandler is null");
            return;
        }

        if (mScanning) {
            return;
        }

        if (mBluetoothLeScanner == null) {
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
        }

        if (mBluetoothLeScanner == null) {
            return;
        }

        if (delayed) {
            runOnSubThreadDelay(new Runnable() {
                @Override
                public void run() {
                    mScanning = true;
                    mScanLastTimestamp = System.currentTimeMillis();
                    GTLog.i(TAG, "\nstartBLeSearchDevice()->scan start at: " + mScanLastTimestamp);
                    mBluetoothLeScanner.startScan(mScanCallback);
                }
            }, 3000);
        } else {
            runOnSubThread(new Runnable() {
                @Override
                public void run() {
                    GTLog.i(TAG, "\nstartBLeSearchDevice()->scan start after delay");
                    mScanning = true;
                    mBluetoothLeScanner.startScan(mScanCallback);
                }
            });
        }
    }

    static void stopBLeSearchByLib() {
        // mScanning is cleared before the stop call, so results still arriving from the stopping
        // round are dropped by the parser.
        mScanning = false;
        if (mBluetoothClient != null) {
            try {
                GTLog.i(TAG, "\nstopBLeSearchByLib()->scan stop at thread");
                mBluetoothClient.stopSearch();
            } catch (Exception e) {
                GTLog.w(TAG, "\nstopBLeSearchByLib()->exception: " + e.getMessage());
            }
        } else {
            GTLog.i(TAG, "\nstopBLeSearchByLib()->mBluetoothAdapter is null");
        }
    }

    private static void stopBLeSearchDevice() {
        mScanning = false;
        // Adapter and scanner are fetched again before stopping. Any exception from stopScan is
        // logged and does not reach the caller; mScanning stays false either way.
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter != null) {
            mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
            try {
                GTLog.i(TAG, "\nstopBLeSearchDevice()->scan stop at thread");
                mBluetoothLeScanner.stopScan(mScanCallback);
            } catch (Exception e) {
                GTLog.w(TAG, "\nstopBLeSearchDevice()->exception: " + e.getMessage());
            }
        } else {
            GTLog.i(TAG, "\nstopBLeSearchDevice()->mBluetoothAdapter is null");
        }
    }

    public static void updateNewDeviceToList(DeviceForOperator device) {
        if (device == null) {
            return;
        }

        // OperatorDeviceManager decides whether this device becomes the current one; only then is
        // it handed to the business worker.
        if (OperatorDeviceManager.pickCurrentOperatorDevice(device)) {
            BleWifiQuickConfigBusinessWorker.getInstance().pickDeviceToOperaInBussWorker(device);
        }
    }

    /**
     * Turns scan-control message codes from sendMsgToScanWorker into library search start and stop
     * calls; unknown codes are ignored.
     */
    static final class BleScanWorkerHandler extends Handler {
        BleScanWorkerHandler(Looper workerLooper) {
            super(workerLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case BleMessageConstant.SERVICE_BLE_STOP_SCAN:
                    GTLog.d(TAG, "LeonDebug BLE SERVICE_BLE_STOP_SCAN");
                    stopBLeSearchByLib();
                    break;

                case BleMessageConstant.SERVICE_BLE_START_SCAN:
                    GTLog.d(TAG, "LeonDebug BLE SERVICE_BLE_START_SCAN");
                    // START_SCAN waits 1 s before the round begins, while START_SCANQUICK below
                    // posts it at once; both do nothing while a round is active.
                    startBLeSearchByLib(true);
                    break;

                case BleMessageConstant.SERVICE_BLE_START_SCANQUICK: // start scan without delay
                    GTLog.d(TAG, "LeonDebug BLE SERVICE_BLE_START_SCANQUICK");
                    startBLeSearchByLib(false);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * whether the given address belongs to one of the classic Bluetooth devices connected to the phone
     */
    public static Boolean currentConnectDevice(String deviceSN) {
        // Compares the argument with each classic-connected device's address, ignoring case; a
        // null list value gives false.
        if (BlueToothUtil.getInstance().ldListLbtBTClassicConnected.getValue() != null) {
            return BlueToothUtil.getInstance().ldListLbtBTClassicConnected.getValue().getList().values().stream()
                    .filter(bluetoothDevice -> bluetoothDevice.getAddress()
                            .toLowerCase(Locale.ROOT)
                            .equals(deviceSN.toLowerCase(Locale.ROOT)))
                    .findFirst()
                    .isPresent();
        } else {
            return false;
        }
    }

    /**
     * true if the sn is in the history devices or the mac is bonded to the phone
     */
    public static boolean isMyDeviceCanConnectBle(String deviceSN, String deviceBleMac) {
        return DeviceManager.getInstance().inHistoryDevices(deviceSN) || BlueToothUtil.getInstance().inPhoneBondedDevice(deviceBleMac);
    }


    /**
     * true if the sn is not in the history devices and none of the given macs is bonded to the phone;
     * an empty mac2 is not checked
     */
    public static boolean nearlyByDeviceNoInHistoryOrSystemBonded(String deviceSN, String mac1, String mac2) {
        boolean result;
        // With an empty mac2 only mac1 is checked for bonding; otherwise both addresses must be
        // unbonded for the result to be true.
        if (mac2.isEmpty()) {
            result = !DeviceManager.getInstance().inHistoryDevices(deviceSN) && !BlueToothUtil.getInstance().inPhoneBondedDevice(mac1);
        } else {
            result = !DeviceManager.getInstance().inHistoryDevices(deviceSN) && !BlueToothUtil.getInstance().inPhoneBondedDevice(mac1) &&
                    !BlueToothUtil.getInstance().inPhoneBondedDevice(mac2);
        }
        return result;
    }

    public static boolean currentBleScanStarted() {
        return mScanning;
    }

    public static boolean isDeviceReadyForBleScan() {
        // Ready means getInstance has created the handler and an adapter was found; it says
        // nothing about whether Bluetooth is currently on.
        return mWorkerHandler != null && mBluetoothAdapter != null;
    }

    /**
     * Maps the single values 1, 2, 4 and 8 to fixed two-letter codes; any other value, including
     * combinations such as 3, gives an empty string.
     */
    private static String setNameByVersion(int version) {
        String name = "";

        switch (version) {

            case 1:
                name = "ws";
                break;
            case 2:
                name = "es";
                break;
            case 4:
                name = "pp";
                break;
            case 8:
                name = "mp";
                break;
        }
        return name;
    }

    private static void testBleScanCount(String tmp, int rssi) {
    }

    static Map<String, Pair<Integer, Integer>> mapBleReceived = new HashMap<>();

    static String SN2 = "2221-W2060600-62-57136";
    static String SN3 = "2320-WA061400-02-00051";

    static String SN_REPLACE = "                      ";
}
