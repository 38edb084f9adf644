/*
 * Keeps one app-wide object that tracks classic Bluetooth speakers connected through the A2DP and
 * headset profiles, picks which of them gets the single SPP session, and keeps a short-lived list
 * of speakers found by discovery. A2DP proxy binds and connection broadcasts feed
 * LbtBTClassicConnectedManager, whose add publishes the map through LiveData and calls
 * findTheRightDeviceToConnectSPP. From there connectedToBTSpeaker disconnects BLE, and its
 * callback postDisBle registers a node and, after a delay, runs isServiceAvailable, setupService,
 * startService and connectBtService on one BTService. mChatService and
 * currentConnectedSppDeviceKey hold that session, and the forceWait fields hold back reconnecting
 * a device whose session was just torn down. SearchForBT registers btReceiver separately, which
 * collects found products with last-seen times that getBtDevices ages out.
 */
package com.zalrivik.v3.luci;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zalrivik.v3.AirStartBleEvent;
import com.zalrivik.v3.AirStopBleEvent;
import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.BlueToothBondedEvent;
import com.zalrivik.v3.BlueToothBondingEvent;
import com.zalrivik.v3.BlueToothFoundNewEvent;
import com.zalrivik.v3.BlueToothNoneBondEvent;
import com.zalrivik.v3.BlueToothNotFoundEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.PromptDialogEvent;
import com.zalrivik.v3.activities.UpdateFinishedActivity;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.extension.BluetoothDeviceExtKt;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.ConnectPoint;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.ble.AirBleController;
import com.zalrivik.v3.model.ble.BleBasicScanWorker;
import com.zalrivik.v3.model.ble.BleWorkerManager;
import com.zalrivik.v3.model.ble.model.DeviceForOperator;
import com.zalrivik.v3.model.ble.model.OperatorDeviceManager;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.util.BlueToothConnectSppUtil;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.HistoryDeviceListManager;
import com.zalrivik.v3.util.LdListDevice;
import com.zalrivik.v3.util.PermissionUtils;
import com.zalrivik.v3.util.SCManager;
import com.zalrivik.v3.util.SnAndColor;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;

/**
 * Built once through InstanceHolder, because the constructor is private; getInstance() and this
 * refer to the same object everywhere in the class.
 */
public class BlueToothUtil {

    private static final String TAG = "BlueToothUtil";

    /**
     * BT MAC of the node that owns the SPP session. isServiceAvailable, setupService and setKey
     * set it, and tryToDisconnectSppDevice clears it. stopService reads it to remove that node
     * from DeviceManager but leaves the key in place.
     */
    private String currentConnectedSppDeviceKey;
    public final static int BT_PROTOCOL_VERSION = 1;
    public static final java.util.UUID CUTE_SPP_UUID = java.util.UUID.fromString("00001102-0000-1000-8000-00805f9b34fb");
    public static final java.util.UUID SPP_UUID = java.util.UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    public static final java.util.UUID GAIA_UUID = java.util.UUID.fromString("a5a5005b-0200-239b-e111-02d103eb0000");//0000EB03-D102-11E1-9B23-00025B00A5A5
    public static final java.util.UUID GAIA_RESERVE_UUID = java.util.UUID.fromString("0000eb03-d102-11e1-9b23-00025b00a5a5");
    public static final java.util.UUID AIR_UUID = java.util.UUID.fromString("a5a5005b-0200-239b-1912-100700000001");//0100EB03-D102-0100-9B23-00025B00A5A5
    public static final java.util.UUID AIR_RESERVE_UUID = java.util.UUID.fromString("0100eb03-d102-0100-9b23-00025b00a5a5");
    public static final java.util.UUID GAIA_V3_UUID = java.util.UUID.fromString("a5a5005b-0200-239b-e111-02d107eb0000");//0000EB07-D102-11E1-9B23-00025B00A5A5
    public static final java.util.UUID GAIA_V3_RESERVE_UUID = java.util.UUID.fromString("0000eb07-d102-11e1-9b23-00025b00a5a5");
    public static final java.util.UUID UUID_GAIA_BLE_SERVICE = java.util.UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5");
    public static final java.util.UUID UUID_GAIA_BLE_COMMAND_ENDPOINT = java.util.UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5");
    public static final java.util.UUID UUID_GAIA_BLE_RESPONSE_ENDPOINT = java.util.UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5");
    public static final java.util.UUID LORVEVEL_SPP_UUID = java.util.UUID.fromString("00000000-0000-0000-0099-aabbccddeeff");
    public static final java.util.UUID LORVEVEL_SPP_RESERVE_UUID = java.util.UUID.fromString("ffeeddcc-bbaa-9900-0000-000000000000");
    public static final java.util.UUID LORVEVEL_UUID_BLE_SERVICE = java.util.UUID.fromString("5052494D-2DAB-0341-6972-6F6861424C45");
    public static final java.util.UUID LORVEVEL_UUID_BLE_COMMAND_ENDPOINT = java.util.UUID.fromString("43484152-2DAB-3241-6972-6F6861424C45");
    public static final java.util.UUID LORVEVEL_UUID_BLE_RESPONSE_ENDPOINT = java.util.UUID.fromString("43484152-2DAB-3141-6972-6F6861424C45");



    public static final java.util.UUID UUID_CUTE_BLE_SERVICE = java.util.UUID.fromString("e59a25f9-f79a-11e8-8eb2-f2801f1b9fd1"); //*UUID cute BLE Service
    public static final java.util.UUID UUID_CUTE_BLE_WRITE = java.util.UUID.fromString("e59a25e1-f79a-11e8-8eb2-f2801f1b9fd1");  //*Write cmd
    public static final java.util.UUID UUID_CUTE_BLE_READ = java.util.UUID.fromString("e59a28e2-f79a-11e8-8eb2-f2801f1b9fd1");   //*Read cmd notify
    public static final java.util.UUID UUID_CUTE_BLE_DESCRIPTOR = java.util.UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");   //*descriptor for setup notify


    /**
     * The single SPP session. Null counts as free in isSppAvailable. setupService replaces it and
     * stopService stops it and sets it back to null, while disconnectBtService stops and restarts
     * the same object without dropping it.
     */
    private BTService mChatService = null;

    /**
     * Read once from BluetoothManager in the constructor; some callers check it for null before
     * use.
     */
    private final BluetoothAdapter mBluetoothAdapter;

    /**
     * MAC-to-device map of connected classic speakers. Its add and del methods are where connect
     * and disconnect decisions start.
     */
    private final LbtBTClassicConnectedManager lbtBTClassicConnectedManager=new LbtBTClassicConnectedManager();
    /**
     * Posted by the manager after each change, with the current time as a stamp. It starts as an
     * empty map stamped 0.
     */
    MutableLiveData<LdListDevice> _mldListLbtBTClassicConnected;
    /**
     * Read-only view handed to observers; it is the same object as the mutable field.
     */
    public LiveData<LdListDevice> ldListLbtBTClassicConnected;
    /**
     * Keeps btConnectedReceiver from being registered twice. unregisterBTClassicReceiver resets it
     * only when unregistering succeeds.
     */
    boolean mIsBTConnectReveiverRegistered=false;
    private BluetoothProfile mA2dpProxy;

