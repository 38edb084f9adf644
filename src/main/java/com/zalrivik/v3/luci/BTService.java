/*
 * Runs one RFCOMM link to a Bluetooth audio device and turns what it reads into state on the
 * matching LSSDPNode and into EventBus events. connect starts a ReadThread, which opens the
 * socket, starts a WriteThread and then reads in a loop. Each read goes to the parser for the
 * current protocalType: plain BTPacket frames, GAIA V2 frames, GAIA V3 frames, CUTE frames or
 * TYPE_LORVEVEL messages. Outgoing commands go through the static send queue, which the
 * WriteThread drains, encodes for the protocol and writes at least BT_INTERVAL ms apart. When the
 * link ends, connectionFailed schedules a reconnect for a single-MAC earbud node, or it removes
 * the node or rekeys it to PR_BLE_AD; in those last two cases it also posts the state and stops
 * the service.
 */
package com.zalrivik.v3.luci;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;
import android.widget.Toast;

import com.lorvevel.libutils.Converter;
import com.zalrivik.R;
import com.zalrivik.v3.ANCStatusEvent;
import com.zalrivik.v3.ANCV3FromDeviceEvent;
import com.zalrivik.v3.AirUpdateEvent;
import com.zalrivik.v3.AirUpdatePayloadEvent;
import com.zalrivik.v3.AirWearDetectReady;
import com.zalrivik.v3.AirWearEvent;
import com.zalrivik.v3.AncDeltaEvent;
import com.zalrivik.v3.AncLevelUpdateEvent;
import com.zalrivik.v3.AutoAncStatusEvent;
import com.zalrivik.v3.BTCallEvent;
import com.zalrivik.v3.BTConnectInfoEvent;
import com.zalrivik.v3.BTGroupCompanionEvent;
import com.zalrivik.v3.BTGroupLeaveSetEvent;
import com.zalrivik.v3.BTLineInPluggedEvent;
import com.zalrivik.v3.BTStateEvent;
import com.zalrivik.v3.BTUsbProtocolErrorEvent;
import com.zalrivik.v3.BTUsbReadEvent;
import com.zalrivik.v3.BTUsbUpgradeErrorEvent;
import com.zalrivik.v3.BTUsbUpgradeEvent;
import com.zalrivik.v3.ChargingStatusGetEvent;
import com.zalrivik.v3.CurrentPlayStatusGetEvent;
import com.zalrivik.v3.CurrentPlayStatusNotifyEvent;
import com.zalrivik.v3.CuteConfigEvent;
import com.zalrivik.v3.CuteEvent;
import com.zalrivik.v3.CuteSetOffTimerEvent;
import com.zalrivik.v3.DeviceFeaturesChangedEvent;
import com.zalrivik.v3.DeviceFeaturesExperienceTimeLeft;
import com.zalrivik.v3.DeviceNameGetEvent;
import com.zalrivik.v3.DeviceRemovedEvent;
import com.zalrivik.v3.DeviceSearchedEvent;
import com.zalrivik.v3.DeviceSetOffTimerEvent;
import com.zalrivik.v3.EarSensorAlwaysOnStatusEvent;
import com.zalrivik.v3.HWColorEvent;
import com.zalrivik.v3.HushStatusEvent;
import com.zalrivik.v3.LSVersionGetEvent;
import com.zalrivik.v3.LedAlwaysOnStatusEvent;
import com.zalrivik.v3.LeftRightEarSettingEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.MovementStepCountEvent;
import com.zalrivik.v3.MovementStepSpeedEvent;
import com.zalrivik.v3.MovementStepStatusEvent;
import com.zalrivik.v3.NoiseSplEvent;
import com.zalrivik.v3.OTAStatusEvent;
import com.zalrivik.v3.PowerLevelGetEvent;
import com.zalrivik.v3.PromptDialogEvent;
import com.zalrivik.v3.SmartEqResultEvent;
import com.zalrivik.v3.SourceInfoGetEvent;
import com.zalrivik.v3.StereoEvent;
import com.zalrivik.v3.VersionEvent;
import com.zalrivik.v3.VolumeControlGetEvent;
import com.zalrivik.v3.activities.GestureEnum;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.channel.mediaplayer.MediaPlayerManager;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.RoomMode;
import com.zalrivik.v3.enums.Voicing;
import com.zalrivik.v3.extension.BluetoothDeviceExtKt;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.AirSmartEqMixData;
import com.zalrivik.v3.model.DeviceSwitchInfo;
import com.zalrivik.v3.model.DeviceSwitchListAndDeviceState;
import com.zalrivik.v3.model.GlobalStore;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.SmartWearCompensationInfo;
import com.zalrivik.v3.model.TrialActivateData;
import com.zalrivik.v3.model.ble.BleWifiQuickConfigBusinessWorker;
import com.zalrivik.v3.model.msgv3.LbtMsgBase;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.qualcomm.qti.gaiaclient.core.bluetooth.analyser.StreamAnalyserListener;
import com.qualcomm.qti.gaiaclient.core.gaia.core.rfcomm.GaiaStreamAnalyser;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketFactory;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3PacketType;
import com.qualcomm.qti.libraries.gaia.GAIA;
import com.qualcomm.qti.libraries.gaia.GaiaException;
import com.qualcomm.qti.libraries.gaia.GaiaManager;
import com.qualcomm.qti.libraries.gaia.GaiaUtils;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacket;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.zalrivik.v3.util.DeviceFeatures;
import org.greenrobot.eventbus.EventBus;

/**
 * Each instance holds one Bluetooth link: the socket, its two streams, the ReadThread and
 * WriteThread pair, and device_key for the node that the instance parsers update. The public
 * static entry points parseGAIAPacketCommon, parseGAIAPacketV2 and parseGAIAPacketV3 need no
 * instance and take the node key as a parameter. Several fields are static and so shared by every
 * instance: btDevice, protocalType, sendQueue, cuteName, mGaiaManager and deviceSwitchList.
 */
public class BTService {
    private static final String NAME_SECURE = "Example Bluetooth Spp";
    private static final String TAG = "BTService";
    // Member fields
    private final BluetoothAdapter mAdapter;
    /**
     * These are the streams of mBTSocket. ReadThread.run sets them once the socket connects, and
     * resetConnection sets them back to null. WriteThread.run ends as soon as it finds the socket
     * or the output stream null before a write, so commands taken after a reset are never sent.
     */
    private InputStream mBTInputStream;
    private OutputStream mBTOutputStream;
    /**
     * The ReadThread assigns this field, and cancel, resetConnection and a failed connect set it
     * to null. Both threads read it without taking a lock.
     */
    private BluetoothSocket mBTSocket = null;
    /**
     * Only one ReadThread is kept. start, connect and stop each cancel the current one first,
     * which closes the socket, and only then replace it or drop it.
     */
    private ReadThread readThread;
    /**
     * ReadThread.run creates and starts this thread after a successful connect. Any earlier
     * WriteThread is cancelled and interrupted before the new one is made.
     */
    private WriteThread writeThread;
    /**
     * This analyser is created on the first GAIA V3 read. It is then reused for every later read
     * of this instance, so one listener handles every V3 frame it reports.
     */
    private GaiaStreamAnalyser gaiaStreamAnalyser = null;
    /**
     * Holds the connection state that BTStateEvent reports. It is 0 after stop or an aborted
     * upgrade, 1 after start, 2 while the ReadThread connects, 3 once the streams and the
     * WriteThread are up, and 4 after a failure. getState and setState take the lock, but
     * connectionFailed assigns the field directly.
     */
    private int mState;
    /**
     * DeviceManager holds this connection's LSSDPNode under this key. parseCutePacket,
     * parsePlayback, operationGetInfo and the write thread look the node up with it, and the GAIA
     * V3 listener passes it on to parseGAIAPacketV3.
     */
    private String device_key;
    /**
     * This is the shared TaskQueue instance. WriteThread.write records every outgoing frame in it
     * with addBtTask, and operationGetInfo asks getBtInfo for the request that a type-127 status
     * report answers.
     */
    private TaskQueue queue;
    /**
     * The map is static, so every instance shares it. The code only ever uses the entry stored
     * under the literal "key", whatever key a caller passes, so all commands end up in one FIFO
     * queue that the WriteThread consumes.
     */
    public static Map<String, BlockingQueue<BTMetaCmd>> sendQueue = new HashMap<String, BlockingQueue<BTMetaCmd>>();
    /**
     * Holds the last device passed to connect, shared by all instances. connectionFailed, both
     * reconnect runnables, setState and several parsers read its name and address from here. For
     * example, they compare its address with airLeftAddr to tell which earbud the phone is
     * attached to.
     */
    public static BluetoothDevice btDevice;
    /**
     * Builds up a device name that arrives split across 817 CUTE packets. The field is static, so
     * all instances share it. Nothing in this class sets it back to null, so once any 817 packet
     * with part 1 has arrived, the delayed handler for command 384 skips its name update from then
     * on.
     */
    private static ByteBuffer cuteName = null;
    public static int CHUNK_SIZE = 5000;
    public static int POWER_OFF_NEVER = 0xff;
    /**
     * WriteThread.write sleeps this many milliseconds after each frame, so consecutive frames
     * leave at least 50 ms apart. For example, the 28 writes queued by getBTInformation need at
     * least 28 × 50 = 1400 ms to go out.
     */
    public static int BT_INTERVAL = 50;
    public static int TYPE_SPP = 1;
    /**
     * Set to the node key each time parseAir handles an 836 device list with addresses.
     */
    private static String mCurrentConnectedMac;
    public static int  TYPE_GAIA = 2;
    public static int  TYPE_CUTE = 3;
    public static int  TYPE_BLE = 4;
    public static int  TYPE_LORVEVEL = 5;
    public static int  TYPE_GAIA_V3 = 6;
    public static int  TYPE_NONE = 0;
    /**
     * connect sets this from the device before the ReadThread starts. It chooses both how
     * ReadThread.run parses each read and how WriteThread encodes each queued command. Because it
     * is static, every instance reads the same value.
     */
    public static int  protocalType = TYPE_NONE;
    /**
     * Created on the first vendor-10 GAIA V2 packet that is not an acknowledgement. Because the
     * field is static, it then stays for the life of the process.
     */
    private static GaiaManager mGaiaManager = null;
    /**
     * This static list is reused. Each 836 response clears it and fills it again, and that same
     * list object is handed to the DeviceSwitchListAndDeviceState posted to the node.
     */
    private static ArrayList<DeviceSwitchInfo> deviceSwitchList = new ArrayList<>();

    /**
     * connectionFailed creates this handler on the main looper when a single-MAC earbud node loses
     * SPP, and uses it to run mRunnable_AirWithOneMacReconnect 2000 ms later.
     * cancelAirWithOneMacReconnect treats a non-null handler as a sign that a retry may still run.
     */
    Handler mHandler_AirWithOneMacReconnect = null;

    public static void writeAirLog(String msg) {
    }

    /**
     * The constructor only stores its arguments; no socket or thread exists until connect is
     * called. The state starts at 0 without posting an event, because setState is not used here.
     */
    public BTService(String key, BluetoothAdapter adapter) {
        mAdapter = adapter;
        mState = 0;
        device_key = key;
        queue = TaskQueue.getInstance();
    }

    public synchronized int getState() {
        return mState;
    }

    /**
     * Takes the head of the shared queue without blocking. It returns null when no queue exists
     * yet or the queue is empty. The WriteThread takes from this same queue, so a command removed
     * here is never written to the socket.
     */
    public static BTMetaCmd pollCmd() {
        String key = "key";
        BTMetaCmd cmd = null;
        if (sendQueue.get(key) == null) {
            return cmd;
        }
        return sendQueue.get(key).poll();
    }

    /**
     * The state event is posted only when btDevice is set, so a state change made before the first
     * connect is stored but not announced. The event carries the current device name and address.
     * The log line records whether the caller is on the main looper.
     */
    private synchronized void setState(int state) {
        mState = state;
        if(btDevice != null) {
            String threadCheck = "\nsetState() threadcheck: " + isMainThread() + "; thread: " + getThreadString();
            GTLog.d("[bt--basicWorker]", threadCheck);
            EventBus.getDefault().post(new BTStateEvent(btDevice.getName(), btDevice.getAddress(), mState));
        }
    }

    /**
     * Cancelling the old ReadThread closes its socket, which makes its blocking read throw and so
     * run connectionFailed. The state 1 posted here can therefore be followed by a state posted
     * from that failure path.
     */
    public synchronized void start() {
        if (readThread != null) {
            readThread.cancel();
            readThread = null;
        }
        setState(1);
    }

    /**
     * Starts an asynchronous connect: the method returns once the ReadThread is started. The
     * outcome is reported later through setState(3) or connectionFailed on that thread.
     */
    public synchronized void connect(BluetoothDevice device) {
        BTService.btDevice = device;

        // A device whose protocol type resolves to TYPE_NONE is refused. A prompt is posted that
        // names the device, or the app when the device has no name, and no thread or state change
        // happens. btDevice has already been replaced at this point.
        if (device != null && BluetoothDeviceExtKt.getLbtProtocolType(device) == TYPE_NONE) {
            String name;
            if (device != null && device.getName() != null) {
                name = device.getName();
            } else {
                name = ZalrivikApplication.getContext().getString(R.string.app_name);
            }
            EventBus.getDefault().post(new PromptDialogEvent(name, "uuids null or Only one"));
            return;
        }
        // protocalType is set before the new thread starts, so run and the WriteThread it creates
        // parse and encode for this device's protocol.
        protocalType = BluetoothDeviceExtKt.getLbtProtocolType(device);
        // Cancelling the previous ReadThread closes its socket before a new one is opened, so this
        // instance never holds two sockets.
        if (this.readThread != null) {
            this.readThread.cancel();
            this.readThread = null;
        }
        setState(2);
        ReadThread commandConnSpeaker = new ReadThread(device);
        this.readThread = commandConnSpeaker;
        commandConnSpeaker.start();
    }

    /**
     * The state 0 is posted before the threads are cancelled. Closing the socket then unblocks the
     * ReadThread's read with an IOException, which leads to connectionFailed.
     */
    public synchronized void stop() {
        setState(0);
        if (readThread != null) {
            readThread.cancel();
            readThread = null;
        }

        // cancel only clears the loop flag. interrupt is what wakes a WriteThread blocked in take,
        // so it can see the flag and exit.
        if (writeThread != null) {
            writeThread.cancel();
            writeThread.interrupt();
            writeThread = null;
        }

    }

    /**
     * The queue is created on first use while the sendQueue lock is held, so two concurrent first
     * writes cannot create two queues. The command is appended for the WriteThread, which sends
     * commands in FIFO order.
     */
    public static void write(String key, BTMetaCmd cmd) {
        synchronized (sendQueue) {
            if (!sendQueue.containsKey("key")) {
                BlockingQueue<BTMetaCmd> queue = new LinkedBlockingQueue<BTMetaCmd>();
                sendQueue.put("key", queue);
            }
            BlockingQueue<BTMetaCmd> queue = sendQueue.get("key");
            queue.add(cmd);
        }
    }
    /**
     * Wraps raw bytes as a command with id -1, which the WriteThread sends unchanged. Unlike the
     * static write, this method does not create the queue, so bytes sent before the first static
     * write are dropped.
     */
    private void write(byte[] byteRet) {
        String key = "key";
        synchronized (sendQueue) {
            BlockingQueue<BTMetaCmd> queue = sendQueue.get(key);
            if (queue != null) {
                queue.add(new BTMetaCmd(true, -1, ByteBuffer.wrap(byteRet)));
            }
        }
    }

    /**
     * Sends firmware bytes straight to the output stream, skipping the command queue, its 50 ms
     * pause and the TaskQueue record. Nothing is written unless mState is 3. The state and the
     * thread are read under the lock, but the write runs after the lock is released, so stop and
     * setState do not wait for it.
     */
    public void writeOta(byte[] out) {
        WriteThread thread;
        synchronized (this) {
            if (mState != 3) return;
            thread = writeThread;
        }
        thread.writeOta(out);
    }

    /**
     * This runnable runs on the main thread 2000 ms after connectionFailed posts it, and retries
     * the SPP link of the single-MAC earbud that btDevice points to. It gives up when the retry
     * returns -1 or when the count passes 2. For example, after cancelAirWithOneMacReconnect sets
     * the count to 3, the next run raises it to 4 and gives up. ReadThread.run resets the count
     * after a successful connect.
     */
    Runnable mRunnable_AirWithOneMacReconnect = new Runnable() {

        @Override
        public void run() {
            if (btDevice == null) return;
            String btmac = btDevice.getAddress();
            mAirWithOneReconnectCount++;
            GTLog.d(TAG, "BlueToothUtil.getInstance().connect " + btmac);
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(btmac);
            // rests is only true when DeviceManager knows the device and connectBtService returns
            // -1. An unknown device never counts as failed here, so it can only give up through
            // the counter.
            boolean rests = device != null && BlueToothUtil.getInstance().connectBtService(btmac) == -1;
            if (rests || mAirWithOneReconnectCount > 2) {
                mAirWithOneReconnectCount = 0;
                // When it gives up, an Air or AllTrack node still on PR_BT is not removed. It is
                // switched back to PR_BLE_AD under its airBothAddr key, with a fresh CronTask
                // timestamp. Any other node still on PR_BT is removed, and nodes on other
                // protocols are left alone.
                if (device != null && device.getProtocol() == AbstractSpeakerDevice.PR_BT) {
                    if (device.isAir() || device.isAllTrack()) {
                        LSSDPNode node = (LSSDPNode) device;
                        node.setProtocol(AbstractSpeakerDevice.PR_BLE_AD);
                        node.setKey(node.airBothAddr);
                        CronTask.Companion.updateTimeStamp(node.getKey());
                    } else {
                        DeviceManager.getInstance().removeDevice(btmac, true);
                    }
                }

                // 连接态发送当前状态和连接失败
                EventBus.getDefault().post(new BTStateEvent(btDevice.getName(),
                        btmac, mState));
                // The state posted just above is whatever mState holds at that moment;
                // connectionFailed left it at 4.
                BlueToothUtil.getInstance().stopService();
            }
        }
    };

    /**
     * Counts retries of the single-MAC reconnect. The runnable resets it when it gives up,
     * ReadThread.run resets it after a successful connect, and cancelAirWithOneMacReconnect sets
     * it to 3.
     */
    int mAirWithOneReconnectCount = 0;

    int mLorvevelHeadsetReconnectCount = 0;

    /**
     * This runnable follows the same pattern as the single-MAC reconnect but allows one more
     * attempt: it gives up on a -1 result or once its own count passes 3, for example on the
     * fourth run. When it gives up, it only removes a node still on PR_BT and never rekeys it. It
     * then posts the state and stops the service.
     */
    Runnable mRunnable_LorvevelHeadsetReconnect = new Runnable() {

        @Override
        public void run() {
            GTLog.d(TAG, "mRunnable_LorvevelHeadsetReconnect btDevice is null? :" + (btDevice == null));
            if (btDevice == null) return;
            String btmac = btDevice.getAddress();
            mLorvevelHeadsetReconnectCount++;
            GTLog.e(TAG, "BlueToothUtil.getInstance().connect " + btmac);
            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(btmac);
            boolean rests = device != null && BlueToothUtil.getInstance().connectBtService(btmac) == -1;
            if (rests || mLorvevelHeadsetReconnectCount > 3) {
                mLorvevelHeadsetReconnectCount = 0;
                boolean isBtProtocol = device != null && device.getProtocol() == AbstractSpeakerDevice.PR_BT;
                GTLog.e(TAG, "the air has discoonnected the classic bt" + btmac + "mState:" + mState
                        + "device.getProtocol() == PR_BT:" + isBtProtocol);
                if (isBtProtocol) {
                    DeviceManager.getInstance().removeDevice(btmac, true);
                }
                EventBus.getDefault().post(new BTStateEvent(btDevice.getName(),
                        btmac, mState));
                BlueToothUtil.getInstance().stopService();
            }
        }
    };