    /**
     * Seeds the manager with speakers that were already connected when the proxy bound, because
     * btConnectedReceiver only hears later state changes.
     */
    private final BluetoothProfile.ServiceListener mProfileListener = new BluetoothProfile.ServiceListener() {

        // A new bind replaces the stored proxy, and any older, different proxy is closed first so
        // that proxies do not pile up across repeated registerBTClassicReceiver calls.
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            // Only the latest proxy stays bound: the one bound by the previous call is closed.
            if (mA2dpProxy != null && mA2dpProxy != proxy) {
                mBluetoothAdapter.closeProfileProxy(profile, mA2dpProxy);
            }
            mA2dpProxy = proxy;
            // The proxy is stored before this check, so it is kept even without permission; only
            // reading its connected devices is skipped.
            if (!PermissionUtils.INSTANCE.bluetoothPermissionIsGranted(ZalrivikApplication.getContext())) {
                GTLog.d(TAG, "devtest 5");
                return;
            }

            List<BluetoothDevice> deviceList=proxy.getConnectedDevices();
            if(deviceList!=null&&!deviceList.isEmpty()){
                deviceList.forEach((bluetoothDevice)-> GTLog.d(TAG,bluetoothDevice.getName()+" isOurSppProduct? "+isOurSppProduct(bluetoothDevice)));
                // isOurSppProduct has side effects: a named device with too few UUIDs posts a
                // PromptDialogEvent, and a disabled adapter purges classic nodes. Because it runs
                // in the log line above and again in this filter, a rejected device posts its
                // dialog event twice.
                Set<BluetoothDevice> mDevices=deviceList.stream()
                                .filter((bluetoothDevice)->isOurSppProduct(bluetoothDevice)).collect(Collectors.toSet());
                GTLog.d(TAG, "devtest 7 "+mDevices.size());
                // The set overload starts SPP selection once, and only if at least one MAC was new
                // to the map.
                lbtBTClassicConnectedManager.add(mDevices);

            }
            GTLog.d(TAG, "devtest 6");
        }

        @Override
        public void onServiceDisconnected(int profile) {
        }
    };


    /**
     * A2DP and headset both broadcast for the same speaker, so one connection usually arrives
     * twice; the manager's containsKey check turns the second into a no-op.
     */
    private final BroadcastReceiver btConnectedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            GTLog.d(TAG, "GAIA bt connect action " + action);
            if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(action)
                    || BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {
                // The -1 default, used when the extra is absent, lands in the final else branch
                // and is only logged.
                int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    GTLog.d(TAG, "GAIA bt connect state STATE_CONNECTED");
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    GTLog.d(TAG, "btConnectedReceiver: "+device.getName()+" isOurSppProduct? "+isOurSppProduct(device));
                    if(!isOurSppProduct(device)){
                        return;
                    }
                    // An Air+3 series node that is not on the BLE advertising protocol and cannot
                    // take SPP is never added to the map. A PR_BT node is switched to PR_BLE_AD
                    // first, and in both cases the return happens before add. Nodes already on
                    // PR_BLE_AD fall through to add.
                    AbstractSpeakerDevice localDevice = DeviceManager.getInstance().getDevice(device.getAddress());
                    if (localDevice != null) {
                        // The cast relies on DeviceManager holding LSSDPNode instances for BT
                        // MACs; any other subtype would throw ClassCastException here.
                        LSSDPNode node = (LSSDPNode) localDevice;
                        GTLog.d(TAG, " air3: " + node.isAirPlus3Series() + " device: "+node.getProtocol()+" canConnectedSpp: "+node.canConnectedSpp);
                        if (node.isAirPlus3Series() && node.getProtocol() != AbstractSpeakerDevice.PR_BLE_AD) {
                            if (!node.canConnectedSpp) {
                                if (node.getProtocol() == AbstractSpeakerDevice.PR_BT) {
                                    node.setProtocol(AbstractSpeakerDevice.PR_BLE_AD);
                                }
                                return;
                            }
                        }
                    }
                    GTLog.d(TAG, "devtest 1");
                    GTLog.d(TAG, "isGaiaV3: "+BluetoothDeviceExtKt.isGaiaV3(device)+" CURRENT_IS_UPDATE_GOING: "+UpdateFinishedActivity.CURRENT_IS_UPDATE_GOING);
                    // While an update is running, a GAIA v3 speaker also restarts the BLE search.
                    // The device is still added to the map below.
                    if(BluetoothDeviceExtKt.isGaiaV3(device)&&UpdateFinishedActivity.CURRENT_IS_UPDATE_GOING){
                        GTLog.d(TAG, "startBleSearch");
                        BleWorkerManager.startBleSearch();
                    }
                    // If the MAC is new, add posts the LiveData change and runs
                    // findTheRightDeviceToConnectSPP.
                    lbtBTClassicConnectedManager.add(device.getAddress(),device);
                } else if (state == BluetoothProfile.STATE_DISCONNECTED) {
                    GTLog.d(TAG, "GAIA bt connect state STATE_DISCONNECTED");
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    GTLog.d(TAG, "STATE_DISCONNECTED: "+device.toString());
                    if(!isOurSppProduct(device)){
                        return;
                    }
                    // del removes the MAC and tears down SPP when that device holds the session or
                    // is a Cute node. If other speakers remain, it schedules a new selection two
                    // seconds later.
                    lbtBTClassicConnectedManager.del(device.getAddress());
                } else {
                    GTLog.d(TAG, "GAIA bt connect state " + state);
                }
                // update connected bt device
                Handler handler = new Handler(Looper.myLooper());
                // Runs one second after every A2DP or headset state change, including states other
                // than connected and disconnected. The returned list is not used here.
                handler.postDelayed(() -> {
                    LbtBTUtil.Companion.instance().getConnectedBtDeviceList(true);
                    GTLog.d(TAG, "");
                },1000);
            }

        }
    };

    /**
     * Uses the application context, so the adapter does not hold on to any activity.
     */
    private BlueToothUtil() {
        BluetoothManager bluetoothManager = (BluetoothManager) ZalrivikApplication.getContext()
                .getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        _mldListLbtBTClassicConnected=new MutableLiveData<>(new LdListDevice(new HashMap<>(),0L));
        ldListLbtBTClassicConnected=_mldListLbtBTClassicConnected;
    }

    /**
     * Does nothing unless a user is signed in. Each call requests a fresh A2DP proxy, and
     * mProfileListener closes the one it replaces. The receiver is registered on the application
     * context at most once, guarded by mIsBTConnectReveiverRegistered.
     */
    public void registerBTClassicReceiver(Context context, boolean bIs) {
        if (AudioGumRequest.isUserSignin()) {
            if (mBluetoothAdapter != null) {
                // getProfileProxy returns at once; the proxy arrives later in
                // mProfileListener.onServiceConnected.
                mBluetoothAdapter.getProfileProxy(context, mProfileListener, BluetoothProfile.A2DP);
            }
            if(!mIsBTConnectReveiverRegistered){
                mIsBTConnectReveiverRegistered=true;
                IntentFilter filter = new IntentFilter();
                filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
                filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
                // The overload that takes flags only exists from API 33, so older versions use the
                // two-argument form; the pre-O branch and the middle branch make the same call.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                        context.getApplicationContext().registerReceiver(getInstance().btConnectedReceiver, filter, Context.RECEIVER_EXPORTED);
                    } else{
                        context.getApplicationContext().registerReceiver(getInstance().btConnectedReceiver, filter);
                    }
                } else {
                    context.getApplicationContext().registerReceiver(getInstance().btConnectedReceiver, filter);
                }
            }
        }
    }

    /**
     * If the receiver was never registered, unregisterReceiver throws IllegalArgumentException.
     * The catch then skips both the flag reset and delAll, so the map and any SPP session stay as
     * they were.
     */
    public void unregisterBTClassicReceiver() {
        GTLog.d(TAG,"unregisterBTClassicReceiver mIsBTConnectReveiverRegistered:"+mIsBTConnectReveiverRegistered);
        try {
            ZalrivikApplication.getContext().unregisterReceiver(btConnectedReceiver);
            mIsBTConnectReveiverRegistered=false;
            lbtBTClassicConnectedManager.delAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the history lists this BT MAC among the user's devices, whether the model is known
     * or unknown.
     */
    private boolean checkDeviceIsMine(BluetoothDevice btDev) {
        return HistoryDeviceListManager.Companion.get().isMineByBtMac(btDev.getAddress())
            || HistoryDeviceListManager.Companion.get().isMineUnknownDeviceByBtMac(btDev.getAddress());
    }

    //    cute
    private boolean checkCuteConnectState(BluetoothDevice btDev) {
        // Accepts a Cute device of the user when DeviceManager has no node for it, or when its
        // node is Cute with connect state 0. Whenever a node exists, the BluetoothDevice is
        // attached to it, even if the result is false.
        GTLog.d(TAG,"btDevice isMine : "+checkDeviceIsMine(btDev));
        //        1.bt is cute
        if(BluetoothDeviceExtKt.isCute(btDev)&& checkDeviceIsMine(btDev)){
            GTLog.d(TAG,"checkCute : isCute");
            //        2.cute ble not connect
            if (DeviceManager.getInstance().getDevice(btDev.getAddress())!=null){
                LSSDPNode node = (LSSDPNode)DeviceManager.getInstance().getDevice(btDev.getAddress());
                if(node!=null){
                    GTLog.d(TAG,"node!=null : "+node);
                    node.setBtDevice(btDev);
                }
                if(node != null && node.isCute() && node.getConnectState()==0){
                    return true;
                }

            }else {
                GTLog.d(TAG,"node==null can connect");
                return true;
            }

        }
        return false;
    }

    //    cute
    private void connectAllCute(BluetoothDevice btDev) {
        // Blocks the calling thread before each connect. With two matching Cute devices, the
        // stream in findTheRightDeviceToConnectSPP waits 1000 ms in total, while the manager's
        // lock is held.
        SystemClock.sleep(500L);
        connectedToBTSpeaker(btDev);
    }

    //    spp
    public void findTheRightDeviceToConnectSPP() {
        // Makes three passes over the connected map. Every user's Cute device that passes
        // checkCuteConnectState is connected. The first SPP-type device not in the history is sent
        // to read its serial and color. If the session is free, the first non-Cute device of the
        // user goes through tryToConnecteToBTSpeaker. ConcurrentHashMap values have no insertion
        // order, so "first" can be any matching device.
        GTLog.d(TAG, "find right device to connect spp");
        //        1.bt is cute
        lbtBTClassicConnectedManager.mListLbtBTClassicConnected.values()
                .stream()
                .filter(this::checkCuteConnectState)
                .forEach(this::connectAllCute);
        //3.find a spp to connect,4getSnColor
        GTLog.d(TAG,"isSppAvailable: "+getInstance().isSppAvailable());
        // Devices not yet in the history are only probed for serial and color here. They do not
        // take the main SPP session.
        lbtBTClassicConnectedManager.mListLbtBTClassicConnected.values()
                .stream()
                .filter(device -> BluetoothDeviceExtKt.isSppType(device)&&!checkDeviceIsMine(device))
                .findFirst()
                .ifPresent(this::connectSpp4getSnColor);
          //4.find a spp to connect
        if(getInstance().isSppAvailable()){
            GTLog.d(TAG, "devtest 3");
            lbtBTClassicConnectedManager.mListLbtBTClassicConnected.values()
                    .stream()
                    .filter(device -> !BluetoothDeviceExtKt.isCute(device)&&checkDeviceIsMine(device))
                    .findFirst()
                    .ifPresent(this::tryToConnecteToBTSpeaker);
        }


    }

    //    4connectSpp4getSnColor
    private void connectSpp4getSnColor(BluetoothDevice device) {
        GTLog.d(TAG, "is not mine and connect spp get sn color");
        // Devices that isSppType accepted but whose protocol type is not TYPE_SPP are skipped
        // without a log.
        if (BluetoothDeviceExtKt.getLbtProtocolType(device) == BTService.TYPE_SPP) {
            GTLog.d(TAG, "is not mine and connect spp get sn color protocolType SPP");
            BlueToothConnectSppUtil.INSTANCE.startReadyConnect(device);
        }
    }

    /**
     * Goes through the manager, so the LiveData update, SPP teardown and two-second reselection
     * all happen in del. The node must have a BluetoothDevice attached.
     */
    public void findTheRightDeviceToDisconnectSPP(LSSDPNode localDevice) {
        lbtBTClassicConnectedManager.del(localDevice.getBtDevice().getAddress());
    }

    /**
     * Returns true when the node's BT address matches the session key, ignoring case, or when the
     * node is Cute. A Cute node with no BT MAC or device returns true without disconnecting
     * anything.
     */
    public boolean findTheDeviceToDisconnectSppAndRemove(LSSDPNode localDevice) {
        GTLog.d(TAG, "currentConnectedSppDeviceKey: " + currentConnectedSppDeviceKey);
        if ((currentConnectedSppDeviceKey != null && !TextUtils.isEmpty(currentConnectedSppDeviceKey)&&localDevice.getBluetoothMac()!=null&&localDevice.getBtDevice()!=null&&currentConnectedSppDeviceKey.equalsIgnoreCase(localDevice.getBtDevice().getAddress())) ||localDevice.isCute()) {
            if(localDevice.getBluetoothMac()!=null&&localDevice.getBtDevice()!=null){
                tryToDisconnectSppDevice(localDevice.getBtDevice());
            }
            return true;
        }
        return false;
    }

    /**
     * Used by del and delAll on the device taken out of the map. Cute nodes are always torn down.
     * Other devices are torn down only when their address equals the session key, ignoring case.
     */
    private boolean findTheRightDeviceToDisconnectSPP(BluetoothDevice device) {
        AbstractSpeakerDevice localDevice = DeviceManager.getInstance().getDevice(device.getAddress());
        if (localDevice != null && localDevice.isCute()) {
            tryToDisconnectSppDevice(device);
            return true;
        }

        if (currentConnectedSppDeviceKey != null && !TextUtils.isEmpty(currentConnectedSppDeviceKey)&&currentConnectedSppDeviceKey.equalsIgnoreCase(device.getAddress())) {
            tryToDisconnectSppDevice(device);
            return true;
        }
        return false;
    }

    /**
     * The latest target is recorded first, so a delayed connect started for an earlier device sees
     * a different target and gives up. BLE scanning for this MAC is paused through AirStopBleEvent
     * before any connect.
     */
    private void tryToConnecteToBTSpeaker(BluetoothDevice device) {
        forceWait_currentConnectDevice = device.getAddress();
        GTLog.d(TAG, "devtest 4");

        EventBus.getDefault().post(new AirStopBleEvent(device.getAddress()));// bt pair stop ble scan
        // A pending pairing target takes this branch: it is cleared, and the connect runs on a
        // worker thread if the session is free, with no force-wait check.
        if (mBluetoothDevice != null) {
            mBluetoothDevice = null;
            if (isSppAvailable()) {
                GTLog.d(TAG, "devtest 5");
                BleBasicScanWorker.runOnSubThreadDelay(() -> connectedToBTSpeaker(device));
            }
        } else {
            // Example: a session for this MAC was torn down at t=0, and this runs at t=1200 ms.
            // The wait is 1800, so the connect is tried at 1810 ms, provided this MAC is still the
            // target and still the force-wait key.
            long time_wait = airWithOneMac_shouldWait(device.getAddress());
            GTLog.d(TAG, "airWithOneMac_shouldWait: key:" + device.getAddress() + " time_wait:" + time_wait);
            if (time_wait > 0) {
                // Handler() binds to the calling thread's looper and throws if that thread has
                // none.
                new Handler().postDelayed(() -> {
                    GTLog.d(TAG, "airWithOneMac_shouldConnect: forceWait_currentConnectDevice:" + forceWait_currentConnectDevice + " equal:" + airWithOneMac_shouldConnect());
                    if (airWithOneMac_shouldConnect()) {
                        if (isSppAvailable()) {
                            connectedToBTSpeaker(device);
                        }
                    }

                }, time_wait + 10);
            } else {
                // With no wait, the connect happens at once, but only while isSppAvailable reports
                // free.
                if (isSppAvailable()) {
                    connectedToBTSpeaker(device);
                }
            }

        }

    }

    /**
     * Two paths. A Cute node with a BLE MAC only loses its GATT link and is removed, with no SPP
     * change and no AirStartBleEvent. Any other device tears down the node stored under
     * currentConnectedSppDeviceKey, which may not be the device passed in.
     */
    private void tryToDisconnectSppDevice(BluetoothDevice device) {
        GTLog.d(TAG, "tryToDisconnectSppDevice: " + device.getAddress());
        LSSDPNode localDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(device.getAddress());
        if (localDevice != null && localDevice.isCute() && localDevice.getBleMacAddress() != null) {
            localDevice.disConnectByGatt("BlueToothUtil");
            GTLog.d(TAG, "tryToDisconnectSppDevice removeDevice");
            DeviceManager.getInstance().removeDevice(device.getAddress());
            DeviceManager.getInstance().removeTempNode(device.getAddress());
            return;
        }

        // Looked up by the session key, not by the device argument, because that key names the
        // node whose BTService is running.
        AbstractSpeakerDevice connectedDevice = DeviceManager.getInstance().getDevice(currentConnectedSppDeviceKey);
        GTLog.d(TAG, "device by currentConnectedSppDeviceKey: " + currentConnectedSppDeviceKey);
        if (connectedDevice != null && !connectedDevice.isUpgrading()) { // a device that is upgrading is not disconnected
            // Arms airWithOneMac_shouldWait for this key, which needs state 0.
            // airWithOneMac_ForceWait also sets it.
            forceWaitBTState = 0;
            if (connectedDevice.isAirWithOneMac()) {
                if (connectedDevice.isAirPlus3Series() || connectedDevice.isBladesA()) {
                    LSSDPNode node = (LSSDPNode) connectedDevice;
                    node.setBTClassicDisconnectState(true);
                    GTLog.d(TAG, "setBTClassicDisconnectState: true");
                    // air plus3 bt spp disconnect, then reset ble connect state
                    node.bleIsConnected4Air3OrBoat = false;
                    // Tells listeners that the classic link of this key is gone.
                    EventBus.getDefault().post(new BTCallEvent(currentConnectedSppDeviceKey, false));
                }
                if (this.mChatService != null && connectedDevice.isAirWithOneMac()) {
                    // Opens a three-second window in which tryToConnecteToBTSpeaker holds back
                    // reconnecting this same MAC.
                    airWithOneMac_ForceWait(currentConnectedSppDeviceKey);
                    if (mChatService != null) {
                        mChatService.cancelAirWithOneMacReconnect(currentConnectedSppDeviceKey);
                    }
                }
            }
            // stopService also removes the node under the session key from DeviceManager.
            getInstance().stopService();
        }
        // The key is kept while the node is upgrading, because its service is left running.
        if (connectedDevice == null || !connectedDevice.isUpgrading()) {
            currentConnectedSppDeviceKey = null;
        }

        // Resumes BLE scanning one second later, matching the AirStopBleEvent posted in
        // tryToConnecteToBTSpeaker.
        new Handler().postDelayed(() -> {
            if (device != null) {
                EventBus.getDefault().post(new AirStartBleEvent(device.getAddress()));
            }
        }, 1000);
    }

    /**
     * Compares only the upper-cased address prefix, so lower-case addresses match too; name and
     * UUIDs are not checked.
     */
    public boolean isOurProduct(BluetoothDevice btDev) {
        // OUI prefix of our products: C4:67:B5
        if (btDev.getAddress().toUpperCase().startsWith("C4:67:B5")) {
            return true;
        }
        return false;
    }

    /**
     * Stricter than isOurProduct: it adds the adapter state, the UUID count and the Wi-Fi speaker
     * exclusion.
     */
    private boolean isOurSppProduct(BluetoothDevice btDev) {
        if(btDev==null)
            return false;
        // While Bluetooth is off, each call purges every classic node from DeviceManager and from
        // the map. Removing from the map directly skips the LiveData post and the SPP teardown
        // done by del.
        if(!getInstance().isBluetoothEnabled()){
            DeviceManager.getInstance().getBtClassicDevices()
                    .forEach((node)->{
                        boolean isAir=node.isAir();
                        lbtBTClassicConnectedManager.mListLbtBTClassicConnected.remove(node.getKey());
                        DeviceManager.getInstance().removeDevice(node.getKey(),isAir);
                    });
            return false;
        }

        // a named device with too few uuids is not treated as an SPP product
        if (null != btDev.getName()) {
            // Example: a named device whose getUuids returns two entries is rejected and posts a
            // PromptDialogEvent. A device with no name skips this check completely.
            if (btDev.getUuids() == null || btDev.getUuids().length <= 2) {
                EventBus.getDefault().post(new PromptDialogEvent(btDev.getName(), "uuids null or Only one"));
                return false;
            }
        }
        if (isOurProduct(btDev) && !isWifiSpeaker(btDev)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isWifiSpeaker(BluetoothDevice btDev) {
        if(btDev==null){
            return false;
        }
        return BluetoothDeviceExtKt.isWifiG1_G2(btDev);
    }

    /**
     * && binds tighter than ||, so the history-store check still runs when the name is empty.
     */
    public boolean isZippOrMini(BluetoothDevice btDev) {
        return btDev != null && (!TextUtils.isEmpty(btDev.getName()) && SpeakerModel.isEgg2OrZipp2(btDev.getName()) || isWifiSecondGeneration(btDev));
    }
    /**
     * Same shape as isZippOrMini, using the Band_D name check and the ZIPP3REAL stored model.
     */
    private boolean isZipp3(BluetoothDevice btDev) {
        return btDev != null && (!TextUtils.isEmpty(btDev.getName()) && SpeakerModel.isBand_D(btDev.getName()) || isWifiThirdGeneration(btDev));
    }

    /**
     * Main entry for building SPP to a speaker. Non-products are dropped. Zipp or Mini devices
     * never get a session from here; any current session is stopped instead. All others continue
     * in postDisBle once BLE has been disconnected.
     */
    public void connectedToBTSpeaker(BluetoothDevice btDev) {
        GTLog.d(TAG, "otxxxxxxxxxxxxh BT ferind " + btDev.getAddress());
        if (!isOurSppProduct(btDev)) {
            GTLog.d(TAG, "other BT find " + btDev.getAddress() + " isOurProduct" + isOurSppProduct(btDev));
            return;
        }

        if (isZippOrMini(btDev)) {
            if (getInstance().currentConnectedSppDeviceKey != null && !TextUtils.isEmpty(getInstance().currentConnectedSppDeviceKey)) {
                // This also removes the node under the current key from DeviceManager.
                getInstance().stopService();
            }
            return;
        }

        GTLog.d(TAG, "BT name" + btDev.getName());

        // The callback is a Kotlin function that returns Unit, which is why the Java lambda
        // returns null.
        AirBleController.INSTANCE.disconnect(() -> {
            postDisBle(btDev);
            return null;
        });
    }

    /**
     * Runs after BLE has been disconnected. For Lorvevel/Gaia-family devices it reuses the known
     * node, and 800 ms is used instead of 1000 ms. Otherwise it builds a new node keyed by the BT
     * MAC. The node is then registered and an SPP connect is scheduled after delayTime.
     */
    private void postDisBle(BluetoothDevice btDev) {
        LSSDPNode localDevice = null;
        int delayTime = 1000;
        if (BluetoothDeviceExtKt.isLorvevel(btDev) || BluetoothDeviceExtKt.isGaiaV3(btDev) || BluetoothDeviceExtKt.isGaia(btDev)) {
            localDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(btDev.getAddress());
            if (localDevice != null) {
                // An Air+3 node whose BLE link is up only gets the BluetoothDevice attached; no
                // SPP connect is scheduled.
                if (localDevice.isAirPlus3Series() && localDevice.bleIsConnected4Air3OrBoat){
                    GTLog.d(TAG, "Air+3 ble connected");
                    localDevice.setBtDevice(btDev);
                    return;
                }
                localDevice.setProtocol(AbstractSpeakerDevice.PR_BT);
                // The timestamp under the node's old key is removed before the key changes to the
                // BT MAC, so no entry stays under the old key.
                CronTask.Companion.removeTimeStamp(localDevice.getKey());
                localDevice.setKey(btDev.getAddress());
                localDevice.setBtDevice(btDev);
                // Resets the node to a fully connected classic state: both sides connected and
                // paired, the BLE flag off, and the classic-disconnect mark cleared.
                localDevice.bleIsConnected4Air3OrBoat = false;
                localDevice.isAirLeftConnected = true;
                localDevice.isAirRightConnected = true;
                localDevice.isAirLeftPaired = true;
                localDevice.isAirRightPaired = true;
                localDevice.setBTClassicDisconnectState(false);
                localDevice.getTrialInfoByNet = false;
                if (localDevice.isAir())
                    EventBus.getDefault().post(new DeviceSearchedEvent(localDevice.getKey()));
                localDevice.fetchSerialNumAgain();
                localDevice.fetchAllInfo();
                localDevice.fetchOTAFlag();
                if (localDevice.isBoat())
                    localDevice.dmlTwoConnectionSwitcher.fetchFromDevice();
                GTLog.d(TAG,"ZALRIVIK_GAIA_COMMAND_GET_ALL_INFO gaia and lorvevel pro : " + localDevice.getProtocol());
            }
            // Set whether or not a node was found, so a family device with no known node also gets
            // the new-node path with 800 ms.
            delayTime = 800;
        }
        if (localDevice == null) {
            if (!PermissionUtils.INSTANCE.bluetoothPermissionIsGranted(ZalrivikApplication.getContext())) {
                return;
            }
            // A Cute node already connected over BLE is switched to BT inside
            // ifCuteNightUpdateNode, so no new node is built for it.
            if (ifCuteNightUpdateNode(btDev)) {
                return;
            }

            localDevice = new LSSDPNode(Utils.getDeviceName(btDev.getName()), btDev);
            // Timestamps are dropped under both the key the constructor produced and the serial
            // number, before the key is replaced by the BT MAC.
            CronTask.Companion.removeTimeStamp(localDevice.getKey());
            CronTask.Companion.removeTimeStamp(localDevice.getSerialNum());
            localDevice.setKey(btDev.getAddress());
            localDevice.setBluetoothMac(btDev.getAddress());
            localDevice.isAirLeftConnected = true;
            localDevice.isAirRightConnected = true;
            // Reuses a color saved earlier for this MAC, for example by the serial and color probe
            // in findTheRightDeviceToConnectSPP.
            if (BlueToothConnectSppUtil.INSTANCE.getDeviceColorByLocal(btDev.getAddress()) != null) {
                GTLog.d(TAG, "find localDeviceColor");
                SnAndColor snAndColor = BlueToothConnectSppUtil.INSTANCE.getDeviceColorByLocal(btDev.getAddress());
                if (snAndColor != null && snAndColor.getDeviceColorId() != null) {
                    localDevice._setDeviceColor(snAndColor.getDeviceColorId());
                }
            }

            if (BluetoothDeviceExtKt.isGaiaV3(btDev) || BluetoothDeviceExtKt.isGaia(btDev)) {
                localDevice.fetchSerialNumAgain();
                localDevice.fetchAllInfo();
            }

            // A new Cute node is only queued for a BLE connect; it is never registered as
            // connected and never gets SPP.
            if (BluetoothDeviceExtKt.isCute(btDev)) {
                localDevice.setNeedConnectBle(true);
                DeviceManager.getInstance().addTempNode4BleConnect(localDevice);
                GTLog.d(TAG, "current protocol: BLE");
                return;
            }
        }

        // Registered before the GAIA v3 check, so a v3 node that cannot take SPP is added and
        // removed again right away.
        DeviceManager.getInstance().addNewConnectedDevice(localDevice);

        if(BluetoothDeviceExtKt.isGaiaV3(btDev)&&!localDevice.canConnectedSpp){
            DeviceManager.getInstance().removeDevice(localDevice.getKey());
            GTLog.d(TAG, "isGaiaV3 NOT connect");
            return;
        }
        // Cancels a connect that is still pending, so only the newest node is connected. Two calls
        // 300 ms apart with an 800 ms delay connect only the second.
        if (mHandlerToConnect != null) {
            mHandlerToConnect.removeCallbacksAndMessages(null);
            mHandlerToConnect = null;
        }
        LSSDPNode nodeToConnect = localDevice;
        // Handler() binds to the looper of the thread running this callback.
        mHandlerToConnect = new Handler();
        mHandlerToConnect.postDelayed(() -> {
            BlueToothUtil instance = getInstance();
            GTLog.d("[bt--basicWorker]", "GAIA BT find new bt device: " + nodeToConnect.getId());
            GTLog.d(TAG, "GAIA BT find new bt device: " + nodeToConnect.getId());
            // isServiceAvailable claims the session for this key and, when another key held it,
            // stops that service first. Only then are a new BTService created, started and told to
            // connect.
            if (instance.isServiceAvailable(nodeToConnect.getKey()) && nodeToConnect.getBtDevice().getAddress() != null) {
                instance.setupService(nodeToConnect.getKey());
                instance.startService();
                instance.connectBtService(nodeToConnect.getBtDevice().getAddress());
            }
            mHandlerToConnect = null;
        }, delayTime);
    }

    /**
     * Matches an existing node of known model that has a BLE MAC and whose connect state equals
     * BluetoothAdapter.STATE_CONNECTED. The node moves to PR_BT, gets the device, refetches its
     * data and signals the protocol change. True tells postDisBle to stop.
     */
    private boolean ifCuteNightUpdateNode(BluetoothDevice btDev) {
        if (DeviceManager.getInstance().getDevice(btDev.getAddress()) != null) {
            LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDevice(btDev.getAddress());
            if (node != null && node.getModel() != SpeakerModel.UNKNOWN && node.getBleMacAddress() != null
                    && node.getConnectState() == BluetoothAdapter.STATE_CONNECTED) {
                node.setProtocol(AbstractSpeakerDevice.PR_BT);
                node.setBtDevice(btDev);
                node.setNeedConnectBle(true);
                node.fetchAll();
                node.mCurrentProtocolChanged.postValue(true);
                GTLog.d(TAG, "is Cute Night and ble connected");
                return true;
            }
        }
        return false;
    }

    private boolean hasConnectedBtDevice(BluetoothDevice btDev) {
        LSSDPNode localDevice = (LSSDPNode) DeviceManager.getInstance().getDevice(btDev.getAddress());
        if (localDevice != null && !TextUtils.isEmpty(localDevice.getKey()) && localDevice.getKey().equals(btDev.getAddress())) {
            if (localDevice.shouldRemoveBecauseBTDisconnect) {
                localDevice.shouldRemoveBecauseBTDisconnect = false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Shares the instance lock with the other force-wait methods, so the key pair is read
     * consistently. Both values must be non-empty and equal.
     */
    private synchronized boolean airWithOneMac_shouldConnect() {
        if (forceWait_currentConnectDevice != null && !forceWait_currentConnectDevice.isEmpty()) {
            if (forceWaitKey != null && !forceWaitKey.isEmpty()) {
                if (forceWait_currentConnectDevice.equals(forceWaitKey)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pending delayed connect from postDisBle; kept so a newer call can cancel it.
     */
    Handler mHandlerToConnect = null;

    // this property will post delay the bt connection thread.
    long forceWaitTimeStart = 0;
    /**
     * Key of the device whose session was last torn down, or empty before any teardown.
     */
    String forceWaitKey = "";
    /**
     * Starts at -1, so airWithOneMac_shouldWait returns 0 until a teardown sets it to 0.
     */
    int forceWaitBTState = -1;
    /**
     * MAC most recently passed to tryToConnecteToBTSpeaker, checked again when a delayed connect
     * fires.
     */
    String forceWait_currentConnectDevice = "";

    /**
     * Starts the three-second hold for this key; the start time is never reset, so the window
     * simply runs out.
     */
    private synchronized void airWithOneMac_ForceWait(String key) {
        GTLog.d(TAG, "airWithOneMac_ForceWait: key:" + key);
        long current = System.currentTimeMillis();
        forceWaitTimeStart = current;
        forceWaitKey = key;
        forceWaitBTState = 0;
    }

    /**
     * Returns the milliseconds left in the hold when the key matches and the state is armed,
     * otherwise 0. Example: hold started at 10000, now 11500, so it returns 1500; at 13200 it
     * returns 0. The key must not be null.
     */
    private synchronized long airWithOneMac_shouldWait(String key) {
        if (!key.isEmpty() && !forceWaitKey.isEmpty() && forceWaitTimeStart != 0) {

            if (key.equals(forceWaitKey) && forceWaitBTState == 0) {
                // it should only can wait for 3 second and never more than 3 seconds.
                long waitTime = forceWaitTimeStart + 3000L;
                long current = System.currentTimeMillis();
                if ((waitTime - current) > 0) {
                    return waitTime - current;
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Free when no service exists or its state is 0 or 4. Any other state counts as busy and
     * blocks new connects.
     */
    public boolean isSppAvailable() {
        if (mChatService == null) {
            return true;
        } else if (mChatService.getState() == 0
                || mChatService.getState() == 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The nested holder class is initialized on the first call, which creates the instance lazily
     * and exactly once under the JVM's class-init locking.
     */
    public static BlueToothUtil getInstance() {
        return InstanceHolder.instance;
    }

    private static final class InstanceHolder {

        private static final BlueToothUtil instance = new BlueToothUtil();
    }

    public boolean isBluetoothEnabled() {
        return mBluetoothAdapter.isEnabled();
    }

    /**
     * Claims the session for key. A different current key stops that service, which removes its
     * node, and takes over. The same key is available only when no service exists. With no key
     * yet, it takes the slot. The key changes here even before setupService runs.
     */
    public boolean isServiceAvailable(String key) {
        if (this.currentConnectedSppDeviceKey != null) {
            if (!this.currentConnectedSppDeviceKey.equals(key)) {
                stopService();
                this.currentConnectedSppDeviceKey = key;
                return true;
            } else {
                return mChatService == null;
            }
        } else {
            this.currentConnectedSppDeviceKey = key;
            return true;
        }
    }

    /**
     * The old mChatService reference is overwritten. In postDisBle this only runs after
     * isServiceAvailable returned true, which has already stopped a service held under another
     * key.
     */
    public void setupService(String key) {
        currentConnectedSppDeviceKey = key;
        mChatService = new BTService(key, mBluetoothAdapter);
    }

    /**
     * Starts only from state 0; a service in any other state is left alone.
     */
    public void startService() {
        if (mChatService != null && mChatService.getState() == 0) {
            mChatService.start();
        }
    }

    /**
     * Does nothing when no service exists. The node under the key is removed, but the key itself
     * stays set.
     */
    public void stopService() {
        if (null != mChatService) {
            mChatService.stop();
            mChatService = null;
            if (null != currentConnectedSppDeviceKey) {
                GTLog.d(TAG, "stopService currentConnectedSppDeviceKey: " + currentConnectedSppDeviceKey);
                DeviceManager.getInstance().removeDevice(currentConnectedSppDeviceKey);
            }
        }
    }


    //audio out changed,stop old service and start new service
    public void setDeviceTarget() {
        stopService();
        startService();
    }

    /**
     * Returns -1 when there is no service or no device, and 0 once connect has been called.
     * getRemoteDevice throws IllegalArgumentException for a malformed address.
     */
    public int connectBtService(String address) {
        BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
        if (device != null) {
            if (mChatService != null) {
                GTLog.d(TAG, "connect: mChatService != null " + address);
                mChatService.connect(device);
            } else {
                GTLog.e(TAG, "connect: mChatService == null " + address);
                return -1;
            }

        } else {
            GTLog.e(TAG, "connect: cant find the mac's device: " + address);
            return -1;
        }
        return 0;
    }

    /**
     * Keeps the same service object and session key: after stop, the object is restarted if it
     * reports state 0.
     */
    public void disconnectBtService() {
        if (null != mChatService) {
            mChatService.stop();
            if (mChatService.getState() == 0) {
                mChatService.start();
            }
        }
    }

    public void sendCommand(BTMetaCmd cmd) {
        BTService.write(null,cmd);
    }

    /**
     * Splits a colon-separated address and reorders the six groups as 1,0,2,5,4,3. Example:
     * "01:02:03:04:05:06" gives bytes 02 01 03 06 05 04. byteValue keeps the low 8 bits, so "FF"
     * becomes -1, and fewer than six groups throws ArrayIndexOutOfBoundsException.
     */
    byte[] convertAddress(String address) {
        byte[] disAddress = new byte[6];
        String[] disAddress_String = address.split(":");
        disAddress[0] = Integer.decode("0x"+disAddress_String[1]).byteValue();
        disAddress[1] = Integer.decode("0x"+disAddress_String[0]).byteValue();
        disAddress[2] = Integer.decode("0x"+disAddress_String[2]).byteValue();
        disAddress[3] = Integer.decode("0x"+disAddress_String[5]).byteValue();
        disAddress[4] = Integer.decode("0x"+disAddress_String[4]).byteValue();
        disAddress[5] = Integer.decode("0x"+disAddress_String[3]).byteValue();
        GTLog.i(TAG, "bt convertAddress = " +
                disAddress_String[1] + disAddress_String[0] +
                disAddress_String[2] + disAddress_String[5] +
                disAddress_String[4] + disAddress_String[3]);
        return disAddress;
    }

    /**
     * Each call replaces any earlier registration of btReceiver on the application. The receiver
     * unregisters itself only after a bond result with a pending target. This method does not
     * start discovery.
     */
    public void SearchForBT() {
        // listen for discovered devices and bond state changes
        GTLog.d(TAG, "SearchForBT");
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        try {
            ZalrivikApplication.Instance().unregisterReceiver(getBtReceiver());
        } catch (IllegalArgumentException e) {
            // not registered yet
        }
        // Same API split as registerBTClassicReceiver: the flags overload from API 33, the plain
        // overload before it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                ZalrivikApplication.Instance().registerReceiver(getBtReceiver(), filter, Context.RECEIVER_EXPORTED);
            }else{
                ZalrivikApplication.Instance().registerReceiver(getBtReceiver(), filter);
            }
        } else {
            ZalrivikApplication.Instance().registerReceiver(getBtReceiver(), filter);
        }
    }

    /**
     * When an A2DP proxy binds, the hidden connect(BluetoothDevice) method is called by reflection
     * on the pairing target. Reflection failures are only logged.
     */
    private final BluetoothProfile.ServiceListener mA2dpProfile = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            GTLog.d(TAG, "mA2dpProfile onServiceConnected() for profile: " + profile);
            BluetoothA2dp a2dp = (BluetoothA2dp) proxy;
            Class<BluetoothA2dp> profileBQClass = BluetoothA2dp.class;
            Method connectMethod;
            try {
                connectMethod = profileBQClass.getMethod("connect", BluetoothDevice.class);
                connectMethod.invoke(a2dp, mBluetoothDevice);
            } catch (NoSuchMethodException e) {
                GTLog.w("[bt--basicWorker]", "NoSuchMethodException1 " + e.getMessage());
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                GTLog.w("[bt--basicWorker]", "IllegalAccessException1 " + e.getMessage());
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                GTLog.w("[bt--basicWorker]", "IllegalArgumentException1 " + e.getMessage());
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                GTLog.w("[bt--basicWorker]", "InvocationTargetException1 " + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            GTLog.d(TAG, "mA2dpProfile onServiceDisconnected() for profile: " + profile);
        }
    };

    /**
     * Does the same as mA2dpProfile for the headset profile, so that both audio profiles are
     * requested for the newly bonded speaker.
     */
    private final BluetoothProfile.ServiceListener mHandsetProfile = new BluetoothProfile.ServiceListener() {
        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            GTLog.d(TAG, "mHandsetProfile onServiceConnected() for profile: " + profile);
            BluetoothHeadset headset = (BluetoothHeadset) proxy;

            Class<BluetoothHeadset> profileBQClass = BluetoothHeadset.class;

            Method connectMethod;
            try {
                connectMethod = profileBQClass.getMethod("connect", BluetoothDevice.class);
                connectMethod.invoke(headset, mBluetoothDevice);
            } catch (NoSuchMethodException e) {
                GTLog.w("[bt--basicWorker]", "NoSuchMethodException1 " + e.getMessage());
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                GTLog.w("[bt--basicWorker]", "IllegalAccessException1 " + e.getMessage());
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                GTLog.w("[bt--basicWorker]", "IllegalArgumentException1 " + e.getMessage());
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                GTLog.w("[bt--basicWorker]", "InvocationTargetException1 " + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            GTLog.d(TAG, "mHandsetProfile onServiceDisconnected() for profile: " + profile);
        }
    };

    /**
     * Runs after bonding. getProfileConnectionState is adapter-wide, so a different device already
     * connected on a profile stops that profile's connect from being requested.
     */
    private void checkProfileStatus() {
        if (mBluetoothDevice != null) {
            if (mBluetoothAdapter != null) {
                if (mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP)
                        != BluetoothProfile.STATE_CONNECTED) {
                    mBluetoothAdapter.getProfileProxy(ZalrivikApplication.Instance(), mA2dpProfile, BluetoothProfile.A2DP);
                }
                if (mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET)
                        != BluetoothProfile.STATE_CONNECTED) {
                    mBluetoothAdapter.getProfileProxy(ZalrivikApplication.Instance(), mHandsetProfile, BluetoothProfile.HEADSET);
                }
            }
        }
    }

    /**
     * Reports 0 when no service exists.
     */
    public int getBTServiceStatus() {
        if (mChatService != null) {
            return mChatService.getState();
        } else {
            return 0;
        }
    }

    /**
     * Changes the session key without touching the running service.
     */
    public void setKey(String key) {
        this.currentConnectedSppDeviceKey = key;
    }

    /**
     * Pairing target. When it is set, btReceiver unregisters itself on a bond result, and
     * tryToConnecteToBTSpeaker clears it before connecting.
     */
    private BluetoothDevice mBluetoothDevice;
    /**
     * Discovered products. The list and btDeviceTimes are both guarded by this list's monitor.
     */
    private final List<BluetoothDevice> btDevices = new ArrayList<>();
    /**
     * Last time each address was seen, in whole seconds since the epoch.
     */
    private final Map<String, Long> btDeviceTimes = new HashMap<>();
    private final BroadcastReceiver btReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            GTLog.d(TAG, "btReceiver SCAN BT action = " + action);
            BluetoothDevice btDevice;
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Discovery has found a device. Get the BluetoothDevice
                // object and its info from the Intent.
                btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only the address prefix is checked, so unnamed devices are kept too;
                // getBtDevices filters them out later.
                boolean isOurProduct = isOurProduct(btDevice);
                GTLog.d(TAG, "isOurProduct: "+isOurProduct);
                if (isOurProduct ) {
                    GTLog.i(TAG, "SCAN BT name=" + btDevice.getName() + " address=" + btDevice.getAddress());
                    synchronized (btDevices) {
                        // BluetoothDevice.equals compares addresses, so a device seen again is not
                        // added twice, though its time is still refreshed.
                        if (!btDevices.contains(btDevice)) {
                            btDevices.add(btDevice);
                            GTLog.d(TAG, "BluetoothDevice.ACTION_FOUND device" + btDevice.getName());
                        }
                        btDeviceTimes.put(btDevice.getAddress(), System.currentTimeMillis() / 1000);
                    }
                    EventBus.getDefault().post(new BlueToothFoundNewEvent());
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // Posted at the end of every discovery, whether or not any product was found.
                EventBus.getDefault().post(new BlueToothNotFoundEvent());
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Uses the device's current bond state rather than the intent's state extra.
                switch (btDevice.getBondState()) {
                    case BluetoothDevice.BOND_NONE:
                        GTLog.i("[bt--basicWorker]", "取消配对");
                        EventBus.getDefault().post(new BlueToothNoneBondEvent(btDevice));
                        // Clearing the target here stops a later bond result from unregistering
                        // the receiver a second time, which would throw.
                        if (mBluetoothDevice != null) {
                            ZalrivikApplication.Instance().unregisterReceiver(btReceiver);
                            mBluetoothDevice = null;
                        }
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        GTLog.i("[bt--basicWorker]", "正在配对......");
                        EventBus.getDefault().post(new BlueToothBondingEvent(btDevice));
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        GTLog.i("[bt--basicWorker]", "完成配对");
                        EventBus.getDefault().post(new BlueToothBondedEvent(btDevice));
                        // The target is kept after bonding because checkProfileStatus and both
                        // profile listeners connect to it.
                        if (mBluetoothDevice != null) {
                            ZalrivikApplication.Instance().unregisterReceiver(btReceiver);
                            checkProfileStatus();
                        }
                        break;
                    default:
                        break;
                }
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                GTLog.d(TAG, "btReceiver ACTION_ACL_DISCONNECTED");
            }
        }
    };

    public BroadcastReceiver getBtReceiver() {
        return btReceiver;
    }

    /** Marks every listed device as seen now, so the next getBtDevices keeps them. */
    public void keepBtDevices() {
        synchronized (btDevices) {
            long now = System.currentTimeMillis() / 1000;
            for (BluetoothDevice device : btDevices) {
                btDeviceTimes.put(device.getAddress(), now);
            }
        }
    }

    /** Builds the SPP link to the speaker with this Bluetooth address. */
    public void buildSppByAddress(String address) {
        // An empty address or missing adapter makes this a no-op.
        if (TextUtils.isEmpty(address) || mBluetoothAdapter == null) {
            return;
        }
        // getRemoteDevice accepts only upper-case hex addresses, hence toUpperCase.
        connectedToBTSpeaker(mBluetoothAdapter.getRemoteDevice(address.toUpperCase()));
    }

    /**
     * First drops addresses not seen for more than 15 seconds from both collections, then builds
     * ConnectPoints. It skips unnamed devices, the current BT speaker and, outside boat mode,
     * devices that match both the Zipp/Mini and Zipp3 checks. Example: last seen at 100 s, checked
     * at 116 s: 16 > 15, removed; checked at 115 s, kept.
     */
    public List<ConnectPoint> getBtDevices(boolean isBoat) {
        synchronized (btDevices) {
            // drop devices not seen for more than 15 seconds
            for (Iterator<Map.Entry<String, Long>> it = btDeviceTimes.entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Long> entry = it.next();
                GTLog.v(TAG, "SCAN BT check Key = " + entry.getKey() + ", Value1 = " + entry.getValue() + ", Value2 = " + System.currentTimeMillis() / 1000);
                if (System.currentTimeMillis() / 1000 - entry.getValue() > 15) {
                    GTLog.v(TAG, "SCAN BT remove old Key = " + entry.getKey() + ", Value = " + entry.getValue() +
                            " old = " + (System.currentTimeMillis() / 1000 - entry.getValue()));
                    // Walks backwards so removals do not shift indexes not yet visited, and every
                    // entry with this address is removed.
                    for (int i = btDevices.size() - 1; i >= 0; i--) {
                        if (btDevices.get(i).getAddress().equals(entry.getKey())) {
                            btDevices.remove(btDevices.get(i));
                        }
                    }
                    it.remove();
                }
            }
            List<ConnectPoint> connectPoints = new ArrayList<>();
            // getInstance() returns this object, so this is the same list that was just pruned,
            // read under the same lock.
            for (BluetoothDevice device : getInstance().btDevices) {
                if (TextUtils.isEmpty(device.getName())) {
                    continue;
                }
                // The current BT speaker is looked up again for each device.
                LSSDPNode localDevice = DeviceManager.getInstance().getBtSpeaker();

                if (localDevice != null && device.getAddress().equals(localDevice.getBluetoothMac())) {
                    continue;
                }
                if (!isBoat && getInstance().isZippOrMini(device) && getInstance().isZipp3(device)) {
                    continue;
                }
                GTLog.i("SelectSpeakerByBtFragment", "BlueToothFoundNewEvent SCAN BT name = " + device.getName());
                ConnectPoint p = new ConnectPoint(1, device.getName(), device.getAddress(), device);
                connectPoints.add(p);
            }
            return connectPoints;
        }
    }

    private boolean isWifiSecondGeneration(BluetoothDevice btDev){
        DeviceForOperator dfo = OperatorDeviceManager.getDeviceFromHisStoreByMac(btDev.getAddress());
        if(dfo!=null){
            SpeakerModel speakerModel=dfo.getDeviceModel();
            if(speakerModel!=null&&(speakerModel==SpeakerModel.EGG2||speakerModel==SpeakerModel.ZIPP2REAL)){
              return true;
            }
        }
        return false;
    }

    private boolean isWifiThirdGeneration(BluetoothDevice btDev){
        DeviceForOperator dfo = OperatorDeviceManager.getDeviceFromHisStoreByMac(btDev.getAddress());
        if(dfo!=null){
            SpeakerModel speakerModel=dfo.getDeviceModel();
            if(speakerModel!=null&&speakerModel==SpeakerModel.ZIPP3REAL){
                return true;
            }
        }
        return false;
    }

    /**
     * Asks LbtBTUtil again and counts any connected device, not only this class's products.
     */
    public boolean isCurrentBtConnected() {
        return !LbtBTUtil.Companion.instance().getConnectedBtDeviceList(true).isEmpty();
    }

    /**
     * Returns an empty set without permission, with no bonded devices, or when the adapter returns
     * null; otherwise only bonded devices with the product prefix.
     */
    public Set<BluetoothDevice> getBondedProductsList() {
        if (!PermissionUtils.INSTANCE.bluetoothPermissionIsGranted(ZalrivikApplication.getContext())) {
            return new HashSet<>();
        }
        Set<BluetoothDevice> originDevices = mBluetoothAdapter.getBondedDevices();
        if (originDevices != null && originDevices.size() > 0) {
            Set<BluetoothDevice> productDevices = originDevices.stream().filter(this::isOurProduct).collect(Collectors.toSet());
            return productDevices;
        }
        return new HashSet<>();
    }

    /**
     * Exact, case-sensitive match against bonded addresses; a lower-case id will not match the
     * upper-case addresses the platform reports.
     */
    public boolean inPhoneBondedDevice(String hubId) {
        if(hubId==null||hubId.isEmpty()){
            return false;
        }
        return getBondedProductsList().stream().anyMatch(device -> hubId.equals(device.getAddress()));
    }

    public void sendOta(byte[] remainingBytes) {
        // Bytes are dropped without notice unless a service exists and reports state 3.
        if ((remainingBytes != null) && (mChatService != null) && (mChatService.getState() == 3)) {
            mChatService.writeOta(remainingBytes);
        }
    }

    /**
     * Map of connected classic speakers keyed by MAC. Each mutator is synchronized on the manager,
     * so add, del and delAll never overlap, and exceptions inside them are swallowed.
     */
    static class LbtBTClassicConnectedManager {
        ConcurrentHashMap<String, BluetoothDevice> mListLbtBTClassicConnected=new ConcurrentHashMap<String, BluetoothDevice>();

        /**
         * Ignores null or empty MACs and known keys, so the second of the paired A2DP and headset
         * broadcasts changes nothing.
         */
        synchronized void add(String mac, BluetoothDevice bluetoothDevice) {
            try {
                if (mac != null && !mac.isEmpty() && bluetoothDevice != null) {
                    if(!mListLbtBTClassicConnected.containsKey(mac)){
                        mListLbtBTClassicConnected.put(mac, bluetoothDevice);
                        getInstance()._mldListLbtBTClassicConnected.postValue(new LdListDevice(mListLbtBTClassicConnected, System.currentTimeMillis()));
                        // Selection runs while the manager lock is held, so a concurrent del waits
                        // until every connect step, including Cute sleeps, returns.
                        getInstance().findTheRightDeviceToConnectSPP();
                    }
                }
            }catch (Exception e){

            }
        }
        private void saveNearByDeviceSnAndColor(List<AbstractSpeakerDevice> devices) {
            Map<String, SnAndColor> snAndColorMap = SCManager.getInstance().getMapMacToSnAndColor();
            devices.stream().filter(node -> node instanceof LSSDPNode && !snAndColorMap.containsKey(node.getKey())).forEach(node -> {
                snAndColorMap.put(node.getKey(), new SnAndColor(node.getSerialNum(), node.getDeviceColor()));
            });
            GTLog.d(TAG,"snAndColorMap: "+snAndColorMap.toString());
        }
        /**
         * Posts once per new device but runs selection only once, after the loop.
         */
        synchronized void add(Set<BluetoothDevice> devices) {
            try {
                boolean isAdded=false;
                for (BluetoothDevice device : devices) {
                    String key = device.getAddress();
                    GTLog.d(TAG, "mac: " + key);
                    if (key != null && !key.isEmpty()) {
                        if (!mListLbtBTClassicConnected.containsKey(key)) {
                            mListLbtBTClassicConnected.put(key, device);
                            getInstance()._mldListLbtBTClassicConnected.postValue(new LdListDevice(mListLbtBTClassicConnected, System.currentTimeMillis()));
                            isAdded = true;
                            int type = BluetoothDeviceExtKt.getLbtProtocolType(device);
                            GTLog.d(TAG, "current uuid type: " + type);
                        }
                    }
                }
                GTLog.d(TAG, "isAdded: " + isAdded);
                if (isAdded) {
                    getInstance().findTheRightDeviceToConnectSPP();
                }
            } catch (Exception e) {

            }
        }

        /**
         * Posts the LiveData change and then tears down SPP if the removed device held the session
         * or is Cute.
         */
        synchronized void del(String mac) {
            try {
                if (mac != null && !mac.isEmpty()) {
                    BluetoothDevice device= mListLbtBTClassicConnected.remove(mac);
                    getInstance()._mldListLbtBTClassicConnected.postValue(new LdListDevice(mListLbtBTClassicConnected, System.currentTimeMillis()));
                    boolean isCurrentConnectDevice = getInstance().findTheRightDeviceToDisconnectSPP(device);
                    GTLog.d(TAG, "devtest 8 isCurrentConnectDevice: " + isCurrentConnectDevice + " isEmpty: " + mListLbtBTClassicConnected.isEmpty());
                    // If speakers remain, another one may take the freed session: selection runs
                    // again two seconds later on the main looper.
                    if (!mListLbtBTClassicConnected.isEmpty()) {
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            getInstance().findTheRightDeviceToConnectSPP();
                        }, 2000);

                    }
                }
            }catch (Exception e){

            }
        }
        /**
         * Each teardown has its own try, so one failure does not stop the rest. The map is then
         * cleared and posted once, with no reselection.
         */
        synchronized void delAll() {
            mListLbtBTClassicConnected.forEach((s, device)-> {
                try {
                    getInstance().findTheRightDeviceToDisconnectSPP(device);
                }catch (Exception e){

                }
            });
            mListLbtBTClassicConnected.clear();
            getInstance()._mldListLbtBTClassicConnected.postValue(new LdListDevice(mListLbtBTClassicConnected, System.currentTimeMillis()));
        }
    }


}