    /**
     * Marks the single-MAC node as no longer SPP-connected. If a reconnect handler was ever
     * created, it also sets the count to 3, so the next reconnect run raises it to 4, passes the >
     * 2 test and gives up instead of retrying.
     */
    public void cancelAirWithOneMacReconnect(String btmac) {
        GTLog.d(TAG, "cancelAirWithOneMacReconnect");
        LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDevice(btmac);
        if (node != null && node.isAirWithOneMac()) {
            node.mIsAirWithOneMacSppConnected = false;
        }
        if (mHandler_AirWithOneMacReconnect != null) {
            mAirWithOneReconnectCount = 3;
        }
    }

    /**
     * Handles the end of a link. ReadThread calls it with 1 when connect fails and 2 when reading
     * throws, and parseInfo calls it with -1 for a short protocol-version reply; num and message
     * only feed writeAirLog. It uses btDevice, which connect sets before any ReadThread exists.
     * The node is looked up by that device's address, not by device_key.
     */
    private void connectionFailed(int num, String message) {
        writeAirLog("GAIA bt disconnect num=" + num + ", state=" + mState + ", msg=" + message);


        //查询列表中是否有此mac地址的卡片。 有，需要删除一下
        String btmac = btDevice.getAddress();
        LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDevice(btmac);
        if (node != null) {

            GTLog.d(TAG, "node.isAirWithOneMac()" + node.isAirWithOneMac() + " node.isUpgrading: "
                    + node.isUpgrading() + " btmac:" + btmac);
        }
        // A single-MAC earbud node is only removed here when it is upgrading. Otherwise the state
        // becomes 4, a reconnect is scheduled and the method returns without posting a state or
        // stopping the service; the reconnect runnable does both if it gives up.
        if (node != null && node.isAirWithOneMac()) {
            node.mIsAirWithOneMacSppConnected = false;
            // An upgrading node is removed at once and a sticky DeviceRemovedEvent is posted, so a
            // subscriber that registers later still receives it. The state is set to 0 rather than
            // 4 in this case.
            if (node.isUpgrading()) {
                GTLog.d(TAG, "connectionFailed: air with on mac is upgrading, key:" + node.getKey());
                DeviceManager.getInstance().removeDevice(btmac, true);
                EventBus.getDefault().postSticky(new DeviceRemovedEvent(node.getKey()));
                mState = 0;
                EventBus.getDefault().post(new BTStateEvent(btDevice.getName(),
                        btmac, mState));
                BlueToothUtil.getInstance().stopService();
                return;
            }
            mState = 4;
            // Each failure creates a new Handler and posts one more run. The retry count carries
            // over between posts, which is how repeated failures reach the give-up threshold.
            mHandler_AirWithOneMacReconnect = new Handler(Looper.getMainLooper());
            mHandler_AirWithOneMacReconnect.postDelayed(mRunnable_AirWithOneMacReconnect, 2000);
            return;

        }
        String oldAddr = "";
        if (protocalType == TYPE_GAIA || protocalType == TYPE_GAIA_V3 || protocalType == TYPE_LORVEVEL) {
            if (node != null) {
                if (btmac.equals(node.airLeftAddr)
                        && !node.isAirRightInCase() && node.isAirRightPaired) {
                    oldAddr = node.airRightAddr;
                } else if (btmac.equals(node.airRightAddr)
                        && !node.isAirLeftInCase() && node.isAirLeftPaired) {
                    oldAddr = node.airLeftAddr;
                }
            }
        }
        if (node != null) {
            GTLog.d(TAG, " isLorvevelHeadset: "+ node.isLorvevelHeadset());
        } else {
            GTLog.d(TAG, "node: null");
        }
        oldAddr.isEmpty();
        // GAIA, GAIA V3 and Lorvevel Air nodes are kept. They go back to protocol 5 under
        // airBothAddr. Other protocols, missing nodes and Lorvevel headsets are removed.
        if ((protocalType != TYPE_GAIA && protocalType != TYPE_GAIA_V3 && protocalType != TYPE_LORVEVEL) || node == null || node.isLorvevelHeadset()){
            // For a node whose isLorvevelHeadset() is true, an upgrade ends the link as in the
            // single-MAC case, except that removeDevice gets false. Otherwise the state is set to
            // 4 and the device is removed; the code below then posts the state and stops the
            // service.
            if (node != null && node.isLorvevelHeadset()) {
                if (node.isUpgrading()) {
                    GTLog.d(TAG, "connectionFailed: air with on mac is upgrading, key:" + node.getKey());
                    DeviceManager.getInstance().removeDevice(btmac, false);
                    EventBus.getDefault().postSticky(new DeviceRemovedEvent(node.getKey()));
                    mState = 0;
                    EventBus.getDefault().post(new BTStateEvent(btDevice.getName(),
                            btmac, mState));
                    BlueToothUtil.getInstance().stopService();
                    return;
                }
                mState = 4;
                GTLog.d(TAG, "STATE_DISCONNECTED removeDevice");
                DeviceManager.getInstance().removeDevice(btmac);
            } else {
                GTLog.d(TAG, "STATE_DISCONNECTED removeDevice");
                DeviceManager.getInstance().removeDevice(btmac);
            }

        } else {
            // The node goes back to PR_BLE_AD, both sides are marked disconnected with status 0,
            // and it is rekeyed to airBothAddr. That key joins the last three address bytes of
            // both buds, as built in parseAir case 777. The old key is saved first so the removal
            // event can name it.
            node.setProtocol(AbstractSpeakerDevice.PR_BLE_AD);
            node.isAirLeftConnected = false;
            node.isAirRightConnected = false;
            node.airRightStatus = 0;
            String key = node.getKey();
            node.setKey(node.airBothAddr);
            node.airLeftStatus = 0;
            node.airRightStatus = 0;
            // CronTask timestamps move from the serial number to the new key only when a serial
            // number is known. Only then is the AirUpdateEvent with code 50 posted for the new
            // key.
            if (node.getSerialNum() != null) {
                CronTask.Companion.removeTimeStamp(node.getSerialNum());
                CronTask.Companion.updateTimeStamp(node.getKey());
                EventBus.getDefault().post(new AirUpdateEvent(
                        node.getKey(), 50));
            }
            // The event is posted sticky with the old key, so subscribers that track the node
            // under that key see the removal, including subscribers that register later.
            EventBus.getDefault().postSticky(new DeviceRemovedEvent(key));

        }
        // Every path that reaches this line ends the same way, whichever branch ran above: state
        // 4, one BTStateEvent for btDevice, and stopService.
        mState = 4;
        // 连接态发送当前状态和连接失败
        EventBus.getDefault().post(new BTStateEvent(btDevice.getName(),
                btmac, mState));
        BlueToothUtil.getInstance().stopService();
    }

    /*
     * 关闭输入输出流和socket
     */
    public void resetConnection() {
        // Each close is attempted even when an earlier one throws, and every field is set to null
        // afterwards. The WriteThread's null checks then end that thread before its next write.
        if(mBTInputStream!=null){
            try {
                mBTInputStream.close();
            } catch (Exception e) {
            }
            mBTInputStream=null;
        }
        if(mBTOutputStream!=null){
            try {
                mBTOutputStream.close();
            } catch (Exception e) {
            }
            mBTOutputStream=null;
        }
        if(mBTSocket!=null){
            try {
                mBTSocket.close();
            } catch (Exception e) {
            }
            mBTSocket=null;
        }
    }
    /**
     * Does nothing unless protocalType is TYPE_GAIA_V3. The bytes go to the per-instance
     * GaiaStreamAnalyser, which calls onDataFound with each frame it extracts. The listener builds
     * a V3Packet from a copy of the frame and passes it to parseGAIAPacketV3 together with this
     * instance's device_key.
     */
    void splitGaiaPacketV3(byte[] gaiaCMD){
        if(protocalType==TYPE_GAIA_V3){
            if (gaiaStreamAnalyser == null) {
                gaiaStreamAnalyser = new GaiaStreamAnalyser(new StreamAnalyserListener() {
                    @Override
                    public void onDataFound(byte[] data) {
                        byte[] gaiaData = new byte[data.length];
                        System.arraycopy(data, 0, gaiaData, 0, data.length);
                        GTLog.d("BTService", "LeonTest Gaia3 receive: " + Util.Convert.toHexString(data, 0, data.length));
                        V3Packet packet=V3PacketFactory.buildPacket(gaiaData);
                        GTLog.d(TAG, "Receive Gaia V3: " + packet.toString());
                        BTService.parseGAIAPacketV3(device_key, packet);
                    }
                });
            }
            // The first argument to analyse is null; the listener set up above is what receives
            // the frames.
            gaiaStreamAnalyser.analyse(null, gaiaCMD);
        }
    }
    /**
     * Cuts one read into GAIA V2 frames. A frame must start with the bytes FF 01 00; byte 3 is the
     * payload length, and the whole frame is that length plus 8 bytes. Scanning stops at the first
     * offset that does not start with this header or has fewer than 8 bytes left, and whatever
     * follows is ignored. An empty read gives an empty list.
     */
    List<GaiaPacket> splitGaiaPacket(byte[] gaiaCMD) {
        List<GaiaPacket> mGaiaCMDPackets = new ArrayList<>();
        try {
            // 多包累计处理，每包头部8bytes，第4字节为payload长度
            int offset = 0;
            while (offset < gaiaCMD.length
                    && (gaiaCMD.length - offset) >= 8
                    && gaiaCMD[0 + offset] == (byte) 0xFF
                    && gaiaCMD[1 + offset] == (byte) 0x01
                    && gaiaCMD[2 + offset] == (byte) 0x00) {
                // For example, a 10-byte read FF 01 00 02 … gives packlen 2 + 8 = 10, so one frame
                // is cut. A second frame starting at offset 10 is picked up on the next pass of
                // the loop.
                int packlen = (gaiaCMD[3 + offset] & 0xff) ;
                packlen += 8;
                byte[] spiltByte = new byte[packlen];
                System.arraycopy(gaiaCMD, offset, spiltByte, 0,
                        spiltByte.length);
                mGaiaCMDPackets.add(new GaiaPacketBREDR(spiltByte));
                offset += packlen;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return mGaiaCMDPackets;
    }

    /**
     * Routes a GAIA packet by command id. The first group of ids goes to parseAir, the next group
     * to parseInformation, 386 to parseControl, the group after that to parseSound, and 16387 to
     * parseGAIAEvent. The information, control and sound parsers take a BTPacket, so those packets
     * are converted first. Nothing is parsed when DeviceManager has no node for key, and unlisted
     * ids are only logged.
     */
    public static void parseGAIAPacketCommon(final String key, GaiaPacket packet) {
        LSSDPNode node = (LSSDPNode)DeviceManager.getInstance().getDevice(key);
        if(node==null){
            return;
        }
        int command = packet.getCommand();
        switch (command) {
            case 262:
            case 387:
            case 389:
            case 390:
            case 392:
            case 396:
            case 397:
            case 402:
            case 403:
            case 404:
            case 405:
            case 407:
            case 409:
            case 410:
            case 416:
            case 417:
            case 418:
            case 419:
            case 420:
            case 421:
            case 422:
            case 769:
            case 772:
            case 776:
            case 777:
            case 778:
            case 779:
            case 781:
            case 783:
            case 784:
            case 823:
            case 824:
            case 825:
            case 827:
            case 834:
            case 836:
            case 838:
            case 853:
            case 857:
            case 859:
            case 860:
            case 863:
            case 866:
            // 33540 shares parseAir's handling with 772.
            case 33540:
                writeAirLog("GAIA COMM Read 3 ----- : " + GAIA.cmd2str(packet.getCommand()) + ":\t "
                        + Util.Convert.toHexString(packet.getPayload()));
                parseAir(key, packet, false);
                return;
            case 384:
            case 385:
            case 413:
            case 414:
            case 415:
            case 770:
            case 771:
            case 826:
                writeAirLog("GAIA COMM Read 2 ----- : " + GAIA.cmd2str(packet.getCommand()) + ":\t "
                        + Util.Convert.toHexString(packet.getPayload()));
                parseInformation(key, BTPacket.gaia2libratone(packet));
                return;
            case 386:
                writeAirLog("GAIA COMM Read 1 ----- : " + GAIA.cmd2str(packet.getCommand()) + ":\t "
                        + Util.Convert.toHexString(packet.getPayload()));
                parseControl(key, BTPacket.gaia2libratone(packet));
                return;
            case 388:
            case 393:
            case 394:
            case 395:
            case 773:
            case 780:
                writeAirLog("GAIA COMM Read 4 ----- : " + GAIA.cmd2str(packet.getCommand()) + ":\t "
                        + Util.Convert.toHexString(packet.getPayload()));
                parseSound(key, BTPacket.gaia2libratone(packet));
                return;
            case 16387:
                // 16387 carries device-initiated events, with the event id as the first payload
                // byte; parseGAIAPacketV3 also builds packets with this id for V3 notifications.
                parseGAIAEvent(key, node, packet);
                return;
            default:
                writeAirLog("GAIA LIBR Read: " + GAIA.cmd2str(packet.getCommand()) + ":\t "
                        + Util.Convert.toHexString(packet.getPayload()));
                if (packet.getCommandId() == 284 && packet.getPayload().length == 1) {
                    byte value = packet.getPayload()[0];
                }
        }
    }

    // 设备主动上报的事件，payload[0]为事件id
    private static void parseGAIAEvent(final String key, LSSDPNode node, GaiaPacket packet) {
        // Handles events the device sends on its own: payload[0] is the event id and the data
        // follows it. The case-open and connection flags are saved before the switch and compared
        // after it. A change made by any branch then posts AirUpdateEvent 84 for the case flag or
        // 85 for either side, on top of the events the branch posts itself. Branches index the
        // payload directly, so a payload shorter than a branch expects throws an unchecked
        // exception.
        byte[] payload = packet.getPayload();
        byte eventId = payload[0];
        boolean oldCaseOpen = node.isAirCaseOpen;
        boolean isAirLeftConnected = node.isAirLeftConnected;
        boolean isAirRightConnected = node.isAirRightConnected;
        String result = "";
        switch (eventId) {
            case 83: {
                // The status bytes after the id go to setAirStatus. If either bud is in the case,
                // a battery fetch follows. judgeAirConnectStatus then recomputes both sides'
                // connection flags, which the checks after the switch compare with the saved ones.
                String typeresult = node.setAirStatus(Arrays.copyOfRange(payload, 1, payload.length), false);
                if (node.isAirLeftInCase() || node.isAirRightInCase()) {
                    node.fetchBatteryLevel();
                }
                node.judgeAirConnectStatus();
                String connectBoth = node.isAirLeftConnected ? " Left_" : " ";
                if (node.isAirRightConnected) {
                    connectBoth += "Right_";
                }
                connectBoth += "ConnectWithAPP";
                result = "event_state_changed " + typeresult + connectBoth + " L_connect_R:" + node.isAirLRConnected;
                break;
            }
            case 84:
                // Case power is forced to 0 unless isAirPlus3Series() is true or both buds report
                // non-zero power. For example, with airLeftPower 0 the case reads 0 whatever
                // payload[1] holds. A third byte, when present, is the open flag, and outside that
                // series a closed case also zeroes the case power.
                node.airCasePower = (!node.isAirPlus3Series() && (node.airLeftPower == 0 || node.airRightPower == 0)) ? 0 : payload[1];
                result = "case_state_changed isAirCaseOpen:\t " + node.isAirCaseOpen;
                if (payload.length >= 3) {
                    node.isAirCaseOpen = payload[2] == 1;
                    if (!node.isAirPlus3Series() && !node.isAirCaseOpen) {
                        node.airCasePower = 0;
                    }
                }
                if (node.isBladesA() || node.isAir2() || node.isAirplus2() || node.isAirPlus3Series()
                        || node.isAirPro() || node.isAirColor() || node.isAirSe()) {
                    node.fetchAirCurrentState();
                }
                break;
            case 85: {
                // payload[1] == 1 is stored as isAirLRConnected. On a two-MAC pair the side the
                // phone is not attached to takes this flag: if btDevice's address is airLeftAddr
                // the right side gets it, otherwise the left side does. Single-MAC nodes recompute
                // both sides instead. A battery fetch follows for every node.
                boolean peerConnected = payload[1] == 1;
                result = "peer_conn_changed\t " + peerConnected;
                node.isAirLRConnected = peerConnected;
                if (!node.isAirWithOneMac()) {
                    if (btDevice.getAddress().equals(node.airLeftAddr)) {
                        node.isAirRightConnected = peerConnected;
                    } else {
                        node.isAirLeftConnected = peerConnected;
                    }
                } else {
                    node.judgeAirConnectStatus();
                }
                node.fetchBatteryLevel();
                if (node.isAir2() || node.isAirplus2() || node.isBladesA() || node.isAirPlus3Series()
                        || node.isAirPro() || node.isAirColor() || node.isAirSe()) {
                    node.fetchAirCurrentState();
                }
                if (node.isAirColor()) {
                    node.fetchFeaturesCapandState();
                }
                EventBus.getDefault().post(new AirUpdateEvent(node.getKey(), 85));
                break;
            }
            case 86:
                if (!node.isAirNotSupportOldCallStatus()) {
                    byte callState = payload[1];
                    // Call states 6, 7 and 8 count as a call. A BTCallEvent is posted only when
                    // this flips the stored status, and nodes for which
                    // isAirNotSupportOldCallStatus() is true ignore the event.
                    boolean isCall = callState == 6 || callState == 7 || callState == 8;
                    if (isCall != node.getBtCallStatus()) {
                        node._setBtCallStatus(isCall);
                        EventBus.getDefault().post(new BTCallEvent(key, isCall));
                    }
                }
                result = "HFP_STATE_CHANGED";
                break;
            case 87: {
                // Layout after the id is one level byte, then a two-byte delta that ByteBuffer
                // reads big-endian. For example, 05 FF F6 gives level 5 and delta -10. Both values
                // are stored, with a separate event for each.
                ByteBuffer buffer = ByteBuffer.wrap(payload, 1, payload.length - 1);
                byte level = buffer.get();
                short delta = buffer.getShort();
                node._setAirCurrAncLevel(level);
                EventBus.getDefault().post(new AncLevelUpdateEvent(key));
                node._setAncDelta(delta);
                result = "anc_state_changed\t " + node.getCurrAncLevel();
                EventBus.getDefault().post(new AncDeltaEvent(node.getKey(), delta));
                break;
            }
            case 88: {
                boolean talkThrough = payload[1] == 1;
                node._setTalkThroughStatus(talkThrough);
                // When talk-through turns off while auto ANC is on, the node is set to loading.
                if (!talkThrough && node.getAutoAncStatus()) {
                    node.setLoading();
                }
                result = "hush_state_changed\t " + node.getTalkThroughOnStatus();
                EventBus.getDefault().post(new AirUpdateEvent(node.getKey(), 88));
                break;
            }
            case 90: {
                // Layout after the id is a state byte, a level byte and a big-endian short delta.
                // A level of 90 is stored as 100 before it reaches _setMovements.
                ByteBuffer buffer = ByteBuffer.wrap(payload, 1, payload.length - 1);
                byte state = buffer.get();
                byte level = buffer.get();
                if (level == 90) {
                    level = 100;
                }
                short delta = buffer.getShort();
                node._setMovements(state, level, delta);
                result = "air_anc_delta\t Level:" + level + " stepStatus:" + state + " delta:" + delta + "db";
                break;
            }
            case 98:
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_EVENT_WEAR_COUPLE_DETECT_READY");
                // Only the first data byte is used; it is stored on the node and posted with the
                // node key.
                node.airWearCoupleDetectReady = ByteBuffer.wrap(payload, 1, payload.length - 1).get();
                EventBus.getDefault().post(new AirWearDetectReady(node.getKey(), node.airWearCoupleDetectReady));
                break;
            case 112: {
                // payload[1] is the mode and payload[2] carries two flags: bit 0 goes to the step
                // status and bit 1 to airIsWind. For example, 0x03 sets both. setLoading only runs
                // on a change into mode 4, because it compares with allProductAncMode before that
                // field is overwritten.
                byte ancMode = payload[1];
                node._setMovementStepStatus(payload[2] & 1);
                node.airIsWind = (payload[2] & 2) > 0 ? 1 : 0;
                result = "anc_mode_changed\t mode:" + ancMode + " airIsWind:" + node.airIsWind;
                EventBus.getDefault().post(new AirUpdateEvent(node.getKey(), 112));
                if (node.allProductAncMode != 4 && ancMode == 4) {
                    node.setLoading();
                }
                node.allProductAncMode = ancMode;
                switch (ancMode) {
                    case 1: //hush
                        node._setTalkThroughStatus(true);
                        result = "hush_state_changed\t " + node.getTalkThroughOnStatus();
                        EventBus.getDefault().post(new AirUpdateEvent(node.getKey(), 88));
                        break;
                    case 2: //normal
                        node._setTalkThroughStatus(false);
                        result = "allProductAncMode\t " + node.allProductAncMode;
                        EventBus.getDefault().post(new AirUpdateEvent(node.getKey(), 112));
                        break;
                    case 3: //manual
                        node._setAutoAncStatus(false);
                        node._setTalkThroughStatus(false);
                        node.fetchCurrAncLevel();
                        EventBus.getDefault().post(new AutoAncStatusEvent(key, false));
                        break;
                    case 4: //anc+
                        node._setAutoAncStatus(true);
                        node._setTalkThroughStatus(false);
                        node.fetchMovementStepStatus();
                        EventBus.getDefault().post(new AutoAncStatusEvent(key, true));
                        break;
                }
                break;
            }
            case 113: {
                byte left = payload[1];
                byte right = payload[2];
                byte open = payload[3];
                // When isAirPlus3S() is true, the wear event is posted only when the open byte is
                // 1; other nodes always post it.
                result = "wear_couple_det_state\t left=" + left + " right=" + right + " open=" + open;
                if (!node.isAirPlus3S() || open == 1) {
                    EventBus.getDefault().post(new AirWearEvent(node.getKey(), left, right, open));
                }
                break;
            }
            case 114: {
                byte anc_or_movement = payload[1];
                byte level_reset = payload[2];
                // payload[1] picks the target. 0 resets the ANC level; 1 resets the movement level
                // and keeps the stored step status and delta. Any other value changes nothing, and
                // only the log text is set.
                if (anc_or_movement == 0) {
                    node._setAirCurrAncLevel(level_reset);
                } else if (anc_or_movement == 1) {
                    node._setMovements(node.getMovementStepStatus(), level_reset, node.getAncDelta());
                }
                result = "air_anc_reset\t Level:" + level_reset;
                break;
            }
            case 115:
                // Each side is paired only when its byte is exactly 1.
                node.isAirLeftPaired = payload[1] == 1;
                node.isAirRightPaired = payload[2] == 1;
                result = "air_PAIR_CHANGED\t left:" + node.isAirLeftPaired + "right:" + node.isAirRightPaired;
                break;
            case 117:
                // The two flag bytes are stored and posted sticky, so a subscriber that registers
                // later still gets the last OTA status.
                node._setOTAFlag(payload[1], payload[2]);
                EventBus.getDefault().postSticky(new OTAStatusEvent(key, payload[1], payload[2]));
                break;
            case 118: {
                byte voicingId = payload[1];
                // Only voicing id 11 with at least 6 bytes is handled. When both sides are enabled
                // and neither index is 0xff, a mix is derived from the two indexes, but only while
                // the stored mix is still 0xff, so an existing mix is kept. Any other combination
                // resets the mix to 0xff. The voicing is set and SmartEqResultEvent is posted
                // either way.
                if (voicingId == 11 && payload.length >= 6) {
                    byte smartl = payload[2];
                    byte smartr = payload[3];
                    byte smartLenable = payload[4];
                    byte smartRenable = payload[5];
                    if (smartLenable == 1 && smartRenable == 1 && smartl != (byte) 0xff && smartr != (byte) 0xff) {
                        GTLog.d(TAG, "ZALRIVIK_GAIA_EVENT_SMARTEQ Event:" + smartl + " " + smartr + " "
                                + smartLenable + " " + smartRenable + " " + node.getSmartVoicing_Mix());
                        if (node.getSmartVoicing_Mix() == 0xff) {
                            node._setSmartVoicing_Mix(Voicing.lbtSeqIdxMix(smartl, smartr));
                        }
                    } else {
                        GTLog.d(TAG, "ZALRIVIK_GAIA_EVENT_SMARTEQ 0xff Event:" + smartl + " " + smartr + " "
                                + smartLenable + " " + smartRenable + " " + node.getSmartVoicing_Mix());
                        node._setSmartVoicing_Mix(0xff);
                    }
                    node._setVoicing(Voicing.getVoicingById(node, voicingId).getVoicingId());
                    EventBus.getDefault().post(new SmartEqResultEvent(node.getKey(), smartl, smartr, smartLenable, smartRenable));
                }
                break;
            }
            case 121:
                // The first data byte is stored as the coupling value. After the fall-through,
                // case 119 reads the same byte again as its first ANC field.
                node._setCoupling(ByteBuffer.wrap(payload, 1, payload.length - 1).get());
                // fall through
            case 119: {
                ByteBuffer buffer = ByteBuffer.wrap(payload, 1, payload.length - 1);
                // Layout after the id is a byte, a big-endian short, a byte, and a fifth byte only
                // when the payload has more than 6 bytes; any byte still left becomes the maximum
                // level. With 7 bytes, payload[5] is the fifth field and payload[6] the maximum.
                // With 6 bytes, the fifth field is 0 and payload[5] becomes the maximum.
                node._setAncV3_FromDevice(buffer.get(), buffer.getShort(), buffer.get(), payload.length > 6 ? buffer.get() : 0);
                if (buffer.hasRemaining()) node.mAncV3_MaxLevel = buffer.get(); // the max level ends the setting
                EventBus.getDefault().post(new ANCV3FromDeviceEvent(node.getKey()));
                break;
            }
            default:
                break;
        }
        if (oldCaseOpen != node.isAirCaseOpen) {
            EventBus.getDefault().post(new AirUpdateEvent(node.getKey(), 84));
        }
        if (isAirLeftConnected != node.isAirLeftConnected
                || isAirRightConnected != node.isAirRightConnected) {
            EventBus.getDefault().post(new AirUpdateEvent(node.getKey(), 85));
        }
        writeAirLog("GAIA NOTI Read: " + GAIA.cmd2str(packet.getCommand()) + ":\t " +
                Util.Convert.toHexString(payload) + " " + result);
    }

    /**
     * Adapts a GAIA V3 packet to the V2 handling. Vendor 29 packets and vendor 843 errors are only
     * logged, and other vendors go to writeAirLog. The method is static synchronized and shares
     * the class lock with parseGAIAPacketV2, so packets from every instance are parsed one at a
     * time.
     */
    public static synchronized void parseGAIAPacketV3(final String key, V3Packet packet) {
        if (packet.getVendorId() == 29) {
            if (packet.getType() == V3PacketType.RESPONSE) {
                GTLog.d(TAG, "GAIA.VENDOR_QUALCOMM V3 ------- feature:" + packet.getFeature() + ":\t cmd:"
                        + packet.getCommand() + ":\t " + Util.Convert.toHexString(packet.getPayload()));
                GTLog.e(TAG, "receive Qualcomm command v3, shouldn't be here");
            } else {
                GTLog.e(TAG, "receive Qualcomm command v3, shouldn't be here");
            }
        }else if (packet.getVendorId() == 843) {
             if (packet.getType() == V3PacketType.ERROR) {
                GTLog.e(TAG, "parseGAIAPacketV3 error vendorid:" + Util.Convert.int16ToHexString(packet.getVendorId())
                        + " command:" + Util.Convert.int16ToHexString(packet.getCommandV2()) + " type:"
                        + packet.getType() + " payloadlenght:" + packet.getPayload().length);
            } else if (packet.getType() == V3PacketType.NOTIFICATION) {
                // A notification becomes a V2 event. The V3 command byte is put in front of the
                // payload as the event id, and the packet gets command 16387, so parseGAIAEvent
                // finds the id at payload[0] just as it does for V2. For example, command 0x55
                // with payload 01 becomes 55 01.
                byte[] newPayload = new byte[packet.getPayload().length + 1];
                System.arraycopy(packet.getPayload(), 0, newPayload, 1,
                        packet.getPayload().length);
                newPayload[0]=(byte)packet.getCommand();
                parseGAIAPacketCommon(key,new GaiaPacketBREDR(
                        packet.getVendorId(), 16387,newPayload,false));
            } else {
                // Other packets get a leading 0, since a new array starts zeroed. That gives the
                // payload the status byte parseAir requires at index 0 and keeps the data at the
                // V2 offsets. The V2-style command id comes from getCommandV2.
                byte[] newPayload = new byte[packet.getPayload().length + 1];
                System.arraycopy(packet.getPayload(), 0, newPayload, 1, packet.getPayload().length);
                parseGAIAPacketCommon(key, new GaiaPacketBREDR(
                        packet.getVendorId(), packet.getCommandV2(), newPayload,false));
            }
        }else{
            writeAirLog("GAIA V3 OTHER Read: " + packet.getFeature() + ":\t cmd:" + packet.getCommand() + ":\t "
                    + Util.Convert.toHexString(packet.getPayload()));
        }
    }
    /**
     * Entry point for GAIA V2 frames. Vendor-10 acknowledgements with status 0 and bit 0x100 set
     * in the command go to parseInformation, and other vendor-10 packets go to a local
     * GaiaManager. Vendor 843 goes to parseGAIAPacketCommon, and any other vendor is only logged.
     * parseAir case 823 calls back into this method with built packets, which the reentrant class
     * lock allows.
     */
    public static synchronized void parseGAIAPacketV2(final String key, GaiaPacket packet) {
        if (packet.getVendorId() == 10) {
            if (packet.isAcknowledgement()) {
                GTLog.d(TAG, "GAIA.VENDOR_QUALCOMM ------- " + GaiaUtils.getGAIACommandToString(packet.getCommand())
                        + ":\t " + Util.Convert.toHexString(packet.getPayload()));
                //把成功回复的获取包转发回去
                if (packet.getStatus() == 0 && (packet.getCommand() & 0x100) != 0) {
                    parseInformation(key, BTPacket.gaia2qualcomm(packet));
                }
            } else {
                // The manager is built once, and its overrides only log. Because
                // manageReceivedPacket returns false, the branch below runs for every such packet
                // and asks for an acknowledgement with status 1.
                if (mGaiaManager == null)
                    mGaiaManager = new GaiaManager(1) {
                        @Override
                        protected void receiveSuccessfulAcknowledgement(GaiaPacket packet) {
                            GTLog.d(TAG, String.format("GAIA GaiaManager: receiveSuccessfulAcknowledgement%s", packet.toString()));
                        }

                        @Override
                        protected void receiveUnsuccessfulAcknowledgement(GaiaPacket packet) {
                            GTLog.d(TAG, String.format("GAIA GaiaManager: receiveUnsuccessfulAcknowledgement%s", packet.toString()));
                        }

                        @Override
                        public boolean manageReceivedPacket(GaiaPacket packet) {
                            GTLog.d(TAG, String.format("GAIA GaiaManager: manageReceivedPacket%s", packet.toString()));
                            return false;
                        }

                        @Override
                        protected void hasNotReceivedAcknowledgementPacket(GaiaPacket packet) {
                            GTLog.d(TAG, String.format("GAIA GaiaManager: hasNotReceivedAcknowledgementPacket%s", packet.toString()));
                        }


                        @Override
                        protected void onSendingFailed(GaiaPacket packet) {
                            GTLog.d(TAG, String.format("GAIA GaiaManager: onSendingFailed%s", packet.toString()));
                        }


                        @Override
                        protected boolean sendGAIAPacket(byte[] bytes) {
                            GTLog.d(TAG, String.format("GAIA GaiaManager: sendGAIAPacket%s", bytes.toString()));
                            return false;
                        }
                    };
                // Packet has not been managed, sending not supported status
                if (!mGaiaManager.manageReceivedPacket(packet)) {
                    String id = GaiaUtils.getGAIACommandToString(packet.getCommandId());
                    GTLog.i(TAG, "Packet has not been managed by application, manager sends NOT_SUPPORTED acknowledgement, bytes: \n\t\t" + id);
                    mGaiaManager.createAcknowledgmentRequest(packet, 1, null);
                }
            }
        } else if (packet.getVendorId() == 843) {
            // Vendor 843 packets take the common route that GAIA V3 packets also reach.
            GTLog.v(TAG, "GAIA.VENDOR_ZALRIVIK ------- " + GAIA.cmd2str(packet.getCommand()) + ":\t "
                    + Util.Convert.toHexString(packet.getPayload()));
            parseGAIAPacketCommon(key,packet);
        } else {
            writeAirLog("GAIA OTHER Read: " + GAIA.cmd2str(packet.getCommand()) + ":\t "
                    + Util.Convert.toHexString(packet.getPayload()));
        }
    }
    /**
     * Parses a CUTE frame for the node under device_key. payload[0] is a sequence byte, and only 0
     * is handled. buf wraps a copy of the remaining bytes, so buf.array() holds exactly the data
     * after the sequence byte. An empty payload makes the index throw, which is caught here and
     * the packet is dropped.
     */
    private  synchronized void parseCutePacket(GaiaPacket packet) {
        GTLog.v(TAG, "CUTE.VENDOR_ZALRIVIK ------- " + GAIA.cmd2str(packet.getCommand()) + ":\t "
                + Util.Convert.toHexString(packet.getPayload()));
        final LSSDPNode node = (LSSDPNode)DeviceManager.getInstance().getDevice(device_key);
        if(node==null){
            return;
        }
        writeAirLog("CUTE COMM Read: CMD: " + packet.getCommand() + "cmd2str: " + GAIA.cmd2str(packet.getCommand())
                + ":\t " + Util.Convert.toHexString(packet.getPayload()));
        int seq;
        try {
            seq = packet.getPayload()[0];
        }catch (Exception e){
            e.printStackTrace();
            return;
        }
        // 只处理seq为0的包
        if (seq != 0) {
            return;
        }
        ByteBuffer buf = ByteBuffer.wrap(Arrays.copyOfRange(packet.getPayload(),1,packet.getPayload().length));
        switch (packet.getCommand()) {
            case 384: {
                // The name is applied from a new thread after 500 ms, and only if no 817 name
                // buffer exists, so a name sent in parts wins over this one. The node changes and
                // DeviceNameGetEvent is posted only when the name differs from the current one.
                final String name = StandardCharsets.UTF_8.decode(buf).toString();
                // 等待分包名称，如已收到分包名称则忽略
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        SystemClock.sleep(500);
                        if (cuteName != null)
                            return;
                        if (!name.equals(node.getName())) {
                            node._setName(name);
                            EventBus.getDefault().post(new DeviceNameGetEvent(device_key, name));
                        }
                    }
                }).start();
                break;
            }
            case 385: {
                // Nodes where isAirPlus3Series() or isBoat() is true skip this command. For the
                // others, the colour id is the big-endian short in decimal, an underscore, and the
                // serial number's subtype byte; a short of 12 gives an id starting "12_".
                if (node.isAirPlus3Series() || node.isBoat()) {
                    return;
                }
                String colorcode = "" + buf.getShort();
                GTLog.d(TAG, "parse bt color=" + colorcode);
                DeviceColor color = DeviceColor.findByColorId(colorcode + "_"
                        + DeviceCommon.getSubtypeByteFromSN(node.getSerialNum()));
                if (color != node.getDeviceColor()) {
                    node._setColor(color);
                    EventBus.getDefault().post(new HWColorEvent(device_key, color));
                }
                break;
            }
            case 786:
                node.cuteRegion = Charset.forName("UTF-8").decode(buf).toString();
                EventBus.getDefault().post(new CuteEvent(device_key, "cuteRegion"));
                break;
            case 788:
                node.cuteLedLevel = buf.get();
                EventBus.getDefault().post(new CuteEvent(device_key, "cuteLedLevel"));
                break;
            case 790:
                node.cuteBeakMovable = buf.get();
                EventBus.getDefault().post(new CuteEvent(device_key, "cuteBeakMovable"));
                break;
            case 801:
                node.cuteAiMicEnabled = buf.get();
                EventBus.getDefault().post(new CuteEvent(device_key, "cuteAiMicEnabled"));
                break;
            case 809:
                node.cuteTwsStatus = buf.get();
                // A TWS status change also asks the node for command 811, whose reply
                // parseCutePacket stores as the stereo type.
                node.fetch(811);
                EventBus.getDefault().post(new CuteEvent(device_key, "cuteTwsStatus"));
                break;
            case 814: {
                // The first short is skipped and the second is the off time. It is stored on the
                // node, posted sticky as CuteSetOffTimerEvent, and posted again as a plain
                // DeviceSetOffTimerEvent.
                buf.getShort();
                short offTime = buf.getShort();
                node.mSpeakerTime = offTime;
                EventBus.getDefault().postSticky(new CuteSetOffTimerEvent(device_key, offTime));
                EventBus.getDefault().post(new DeviceSetOffTimerEvent(device_key, offTime));
                break;
            }
            case 16387: {
                // 设备事件，需回复ACK
                byte eventId = buf.get();
                // Every CUTE event is acknowledged before it is parsed. A vendor-843 packet with
                // command 49155 and payload {0, eventId} goes to the instance write(byte[]), which
                // queues it as a raw command. A failure to build the packet is ignored, and
                // parsing goes on.
                byte[] ak = {0, eventId};
                GaiaPacket akpack = new GaiaPacketBREDR(843, 49155, ak);
                try {
                    write(akpack.getBytes());
                } catch (Exception e) {
                }
                switch (eventId) {
                    case 91: {
                        // Bit 7 is the charging flag and bits 0 to 6 are the level. For example,
                        // 0xE4 reads as -28, so charging is 1 and the level is 0x64 = 100. Nothing
                        // is stored or posted when both values match the node.
                        byte value = buf.get();
                        int level = value & 0x7f;
                        int charging = value < 0 ? 1 : 0;
                        if (level == node.getBatteryLevelInt() && charging == node.getChargingStatus()) {
                            break;
                        }
                        node._setBatteryLevel(level);
                        node._setChargingStatus(charging);
                        EventBus.getDefault().post(new PowerLevelGetEvent(device_key, level));
                        break;
                    }
                    case 93: {
                        // A value of 1 maps to play status 0, and any other value maps to 1. The
                        // event is posted every time, changed or not.
                        int playStatus = buf.get() != 1 ? 1 : 0;
                        node._setPlayStatus(playStatus);
                        GTLog.d("SpeakerSoundSpaceFragment: ZALRIVIK_GAIA_EVENT_PLAY play=", "" + playStatus);
                        EventBus.getDefault().post(new CurrentPlayStatusNotifyEvent(device_key, playStatus));
                        break;
                    }
                    case 94: {
                        if (node.isAirNotSupportOldCallStatus()) {
                            break;
                        }
                        byte callState = buf.get();
                        GTLog.d(TAG, "ZALRIVIK_GAIA_EVENT_HFP " + callState);
                        boolean isCall = callState == 6 || callState == 7 || callState == 8;
                        if (isCall != node.getBtCallStatus()) {
                            node._setBtCallStatus(isCall);
                            EventBus.getDefault().post(new BTCallEvent(device_key, isCall));
                        }
                        break;
                    }
                    case 95:
                        node.cuteAiConnected = buf.get();
                        EventBus.getDefault().post(new CuteEvent(device_key, "cuteAiStatus"));
                        break;
                    case 96:
                        // Status 0 clears the zone and sets state F; the leave event is posted
                        // unless the node already had an empty zone and state F. Status 2 makes
                        // the node its own zone with state M. Any other value only stores the
                        // status.
                        node.cuteTwsStatus = buf.get();
                        if (node.cuteTwsStatus == 0) {
                            if (node.getZoneID().equals("") && node.getDeviceState().equals("F")) {
                                break;
                            }
                            node.setZoneID("");
                            node.setDeviceState("F");
                            EventBus.getDefault().post(new BTGroupLeaveSetEvent(node.getKey()));
                        } else if (node.cuteTwsStatus == 2) {
                            node.setZoneID(node.getId());
                            node.setDeviceState("M");
                            EventBus.getDefault().post(new BTGroupCompanionEvent(node.getId()));
                        }
                        break;
                    default:
                        break;
                }
                break;
            }
            case 792: {
                int playStatus = buf.get() != 1 ? 1 : 0;
                node._setPlayStatus(playStatus);
                GTLog.d("SpeakerSoundSpaceFragment: ZALRIVIK_GAIA_COMMAND_GET_PLAY_STATUS play=", "" + playStatus);
                EventBus.getDefault().post(new CurrentPlayStatusNotifyEvent(device_key, playStatus));
                break;
            }
            case 793:
                node.cuteAiCapability = buf.get();
                node.cuteAiUsed = buf.get();
                node.cuteAiConnected = buf.get();
                EventBus.getDefault().post(new CuteEvent(device_key, "cuteAiStatus"));
                // After the AI status, a CuteConfigEvent is posted only when the Wi-Fi
                // quick-config dialog is not showing and GlobalStore's getNewCute() value equals
                // btDevice's address. That value is cleared first, so a later 793 does not post
                // the event again.
                if (!BleWifiQuickConfigBusinessWorker.isShowingWifiConfigDialog()
                        && GlobalStore.INSTANCE.getNewCute().equals(btDevice.getAddress())) {
                    GlobalStore.INSTANCE.setNewCute("");
                    EventBus.getDefault().post(new CuteConfigEvent(node.getKey()));
                }
                break;
            case 803: {
                List<Voicing> list = new ArrayList<>();
                // Each byte after the sequence byte is a voicing id. The icon index is the
                // position in the list, so ids 3, 1, 7 get icons 0, 1, 2.
                for (byte voicingId : buf.array()) {
                    list.add(Voicing.getVoicingById(node, voicingId));
                }
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setIcon(i);
                }
                node.setAllVoicings(list);
                break;
            }
            case 804:
                node._setVoicing(Voicing.getVoicingById(node, buf.get()).getVoicingId());
                break;
            case 811:
                node._setSpeakerStereoType("" + buf.get());
                EventBus.getDefault().post(new CuteEvent(device_key, "cuteTwsChannel"));
                break;
            case 812:
                node.cuteLedEnable = buf.get();
                EventBus.getDefault().post(new CuteEvent(device_key, "cuteLedEnable"));
                break;
            case 817: {
                // 分包名称：高4位为总包标志，低4位为当前包标志
                byte header = buf.get();
                // Header 0x31 gives total 3 and so a last part of 2, with this packet as part 1;
                // 0x32 is part 2, the last one. Headers with any other total or part value append
                // nothing.
                int total = (header & 0xf0) >> 4;
                int lastPart = 0;
                if (total == 1) {
                    lastPart = 1;
                } else if (total == 3) {
                    lastPart = 2;
                } else if (total == 7) {
                    lastPart = 4;
                }
                int part = header & 0xf;
                writeAirLog("CUTE COMM Read: " + GAIA.cmd2str(packet.getCommand()) + " " + lastPart + " " + part);
                if (part == 1) {
                    // Part 1 always starts a fresh 31-byte buffer and drops any partly built name.
                    cuteName = ByteBuffer.allocate(31);
                }
                if ((lastPart == 1 || lastPart == 2 || lastPart == 4)
                        && (part == 1 || part == 2 || part == 4)) {
                    // Each valid part appends the payload from index 2 on, after the sequence byte
                    // and the header byte.
                    cuteName.put(ByteBuffer.wrap(Arrays.copyOfRange(packet.getPayload(), 2, packet.getPayload().length)));
                    if (part == lastPart) {
                        ((Buffer) cuteName).flip();
                        // After the flip, decoding covers only the bytes written so far. The node
                        // changes only when the decoded name differs.
                        String name = StandardCharsets.UTF_8.decode(cuteName).toString();
                        if (!name.equals(node.getName())) {
                            node._setName(name);
                            EventBus.getDefault().post(new DeviceNameGetEvent(device_key, name));
                        }
                    }
                }
                break;
            }
            case 818:
                // The data bytes become the indexes of their set bits, as parseByte computes.
                node.birdScreamList = parseByte(buf.array());
                break;
            case 820:
                // Only bit 0 of the big-endian short is used.
                node.cuteAiCloseCapability = (buf.getShort() & 1) == 1;
                EventBus.getDefault().post(new CuteEvent(device_key, "cuteAiCloseCapability"));
                break;
            case 821: {
                byte aiState = buf.get();
                // A state of 0 marks AI as closed and sets cuteAiUsed to -1. Any other value marks
                // it open and leaves cuteAiUsed unchanged.
                if (aiState == 0) {
                    node.cuteAiUsed = -1;
                }
                node.cuteAiCloseStatus = aiState == 0;
                EventBus.getDefault().post(new CuteEvent(device_key, "cuteAiUsed"));
                break;
            }
            case 769: {
                // The version is the big-endian short in decimal, for example 0x01 0x2C gives
                // "300". It is posted sticky.
                String version = "" + buf.getShort();
                node._setFirmware(version);
                EventBus.getDefault().postSticky(new LSVersionGetEvent(device_key, version));
                break;
            }
            case 770: {
                // The short form is expanded to a full serial number, which is only kept when
                // DeviceCommon.isRegularSn accepts it. After that, any BLE or Wi-Fi speaker entry
                // under btDevice's address is removed.
                String sn = Util.Convert.shortSn2Sn(buf.array());
                if (DeviceCommon.isRegularSn(sn)) {
                    node._setSerialNum(sn);
                    EventBus.getDefault().post(new DeviceSearchedEvent(device_key));
                    DeviceManager.getInstance().removeBleWifiSpeakerByKey(btDevice.getAddress());
                }
                break;
            }
            case 771: {
                byte value = buf.get();
                // Same bit layout as event 91: bit 7 is charging and the low 7 bits are the level.
                int level = value & 0x7f;
                int charging = value < 0 ? 1 : 0;
                if (level == node.getBatteryLevelInt() && charging == node.getChargingStatus()) {
                    break;
                }
                node._setBatteryLevel(level);
                node._setChargingStatus(charging);
                EventBus.getDefault().post(new PowerLevelGetEvent(device_key, level));
                break;
            }
            default:
                writeAirLog("CUTE LOST Read: " + GAIA.cmd2str(packet.getCommand()) + ":\t "
                        + Util.Convert.toHexString(packet.getPayload()));
                break;
        }
    }
    /**
     * Parses GAIA responses for earbud nodes. payload[0] is a status byte, and anything other than
     * 0 drops the packet. After the switch, an AirUpdateEvent with an empty key and the command id
     * is posted for every packet that gets this far, except when the 836 or 838 branches return
     * early. lastconnected is not read.
     */
    private static void parseAir(final String key, GaiaPacket curPacket, boolean lastconnected) {
        if (curPacket == null)
            return;
        LSSDPNode node = (LSSDPNode)DeviceManager.getInstance().getDevice(key);
        if(node==null){
            return;
        }
        byte[] valuecommand = curPacket.getPayload();
        if (valuecommand[0] != 0) {
            return;
        }
        int curCmd = curPacket.getCommand();
        switch (curCmd) {
            case 389: {
                // Four bytes follow: left index, right index, left enabled, right enabled. With
                // both sides enabled and neither index 0xFF, the indexes are turned into dB values
                // for the mix. Otherwise the mix is posted as 255 and 255, with the raw bytes
                // kept.
                ByteBuffer buffer1 = ByteBuffer.wrap(valuecommand, 1, valuecommand.length - 1);
                byte smartl = buffer1.get();
                byte smartr = buffer1.get();
                byte smartLenable = buffer1.get();
                byte smartRenable = buffer1.get();
                if (smartLenable == 1 && smartRenable == 1 && smartl != (byte) 0xFF && smartr != (byte) 0xFF) {
                    AirSmartEqMixData airSmartEqMixData = new AirSmartEqMixData();
                    airSmartEqMixData.setLeftMix(Voicing.lbtSeqIdxTodB(smartl));
                    airSmartEqMixData.setRightMix(Voicing.lbtSeqIdxTodB(smartr));
                    airSmartEqMixData.setLeft_enabled(smartLenable);
                    airSmartEqMixData.setLeft_index(smartl);
                    airSmartEqMixData.setRight_enabled(smartRenable);
                    airSmartEqMixData.setRight_index(smartr);
                    node.airSmartMixLiveData.postValue(airSmartEqMixData);
                    GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_CURRENT_EQ_RESULT GET:" + smartl + " " + smartr + " " + smartLenable + " " + smartRenable + " " + airSmartEqMixData);
                } else {
                    node.airSmartMixLiveData.postValue(new AirSmartEqMixData(255, 255, smartl, smartr,
                            smartLenable, smartRenable));
                    GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_CURRENT_EQ_RESULT GET:" + smartl + " " + smartr + " " + smartLenable + " " + smartRenable + " 0xff");
                }
                break;
            }
            case 262:
            case 390:
            case 402:
            case 776:
            case 779:
            case 781:
                // These responses are forwarded unchanged, status byte included, with an empty
                // key, for subscribers to decode.
                EventBus.getDefault().post(new AirUpdatePayloadEvent("", curPacket.getCommand(), curPacket.getPayload()));
                break;
            case 396:
                // Only a one-byte value is stored; any other length stores -1.
                if (valuecommand.length == 2) {
                    node.airCallFirst = valuecommand[1];
                } else {
                    node.airCallFirst = -1;
                }
                break;
            case 397:
                if (valuecommand.length == 2) {
                    node.airAncLevelMax = valuecommand[1];
                }
                break;
            case 409:
                if (valuecommand.length == 2) {
                    // The value is inverted: a device value of 0 stores 1 and anything else stores
                    // 0. Any other length stores -1.
                    node.airAptxEnable = valuecommand[1] == 0 ? 1 : 0;
                } else {
                    node.airAptxEnable = -1;
                }
                break;
            case 410: {
                // When isAirPlus3S() is true, a payload of at least 3 bytes updates both sides and
                // posts with detected 1; shorter payloads change nothing and post nothing.
                if (node.isAirPlus3S()) {
                    if (valuecommand.length > 2) {
                        byte left = valuecommand[1];
                        byte right = valuecommand[2];
                        node.airWearLeftCoupleDetect = left;
                        node.airWearRightCoupleDetect = right;
                        EventBus.getDefault().post(new AirWearEvent(node.getKey(), left, right, 1));
                    }
                    break;
                }
                // Other nodes need exactly 3 bytes. Any other length stores -1 for both sides and
                // posts with detected 0.
                int detected = 0;
                if (valuecommand.length == 3) {
                    node.airWearLeftCoupleDetect = valuecommand[1];
                    node.airWearRightCoupleDetect = valuecommand[2];
                    detected = 1;
                } else {
                    node.airWearLeftCoupleDetect = -1;
                    node.airWearRightCoupleDetect = -1;
                }
                EventBus.getDefault().post(new AirWearEvent(node.getKey(),
                        node.airWearLeftCoupleDetect, node.airWearRightCoupleDetect, detected));
                break;
            }
            case 783:
                // Exactly 5 bytes are needed: status, state, level and a big-endian short delta.
                if (valuecommand.length == 5) {
                    ByteBuffer buffer = ByteBuffer.wrap(valuecommand, 1, valuecommand.length - 1);
                    node._setMovements(buffer.get(), buffer.get(), buffer.getShort());
                }
                break;
            case 784:
                // Exactly 17 bytes are needed: 1 status, 2 index bytes, a 2-byte short and three
                // 4-byte floats make 1 + 2 + 2 + 12 = 17, all read big-endian.
                if(valuecommand.length==17){
                    ByteBuffer buf= ByteBuffer.wrap(valuecommand, 1, valuecommand.length - 1);
                    node.airTestWearLeftIdx=buf.get();
                    node.airTestWearRightIdx=buf.get();
                    node.airTestTfMaxIndex1=buf.getShort();
                    node.airTestMax13PeakVal=buf.getFloat();
                    node.airTestMax13PeakValOld=buf.getFloat();
                    node.airTestMaxtfDiff=buf.getFloat();
                    EventBus.getDefault().post(new AirUpdatePayloadEvent("", curPacket.getCommand(), null));
                }
                break;
            case 859:
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_WEAR_COUPLE_DETECT_DIFF " + Util.Convert.toHexString(valuecommand));
                if (valuecommand.length > 2) {
                    node.air3WearDetectDiff._setFromDevice(new Pair<>(valuecommand[1] == 1, valuecommand[2] == 1));
                }
                break;
            case 860:
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_TRIAL_STATUS "+Util.Convert.toHexString(valuecommand));
                //0: 是否试用设备 1：是否激活  后面为试用总时长和已用时长
                if (valuecommand.length > 6){
                    // Two flag bytes come first, where any value above 0 means true. Total and
                    // used minutes follow, each built from two bytes by Converter.bytesToShort. So
                    // the payload must have more than 6 bytes: 1 status plus 6 data bytes.
                    TrialActivateData trialInfo = new TrialActivateData();
                    ByteBuffer data_buff = ByteBuffer.wrap(valuecommand, 1, valuecommand.length - 1);
                    trialInfo.setTrail(data_buff.get() > 0);
                    trialInfo.setActivated(data_buff.get() > 0);
                    trialInfo.setTotalTimeMinutes(Converter.bytesToShort(data_buff.get(), data_buff.get()));
                    trialInfo.setUsedTimeMinutes(Converter.bytesToShort(data_buff.get(), data_buff.get()));
                    GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_TRIAL_STATUS "+ trialInfo.toString());
                    node.air3TrialStatus._setFromDevice(trialInfo);
                    node.getTrialInfoReady();
                }
                break;
            case 387: {
                // payload[2] and payload[4] are the left and right double-tap ids, as signed
                // decimal strings. The old two-device switch id is replaced by the
                // two-or-three-device id and is also written back through setDtapBehavior; other
                // ids are stored as they are.
                String ds = Integer.toString(valuecommand[2]);
                if(ds.equals(GestureEnum.GESTURE_SWITCH_BETWEEN_2_DEVICES.getOldStringDID())){
                    node.airLeftSetting = GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES.getOldStringDID();
                    node.setDtapBehavior(true, GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES.getOldStringDID());
                }else {
                    node.airLeftSetting = ds;
                }
                ds = Integer.toString(valuecommand[4]);
                if(ds.equals(GestureEnum.GESTURE_SWITCH_BETWEEN_2_DEVICES.getOldStringDID())){
                    node.airRightSetting = GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES.getOldStringDID();
                    node.setDtapBehavior(false, GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES.getOldStringDID());
                }else {
                    node.airRightSetting = ds;
                }
                EventBus.getDefault().post(new LeftRightEarSettingEvent(node.getKey()));
                break;
            }
            case 392:
                node.airWearDetect = valuecommand[1];
                EventBus.getDefault().post(new AirUpdateEvent(node.getKey(), curPacket.getCommand()));
                break;
            case 407: {
                // payload[2] bit 0 is the step status and bit 1 the wind flag. A fourth byte, when
                // present, carries the wind capability in bit 0; without it the capability is 0,
                // so wind is marked unsupported. Unlike event 112 in parseGAIAEvent, mode 2
                // changes nothing here.
                byte ancModeByte = valuecommand[1];
                int wind_flag=valuecommand[2] & 1;
                int canWindMode=0;
                if (valuecommand.length > 3) {
                  canWindMode= valuecommand[3] & 1;
                }
                node._setMovementStepStatus(wind_flag);
                node.airIsWind=(valuecommand[2] & 2)>0?1:0;
                GTLog.d(TAG, "airIsWind:"+node.airIsWind + " canWindMode:"+canWindMode);
                node.mDevicePropertyModel.setSupportWind(canWindMode == 1);
                node.allProductAncMode=ancModeByte;
                switch (ancModeByte) {
                    case 1: //hush
                        node._setTalkThroughStatus(true);
                        break;
                    case 3: //manual
                        node._setAutoAncStatus(false);
                        node.fetchCurrAncLevel();
                        EventBus.getDefault().post(new AutoAncStatusEvent(key, false));
                        break;
                    case 4: //anc+
                        node._setAutoAncStatus(true);
                        EventBus.getDefault().post(new AutoAncStatusEvent(key, true));
                        break;
                }
                EventBus.getDefault().post(new AirUpdateEvent(node.getKey(), 407));
                break;
            }
            case 769: {
                writeAirLog("GAIA COMM Read ----- : " + GAIA.cmd2str(curPacket.getCommand()) + ":\t "
                        + Util.Convert.toHexString(curPacket.getPayload()));
                BTPacket.gaia2libratone(curPacket);
                byte[] pyload = curPacket.getPayload();
                // Version bytes come in three layouts, chosen by payload length. A node with
                // isTrackPlus2() and 4 bytes takes its firmware from bytes 2 and 3 and splits byte
                // 1 into tens and units, so 23 gives major 2 and minor 3.
                if ((node.isTrackPlus2()) && pyload.length == 4) {
                    node._setFirmware(""+Converter.bytesToShort(pyload[2],pyload[3]));
                    node.minorVersionForHeadset.postValue(pyload[1] % 10);
                    node.majorVersionForHeadset.postValue((pyload[1] % 100) / 10);
                } else if (pyload.length >= 13) {
                    // With 13 bytes or more, bytes 2 and 6 hold each bud's combined version, and
                    // the lower digit of each pair is kept. For example, 23 and 24 give minor
                    // min(3, 4) = 3 and major min(2, 2) = 2. The case, left and right versions
                    // come from byte pairs 11–12, 3–4 and 7–8.
                    int a1=pyload[2]& 0xFF;
                    int a2=pyload[6]& 0xFF;
                    node._setAirCaseVersion(Converter.bytesToShort(pyload[11],pyload[12]));
                    node._setAirLeftVersion(Converter.bytesToShort(pyload[3],pyload[4]));
                    node._setAirRightVersion(Converter.bytesToShort(pyload[7],pyload[8]));
                    node.airMinorVersion=Math.min(a1 % 10,a2 % 10);
                    node.airMajorVersion=Math.min((a1 % 100)/10,(a2 % 100) /10);
                    GTLog.d(TAG, String.format("gaiaid:%04x, version l:r:c_%d:%d:%d, minor:major_%d:%d"
                            , curPacket.getCommand(),node.getAirLeftVersion(),node.getAirRightVersion(),node.getAirCaseVersion(),
                            node.airMinorVersion,node.airMajorVersion));
                } else {
                    // In shorter payloads, when bytes 2 and 5 agree and are non-zero, minor is the
                    // units digit and major keeps the tens as a multiple of ten, so 23 gives minor
                    // 3 and major 20. Bytes 1 and 4 pick the side, 1 meaning right, for the
                    // one-byte versions in bytes 3 and 6.
                    if(pyload[2]!=0 && pyload[2]==pyload[5]){
                        node.airMinorVersion=pyload[2]%10;
                        node.airMajorVersion=pyload[2]%100-node.airMinorVersion;
                    }
                    if(pyload[1]==1) {
                        node._setAirRightVersion(pyload[3]& 0xFF);
                    }else {
                        node._setAirLeftVersion(pyload[3]& 0xFF);
                    }
                    if(pyload[4]==1) {
                        node._setAirRightVersion(pyload[6]& 0xFF);
                    }else {
                        node._setAirLeftVersion(pyload[6]& 0xFF);
                    }
                    GTLog.d(TAG, String.format("gaiaid:%04x, version l:r:c_%d:%d:%d, minor:major_%d:%d"
                            , curPacket.getCommand(),node.getAirLeftVersion(),node.getAirRightVersion(),node.getAirCaseVersion(),
                            node.airMinorVersion,node.airMajorVersion));
                }
                EventBus.getDefault().post(new VersionEvent(key));
                EventBus.getDefault().post(new AirUpdateEvent(key, curPacket.getCommand()));
                break;
            }
            case 772:
            case 33540: {
                // After conversion to a BTPacket, the value's first 3 bytes go to setAirStatus as
                // one record and the next 3 as another. Both results feed the log, and
                // judgeAirConnectStatus updates the connection flags.
                byte[] typeaddr = new byte[3];
                byte[] batlevel = new byte[3];
                BTPacket packets = BTPacket.gaia2libratone(curPacket);
                packets.getValue().get(typeaddr, 0, 3);
                packets.getValue().get(batlevel, 0, 3);
                String typeresult = node.setAirStatus(typeaddr, false) + " " + node.setAirStatus(batlevel, false);
                node.judgeAirConnectStatus();
                String connectBoth = node.isAirLeftConnected ? " Left_" : " ";
                if (node.isAirRightConnected) {
                    connectBoth += "Right_";
                }
                connectBoth += "ConnectWithAPP";
                String result = "event_state_changed " + typeresult + connectBoth + " L_connect_R:" + node.isAirLRConnected;
                writeAirLog("GAIA COMM Read ----- : " + GAIA.cmd2str(curPacket.getCommand()) + ":\t " +
                        Util.Convert.toHexString(curPacket.getPayload()) + " " + result);
                EventBus.getDefault().post(new AirUpdateEvent(node.getKey(), 772));
                break;
            }
            case 827:
                // The data after the status byte must be a whole number of 6-byte groups, so 13
                // bytes give two groups. Any other length leaves both the gesture list and
                // isSupportGestureV2 unchanged.
                if ( (valuecommand.length - 1) % 6 == 0 ) {
                    // 每6个byte为一组手势能力
                    node.isSupportGestureV2 = true;
                    LSSDPNode.GestureCap mgestureCap = new LSSDPNode.GestureCap();
                    for (int i = 1; i < valuecommand.length; i += 6) {
                        mgestureCap.addOne(new byte[]{
                                valuecommand[i],
                                valuecommand[i + 1],
                                valuecommand[i + 2],
                                valuecommand[i + 3],
                                valuecommand[i + 4],
                                valuecommand[i + 5],
                        });
                    }
                    node.gestureCap.postValue(mgestureCap);
                }
                break;
            case 834: {
                if(valuecommand.length<=1){
                    break;
                }
                node.isSupportConnectedDeviceList=true;
                // payload[1] is the current device index. Entries follow, each a length byte and
                // that many UTF-8 bytes. For example, 03 61 62 63 gives "abc" and moves i forward
                // by 4. An entry that does not fit in the payload ends the loop.
                node.currentConnectDeviceIndex = valuecommand[1];
                ArrayList<String> list = new ArrayList<>();
                for (int i = 2; i < valuecommand.length; ) {
                    int nameLen = valuecommand[i] & 0xff;
                    if(i+nameLen>=valuecommand.length)
                        break;
                    int start = i + 1;
                    // nameLen is read unsigned, so a length byte of 0x80 or more is a long name. A
                    // length 0 entry becomes the unknown-device placeholder.
                    int end = start + nameLen;
                    String name = "";
                    if (start < end) {
                        name = Util.Convert.bytesToStringUtf8(Arrays.copyOfRange(valuecommand, start, end));
                    }
                    if(name.isEmpty()){
                        name = ZalrivikApplication.getContext().getString(R.string.name_unknown_device);
                    }
                    list.add(name);
                    i += nameLen + 1;
                }
                node.connectedDevicesList.postValue(list);
                break;
            }
            case 836: {
                GTLog.d("Air3BleCommandController", "ZALRIVIK_GAIA_COMMAND_GET_CONNECTED_DEVICES_LIST_WITHMAC ");
                // With fewer than 3 bytes, null is posted and the method returns without the
                // trailing AirUpdateEvent.
                if(valuecommand.length<3){
                    node.mSwitchDeviceAndState.postValue(null);
                    return;
                }
                int dataLen = valuecommand.length - 1;
                byte[] bString = new byte[dataLen];
                System.arraycopy(valuecommand, 1, bString, 0, valuecommand.length - 1);
                // bString is the payload without its status byte. Bit 0 of bString[0] is the
                // in-call flag, and the entries start at index 1.
                boolean isDeviceInCall = (byte) (bString[0] & 0x01) > 0;
                DeviceSwitchListAndDeviceState deviceSwitchListAndDeviceState = new DeviceSwitchListAndDeviceState();
                deviceSwitchListAndDeviceState.setDeviceInCall(isDeviceInCall);
                deviceSwitchList.clear();
                // 每组：长度 + 名称 + mac(6) + 状态 + 序号
                for (int i = 1; i < dataLen; i++) {
                    // Each entry's length byte counts the name, 6 MAC bytes, the state byte and
                    // the index byte, so the name is nameLen minus 8 bytes. With nameLen 11, the
                    // name is 3 bytes, then the MAC, state and index follow. After i += nameLen, i
                    // points at the index byte, and the loop's i++ moves to the next length byte.
                    int nameLen = bString[i] & 0xff;
                    int start = i + 1;
                    int end = start + nameLen;
                    int macStart = end - 8;
                    String name = Util.Convert.bytesToStringUtf8(Arrays.copyOfRange(bString, start, macStart));
                    String addr = Util.Convert.toBTMacString(Arrays.copyOfRange(bString, macStart, end - 2), 0, 6);
                    i += nameLen;
                    byte deviceConnectStation = bString[i - 1];
                    byte switchDeviceIndex = bString[i];
                    // State bits 0 and 1 give the connection state and bit 2 the APT flag. The
                    // connection state is also passed in as the initial click state.
                    int connectState = deviceConnectStation & 0x03;
                    boolean isAptMode = (deviceConnectStation & 0x04) > 0;
                    DeviceSwitchInfo info = new DeviceSwitchInfo(name, addr, connectState, isAptMode,
                            Integer.valueOf(connectState), switchDeviceIndex);
                    deviceSwitchList.add(info);
                }
                mCurrentConnectedMac = node.getKey();
                deviceSwitchListAndDeviceState.setDeviceList(deviceSwitchList);
                GTLog.d("Air3BleCommandController","deviceSwitchListAndDeviceState " + deviceSwitchListAndDeviceState.toString());
                node.mSwitchDeviceAndState.postValue(deviceSwitchListAndDeviceState);
                break;
            }
            case 838: {
                GTLog.d("Air3BleCommandController","ZALRIVIK_GAIA_COMMAND_GET_SWITCH_CONNECTED_DEVICE_RESULT"
                        + Util.Convert.toHexString(valuecommand));
                // A payload shorter than 3 bytes shows a short toast and returns without posting
                // the trailing AirUpdateEvent.
                if(valuecommand.length<3){
                    Toast.makeText(ZalrivikApplication.getContext(), "切换失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(node==null || node.mSwitchDeviceAndState.getValue() == null){
                    return;
                }
                DeviceSwitchListAndDeviceState is = node.mSwitchDeviceAndState.getValue();
                List<DeviceSwitchInfo> list = is.getDeviceList();
                GTLog.d("Air3BleCommandController","ZALRIVIK_GAIA_COMMAND_GET_SWITCH_CONNECTED_DEVICE_RESULT"
                        +  list.toString());
                // 每7个byte一组：mac(6) + 状态
                for(int i = 0; i < (valuecommand.length - 1)/7; i++){
                    // Group i covers payload bytes 7i+1 to 7i+7: six MAC bytes, then the state
                    // byte. With 15 bytes there are (15 − 1) / 7 = 2 groups, whose state bytes are
                    // 7 and 14. Entries of the stored list with the same MAC take the connection
                    // and click state from bits 0 and 1 and the main-device flag from bit 2.
                    // Addresses not in the list are ignored.
                    int begin = i * 7;
                    int stationIndex = begin + 7;
                    byte[] enties = Arrays.copyOfRange(valuecommand, begin + 1, stationIndex);
                    byte deviceStation = valuecommand[stationIndex];
                    String address = Util.Convert.toBTMacString(enties,0,6);
                    int connectState = deviceStation & 0x03;
                    boolean isMainPhone = (deviceStation & 0x04) > 0;
                    list.stream().filter(a -> Objects.equals(a.getMacAddress(),address)).forEach(a ->{
                        a.setConnectState(connectState);
                        a.setClickState(connectState);
                        a.setMainDevice(isMainPhone);
                    });
                }
                is.setDeviceList(list);
                GTLog.d("Air3BleCommandController","ZALRIVIK_GAIA_COMMAND_GET_SWITCH_CONNECTED_DEVICE_RESULT after"
                        +  list.toString());
                node.mSwitchDeviceAndState.postValue(is);
                break;
            }
            case 853:
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_WEAR_COMPENSATION_STATUS " + Util.Convert.toHexString(valuecommand));
                if (valuecommand.length > 1) {
                    // A state byte follows the status. With more than 3 bytes, the left and right
                    // EQ results are read too and posted as one object; otherwise only the state
                    // is stored.
                    ByteBuffer buffer2=ByteBuffer.wrap(valuecommand,1,valuecommand.length-1);
                    byte compensationState=buffer2.get();
                    if(valuecommand.length>3){
                        SmartWearCompensationInfo smartCompensation4wearStatus = new SmartWearCompensationInfo();
                        byte leftEqRes = buffer2.get();
                        byte rightEqRes = buffer2.get();
                        smartCompensation4wearStatus.setWearState(compensationState);
                        smartCompensation4wearStatus.setLeftEqRes(leftEqRes);
                        smartCompensation4wearStatus.setRightEqRes(rightEqRes);
                        node.mSmartCompensation4wearStatusLiveData._setFromDevice(smartCompensation4wearStatus);
                    }else{
                        node._setCompensation4wearStatus(compensationState);
                    }
                }
                break;
            case 857:
                node.dmlAncMaxSwitch._setFromDevice(valuecommand[1] == 1);
                break;
            case 863:
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_CLEAN_METAL_MESH " + Util.Convert.toHexString(valuecommand));
                if(valuecommand.length > 2) {
                    ByteBuffer data_buffer = ByteBuffer.wrap(valuecommand, 1, valuecommand.length - 1);
                    // The two bytes after the status are combined by Converter.bytesToShort; at
                    // least 3 bytes are needed.
                    short state = Converter.bytesToShort(data_buffer.get(), data_buffer.get());
                    node.air3CleanMetalMesh.postValue(state);
                }
                break;
            case 866:
                if(valuecommand.length > 1) {
                    node.dmlTwoConnectionSwitcher._setFromDevice(valuecommand[1] == 1);
                }
                break;
            case 403:
                node.airTwsPlus = valuecommand[1];
                break;
            case 404:
                node.airTalkThroughEnable = valuecommand[1];
                break;
            case 405: {
                // Same scheme as case 387, applied to the triple-tap ids, using the TID ids and
                // setTtapBehavior.
                String ds = Integer.toString(valuecommand[2]);
                if(ds.equals(GestureEnum.GESTURE_SWITCH_BETWEEN_2_DEVICES.getOldStringTID())){
                    node.airLeftTripleSetting = GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES.getOldStringTID();
                    node.setTtapBehavior(true, GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES.getOldStringTID());
                }else {
                    node.airLeftTripleSetting = ds;
                }
                ds = Integer.toString(valuecommand[4]);
                if(ds.equals(GestureEnum.GESTURE_SWITCH_BETWEEN_2_DEVICES.getOldStringTID())){
                    node.airRightTripleSetting = GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES.getOldStringTID();
                    node.setTtapBehavior(false, GestureEnum.GESTURE_SWITCH_BETWEEN_2_3_DEVICES.getOldStringTID());
                }else {
                    node.airRightTripleSetting = ds;
                }
                EventBus.getDefault().post(new LeftRightEarSettingEvent(node.getKey()));
                break;
            }
            case 416: {
                ByteBuffer buffer = ByteBuffer.wrap(valuecommand, 1, valuecommand.length - 1);
                // Same layout as event 119 in parseGAIAEvent, with the status byte in place of the
                // event id. Here the event is posted sticky.
                node._setAncV3_FromDevice(buffer.get(), buffer.getShort(), buffer.get(), valuecommand.length > 6 ? buffer.get() : 0);
                if (buffer.hasRemaining()) node.mAncV3_MaxLevel = buffer.get(); // the max level ends the setting
                EventBus.getDefault().postSticky(new ANCV3FromDeviceEvent(node.getKey()));
                break;
            }
            case 417:
                // The data must be groups of 3 bytes after the status; a remainder skips the
                // update and leaves isSupportGestureV2 as it was.
                if ((valuecommand.length - 1) % 3 == 0) {
                    node.isSupportGestureV2 = true;
                    LSSDPNode.GestureCur cur = new LSSDPNode.GestureCur();
                    for (int i = 1; i < valuecommand.length; i += 3) {
                        cur.addOne(node, new byte[]{valuecommand[i], valuecommand[i + 1], valuecommand[i + 2]});
                    }
                    node.gestureCur.postValue(cur);
                }
                break;
            case 418: {
                if (valuecommand.length <= 1) {
                    break;
                }
                GTLog.d(TAG, "testDataReceived " + Converter.byte2HexStr(valuecommand));
                byte[] testData = new byte[valuecommand.length - 1];
                System.arraycopy(valuecommand, 1, testData, 0, valuecommand.length - 1);
                node._setDeviceTest(ByteBuffer.wrap(testData));
                break;
            }
            case 419:
                if (valuecommand.length > 1) {
                    // DeviceFeaturesChangedEvent is posted when no features were stored before, or
                    // when isEqual reports that the new set differs.
                    DeviceFeatures oldFeatures = node.getFeaturesState();
                    node._setFeaturesState(Arrays.copyOfRange(valuecommand, 1, valuecommand.length));
                    if (oldFeatures == null || !oldFeatures.isEqual(node.getFeaturesState())) {
                        EventBus.getDefault().post(new DeviceFeaturesChangedEvent(key));
                    }
                }
                break;
            case 421:
                if (valuecommand.length > 2) {
                    // Bytes 1 and 2 set the experience state. After the fall-through, the same two
                    // bytes are also read as one short for the time left.
                    node._setExperienceState(valuecommand[1], valuecommand[2]);
                }
                // fall through
            case 420:
                if(valuecommand.length>2){
                    node._setFeatureExperienceLeft(Converter.bytesToShort(valuecommand[1], valuecommand[2]));
                    EventBus.getDefault().post(new DeviceFeaturesExperienceTimeLeft(key, Converter.bytesToShort(valuecommand[1], valuecommand[2])));
                }
                break;
            case 422:
                GTLog.d(TAG, "ZALRIVIK_GAIA_COMMAND_GET_SWITCHER_BAT_PROTECT " + Util.Convert.toHexString(valuecommand));
                if(valuecommand.length > 1) {
                    node.dmlBatteryProtectSwitch._setFromDevice(valuecommand[1] == 1);
                }
                break;
            case 777:
                if (valuecommand.length >= 15) {
                    // The left MAC comes from bytes 2 to 7 and the right from bytes 9 to 14.
                    // airBothAddr joins the last three bytes of each, because substring(9) drops
                    // the first three octets and their colons. For example, AA:BB:CC:DD:EE:FF and
                    // 11:22:33:44:55:66 give DD:EE:FF:44:55:66.
                    node.airLeftAddr = Util.Convert.toBTMacString(Arrays.copyOfRange(valuecommand, 2, 8), 0, 6);
                    node.airRightAddr = Util.Convert.toBTMacString(Arrays.copyOfRange(valuecommand, 9, 15), 0, 6);
                    node.airBothAddr = node.airLeftAddr.substring(9) + ":" + node.airRightAddr.substring(9);
                    if( ! node.isGaiaV3() ) {
                        // On nodes other than GAIA V3, a side that reports an address of all zeros
                        // takes the other side's address and is marked disconnected.
                        if (node.airLeftAddr.equals("00:00:00:00:00:00")) {
                            node.airLeftAddr = node.airRightAddr;
                            node.isAirLeftConnected = false;
                        }
                        if (node.airRightAddr.equals("00:00:00:00:00:00")) {
                            node.airRightAddr = node.airLeftAddr;
                            node.isAirRightConnected = false;
                        }
                    }
                    //移除应用内重复的设备
                    DeviceManager.getInstance().removeBleWifiSpeakerByKey(node.airBothAddr);
                }
                break;
            case 778:
                // Same case-power rule as event 84 in parseGAIAEvent. Here the open flag is always
                // read from byte 2, so the payload needs at least 3 bytes.
                node.airCasePower = (!node.isAirPlus3Series() && (node.airLeftPower == 0 || node.airRightPower == 0)) ? 0 : valuecommand[1];
                node.isAirCaseOpen=valuecommand[2]==1;
                GTLog.d(TAG, "isAirCaseOpen in btservice"+valuecommand[1] + " "+valuecommand[2]);
                if (!node.isAirPlus3Series() && !node.isAirCaseOpen ) {
                    node.airCasePower=0;
                }
                EventBus.getDefault().post(new AirUpdateEvent(node.getKey(), curPacket.getCommand()));
                break;
            case 823: {
                // 汇总状态包，拆分为各子命令再解析
                if (valuecommand.length >= 41) {
                    // Each slice gets a zero status byte in front and is fed back through
                    // parseGAIAPacketV2 as vendor 843, so it takes the usual route for its id.
                    // 769, 778, 777 and 772 reach parseAir, while 385 and 771 reach
                    // parseInformation. copyOfRange pads with zeros past the end, so with exactly
                    // 41 bytes the 777 slice is still 14 bytes and passes case 777's length check.
                    List<Pair<Integer, byte[]>> list = new ArrayList<>();
                    list.add(new Pair<>(769, Arrays.copyOfRange(valuecommand, 2, 14)));
                    list.add(new Pair<>(385, Arrays.copyOfRange(valuecommand, 14, 16)));
                    list.add(new Pair<>(778, Arrays.copyOfRange(valuecommand, 25, 27)));
                    list.add(new Pair<>(771, Arrays.copyOfRange(valuecommand, 16, 19)));
                    list.add(new Pair<>(777, Arrays.copyOfRange(valuecommand, 28, 42)));
                    list.add(new Pair<>(772, Arrays.copyOfRange(valuecommand, 19, 25)));
                    // The link flag is read straight from byte 27; it is not carried by any of the
                    // slices.
                    node.isAirLRConnected = valuecommand[27] == 1;
                    GTLog.d(TAG, "devie.isAirLRConnected: " + node.isAirLRConnected);
                    for (Pair<Integer, byte[]> pair : list) {
                        byte[] subPayload = new byte[pair.second.length + 1];
                        subPayload[0] = 0;
                        System.arraycopy(pair.second, 0, subPayload, 1, pair.second.length);
                        parseGAIAPacketV2(node.getKey(), new GaiaPacketBREDR(843, pair.first, subPayload, false));
                    }
                } else if (valuecommand.length >= 36) {
                    // The shorter layout needs at least 36 bytes. Its version slice is 6 bytes
                    // shorter, the later slices shift to match, and byte 21 is the peer flag.
                    List<Pair<Integer, byte[]>> list = new ArrayList<>();
                    list.add(new Pair<>(769, Arrays.copyOfRange(valuecommand, 2, 8)));
                    list.add(new Pair<>(385, Arrays.copyOfRange(valuecommand, 8, 10)));
                    list.add(new Pair<>(778, Arrays.copyOfRange(valuecommand, 19, 21)));
                    list.add(new Pair<>(771, Arrays.copyOfRange(valuecommand, 10, 13)));
                    list.add(new Pair<>(777, Arrays.copyOfRange(valuecommand, 22, 36)));
                    list.add(new Pair<>(772, Arrays.copyOfRange(valuecommand, 13, 19)));
                    for (Pair<Integer, byte[]> pair : list) {
                        byte[] subPayload = new byte[pair.second.length + 1];
                        subPayload[0] = 0;
                        System.arraycopy(pair.second, 0, subPayload, 1, pair.second.length);
                        parseGAIAPacketV2(node.getKey(), new GaiaPacketBREDR(843, pair.first, subPayload, false));
                    }
                    // This side check runs after the slices are parsed, so it compares btDevice
                    // with the addresses case 777 has just stored. The bud the phone is attached
                    // to is marked connected, and the other side takes the peer flag.
                    boolean peerConnected = valuecommand[21] == 1;
                    if (btDevice.getAddress().equals(node.airLeftAddr)) {
                        node.isAirLeftConnected = true;
                        node.isAirRightConnected = peerConnected;
                    } else {
                        node.isAirLeftConnected = peerConnected;
                        node.isAirRightConnected = true;
                    }
                    // Bytes 36 and 37, when present, give each side's pairing.
                    if (valuecommand.length >= 38) {
                        node.isAirLeftPaired = valuecommand[36] == 1;
                        node.isAirRightPaired = valuecommand[37] == 1;
                    }
                }
                EventBus.getDefault().post(new AirUpdateEvent(key, 778));
                break;
            }
            case 824:
                // Only a payload of exactly 121 bytes is forwarded, status byte included.
                if (valuecommand.length == 121) {
                    EventBus.getDefault().post(new AirUpdatePayloadEvent("", curPacket.getCommand(), valuecommand));
                }
                break;
            case 825:
                GTLog.d(TAG, "TestAlgChart receive data");
                EventBus.getDefault().post(new AirUpdatePayloadEvent("", curPacket.getCommand(), valuecommand));
                // The payload is always forwarded, and a two-byte payload also updates the maximum
                // ANC level.
                if (valuecommand.length == 2) {
                    node.airAncLevelMax = valuecommand[1];
                }
                break;
            default:
                break;
        }
        EventBus.getDefault().post(new AirUpdateEvent("", curPacket.getCommand()));
    }

    /**
     * Handles the plain Zalrivik protocol. The bytes of one read are parsed as a BTPacket with
     * identifier 2.
     */
    private  synchronized void parseInfo(ByteArrayOutputStream baos){
        // A read of 7 bytes or fewer ends here. If BTPacket.isMatchProtocolVersion accepts it, the
        // link is torn down through connectionFailed with -1; otherwise it is ignored. Longer
        // reads are parsed as one packet. A notification (operation 0) is answered first and then
        // handled like any response, and a null parse result is dropped.
        ByteBuffer wrapBuffer = ByteBuffer.wrap(baos.toByteArray());
        int identifier = 2;
        //错误返回用7个字节
        if (baos.size() <= 7) {
            if (BTPacket.isMatchProtocolVersion(wrapBuffer)) {
                connectionFailed(-1, "");
            }
            return;
        }
        List<ByteBuffer> mCommandDataQueue = new LinkedList<ByteBuffer>();
        mCommandDataQueue.add(wrapBuffer);

        BTPacket btPacket = BTPacket.parseData(mCommandDataQueue, identifier);

        if (btPacket != null) {
            if (btPacket.getOperation()==0){
                GTLog.d(TAG, "BT Notification Service=" + btPacket.getService() + " Typeid=" + btPacket.getTypeId()
                        + " Op=" + btPacket.getOperation() + " err=" + btPacket.getStateCode() + " value=" + Util.Convert.toHexString(btPacket.getValue().array(), 0, 10));
                //对通知包回复
                operationNotificatonInfo(btPacket);
            }
            operationGetInfo(btPacket,baos);
        }
    }
    /**
     * Before dispatch, a type-127 status report is swapped for the request it answers, and
     * BTUsbReadEvent is posted with the raw bytes and the packet. Nothing is dispatched when no
     * node exists under device_key.
     */
    private  void operationGetInfo(BTPacket btPacket, ByteArrayOutputStream baos){
        if(btPacket==null){
            GTLog.d(TAG, "null packet");
            return;
        }
        if(btPacket.getService()==5){
            GTLog.d(TAG, "BTCommandToPacket->operation_get_info() PRESET result: "
                    + Util.Convert.toHexString(baos.toByteArray()));
        }
        if(btPacket.getService()==8){
            GTLog.e("[bt--VerifyWorker]", "\nBTCommandToPacket->operation_get_info() EXTEND result: "
                    + Util.Convert.toHexString(baos.toByteArray()));
        }
        LSSDPNode node = (LSSDPNode)DeviceManager.getInstance().getDevice(device_key);
        if(node==null){
            GTLog.d(TAG, "operationGetInfo can not find device "+device_key);
            return;
        }
        //type=7f 为协议状态报告，需与请求包重组
        if(btPacket.getTypeId()==127){
            // The status code is the first short of the value. TaskQueue.getBtInfo supplies the
            // request this report answers; that request, with the status code set, replaces the
            // report, so the parsers see the original type id. When no request is found, the 127
            // packet goes on unchanged.
            short statusCode = btPacket.getValue().getShort();
            BTPacket tmp = queue.getBtInfo(btPacket);
            if(tmp!=null){
                if(btPacket.getService() == BTCommand.Volume.getService() && btPacket.getTypeId() == BTCommand.Volume.getCode())
                    return;
                tmp.setStateCode(statusCode);
                btPacket = tmp;
            }
        }
        GTLog.d(TAG, "BT Response Service=" + btPacket.getService() + " Typeid=" + btPacket.getTypeId()
                + " Op=" + btPacket.getOperation() + " err=" + btPacket.getStateCode() + " value=" + Util.Convert.toHexString(btPacket.getValue().array(), 0, 10));


        //1information
        //2control
        //3playback
        //4sound
        //6 group
        //7 upgrade
        EventBus.getDefault().post(new BTUsbReadEvent(baos.toByteArray().length, baos.toByteArray(),btPacket));
        // The information, control and sound parsers get the node's key, while the playback and
        // group parsers look up their node themselves.
        switch (btPacket.getService()){
            case 1:
                parseInformation(node.getKey(),btPacket);
                break;
            case 2:
                parseControl(node.getKey(),btPacket);
                break;
            case 3:
                parsePlayback(btPacket);
                break;
            case 4:
                parseSound(node.getKey(), btPacket);
                break;
            case 6:
                parseGroup(btPacket);
                break;
            case 7:
                // A BT_Upgrade_Status packet whose first value byte is not 1 is an upgrade error.
                // Other status packets, and any packet with state code 0, are treated as progress.
                // A BT_Upgrade packet with state code 13 also counts as progress. Everything else
                // is posted as a protocol error carrying its state code.
                if (btPacket.getTypeId() == BTCommand.BT_Upgrade_Status.getCode() && btPacket.getValue().get(0) != 1) {
                    EventBus.getDefault().post(new BTUsbUpgradeErrorEvent(btPacket.getValue().get(0),baos.toByteArray(),btPacket, device_key));
                } else if(btPacket.getTypeId() == BTCommand.BT_Upgrade_Status.getCode() || btPacket.getStateCode() == 0) {
                    EventBus.getDefault().post(new BTUsbUpgradeEvent(baos.toByteArray().length, baos.toByteArray(), btPacket, device_key));
                } else if(btPacket.getTypeId() == BTCommand.BT_Upgrade.getCode() && btPacket.getStateCode() == 13) {
                    GTLog.i(TAG, "ota update for state code: " + btPacket.getStateCode());
                    EventBus.getDefault().post(new BTUsbUpgradeEvent(baos.toByteArray().length, baos.toByteArray(), btPacket, device_key));
                }else {
                    EventBus.getDefault().post(new BTUsbProtocolErrorEvent(btPacket.getStateCode(),btPacket, device_key));
                }
                break;
            default:
                EventBus.getDefault().post(new BTUsbReadEvent(baos.toByteArray().length,baos.toByteArray(),btPacket));
                break;
        }

    }
    private  void operationNotificatonInfo(BTPacket btPacket){
        // 回复通知包，crc错误时返回错误码11
        if(btPacket.isCrcOk()){
            // The reply echoes the request id, service, total and index of the notification, with
            // type 127 and operation 128, and a two-byte status value. It is queued through
            // write(byte[]) and sent by the WriteThread.
            write(BTPacket.genSmallRequestPacket(btPacket.getRequestId(), btPacket.getService(), 127,
                    128, btPacket.getTotal(), btPacket.getIndex(), ByteBuffer.allocate(2).put(new byte[]{0, 0}), 2).array());
        }else{
            write(BTPacket.genSmallRequestPacket(btPacket.getRequestId(), btPacket.getService(), 127,
                    128, btPacket.getTotal(), btPacket.getIndex(), ByteBuffer.allocate(2).put(new byte[]{0, 11}), 2).array());
        }
    }
    /**
     * Applies service-1 information values to the node under key. Packets with a non-zero state
     * code are ignored. The type id is compared with BTCommand codes one after another, and an
     * unknown id changes nothing.
     */
    private static void parseInformation(final String key, BTPacket btPacket) {
        if (btPacket==null)
            return;
        if(btPacket.getStateCode() == 0 ) {

            int typeid = btPacket.getTypeId();
            LSSDPNode node = (LSSDPNode)DeviceManager.getInstance().getDevice(key);
            if(node==null){
                return;
            }
            ByteBuffer bufback = btPacket.getValue();
            if (typeid == BTCommand.All_SN.getCode()) {
                // The whole backing array is decoded as UTF-8, and only when it holds at least 20
                // bytes.
                if(btPacket.getValue().array().length>=20)
                node._setAllSN(new String(btPacket.getValue().array(), StandardCharsets.UTF_8));
            } else if (typeid == BTCommand.BT_Upgrade_ota_flag.getCode()) {
                GTLog.d(TAG,"BT_Upgrade_ota_flag length:"+ btPacket.getValue().array().length);
                // The OTA flag is stored and posted sticky only when the value is exactly 2 bytes.
                if(btPacket.getValue().array().length == 2) {
                    node._setOTAFlag(btPacket.getValue().array()[0], btPacket.getValue().array()[1]);
                    EventBus.getDefault().postSticky(new OTAStatusEvent(key, btPacket.getValue().array()[0], btPacket.getValue().array()[1]));
                }
            } else if (typeid == BTCommand.scrap.getCode()) {
                GTLog.d(TAG,"LEONTODO scrap:"+btPacket.getValue().array()[0]);
                node._setScrap(btPacket.getValue().array()[0]);
            } else if (typeid == BTCommand.device_event.getCode()) {
                byte[] eventBytes = btPacket.getValue().array();
                byte deviceType = eventBytes[0];
                // A device type of 0 clears the event with error 0 and a single space. Otherwise
                // byte 1 is the error code, and the bytes from index 2 up to the value length form
                // the UTF-8 message.
                if (deviceType == 0) {
                    node._setDeviceEvent(deviceType, (byte) 0, " ");
                } else {
                    byte errorCode = eventBytes[1];
                    byte[] msg = Arrays.copyOfRange(eventBytes, 2, btPacket.getValueLength());
                    node._setDeviceEvent(deviceType, errorCode, new String(msg, StandardCharsets.UTF_8));
                }
            } else if (typeid == BTCommand.Protocol_Version.getCode()) {
                node._setHeadsetProtocolVersion(bufback.get(0));
            } else if (typeid == BTCommand.Mini_Protocol_Version.getCode()) {
                node._setHeadsetMiniProtocolVersion(bufback.get(0));
            } else if (typeid == BTCommand.Friendly_Name.getCode()) {
                // The name is compared with the stored one and applied, with an event, only when
                // it differs.
                final String name = StandardCharsets.UTF_8.decode(ByteBuffer.wrap(bufferToBytes(btPacket))).toString();
                if (!name.equals(node.getName())){
                    node._setName(name);
                    EventBus.getDefault().post(new DeviceNameGetEvent(key, name));
                }
            } else if (typeid == BTCommand.Serial_Number.getCode()) {
                try {
                    int length = btPacket.getValueLength();
                    // A 27-byte value is cut to its first 22 bytes. Zero bytes become '-', and a
                    // value starting with "ERR" is replaced by a fixed serial number. The dashes
                    // are removed before Util.Convert.stringToSerial_Number. Any exception is
                    // printed and the method carries on.
                    if (length == 27){
                        length = 22;
                    }
                    byte[] val = Arrays.copyOfRange(btPacket.getValue().array(), 0, length);
                    //0替换为'-'
                    for (int i=0; i < val.length; i++){
                        if (val[i] == 0)
                            val[i] = 0x2D;
                    }
                    String sn = new String(val, StandardCharsets.UTF_8);
                    // 返回ERR，进行特殊处理。
                    if (sn.startsWith("ERR")){
                            sn = "1845-I0070000-04-00000";
                    }
                    GTLog.d(TAG,"parse bt Serial_Number=" + sn );
                    node._setSerialNum(Util.Convert.stringToSerial_Number(sn.replace("-","")));
                    CronTask.Companion.removeTimeStamp(node.getSerialNum());
                    EventBus.getDefault().post(new DeviceSearchedEvent(key));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (typeid == BTCommand.Color.getCode()) {
                // bytesToColor gives the colour code, which is combined with the serial number's
                // subtype to look up the DeviceColor. HWColorEvent is posted only on a change.
                String colorcode = bytesToColor(btPacket);
                DeviceColor color = DeviceColor.findByColorId( colorcode + "_" + DeviceCommon.getSubtypeByteFromSN(node.getSerialNum()) );
                GTLog.d(TAG, "parse bt 1 color222="+ color.name() + " " + color.getColorStr()
                        + "getSubtypeByteFromSN:"+DeviceCommon.getSubtypeByteFromSN(node.getSerialNum()));
                if( color != node.getDeviceColor() ){
                    node._setColor(color);
                    EventBus.getDefault().post(new HWColorEvent(key, color));
                }

            } else if (typeid == BTCommand.Battery_Level.getCode()) {
                // Three bytes cover left, right and case. Each has bit 7 as its charging flag and
                // bits 0 to 6 as its level, so 0x85 gives level 5, charging.
                if (bufback.limit() == 3) {
                    GTLog.d(
                            TAG,
                            "Battery_Level: "
                                    + Util.Convert.toHexString(bufback.array()));
                    int a = bufback.get();
                    int level = a & 0x7F;
                    boolean isCharging = (a & 0x80) != 0;
                    int b = bufback.get();
                    int level2 = b & 0x7F;
                    boolean isCharging2 = (b & 0x80) != 0;
                    int c = bufback.get();
                    int level3;
                    boolean isCharging3 = false;
                    // 新版本固件才上报充电盒充电状态
                    if (node.isAirPlus3()
                            && node.getAirLeftVersion() >= 213
                            && node.getAirRightVersion() >= 213
                            || node.isAirPlus3S() && node.getAirLeftVersion() >= 214 && node.getAirRightVersion() >= 214) {
                        level3 = c & 0x7F;
                        isCharging3 = (c & 0x80) != 0;
                    } else {
                        level3 = c & 0x7F;
                    }
                    int casePower = 0;
                    // Case power stays 0 unless isAirPlus3Series() is true or both buds report a
                    // non-zero level, matching the case-power rule in the GAIA events.
                    if( node.isAirPlus3Series() || (level != 0 && level2 != 0)){
                        casePower = level3 & 0x7F;
                    }
                    GTLog.d(TAG, "Battery_Level airLeftPower: " + level + " leftCharging: " + isCharging
                        + " rightCharging: " + isCharging2 + " airCasePower: " + casePower + " caseCharging: " + isCharging3);
                    // A change in any charging flag posts one PowerLevelGetEvent with the left
                    // level. Each changed level then posts its own, so one packet can post up to
                    // four events.
                    if(node.airLeftCharging!=isCharging
                        || node.airRightCharging!=isCharging2 || node.airCaseCharging!=isCharging3) {
                        node.airLeftCharging= isCharging;
                        node.airRightCharging= isCharging2;
                        node.airCaseCharging= isCharging3;
                        EventBus.getDefault().post(new PowerLevelGetEvent(key, level));
                    }
                    if(level!=node.airLeftPower){
                        node.airLeftPower=level;
                        EventBus.getDefault().post(new PowerLevelGetEvent(key, level));
                    }
                    if(level2!=node.airRightPower){
                        node.airRightPower=level2;
                        EventBus.getDefault().post(new PowerLevelGetEvent(key, level2));
                    }
                    if(node.airCasePower!=casePower){
                        node.airCasePower=casePower;
                        node.airCaseCharging=isCharging3;
                        EventBus.getDefault().post(new PowerLevelGetEvent(key, casePower));
                    }

                } else {
                    // The sign of the byte is the charging flag, and 0 also counts as charging.
                    // For example, 0x32 is level 50, not charging, and 0xB2 is level 50, charging.
                    // Events are posted only for values that changed.
                    int a = bufback.get(0);
                    int level = a & 0x7F;
                    int charging = a > 0 ? 0 : 1;
                    GTLog.d(TAG, "current powser level is: " + level + " charging: " + charging);

                    if ( charging != node.getChargingStatus() ){
                        node._setChargingStatus(charging);
                        EventBus.getDefault().post(new ChargingStatusGetEvent(key, charging));
                    }
                    if(level != node.getBatteryLevelInt()){
                        node._setBatteryLevel(level);
                        EventBus.getDefault().post(new PowerLevelGetEvent(key, level));
                    }
                }
            } else if (typeid == BTCommand.Charging_State.getCode()) {
                // bytesToString joins the bytes as signed decimals, so only the string "0" means
                // not charging; for example {1} gives "1" and charging 1.
                int charging = !bytesToString(btPacket).equals("0") ? 1 : 0;
                if(charging != node.getChargingStatus()){
                    node._setChargingStatus(charging);
                    EventBus.getDefault().post(new ChargingStatusGetEvent(key,charging));
                }
            } else if (typeid == BTCommand.Bluetooth_State.getCode()) {
                if (!node.isAirNotSupportOldCallStatus()) {
                    GTLog.d(TAG,"\nbtservice->Bluetooth_State() for: " + bufback.get(0));
                    // On this path, states 4, 5 and 6 count as a call, whereas the GAIA events use
                    // 6, 7 and 8. As there, the event is posted only on a change.
                    boolean isCall = bufback.get(0) == 4 || bufback.get(0) == 5
                            || bufback.get(0) == 6;
                    if (isCall != node.getBtCallStatus()) {
                        node._setBtCallStatus(isCall);
                        EventBus.getDefault().post(new BTCallEvent(key, isCall));
                    }
                }
            } else if (typeid == BTCommand.Software_Version.getCode()) {
                // The version is the big-endian short in decimal, so 0x01 0x2C gives "300". It is
                // posted sticky.
                String version = ""+bufback.getShort();
                node._setFirmware(version);
                EventBus.getDefault().postSticky(new LSVersionGetEvent(key, version));
            } else if (typeid == BTCommand.Forced_Min_Android_App_Version.getCode()) {
                node._setForcedMinAndroidAppVersion(bufback.get(0));
            } else if (typeid == BTCommand.Suggested_Min_Android_App_Version.getCode()) {
                node._setSuggestedMinAndroidAppVersion(bufback.get(0));
            } else if (typeid == BTCommand.Forced_Min_iOS_App_Version.getCode()) {
                node._setForcedMiniOSAppVersion(bufback.get(0));
            } else if (typeid == BTCommand.Suggested_Min_iOS_App_Version.getCode()) {
                node._setSuggestedMiniOSAppVersion(bufback.get(0));
            }
            else if( typeid == BTCommand.Bluetooth_Version.getCode() ){
                node._setBluetooth_Version( Charset.forName("UTF-8").decode(ByteBuffer.wrap(bufferToBytes(btPacket))).toString() );
            }else if( typeid == BTCommand.Touch_Version.getCode() ){
                node._setTouch_Version( Charset.forName("UTF-8").decode(ByteBuffer.wrap(bufferToBytes(btPacket))).toString() );
            }else if (typeid == BTCommand.Line_In_Plugged.getCode()) {
                // Any non-zero first byte means plugged in. The event is posted only on a change.
                boolean b = bufback.get(0) != 0;
                if(b != node.getLine_In_Plugged()){
                    node._setLine_In_Plugged(b);
                    EventBus.getDefault().post(new BTLineInPluggedEvent(key,b));
                }
            }

        }
    }

    /**
     * Handles service-2 control replies with state code 0. Only LED_Always_On, Power_Off and
     * EarSensor_Always_On have any effect; the other listed types are accepted and ignored.
     */
    private static void parseControl(final String key, BTPacket btPacket) {
        if (btPacket==null)
            return;
        if(btPacket.getStateCode() == 0) {
            int typeid = btPacket.getTypeId();
            if (typeid == BTCommand.Private_Mode.getCode()) {

            } else if (typeid == BTCommand.LED_Brightness.getCode()) {

            } else if (typeid == BTCommand.LED_Always_On.getCode()) {
                GTLog.d(TAG,"\nbtservice->LED_Always_On is: " + btPacket.getValue().get(0));
                AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
                if (device != null) {
                    // The device is looked up as an AbstractSpeakerDevice, so this branch works
                    // for any node type. The event is posted only when the flag changes.
                    boolean ledOn = btPacket.getValue().get(0) == 0 ? false : true;
                    if (ledOn != device.getLedAlwaysOnStatus()) {
                        device._setLedAlwaysOnStatus(ledOn);
                        EventBus.getDefault().post(new LedAlwaysOnStatusEvent(key, ledOn));
                    }
                }
            } else if (typeid == BTCommand.Pairing_Control.getCode()) {

            } else if ( typeid == BTCommand.Factory_Reset.getCode() ) {

            }
            else if( typeid == BTCommand.Sleep.getCode() ){

            }
            else if( typeid == BTCommand.Wake_Up.getCode() ){

            }
            else if (typeid == BTCommand.Power_Off.getCode()) {
                LSSDPNode node = (LSSDPNode)DeviceManager.getInstance().getDevice(key);
                if(node!=null){
                    // The off time is the first big-endian short of the value. It is stored only
                    // when the node exists.
                    node._setPowerOffTime(btPacket.getValue().getShort());
                }
            } else if( typeid == BTCommand.EarSensor_Always_On.getCode() ){
                // The ear sensor flag is not stored on the node; an event is posted on every
                // reply.
                if( btPacket.getValue().get(0) == 0 ){
                    EventBus.getDefault().post(new EarSensorAlwaysOnStatusEvent(key,false));
                    GTLog.d(TAG,"\nbtservice->EarSensor_Always_On is: false");
                }else{
                    EventBus.getDefault().post(new EarSensorAlwaysOnStatusEvent(key,true));
                    GTLog.d(TAG,"\nbtservice->EarSensor_Always_On is: true");
                }

            }
        }
    }

    /**
     * This is an instance method because it reports with device_key. The node is looked up by that
     * key, and packets with a non-zero state code are ignored.
     */
    private void parsePlayback(BTPacket btPacket) {
        if(btPacket.getStateCode() == 0) {
            int typeid = btPacket.getTypeId();
            LSSDPNode node = (LSSDPNode)DeviceManager.getInstance().getDevice(device_key);
            if(node==null){
                return;
            }
            if(typeid == BTCommand.Playback_State.getCode()) {
                int isPlay;//0:播放 1:停止 2:暂停
                // Device value 0 maps to 1, 1 maps to 0, and 3 maps to 2. Any other value, 2
                // included, falls to 2 with an error log. The node and the event change only when
                // the mapped value differs.
                switch (btPacket.getValue().get(0)) {
                    case 0:
                        GTLog.d(TAG,"\nbtservice->Playback_State() for stop(0)\n");
                        isPlay = 1;
                        break;
                    case 1:
                        GTLog.d(TAG,"\nbtservice->Playback_State() for play(1)\n");
                        isPlay = 0;
                        break;
                    case 3:
                        GTLog.d(TAG,"\nbtservice->Playback_State() for pause(3)\n");
                        isPlay = 2;
                        break;
                    default:
                        isPlay = 2;
                        GTLog.e(TAG,"unknown play status->device key: " + device_key + " status: " + btPacket.getValue().get(0));
                }
                if(isPlay != node.getPlayStatus()){
                    node._setPlayStatus(isPlay);
                    EventBus.getDefault().post(new CurrentPlayStatusGetEvent(device_key,isPlay));
                }
            } else if(typeid == BTCommand.Supported_Auto_Sources.getCode()) {
                node._setSupported_Auto_Sources(bufferToBytes(btPacket));
            } else if(typeid == BTCommand.Playback_Control.getCode()) {
                int isPlay;//0:播放 1:停止 2:暂停
                // In this mapping, 0 and 3 give 1; 1, 5 and 6 give 0; 2 gives 2; and any other
                // value gives 2 with an error log.
                switch (btPacket.getValue().get(0)) {
                    case 0:
                        GTLog.d(TAG,"\nbtservice->Playback_Control()for stop(3)\n");
                        isPlay = 1;
                        break;
                    case 1:
                        GTLog.d(TAG,"\nbtservice->Playback_Control()for playing(1)\n");
                        isPlay = 0;
                        break;
                    case 2:
                        GTLog.d(TAG,"\nbtservice->Playback_Control()for pause(2)\n");
                        isPlay = 2;
                        break;
                    case 3:
                        GTLog.d(TAG,"\nbtservice->Playback_Control()for stop(3)\n");
                        isPlay = 1;
                        break;
                    case 5:
                    case 6:
                        GTLog.d(TAG,"\nbtservice->Playback_Control()for playing(1)\n");
                        isPlay = 0;
                        break;
                    default:
                        isPlay = 2;
                        GTLog.e(TAG,"unknown play status->device key: " + device_key + " status: " + btPacket.getValue().get(0));
                }
                if( isPlay != node.getPlayStatus() ){
                    node._setPlayStatus(isPlay);
                    EventBus.getDefault().post(new CurrentPlayStatusGetEvent(device_key, isPlay));
                }
            } else if(typeid == BTCommand.Current_Source_Type.getCode()){
                GTLog.d(TAG,"\nbtservice->Current_Source_Type() for source type: " + btPacket.getValue().get(0) );
                node.getSourceInfo().setBtSource(btPacket.getValue().get(0));
                EventBus.getDefault().post(new SourceInfoGetEvent(device_key,node.getSourceInfo()));
            } else if( typeid == BTCommand.Source_Switch.getCode() ){

            } else if( typeid == BTCommand.Source_Capability.getCode() ){

            } else if( typeid == BTCommand.Audio_Channel.getCode() ){
                String stereo = bytesToString(btPacket);
                node._setSpeakerStereoType(stereo);
                EventBus.getDefault().post(new StereoEvent(device_key,stereo));
            } else if ( typeid == BTCommand.Volume.getCode() ){
                GTLog.d(TAG,"\nbtservice->volume is: " + btPacket.getValue().get(0) );
                EventBus.getDefault().post(new VolumeControlGetEvent(device_key, btPacket.getValue().get(0)));

            } else if( typeid == BTCommand.Mute.getCode() ){
                // A mute value of 0 gives source play status 0 and any other value gives 2.
                // SourceInfoGetEvent is posted only on a change.
                int status = btPacket.getValue().get(0) == 0 ? 0 : 2;
                if(node.getSourceInfo().getPlayStatus() != status){
                    node.getSourceInfo().setPlay_status(status);
                    EventBus.getDefault().post(new SourceInfoGetEvent(device_key,node.getSourceInfo()));
                }
            } else if( typeid == BTCommand.Supported_Manual_Sources.getCode() ){
                node._setSupported_Manual_Sources(bufferToBytes(btPacket));
            } else if( typeid == BTCommand.Play_UserControl.getCode() ){
                GTLog.d(TAG,"btservice->Play_UserControl is received");
                // A value of 1 starts the app's own MediaPlayerManager when it is not already
                // playing, and 2 pauses it when it is. Other values are only logged.
                switch (btPacket.getValue().get(0)){
                    case 1:
                        GTLog.d(TAG,"\nbtservice->Play_UserControl() for playing");
                        if(!MediaPlayerManager.getInstance().isPlaying()){
                            MediaPlayerManager.getInstance().play();
                        }
                        break;
                    case 2:
                        GTLog.d(TAG,"\nbtservice->Play_UserControl() for pause");
                        if (MediaPlayerManager.getInstance().isPlaying()) {
                            MediaPlayerManager.getInstance().pause();
                        }
                        break;
                    default:
                        GTLog.d(TAG,"\nbtservice->Play_UserControl: " + btPacket.getValue().get(0));
                        break;
                }
            }
        }
    }

    /**
     * Handles service-4 sound replies with state code 0 for the node under btOrWifiKey.
     */
    private static void parseSound(String btOrWifiKey, BTPacket btPacket) {
        if (btPacket==null)
            return;
        if(btPacket.getStateCode() == 0) {
            int typeid = btPacket.getTypeId();
            LSSDPNode node = (LSSDPNode)DeviceManager.getInstance().getDevice(btOrWifiKey);
            if(node==null){
                return;
            }
            if (typeid == BTCommand.All_EQ.getCode()) {
                byte[] ba = bufferToBytes(btPacket);
                List<Voicing> list = new ArrayList<>();
                // Each value byte is a voicing id, and its position becomes its icon index, as in
                // CUTE command 803.
                for(byte voicingId:ba){
                    Voicing v = Voicing.getVoicingById(node, voicingId);
                    list.add(v);
                }
                for (int i=0;i<list.size();i++) {
                    list.get(i).setIcon(i);
                }
                node.setAllVoicings(list);
            } else if (typeid == BTCommand.Current_EQ.getCode()) {
                byte voicingId = btPacket.getValue().get(0);
                GTLog.d(TAG, "SoundEffectSettingActivity Current_EQ: " + Util.Convert.toHexString(btPacket.getValue().array()));

                // When isAirPlus3Series() is true and the value has at least 5 bytes, bytes 1 and
                // 2 are stored as the custom bass and treble pair. For voicing 11, the same bytes
                // are also read below as the left and right smart indexes.
                if(node.isAirPlus3Series()){
                    if(btPacket.getValue().array().length>=5){
                        byte bass= btPacket.getValue().get(1);
                        byte treble= btPacket.getValue().get(2);
                        node.setCustomVoicingFrequency(new Pair<>((int) bass, (int) treble));
                    }
                }

                // Same smart-mix rule as event 118 in parseGAIAEvent, here with a 5-byte minimum.
                // The voicing is then set whatever the id.
                if (voicingId == 11 && btPacket.getValue().array().length >= 5) {
                    byte smartl = btPacket.getValue().get(1);
                    byte smartr = btPacket.getValue().get(2);
                    byte smartLenable = btPacket.getValue().get(3);
                    byte smartRenable = btPacket.getValue().get(4);
                    if (smartLenable == 1 && smartRenable == 1 && smartl != (byte) 0xff && smartr != (byte)0xff) {
                        if (node.getSmartVoicing_Mix() == 0xff) {
                            node._setSmartVoicing_Mix(Voicing.lbtSeqIdxMix(smartl, smartr));
                        }
                    } else {
                        GTLog.d(TAG, "ZALRIVIK_GAIA_EVENT_SMARTEQ GET:" + smartl + " " + smartr + " " + smartLenable + " " + smartRenable + " " + node.getSmartVoicing_Mix());
                        node._setSmartVoicing_Mix(0xff);
                    }
                }

                Voicing v =  Voicing.getVoicingById(node, voicingId);
                node._setVoicing(v.getVoicingId());
            } else if (typeid == BTCommand.All_Room_Type.getCode()) {
                byte[] ba = bufferToBytes(btPacket);
                List<RoomMode> list = new ArrayList<>();
                for(byte each:ba){
                    list.add(RoomMode.getRoomModeById(each));
                }
                for (int i=0;i<list.size();i++) {
                    list.get(i).setIcon(i);
                }
                node.setAllRoomModes(list);
            } else if (typeid == BTCommand.Current_Room_Type.getCode()) {
                RoomMode r = RoomMode.getRoomModeById(btPacket.getValue().get(0));
                node._setFullRoom(r.getVoicingId());
            } else if (typeid == BTCommand.Noise_Level.getCode()) {

            } else if (typeid == BTCommand.ANC_Level.getCode()) {
                byte level = btPacket.getValue().get(0);
                GTLog.d(TAG,"\nbtservice->ANC Level is: " + level );

                // Non-Air nodes clamp levels below 1 to 1, so 0 becomes 1, while Air nodes keep
                // the raw level. A non-Air level goes to the four-step setter only when auto ANC
                // is off and the level is at most 4; otherwise it goes to the eight-step setter.
                level = node.isAir() ? level : (level < 1 ? 1 : level);
                if(node.isAir()){
                    node._setAirCurrAncLevel(level);
                }else if(!node.getAutoAncStatus() && level<=4){
                    node._setCurrAncLevel(level);
                }else {
                    node._setCurrAncEightLevel(level);
                }
                EventBus.getDefault().post(new AncLevelUpdateEvent(btOrWifiKey));
            } else if (typeid == BTCommand.Talkthrough_Level.getCode()) {

            } else if (typeid == BTCommand.ANC_Talkthrough_Switch.getCode()) {
                GTLog.d(TAG,"\nbtservice->ANC_Talkthrough_Switch is: " + btPacket.getValue().get(0));
                if( btPacket.getValue().get(0) == 0 ) {
                    node._setTalkThroughStatus(false);
                    EventBus.getDefault().post(new HushStatusEvent(btOrWifiKey,false));
                } else {
                    node._setTalkThroughStatus(true);
                    EventBus.getDefault().post(new HushStatusEvent(btOrWifiKey,true));
                }
            } else if ( typeid == BTCommand.Smart_ANC_Switch.getCode() ){

            } else if ( typeid == BTCommand.ANC_Status.getCode() ){
                byte ancStatus =  btPacket.getValue().get(0);
                GTLog.d(TAG,"\nbtservice->ANC_Status is: " + ancStatus);

                boolean anc_status = ancStatus != 0;
                if( anc_status != node.getANCStatus() ){
                    node._setANCStatus(anc_status);
                    EventBus.getDefault().post(new ANCStatusEvent(btOrWifiKey,anc_status));
                }

            } else if ( typeid == BTCommand.AUTO_ANC.getCode() ) {
                // The flag is always stored, and the event is posted only on a change. Air nodes
                // then fetch the movement step status when auto ANC is on, or the ANC level when
                // it is off.
                byte autoAncStatusByte =  btPacket.getValue().get(0);
                boolean auto_anc_status = autoAncStatusByte != 0;
                boolean auto_anc_changed = auto_anc_status != node.getAutoAncStatus();
                node._setAutoAncStatus(auto_anc_status);
                if( auto_anc_changed ){
                    EventBus.getDefault().post(new AutoAncStatusEvent(btOrWifiKey,auto_anc_status));
                }
                if( node.isAir() ){
                    if( auto_anc_status ) {
                        node.fetchMovementStepStatus();
                    } else {
                        node.fetchCurrAncLevel();
                    }
                }
            }
            else if( typeid == BTCommand.Noise_SPL.getCode() ){
                short noise_spl = btPacket.getValue().getShort();
                node._setNoiseSpl(noise_spl);
                EventBus.getDefault().post(new NoiseSplEvent(btOrWifiKey,noise_spl));
            }
            else if ( typeid == BTCommand.ANC_Delta.getCode() ){
                short anc_delta = btPacket.getValue().getShort();
                node._setAncDelta(anc_delta);
                GTLog.d("track_anc_delta","ANC_Delta  " + anc_delta+ "db");
                EventBus.getDefault().post(new AncDeltaEvent(btOrWifiKey, anc_delta));
            }
            else if( typeid == BTCommand.Movement_Step_Speed.getCode() ){
                short step_speed = btPacket.getValue().getShort();
                node._setMovementStepSpeed(step_speed);
                EventBus.getDefault().post(new MovementStepSpeedEvent( btOrWifiKey,step_speed ));
            }
            else if( typeid == BTCommand.Movement_Step_Count.getCode() ){
                int step_count = btPacket.getValue().getInt();
                node._setMovementStepCount(step_count);
                EventBus.getDefault().post(new MovementStepCountEvent( btOrWifiKey,step_count ));
            }
            else if ( typeid == BTCommand.Movement_Step_Status.getCode() ){
                ByteBuffer tmpbuffer = ByteBuffer.wrap(bufferToBytes(btPacket));
                // A 4-byte value is read as state, level and a big-endian short delta. Any other
                // length uses only its first byte as the status and posts an event.
                if(tmpbuffer.limit()!=4){
                    byte tmpstatus = tmpbuffer.get();
                    node._setMovementStepStatus(tmpstatus);
                    EventBus.getDefault().post(new MovementStepStatusEvent( btOrWifiKey,tmpstatus ));
                }else {
                    byte state =  tmpbuffer.get();
                    byte level =  tmpbuffer.get();
                    short delta =  tmpbuffer.getShort();
                    GTLog.i("track_anc_delta","Movement_Step_Status  Level : "+ level + " stepStatus : " + state + " delta : " + delta + "db");
                    node._setMovements(state,level,delta);

                }
            }

        }
    }

    /**
     * Updates the node from DeviceManager.getBtSpeaker(), not the one under device_key. Group
     * state 0 leaves the group, but only when the zone is not already empty or the state is not F.
     * States 1 and 3 give the node its own zone with state M, and 2 does the same with state S;
     * other values change nothing.
     */
    private void parseGroup(BTPacket btPacket) {
        int typeid = btPacket.getTypeId();
        LSSDPNode node = DeviceManager.getInstance().getBtSpeaker();
        if(node==null){
            return;
        }
        if(typeid == BTCommand.Group_ID.getCode()) {

        } else if( typeid == BTCommand.Group_State.getCode() ){
            byte state =  btPacket.getValue().get();
            GTLog.d(TAG,"parseGroup state=" + state);
            switch ( state){
                case 0:
                 if( !node.getZoneID().equals("") || !node.getDeviceState().equals("F")) {
                     node.setZoneID("");
                     node.setDeviceState("F");
                     EventBus.getDefault().post(new BTGroupLeaveSetEvent(node.getKey()));
                 }
                    break;
                case 1:
                    node.setZoneID(node.getId());
                    node.setDeviceState("M");
                    EventBus.getDefault().post(new BTGroupCompanionEvent(node.getId()));
                    break;
                case 2:
                    node.setZoneID(node.getId());
                    node.setDeviceState("S");
                    EventBus.getDefault().post(new BTGroupCompanionEvent(node.getId()));
                    break;
                case 3:
                    node.setZoneID(node.getId());
                    node.setDeviceState("M");
                    EventBus.getDefault().post(new BTGroupCompanionEvent(node.getId()));
                    break;
            }
        } else if( typeid == BTCommand.Create_Group.getCode() ){

            // Only Create_Group looks at the state code: code 3 is reported as a protocol error.
            if (btPacket.getStateCode() == 3) {
                EventBus.getDefault().post(new BTUsbProtocolErrorEvent(3, btPacket, device_key));
            }
        } else if ( typeid == BTCommand.Companion_Address.getCode() ){
            node.setZoneID(node.getId());
            node.setDeviceState("M");
            EventBus.getDefault().post(new BTGroupCompanionEvent(node.getId()));
        }
        else if ( typeid == BTCommand.Waiting_for_Group.getCode() ){

        }
        else if( typeid == BTCommand.Leave_Group.getCode() ){
            node.setZoneID("");
            node.setDeviceState("F");
            EventBus.getDefault().post(new BTGroupLeaveSetEvent(node.getKey()));
        }
    }

    /**
     * Joins the first getValueLength() bytes as signed decimals with no separator. For example,
     * {1, 12} gives "112", and 0xFF gives "-1".
     */
    private static String bytesToString(BTPacket packet){
        byte[] tmp = packet.getValue().array();
        String result = "";
        for(int i=0;i<packet.getValueLength();i++){
            result += tmp[i];
        }
        return result;
    }

    /**
     * Writes byte 0 as its high and low nibble, then byte 1 as a number, so 0x23 0x05 gives
     * "2.3.5". Bytes of 0x80 and above are negative, and so are their quotient and remainder.
     */
    private String bytesTo16(BTPacket packet){
        byte[] tmp = packet.getValue().array();
        String result = "";
        byte a = tmp[0];
        result += (a/16) + ".";
        result += (a%16) + ".";
        a = tmp[1];
        result += a;
        return result;
    }

    /**
     * Reads the two value bytes as four nibble digits. When these spell one of the eight listed
     * codes, that string is returned, so 0x30 0x01 gives "3001". Otherwise the value is read as a
     * big-endian short and returned in decimal, so 0x01 0x2C gives "300".
     */
    public static String bytesToColor(BTPacket packet){
        byte[] tmp = packet.getValue().array();
        String result = tmp[0]/16+""+tmp[0]%16+""+tmp[1]/16+""+tmp[1]%16;

        if (result.equals("3001")
                || result.equals("3002")
                || result.equals("3003")
                || result.equals("3004")
                || result.equals("5001")|| result.equals("5002") || result.equals("5003") || result.equals("5004")) {
            return result;
        }
        return "" + packet.getValue().getShort();
    }

    /**
     * Copies getValueLength() bytes of the value, read with a relative get, into a new array.
     */
    private static byte[] bufferToBytes(BTPacket packet){
        byte[] ret = new byte[packet.getValueLength()];
        packet.getValue().get(ret, 0, packet.getValueLength());
        return ret;
    }

    /**
     * Queues the buffer's whole backing array as one raw command for the WriteThread.
     */
    protected void hurOrderByByte(ByteBuffer ByteFecst) {

        write(ByteFecst.array());
    }

    /**
     * Builds a request for the command with 2 as the last argument, the same identifier parseInfo
     * uses, and queues only the first packet of the returned list.
     */
    protected void orderToBuffer(BTCommand BTCommandInstance, int length) {
        hurOrderByByte(BTPacket.genRequestPacket(BTCommandInstance, length, 2).get(0));
    }

    /**
     * Maps a channel name to a byte code. The two names in the first test give 27, the next gives
     * 28 and the last gives 42. Any other string, null included, gives 29, since equals is called
     * on the literal.
     */
    public static byte getChannelTypeFromStr(String channelType) {
        if ("vtuner".equals(channelType) || "vairable".equals(channelType)) {
            return 27;
        }
        if ("xmly".equals(channelType)) {
            return 28;
        }
        if ("kaishu".equals(channelType)) {
            return 42;
        }
        return 29;
    }

    // 连接后查询设备基本信息
    public void getBTInformation() {
        // Queues one protocol packet and then 27 get requests in this order. The WriteThread sends
        // them in FIFO order, 50 ms apart. The replies come back later on the ReadThread through
        // parseInfo.
        hurOrderByByte(BTPacket.genRequestProtocolPacket(1, new byte[]{1}));
        orderToBuffer(BTCommand.Software_Version, 1);
        orderToBuffer(BTCommand.Color, 1);
        orderToBuffer(BTCommand.Group_State, 1);
        orderToBuffer(BTCommand.Friendly_Name, 1);
        orderToBuffer(BTCommand.Serial_Number, 1);
        orderToBuffer(BTCommand.Protocol_Version, 1);
        orderToBuffer(BTCommand.Mini_Protocol_Version, 1);
        orderToBuffer(BTCommand.Forced_Min_Android_App_Version, 1);
        orderToBuffer(BTCommand.Suggested_Min_Android_App_Version, 1);
        orderToBuffer(BTCommand.Volume, 1);
        orderToBuffer(BTCommand.Bluetooth_State, 1);
        orderToBuffer(BTCommand.Battery_Level, 1);
        orderToBuffer(BTCommand.Playback_State, 1);
        orderToBuffer(BTCommand.Mute, 1);
        orderToBuffer(BTCommand.All_EQ, 1);
        orderToBuffer(BTCommand.Current_EQ, 1);
        orderToBuffer(BTCommand.Audio_Channel, 1);
        orderToBuffer(BTCommand.Supported_Manual_Sources, 1);
        orderToBuffer(BTCommand.Charging_State, 1);
        orderToBuffer(BTCommand.Line_In_Plugged, 1);
        orderToBuffer(BTCommand.Current_Source_Type, 1);
        orderToBuffer(BTCommand.All_Channel, 1);
        orderToBuffer(BTCommand.LED_Always_On, 1);
        orderToBuffer(BTCommand.ANC_Talkthrough_Switch, 1);
        orderToBuffer(BTCommand.ANC_Level, 1);
        orderToBuffer(BTCommand.ANC_Status, 1);
        orderToBuffer(BTCommand.EarSensor_Always_On, 1);
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * The Query_sn request is queued 2000 ms later from the main looper; the send itself still
     * goes through the WriteThread.
     */
    private void sendSnCmdAfterDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                orderToBuffer(BTCommand.Query_sn, 1);
            }
        }, 2000);
    }

    private static String getThreadString() {
        return Thread.currentThread().toString();
    }

    /**
     * Lists the set bits as indexes, counting from the most significant bit of each byte. For
     * example, {0x81, 0x02} gives 0, 7 and 14. The log line joins the indexes with no separator.
     */
    private ArrayList<Integer> parseByte(byte[] bs) {
        ArrayList<Integer> list = new ArrayList<>();
        String indexes = "";
        for (int i = 0; i < bs.length; i++) {
            for (int j = 0; j < 8; j++) {
                if ((bs[i] >> (7 - j) & 1) == 1) {
                    int index = i * 8 + j;
                    list.add(Integer.valueOf(index));
                    indexes = indexes + index;
                }
            }
        }
        GTLog.v(TAG, indexes);
        return list;
    }

    /**
     * The only consumer of the shared send queue. It takes one command at a time, encodes it for
     * protocalType and writes it to mBTOutputStream. cancel clears loop, and callers also
     * interrupt the thread so that a blocking take ends.
     */
    private class WriteThread extends Thread {
        private boolean loop;

        public WriteThread() {
            loop = true;
        }

        public void run() {
            // CronTask.btFetch runs once with device_key before the first command is taken.
            CronTask.Companion.btFetch(device_key);
            GTLog.d(TAG, "GAIA bt WriteThread start");
            while (loop) {
                try {
                    BlockingQueue<BTMetaCmd> queue = sendQueue.get("key");
                    // Until the first static write creates the queue, the loop checks again
                    // straight away without waiting.
                    if(queue==null){
                        continue;
                    }
                    // Blocks until a command arrives. An interrupt lands in the catch below, after
                    // which the loop test sees that loop is false and the thread ends.
                    BTMetaCmd cmd = queue.take();
                    byte[] bytes = null;
                    GTLog.d(TAG, "CMD :" + cmd.toString());
                    if(cmd.getCmd() == -1){    // 透传指令
                        if (cmd.getArg() != null) {
                            bytes = cmd.getArg().array();
                            GTLog.d("BTService", "write raw: " + Util.Convert.toHexString(bytes));
                        } else {
                            GTLog.e("BTService", "cmd.getArg is null");
                        }
                    }else if( protocalType == TYPE_LORVEVEL ){
                        // On Lorvevel only raw commands are sent. bytes stays null here, so the
                        // command is taken off the queue and dropped.
                        GTLog.e(TAG, "lorvevel 未实现的指令");
                    } else if( protocalType == TYPE_GAIA || protocalType == TYPE_GAIA_V3 ||
                            protocalType == TYPE_CUTE){
                        // A get command with an argument passes it as raw bytes. A put command is
                        // encoded from the argument as a string, except CUTE command 816, which
                        // sendNamePkg splits and writes itself; bytes then stays null, so nothing
                        // more is sent here.
                        if (cmd.isGet()) {
                            if(cmd.getArg()!=null){
                                //直接传值
                                bytes = BTCommandToPacket.cmd2GaiaGetLbt(protocalType,cmd.getCmd(),cmd.getArg().array());
                            }else{
                                bytes = BTCommandToPacket.cmd2GaiaGet(protocalType,cmd.getCmd());
                            }
                        } else {
                            if(protocalType == TYPE_GAIA || protocalType == TYPE_GAIA_V3){
                                bytes = BTCommandToPacket.cmd2GaiaPut(protocalType,cmd.getCmd(), new String(cmd.getArg().array()), cmd.getArg());
                            }else{
                                if(cmd.getCmd() == 816){
                                    sendNamePkg(cmd.getArg().array());
                                }else{
                                    bytes = BTCommandToPacket.cmd2CutePut(cmd.getCmd(), new String(cmd.getArg().array()));
                                }
                            }
                        }
                        GTLog.d("BTService","GAIA/CUTE WRITE: " + Util.Convert.int16ToHexString(cmd.getCmd())
                                + ": " + MIDCONST.cmd2str(cmd.getCmd()) + " bytes: "
                                + Util.Convert.toHexString(bytes));
                    }else {
                        // Any other protocol uses the plain BTPacket get and put encoders with
                        // identifier 2.
                        if( cmd.isGet() ){
                            bytes = BTCommandToPacket.cmd2get(cmd.getCmd(), 2);
                        } else {
                            bytes = BTCommandToPacket.cmd2put(cmd.getCmd(), new String(cmd.getArg().array()), 2);
                        }
                    }

                    if( bytes != null ) {

                        // A stopped thread or a reset socket ends the thread here, and the command
                        // already taken is not sent.
                        if (!loop || mBTSocket == null || mBTOutputStream == null ) {
                            GTLog.e(TAG,"write thread loop:"+ loop + " mBTSocket:"+ mBTSocket +
                                    " mBTOutputStream:"+ mBTOutputStream );
                            return;
                        }
                        GTLog.d(TAG, "write buffer: " + Util.Convert.toHexString(bytes));
                        write(bytes);

                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            GTLog.d(TAG, "GAIA bt WriteThread end");
        }
        /**
         * Splits a name into chunks and sends each as a vendor-843, command-816 packet with a
         * one-byte header in front. For example, a 20-byte name gives chunks of 14 and 6 bytes,
         * status 3 shifted to 0x30, and headers 0x31 and 0x32. A name over 42 bytes makes a fourth
         * chunk whose header has no bits set. A GaiaException stops the remaining chunks.
         */
        private  void sendNamePkg(byte[] body) {
            List<byte[]> mCMDPackets = new ArrayList<>();
            ByteBuffer buffer = ByteBuffer.wrap(body);
            while (buffer.capacity() - buffer.position() > 0) {
                // 保留1字节头，所以最大14字节
                byte[] spiltByte = new byte[Math.min(
                        buffer.capacity() - buffer.position(), 14)];
                buffer.get(spiltByte);
                mCMDPackets.add(spiltByte);
            }
            // 头部高4位标记总包数，低4位标记当前包
            int index = 0;
            int status = 0;
            if (mCMDPackets.size() == 1) {
                status = 1;
            } else if (mCMDPackets.size() == 2) {
                status = 3;
            } else if (mCMDPackets.size() == 3) {
                status = 7;
            }
            status = status << 4;
            while (index < mCMDPackets.size()) {
                ByteBuffer buffercmd = ByteBuffer.allocate(mCMDPackets.get(index).length + 1);
                int current = status;
                if (index == 0) {
                    current += 1;
                } else if (index == 1) {
                    current += 2;
                }
                if (index == 2) {
                    current += 4;
                }
                buffercmd
                        .put((byte) current); // 1 header
                buffercmd.put(mCMDPackets.get(index));
                GaiaPacket packet = new GaiaPacketBREDR(843, 816, buffercmd.array(),false);
                try {
                    write(packet.getBytes());
                } catch (GaiaException e) {
                    e.printStackTrace();
                    break;
                }
                index++;
            }

        }

        /**
         * Records the frame with TaskQueue, then writes and flushes it, then sleeps BT_INTERVAL ms
         * even when the stream was null. An IOException goes to disConnectSpp and the thread keeps
         * running; an interrupt during the sleep is only printed.
         */
        private void write(byte[] data) {
            try {
                queue.addBtTask(data,device_key);
                if (mBTOutputStream != null){
                    mBTOutputStream.write(data, 0, data.length);
                    mBTOutputStream.flush();
                }
                Thread.sleep(BT_INTERVAL);

            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                GTLog.d(TAG, "write error " + e.getMessage());
                disConnectSpp();
            }
        }

        private void disConnectSpp(){
            // Only isAirPlus3Series() nodes are removed on a write error. For other nodes nothing
            // changes, and the thread keeps taking commands.
            LSSDPNode node = (LSSDPNode)DeviceManager.getInstance().getDevice(device_key);
            GTLog.d(TAG, "disConnectSpp");
            // air3写的时候IOException，移除设备
            if( node != null && node.isAirPlus3Series() ){
                DeviceManager.getInstance().removeDevice(node.getKey());
            }
        }

        /**
         * Writes without a flush, a pause or a TaskQueue record. Any exception, including the one
         * from a null stream, is swallowed.
         */
        private void writeOta(byte[] out) {
            try {
                GTLog.d(TAG, "app ota send: " + Util.Convert.toHexString(out));
                mBTOutputStream.write(out, 0, out.length);
            } catch (Exception ioe) {
            }
        }
        /**
         * Only clears loop. A thread blocked in take stays blocked until it is interrupted or
         * another command arrives.
         */
        public void cancel() {
            loop = false;
        }
    }



    /**
     * Connects to one device and then owns the reading side of the link until the stream ends or
     * fails.
     */
    private class ReadThread
            extends Thread
    {
        private final BluetoothDevice device;

        public ReadThread(BluetoothDevice bluetoothDevice)
        {
            device = bluetoothDevice;
            // Any discovery in progress is cancelled on the caller's thread, before run starts,
            // because an active scan slows an RFCOMM connect.
            mAdapter.cancelDiscovery();
        }


        public void run()
        {
            GTLog.d(TAG, "AirBleController GAIA bt ReadThread waiting");
            try
            {
                final UUID uuid = BluetoothDeviceExtKt.getSppUUID(device);
                // The service UUID comes from the device through getSppUUID. connect() blocks
                // until the link is up or fails. On failure the socket is closed and set to null,
                // and connectionFailed(1) runs, which ends this thread.
                mBTSocket = device.createRfcommSocketToServiceRecord(uuid);
                GTLog.d(TAG, "spp uuid=" + uuid);
                mBTSocket.connect();
            }
            catch (IOException e)
            {
                try
                {
                    if (mBTSocket != null) {
                        mBTSocket.close();
                    }
                }
                catch (IOException closeError)
                {
                    GTLog.e(TAG, "ReadThread() run ioexception: " + closeError.getMessage());
                }
                mBTSocket = null;
                connectionFailed(1,e.getMessage());
                return;
            }
            GTLog.d(TAG, "GAIA bt ReadThread connect");
            try
            {
                // The streams are taken once, and both threads use these fields from then on.
                mBTInputStream = mBTSocket.getInputStream();
                mBTOutputStream = mBTSocket.getOutputStream();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
            // The WriteThread is replaced and started only after the streams exist. Then the state
            // becomes 3, which also enables writeOta, the single-MAC retry count is cleared, and
            // BTConnectInfoEvent is posted with an empty name when the device has none.
            if (writeThread != null)
            {
                writeThread.cancel();
                writeThread.interrupt();
                writeThread = null;
            }
            writeThread = new WriteThread();
            writeThread.start();
            setState(3);
            mAirWithOneReconnectCount = 0;
            String deviceName = device.getName();
            if (deviceName == null) {
                deviceName = "";
            }
            EventBus.getDefault().post(new BTConnectInfoEvent(deviceName, device.getAddress()));
            // Only the plain Zalrivik protocol is queried on connect. GAIA, GAIA V3, CUTE and
            // Lorvevel devices are queried elsewhere.
            if( protocalType != TYPE_GAIA && protocalType != TYPE_GAIA_V3 && protocalType != TYPE_CUTE &&  protocalType != TYPE_LORVEVEL){
                getBTInformation();
            }
            GTLog.d(TAG, "GAIA bt ReadThread start");
            try
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream(2048);
                byte[] buffer = new byte[2048];
                int count = 0;
                // The node is looked up once, before the loop. GAIA V3, TYPE_LORVEVEL and
                // single-MAC nodes are marked SPP-connected; connectionFailed and
                // cancelAirWithOneMacReconnect clear that mark again.
                LSSDPNode node = (LSSDPNode) DeviceManager.getInstance().getDevice(device_key);
                if(node!=null){
                    if(protocalType == TYPE_GAIA_V3 || protocalType == TYPE_LORVEVEL || node.isAirWithOneMac() ){
                        node.mIsAirWithOneMacSppConnected = true;
                    }
                }
                // Each read is added to baos, parsed, and baos is then reset, so every parse sees
                // only the bytes of one read. When read returns -1 at end of stream, the loop ends
                // without calling connectionFailed.
                while ((count = mBTInputStream.read(buffer)) != -1)
                {
                    baos.write(buffer, 0, count);
                    GTLog.v("BTService", "bt read: " + Util.Convert.toHexString(buffer, 0, count));
                    try {
                    // TYPE_LORVEVEL messages are built only when the node existed when the loop
                    // started.
                    if(protocalType == TYPE_LORVEVEL){
                        if(node!=null){
                            LbtMsgBase.Companion.build(
                                    LbtMsgBase.ProtocolType.PROTOCOL_LORVEVEL,
                                    baos.toByteArray(),
                                    node
                                    );
                        }
                    }else if (protocalType == TYPE_GAIA){
                        // 拆包后再解析,可含多个
                        for(GaiaPacket packet:splitGaiaPacket(baos.toByteArray())){
                            GTLog.d(TAG, " TYPE_GAIA: " + Util.Convert.toHexString(packet.getPayload()));
                            // Every complete V2 frame found in the read is parsed in order.
                            parseGAIAPacketV2(device_key, packet);
                        }
                    }else if (protocalType==TYPE_GAIA_V3){
                        GTLog.d(TAG, "TYPE_GAIA_V3: " + Util.Convert.toHexString(baos.toByteArray()));
                        splitGaiaPacketV3(baos.toByteArray());
                    }else if(protocalType == TYPE_CUTE){
                        for(GaiaPacket packet:splitGaiaPacket(baos.toByteArray())){
                            // CUTE uses the same frame splitting as GAIA V2 but a separate parser
                            // bound to this instance.
                            parseCutePacket(packet);
                        }
                    }else{
                        GTLog.d(TAG, "app receive: " + Util.Convert.toHexString(buffer, 0, count));
                        parseInfo(baos);
                    }
                    } catch (RuntimeException e) {
                        // Unchecked exceptions from any parser, such as an index past a short
                        // payload, are logged with the raw bytes, and the loop keeps reading.
                        GTLog.e(TAG, "malformed packet ignored: " + e
                                + " data: " + Util.Convert.toHexString(buffer, 0, count));
                    }
                    baos.flush();
                    baos.reset();
                }
                baos.close();
            }
            catch (IOException e)
            {
                // An IOException, including the one raised when cancel closes the socket during a
                // blocked read, runs connectionFailed(2).
                connectionFailed(2,e.getMessage());
            }
            GTLog.d(TAG, "GAIA bt ReadThread end");
            // The streams and the socket are closed on every exit from the read loop.
            resetConnection();

        }
        /**
         * Closing the socket is what stops run, because a blocked read then throws. The reference
         * is set to null afterwards, whether or not close threw.
         */
        public void cancel()
        {
            try
            {
                if (mBTSocket != null) {
                    mBTSocket.close();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            mBTSocket = null;
        }
    }
}
