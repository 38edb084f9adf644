/*
 * Manages one USB accessory link for the whole app through a lazily created singleton. Broadcast
 * receivers react to attach, detach and permission results by enumerating devices. The protocol is
 * chosen from the product name, and the device is then opened either through a vendor bulk
 * interface or through control transfers on endpoint 0. Once connected, three worker threads share
 * queues: sendCommand feeds WriteThread, which sends each frame through write_then_read, while
 * ReadThread hands incoming frames via parseCommand to ParseInfoThread. Upgrade data queued by
 * sendOtaData is paced by OtaThread on a semaphore that notifyToSend or notifyOta releases, and
 * disconnectedUsbDevice stops every thread and clears every queue.
 */
package com.zalrivik.v3.luci;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.zalrivik.v3.BTUsbUpgradeErrorEvent;
import com.zalrivik.v3.BTUsbUpgradeProgressEvent;
import com.zalrivik.v3.ZalrivikApplication;
import com.zalrivik.v3.UsbConnectStatusEvent;
import com.zalrivik.v3.UsbDeviceDetachedEvent;
import com.zalrivik.v3.UsbSendOrderSuccessEvent;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.model.GlobalStore;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;

/**
 * One instance holds the device, connection, endpoints, queues and worker threads, and
 * disconnectedUsbDevice resets most of them together.
 */
public class UsbUtil {   
    /**
     * Compared with UsbDevice.getProductId() in isZalrivikProduct; a device with any other product
     * id is not handled at all.
     */
    public static final int PRODUCT_ID = 0x2433;

    private static final String TAG = "UsbUtil";
    /**
     * Created on first use by getInstance and shared by both broadcast receivers and all worker
     * threads.
     */
    private static UsbUtil mInstance;
    private Context mContext;
    private UsbChangReceiver mUsbReceiver;
    private BroadcastReceiver mUsbPermissionReceiver;
    private UsbManager mUsbManager; 
    /**
     * Set by connectToUsbNewDevice or connectToUsbDevice and cleared in disconnectedUsbDevice; the
     * worker threads test it for null before transferring.
     */
    private UsbDeviceConnection mConnection;
    private UsbDevice mUsbDevice;
    /**
     * Only set on the bulk path by parseInterface; it stays null for endpoint-0 devices, so no
     * interface is released for them on disconnect.
     */
    private UsbInterface mInterface;
    /**
     * Bulk endpoints chosen by assignEndpoint; connectToUsbDevice refuses to connect unless both
     * are found.
     */
    private UsbEndpoint inEndpoint, outEndpoint;

    private WriteThread writeThread;
    private ReadThread readThread; 
    private OtaThread otaThread; 
    private ParseInfoThread parseInfoThread;
    
    /**
     * Unbounded queue filled by sendCommand, including upgrade packets from OtaThread, and drained
     * one frame at a time by WriteThread.
     */
    private BlockingQueue<byte[]> sendQueue;
    /**
     * Upgrade chunks added by sendOtaData and read by index in OtaThread; it is cleared on
     * completion, on cancel and on disconnect.
     */
    private List<ByteBuffer> otaQueue;
    /**
     * Received frames added by parseCommand and taken by ParseInfoThread.
     */
    private BlockingQueue<byte[]> parseInfoQueue;
    /**
     * Holds packet indexes as strings, added by OtaThread and removed by notifyOta; the string
     * form matters because notifyOta looks them up with "" + transferId.
     */
    private ArrayList otaTransferIdList; 
    private TaskQueue queue;
    
    public static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTED = 1;
    /**
     * Starts at -1, which is neither connected nor disconnected, so sendCommand, parseCommand,
     * sendOtaData and startOta all do nothing until setState(STATE_CONNECTED).
     */
    private int mState;
    
    /**
     * Defaults to 64 and is replaced by the bulk OUT endpoint's max packet size when
     * assignEndpoint finds one.
     */
    public int outMax;
    private String deviceKey;
    /**
     * Running total of bytes that OtaThread has handed to sendCommand; reset to 0 on disconnect.
     */
    private float fileProgress; 
    /**
     * True while OtaThread is feeding packets; the endpoint-0 branch of ReadThread only sleeps
     * while it is set, leaving endpoint 0 to the writer.
     */
    private boolean mIsOTAing;

    /**
     * Action of the permission-result broadcast; it must match both createPermissionIntent and the
     * filter in registerBroadcast, or the result never reaches UsbPermissionReceiver.
     */
    private final static String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    public static String usb_file_type = ".bin";
    public static int usb_product_length = 4;
    public static int USB_STANDBY_NEVER = 0xFF;
    
    public final static float NEW_FW_PROTOCOL_VERSION = 2.0f;
    /**
     * Set by checkProtocolVersion. It selects control transfers versus bulk transfers in
     * write_then_read and ReadThread, as well as the string returned by getVersion.
     */
    private boolean USE_ENDPOINT0 = false;
    /**
     *  ##Endpoint 0 control request for client to send commands to device
            bmRequestType                 - 0x43
               bmRequestTypeBit(s) 6-5     - Vendor
               bmRequestTypeBit(s) 0-4     - To Device
            bRequest                         - 0xFF
             wValue                       - Always 0x0000
             wIndex                       - Always 0x0000
             wLength                      - Number of bytes to send
     */
    private int bmRequestType_OUT = 0x43 ;
    /**
     * Same as the OUT request type but with bit 7 set, which in a USB setup packet marks a
     * device-to-host transfer; it is paired with request 0xFE to read replies.
     */
    private int bmRequestType_IN  = 0xC3 ;
    private int bmRequestValue_OUT =0xFF;
    private int bmRequestValue_IN =0xFE;
    /**
     * Flags for enumerateUsbDevice; each value also indexes strArray_USB_CONNECT_TYPE in its log
     * line, so a value outside 0 to 3 throws ArrayIndexOutOfBoundsException before anything else
     * runs.
     */
    public final static int USB_CONNECT_AGREE_PERMISSION =1;
    public final static int USB_CONNECT_CHECK_DEVICE =2;
    public final static int USB_CONNECT_CHECK_PERMISSION =3;
    private final static String[] strArray_USB_CONNECT_TYPE={"","USB_CONNECT_AGREE_PERMISSION","USB_CONNECT_CHECK_DEVICE",
            "USB_CONNECT_CHECK_PERMISSION"};
    /**
     * Stops connectToUsbNewDevice from raising a second permission dialog while one is pending;
     * cleared by the permission result for a matching device and by disconnectedUsbDevice.
     */
    boolean isRequestPermission = false;

    public static final byte[] DEBUG_buf_out_sn = {(byte)0xAA,(byte)0x0A,(byte)0x00,(byte)0x00,
            (byte)0x01,(byte)0x00,(byte)0x01,(byte)0x01,(byte)0x01,(byte)0x01,(byte)0x04,(byte)0x00,
            (byte)0x21,(byte)0xAF};

    /**
     * Static lock shared by write_then_read and the endpoint-0 poll in ReadThread, so only one of
     * them issues control transfers at a time.
     */
    private static final ReentrantLock mLock_EP0ReadWrite = new ReentrantLock();

    /**
     * Double-checked creation: the outer null test skips locking after the first call, and the
     * inner test stops two racing callers from each creating an instance.
     */
    public static UsbUtil getInstance() {
        if (mInstance == null) {
            synchronized (UsbUtil.class) {
                if (mInstance == null) {
                    mInstance = new UsbUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * State starts at -1 and outMax at 64. The application context is kept, so receivers
     * registered through it do not depend on any activity.
     */
    private UsbUtil() {
        sendQueue = new LinkedBlockingQueue<>();
        otaQueue = new LinkedList<ByteBuffer>();
        parseInfoQueue = new LinkedBlockingQueue<byte[]>();
        otaTransferIdList = new ArrayList();
        
        mState = -1;
        outMax = 64;
        fileProgress = 0.0f;
        mIsOTAing = false;
        mContext = ZalrivikApplication.getContext();
    }

    //Listen for USB plug in and out broadcasts and for the authorization result
    public void registerBroadcast(){
        // Two receivers are registered: one for attach and detach, one for the permission result.
        // From API 33 the extra flag states whether other apps may send to the receiver: exported
        // for the system's attach and detach broadcasts, not exported for the package-targeted
        // permission intent.
        IntentFilter filter = new IntentFilter();
        mUsbReceiver = new UsbChangReceiver();
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        if (Build.VERSION.SDK_INT >= 26) {
            if (Build.VERSION.SDK_INT >= 33){
                GTLog.d(TAG, "registerBroadcast :  registerBroadcast()  UsbChangReceiver");
                mContext.registerReceiver(mUsbReceiver, filter, Context.RECEIVER_EXPORTED);
            }else{
                mContext.registerReceiver(mUsbReceiver, filter);
            }
        } else {
            mContext.registerReceiver(mUsbReceiver, filter);
        }
        mUsbPermissionReceiver = new UsbPermissionReceiver();
        IntentFilter filt1 = new IntentFilter();
        filt1.addAction(ACTION_USB_PERMISSION);
        if (Build.VERSION.SDK_INT >= 26) {
            if (Build.VERSION.SDK_INT >= 33){
                GTLog.d(TAG, "registerBroadcast :  registerBroadcast()  ACTION_USB_PERMISSION");
                mContext.registerReceiver(mUsbPermissionReceiver, filt1, Context.RECEIVER_NOT_EXPORTED);
            }else{
                mContext.registerReceiver(mUsbPermissionReceiver, filt1);
            }
        } else {
            mContext.registerReceiver(mUsbPermissionReceiver, filt1);
        }

    }

    /**
     * Unregisters whatever registerBroadcast stored. Any exception, such as the one thrown for a
     * receiver that is not registered, is caught and printed instead of propagating to the caller.
     */
    public void unregisterBroadcast(){
        if (mContext != null){
            try{
        if (null != mUsbReceiver){
                mContext.unregisterReceiver(mUsbReceiver);
        }
        if (null != mUsbPermissionReceiver){
                mContext.unregisterReceiver(mUsbPermissionReceiver);
        }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    //Setting state
    public void setState(int state){
        // Every state change is also broadcast with the current deviceKey. On disconnect this is
        // still the old key, because disconnectedUsbDevice calls this first and never clears
        // deviceKey.
        mState = state;
        UsbConnectStatusEvent usbConnectStatusEvent = new UsbConnectStatusEvent(state, deviceKey);
        EventBus.getDefault().post(usbConnectStatusEvent);
    }

    //Choose the USB protocol from the product name
    private void checkProtocolVersion(final UsbDevice usbDevice) {
        // Prefixing "" turns a null product name into the string "null", so equals never throws
        // and such a device falls back to the bulk protocol.
        this.USE_ENDPOINT0 =("" + usbDevice.getProductName()).equals("Zalrivik CORE+")
                                                                    ||("" + usbDevice.getProductName()).equals("Zalrivik CORE+ USB C");
        }

    //flag: USB_CONNECT_AGREE_PERMISSION connects to the device, USB_CONNECT_CHECK_DEVICE checks whether
    //the device can be used, USB_CONNECT_CHECK_PERMISSION requests the access permission
    public boolean enumerateUsbDevice(int flag) {
        // The manager is looked up on every call and kept in mUsbManager for the connect methods
        // and the permission request.
        mUsbManager = (UsbManager) ZalrivikApplication.getContext().getSystemService(Context.USB_SERVICE);
        GTLog.d(TAG, "function : enumerateUsbDevice(), flag: "+strArray_USB_CONNECT_TYPE[flag]);
        if (mUsbManager != null) {
            HashMap<String, UsbDevice> usbDeviceList = mUsbManager.getDeviceList();
            if (usbDeviceList != null && usbDeviceList.size() > 0) {
                // Only the first device that passes isZalrivikProduct is handled, since every
                // case returns.
                for (UsbDevice usbDevice : usbDeviceList.values()) {
                    try{
                        GTLog.d(TAG, "USB device found: " + usbDevice);
                        // isZalrivikProduct stores the matching device in mUsbDevice, so every
                        // case below works on that field rather than on the loop variable.
                        if(isZalrivikProduct(usbDevice)){
                            switch (flag) {
                                case USB_CONNECT_AGREE_PERMISSION:
                                    if (mUsbDevice != null) {
                                        checkProtocolVersion(mUsbDevice);
                                        if (USE_ENDPOINT0) {
                                            connectToUsbNewDevice();
                                        } else {
                                            parseInterface();
                                        }
                                    }
                                    // This case returns false even after a connection is made;
                                    // only USB_CONNECT_CHECK_DEVICE gives the result a meaning.
                                    return false;
                                case USB_CONNECT_CHECK_DEVICE:
                                    GTLog.d(TAG, "USB_CONNECT_CHECK_DEVICE:");
                                    checkProtocolVersion(mUsbDevice);
                                    // Endpoint-0 devices count as usable without looking at their
                                    // interfaces.
                                    if (USE_ENDPOINT0) {
                                        return true;
                                    }
                                    for (int i = 0; i < mUsbDevice.getInterfaceCount(); i++) {
                                        UsbInterface usbInterface = mUsbDevice.getInterface(i);
                                        //Check USB device configuration
                                        if (usbInterface.getInterfaceClass() == 0xFF
                                                && usbInterface.getInterfaceSubclass() == 0x00
                                                && usbInterface.getInterfaceProtocol() == 0x00) {
                                            // A vendor-specific interface (class 0xFF) with
                                            // subclass and protocol 0 is the same one
                                            // parseInterface will later claim.
                                            return true;
                                        }
                                    }
                                    return false;
                                case USB_CONNECT_CHECK_PERMISSION:
                                    GTLog.d(TAG, "USB_CONNECT_CHECK_PERMISSION:");
                                    // FLAG_MUTABLE lets the system add EXTRA_DEVICE and
                                    // EXTRA_PERMISSION_GRANTED to the intent, which
                                    // UsbPermissionReceiver reads; the user's answer arrives
                                    // asynchronously and the method returns false immediately.
                                    PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, createPermissionIntent(), PendingIntent.FLAG_MUTABLE);
                                    mUsbManager.requestPermission(mUsbDevice, pendingIntent);
                                    return false;
                                default:
                                    break;
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
        return false;
    }

    //Permission result intent, delivered only to this application
    private Intent createPermissionIntent() {
        // Setting the package makes the intent explicit, which newer Android versions require for
        // a mutable PendingIntent, and keeps the result inside this app.
        Intent intent = new Intent(ACTION_USB_PERMISSION);
        intent.setPackage(mContext.getPackageName());
        return intent;
    }

    //Disconnect the thread that is running
    private void disconnectedUsbDevice(){
        // The disconnected event goes out first, then every worker thread is cancelled before the
        // connection is closed, so no thread starts a new transfer on a closed connection through
        // the field it reads.
        setState(STATE_DISCONNECTED);
        if (readThread != null) {
            readThread.cancel();
            readThread = null;
        }
        if (parseInfoThread != null) {
            parseInfoThread.cancel();
            parseInfoThread = null;
        }
        if (writeThread != null) {
            writeThread.cancel();
            writeThread = null;
        }
        if (otaThread != null) {
            otaThread.cancel();
            otaThread = null;
        }
        if (mConnection != null) {
            if (mInterface != null) {
                // An interface is only claimed on the bulk path; it is released before close so
                // the next connection can claim it again.
                mConnection.releaseInterface(mInterface);
            }
            mConnection.close();
            mConnection = null;
        }
        isRequestPermission = false;
        fileProgress = 0;
        mUsbDevice = null;
        mInterface = null;
        outEndpoint = null;
        inEndpoint = null;
        // All three queues and the TaskQueue entries are emptied, so nothing queued for the old
        // device is sent to the next one.
        otaQueue.clear();
        parseInfoQueue.clear();
        sendQueue.clear();
        if (queue != null) {
            queue.clearUsbQueue();
        }
        // deviceKey is null only if no connection or switch-mode entry was ever made; otherwise
        // the device entry is removed and the upgrade-force flag is set on the application.
        if (deviceKey != null) {
            DeviceManager.getInstance().removeDevice(deviceKey);
            ZalrivikApplication.Instance().setOtaUsbForceUpdateFlag(true);
        }
        GTLog.d(TAG, "function : disconnectedUsbDevice()");
    }

    //To determine whether the C-side connection is a device produced by Zalrivik
    private boolean isZalrivikProduct(UsbDevice usbDevice) {
        // A device passes only if its product id equals PRODUCT_ID and DeviceManager holds no
        // device under that id as a string. For example, id 0x2433 gives the key "9267", so a
        // device that is already connected is not handled a second time. On success it becomes
        // mUsbDevice.
        GTLog.d(TAG, "function : isZalrivikProduct()");
        boolean isNewDevice = DeviceManager.getInstance().getDevice("" + usbDevice.getProductId()) == null;
        if (usbDevice != null & isNewDevice  && usbDevice.getProductId() == PRODUCT_ID) {
            this.mUsbDevice = usbDevice;
            return true;
        } else {
            GTLog.e(TAG, "function : isZalrivikProduct() ??" + usbDevice.toString());
            return false;
        }
    }

    //Find the vendor-specific interface
    private void parseInterface() {
        // The first vendor-specific interface wins. If none exists, mInterface stays null and
        // assignEndpoint registers a switch-mode placeholder instead of connecting.
        GTLog.d(TAG, "function : parseInterface()");
        if (mUsbDevice != null) {
            for (int i = 0; i < mUsbDevice.getInterfaceCount(); i++) {
                UsbInterface usbInterface = mUsbDevice.getInterface(i);
                if (usbInterface.getInterfaceClass() == 0xFF
                                                     && usbInterface.getInterfaceSubclass() == 0x00
                                                     && usbInterface.getInterfaceProtocol() == 0x00) {
                    mInterface = usbInterface;
                    break;
                }
            }
            assignEndpoint();
        }
    }

    //Assign the bulk endpoints
    private void assignEndpoint() {
        // Only bulk endpoints are considered, and a later endpoint in the same direction
        // overwrites an earlier one. outMax follows the OUT endpoint's packet size.
        GTLog.d(TAG, "function : assignEndpoint()");
        if (mInterface != null) {
            UsbEndpoint wepoint;
            for (int i = 0; i < mInterface.getEndpointCount(); i++) {
                wepoint = mInterface.getEndpoint(i);
                if (wepoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                    if (wepoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                        outEndpoint = wepoint;
                        outMax = wepoint.getMaxPacketSize();
                    } else {
                        inEndpoint = wepoint;
                    }
                }
            }
            connectToUsbDevice(); 
        } else {
            // Without a vendor interface a placeholder node is added, for example
            // "9267_SWITCH_MODE", with the old Type-C kind and TYPE_C model. Both connect methods
            // remove this key once a real connection is made.
            deviceKey = mUsbDevice.getProductId() + "_SWITCH_MODE";
            LSSDPNode lssdpNode = new LSSDPNode(deviceKey,LSSDPNode.OLDTYPEC);
            lssdpNode._setModel(SpeakerModel.TYPE_C);
            DeviceManager.getInstance().addNewConnectedDevice(lssdpNode);
        }
    }

    /**
     * Endpoint-0 path: the device is opened without claiming any interface. Without permission the
     * request is raised once and the method returns because mConnection is still null; the
     * connection is resumed later from UsbPermissionReceiver.
     */
    public void connectToUsbNewDevice(){
        GTLog.d(TAG, "function : connectToUsbNewDevice()");
        if (mUsbManager != null) {
            if (mUsbManager.hasPermission(mUsbDevice)) {
                GTLog.e(TAG, "function : hasPermission");
                mConnection = mUsbManager.openDevice(mUsbDevice);
            } else {
                GTLog.e(TAG, "function : request permission");
                if (!isRequestPermission){
                    isRequestPermission = true;
                    PendingIntent mPermissionIntent;
                    mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, createPermissionIntent(), PendingIntent.FLAG_MUTABLE);
                    mUsbManager.requestPermission(mUsbDevice, mPermissionIntent);
                }
            }
            if (mConnection == null) {
                GTLog.e(TAG, "function : connectToUsbNewDevice() mConnection is null");
                return;
            }

            DeviceManager.getInstance().removeDevice(mUsbDevice.getProductId() + "_SWITCH_MODE");
            deviceKey = "" + mUsbDevice.getProductId();
            // The state must be connected before the threads start, because sendCommand and
            // parseCommand drop data in any other state.
            setState(STATE_CONNECTED);
            queue = TaskQueue.getInstance();
            LSSDPNode lssdpNode = new LSSDPNode(deviceKey, LSSDPNode.NEWTYPEC);
            DeviceManager.getInstance().addNewConnectedDevice(lssdpNode);
            // Only a leftover reader is cancelled here before a new one is made; the ReadThread
            // constructor reads USE_ENDPOINT0, so checkProtocolVersion must already have run.
            if (null!=readThread){
                readThread.cancel();
                readThread = null;
            }

            readThread = new ReadThread();
            readThread.start(); 

            parseInfoThread = new ParseInfoThread();
            parseInfoThread.start();

            writeThread = new WriteThread();
            writeThread.start(); 
        }

    }
    
    /**
     * Bulk path: it needs the manager, the interface and both endpoints. claimInterface is called
     * with force true, so a kernel driver bound to the interface is detached. If the claim fails,
     * the connection is closed and the state is left unchanged.
     */
    private void connectToUsbDevice() {
        UsbDeviceConnection connection  = null;
        try {
            GTLog.d(TAG, "function : connectToUsbDevice()");
            if (mUsbManager != null && mInterface != null && outEndpoint != null && inEndpoint != null) {
                if (mUsbManager.hasPermission(mUsbDevice)) {
                    // Without permission, connection stays null and the method returns after
                    // requesting it; UsbPermissionReceiver calls parseInterface again once the
                    // user allows access.
                    connection = mUsbManager.openDevice(mUsbDevice);
                } else {
                    PendingIntent mPermissionIntent;
                    mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, createPermissionIntent(), PendingIntent.FLAG_MUTABLE);
                    mUsbManager.requestPermission(mUsbDevice, mPermissionIntent);
                }

            if (connection == null) {
                return;
            }
                if (connection.claimInterface(mInterface, true)) {
                    // mConnection must be assigned before ReadThread is built, because its
                    // constructor initialises and queues a UsbRequest on this connection.
                    mConnection = connection;
                    DeviceManager.getInstance().removeDevice(mUsbDevice.getProductId() + "_SWITCH_MODE");
                    deviceKey = "" + mUsbDevice.getProductId();
                    setState(STATE_CONNECTED);
                    queue = TaskQueue.getInstance();
                    LSSDPNode lssdpNode = new LSSDPNode(deviceKey, LSSDPNode.OLDTYPEC);
                    DeviceManager.getInstance().addNewConnectedDevice(lssdpNode);
                    if (null != readThread) {
                        readThread.cancel();
                        readThread = null;
                    }
                    readThread = new ReadThread();
                    readThread.start();

                    parseInfoThread = new ParseInfoThread();
                    parseInfoThread.start();

                    writeThread = new WriteThread();
                    writeThread.start();

                } else {
                    connection.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            GTLog.d(TAG, "connectToUsbDevice  failed ");
        }

    }

    //ENDPOINT 2.0
    public void writeWithEndpointZeroNewOUTandIN(final byte[] buf_out){
        // The null check only covers the moment of the call; write_then_read checks the connection
        // again when it runs. The whole array length is sent.
        if(null==mConnection) return;
        // Runs on a background thread 500 ms later. The write may wait up to 1000 ms and the reply
        // reads up to 3 × 3000 ms.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            write_then_read(buf_out, buf_out.length, 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        }, 500);
    }

    /**
     * Sends one frame and, on endpoint 0, also reads the reply. The result is reported through
     * UsbSendOrderSuccessEvent, and replies go into parseInfoQueue; nothing is returned to the
     * caller.
     */
    public void write_then_read(byte[] buf_out, int length, int TIMEOUT) throws InterruptedException {
        if (null == mConnection) return;
        // At most 16 bytes are logged; a 40-byte frame logs only its first 16.
        int dataLength = buf_out.length <= 16? buf_out.length : 16;
        GTLog.d(TAG, "write_then_read out ->: " + Util.Convert.toHexString(buf_out, 0, dataLength));
        int transferredLength = -1;
        // Static lock shared with the ReadThread poll, so a write and its reply read are never
        // split by a poll that could take the reply. The finally block unlocks on every exit.
        mLock_EP0ReadWrite.lock();
        try {
        if (this.USE_ENDPOINT0) {
            transferredLength = mConnection.controlTransfer(this.bmRequestType_OUT, this.bmRequestValue_OUT,
                    0, 0, buf_out, length, TIMEOUT);
        } else {
            transferredLength = mConnection.bulkTransfer(this.outEndpoint, buf_out, length, TIMEOUT);
        }

        //Sending failure
        if (transferredLength <= 0) {
            GTLog.d(TAG, "app write_then_read fail ! USE_ENDPOINT0:"+this.USE_ENDPOINT0);
            sendOrderSuccess(buf_out, false);
            return;

        } else if (transferredLength < length) {
            GTLog.d(TAG, "write_then_read out 2nd");
            //The data length is greater than the maximum packet length, processing multiple packets
            int offset = transferredLength;
            while(offset < length){
                int remain = length - offset;
                byte[] temp = new byte[remain];
                System.arraycopy(buf_out, offset, temp, 0, temp.length);
                if (this.USE_ENDPOINT0) {
                    transferredLength = mConnection.controlTransfer(this.bmRequestType_OUT, this.bmRequestValue_OUT,
                            0, 0, buf_out, length, TIMEOUT);
                } else {
                    transferredLength = mConnection.bulkTransfer(this.outEndpoint, temp, temp.length, TIMEOUT);
                }
                if (transferredLength <= 0) {
                    GTLog.d(TAG, "app write_then_read 2nd fail ! USE_ENDPOINT0:"+this.USE_ENDPOINT0);
                    sendOrderSuccess(buf_out, false);
                    return;
                }
                offset += transferredLength;
            }
        }
        // Success is reported once the whole frame is out, before any reply is read.
        sendOrderSuccess(buf_out, true);

        if (this.USE_ENDPOINT0) {
            // Up to three 64-byte reads, each waiting up to 3000 ms. The loop stops at the first
            // error or the first buffer starting with 0xAA (170); a buffer with any other first
            // byte is logged and the read is retried.
            int retry = 3;
            for (int i = 0; i < retry; i++) {
                int recvBufferSize = 0x40;
                byte[] recvBuffer = new byte[recvBufferSize];
                int readBytes = mConnection.controlTransfer(
                        this.bmRequestType_IN,
                        this.bmRequestValue_IN,
                        0, 0,
                        recvBuffer, recvBufferSize, 3000);
                if (readBytes <= 0){
                    GTLog.e(TAG, "write_then_read out <-: readBytes: " + readBytes);
                    break;
                }
                GTLog.d(TAG, "write_then_read out <-: " + Util.Convert.toHexString(recvBuffer,0,readBytes));
                if (recvBuffer[0] == (byte) 170){
                    // Trimming to readBytes keeps the unused tail of the 64-byte buffer out of the
                    // parser.
                    byte[] recvData = Arrays.copyOfRange(recvBuffer, 0, readBytes);
                    parseCommand(recvData);
                    receiveOrder(recvData,true);
                    break;
                } else {
                    GTLog.e(TAG, "write_then_read out <-: readBytes: " + readBytes);
                }
            }
        }
        } finally {
            mLock_EP0ReadWrite.unlock();
        }
    }

    /**
     * Frames are queued only while connected, and the lock on this instance orders this with the
     * other queueing methods; add never blocks because the queue is unbounded.
     */
    public void parseCommand(byte[] recvData) {
        synchronized (this) {
            if (mState == STATE_CONNECTED) {
                parseInfoQueue.add(recvData);
            }
        }
    }


    /**
     * Null buffers and calls made while not connected are silently dropped; the caller gets no
     * indication of either.
     */
    public void sendCommand(byte[] buffer) {
        synchronized (this) {
            if (mState == STATE_CONNECTED) {
                if (buffer != null) {
                    sendQueue.add(buffer);
                }
            }
        }
    }
    
    /**
     * The event carries the same array that was sent, so subscribers can tell which command the
     * result belongs to.
     */
    private void sendOrderSuccess(byte[] buffer, boolean success){
        UsbSendOrderSuccessEvent event = new UsbSendOrderSuccessEvent(buffer, success);
        EventBus.getDefault().post(event);
    }   

    /**
     * Chunks must all be added before startOta, because OtaThread walks whatever is in otaQueue
     * when it runs.
     */
    public void sendOtaData(ByteBuffer buffer) {
        synchronized (this) {
            if (mState == STATE_CONNECTED) {
                if (buffer != null) {
                    otaQueue.add(buffer);
                }
            }
        }
    }

    /**
     * A thread is started only when none is running; OtaThread sets otaThread back to null when it
     * finishes or cancels, which allows the next upgrade to start.
     */
    public void startOta(){
        GTLog.d(TAG, "startOta");
        synchronized (this) {
            if (mState == STATE_CONNECTED) {
                if(otaThread == null){
                    otaThread = new OtaThread();
                    otaThread.start();
                }
            }
        }
    }
    
    public void clearTransferQueue(){
        GTLog.d(TAG, "clearTransferQueue");
        otaTransferIdList.clear();
    }

    /**
     * OtaThread.cancel posts the upgrade error event and clears otaQueue; pending packet indexes
     * are dropped as well so stale notifyOta calls release nothing.
     */
    public void cancelOta(){
        GTLog.d(TAG, "cancelOta");
        synchronized (this) {
            if (mState == STATE_CONNECTED) {
                if(otaThread != null){
                    otaThread.cancel();
                }
                otaTransferIdList.clear();
                otaQueue.clear();
            }
        }
    }
    
    /**
     * Releases the semaphore without checking any index, unlike notifyOta.
     */
    public void notifyToSend(){
        if(otaThread != null){
            otaThread.notifyToSend();
        }                    
    }    
    
    /**
     * The int is turned into a string to match the stored entries, and one occurrence is removed.
     * An index that was never recorded, or was already removed, releases nothing, so a duplicate
     * notification cannot send two packets.
     */
    public void notifyOta(int transferId) {
        if (otaThread != null) {
            if(otaTransferIdList.contains("" + transferId)){
                otaTransferIdList.remove("" + transferId);
                otaThread.notifyToSend();
            }
        }
    }

    //Accept a message from the C side
    private void receiveOrder(byte[] buffer, boolean success) {
    }

    public int getState() {
        return mState;
    }
    
    /**
     * Reports which protocol was chosen by checkProtocolVersion: control transfers give "v2.00",
     * bulk gives "v1.00".
     */
    public String getVersion() {
        if (this.USE_ENDPOINT0)return "v2.00";
        else return "v1.00";
    }

    //Listen for insertion and removal
    class UsbChangReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On attach, enumeration with USB_CONNECT_AGREE_PERMISSION either connects or requests
            // permission. On detach, teardown runs only when the intent carries a device, while
            // the detached event is posted in every case.
            String action = intent.getAction();
            GTLog.d(TAG, "UsbChangReceiver :  onReceive()  "+ action);
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (usbDevice != null) {
                    GTLog.d(TAG, "BroadcastReceiver :  find usb device !");
                    enumerateUsbDevice(USB_CONNECT_AGREE_PERMISSION);
                }
            }else if(UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (usbDevice != null) {
                    //C-side disconnects
                    GTLog.d(TAG, "BroadcastReceiver :  disconnect usb device !");
                    //Reset the authorization flag
                    GlobalStore.INSTANCE.setUserAuthorizeUsbPermission(true);
                    disconnectedUsbDevice();
                }
                UsbDeviceDetachedEvent event = new UsbDeviceDetachedEvent();
                EventBus.getDefault().post(event);
            }
        }
    }

    //Listen for USB device access permission
    class UsbPermissionReceiver extends BroadcastReceiver {  
    @Override
    public void onReceive(final Context context, Intent intent) {  
        String action = intent.getAction();  
        GTLog.d(TAG, "UsbPermissionReceiver :  onReceive()  " + action);
        // On a grant, the connection resumes only if none exists and the device passes the product
        // check, taking the same branch by protocol as enumerateUsbDevice. On a refusal, the
        // pending-request flag is cleared and GlobalStore records that access was refused.
        if (ACTION_USB_PERMISSION.equals(action)) {
            synchronized (this) {
                UsbDevice usbDevice = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    if (usbDevice != null){
                        //The user clicks ok to allow access to the USB device
                        if (null != usbDevice && null == mConnection) {
                            if (isZalrivikProduct(usbDevice)) {
                                isRequestPermission = false;
                                GTLog.d(TAG, "BroadcastReceiver :  usb permission !");
                                if (usbDevice != null) {
                                    checkProtocolVersion(usbDevice);
                                    if (USE_ENDPOINT0) {
                                        connectToUsbNewDevice();
                                    } else {
                                          parseInterface();
                                    }
                                }
                            }
                        }
                    }
                } else { //The user has clicked cancel to allow access to the USB device
                    if (isZalrivikProduct(usbDevice)) {
                        isRequestPermission = false;
                        GlobalStore.INSTANCE.setUserAuthorizeUsbPermission(false);
                    }
                }
            }  
        }  
    }  
}
    
    private class ParseInfoThread extends Thread{ 
        private boolean loop = true;
        
        public ParseInfoThread() {
            super();
        }
        
        @Override
        public void run() {
            // take blocks until a frame arrives. cancel clears loop and interrupts, so the
            // InterruptedException is caught and the loop ends on its next test.
            while (loop) {
                try {
                    parse(parseInfoQueue.take());
                } catch (Exception e) {
                    e.printStackTrace();
                    GTLog.d(TAG, "app ParseInfoThread run() Exception !");
                }
            }
        }
        
        private void parse(byte[] recvData) {
            try {
                GTLog.d(TAG, "app ParseInfoThread parse() value="
                        + Util.Convert.toHexString(recvData, 0, recvData.length));
                // Each frame is decoded with the deviceKey that is current when it is taken, not
                // the one current when it was received.
                UsbProtocolTool.parseInfo(recvData, TAG, deviceKey);
            } catch (Exception e) {
                e.printStackTrace();
                GTLog.d(TAG, "app ParseInfoThread parse() Exception !");
            }
        }
        
        public void cancel() {
            GTLog.d(TAG, "app ParseInfoThread cancel !");
            loop = false; 
            this.interrupt();
        }
    }

    /**
     * Sends queued frames strictly one at a time, each followed by a short pause chosen from the
     * frame's header bytes.
     */
    private class WriteThread extends Thread{ 
        private int sendTime = 30;
        private int postSendTime = 100;
        private int TIMEOUT = 2000; 
        private boolean loop = true;

        public WriteThread() {
            super();
        } 
        @Override 
        public void run() {
            while (loop) {

                try {
                    byte[] buffer = null;
                    buffer = sendQueue.take();
                    if (buffer != null && buffer.length > 0) {
                        // The task is registered with TaskQueue before the frame is sent. Frames
                        // shorter than 11 bytes then throw when reading index 10, and the catch
                        // below drops them unsent.
                        queue.addUsbTask(buffer, deviceKey);
                        byte category = buffer[8];
                        byte id = buffer[9];
                        byte what = buffer[10];

                        write_then_read(buffer, buffer.length ,TIMEOUT);

                        // Upgrade-transfer frames (category 0x07, id 0x02) get no pause after
                        // sending. Other frames with id 0x02 or 0x03 wait 100 ms, and all
                        // remaining frames wait 30 ms.
                        if (category == (byte) 0x07 && id == (byte) 0x02
                                && what == BTCommand.BT_Upgrade_Transfer.getCode()) {
                            // do nothing
                        } else if (id == (byte) 0x03 || id == (byte) 0x02) {
                            sleep(postSendTime);
                        } else {
                            sleep(sendTime);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GTLog.d(TAG, "app WriteThread run() Exception !");
                }
            } 
        }
        
        public void cancel() {
            GTLog.d(TAG, "app WriteThread cancel !");
            // The interrupt wakes a thread blocked in take or sleep, so the loop flag is seen
            // promptly.
            loop = false;
            this.interrupt(); 
        } 
    }

    /**
     * Runs once over otaQueue, sending one chunk per semaphore permit. The semaphore starts with
     * one permit, so the first chunk goes at once, and each later chunk waits up to 10 s for
     * notifyToSend or notifyOta; on timeout the upgrade is cancelled.
     */
    private class OtaThread extends Thread {  
        private int TIMEOUT = 2000; 
        private Semaphore semp;
        private List<ByteBuffer> blist = new ArrayList<ByteBuffer>();

        public OtaThread() { 
            super();
            semp = new Semaphore(1);
        } 
        @Override 
        public void run() { 
            try { 
                synchronized (this) {
                    for (int i = 0; i < otaQueue.size(); i++) {
                        // If cancel on another thread empties otaQueue mid-loop, the index falls
                        // past the end and the loop stops here.
                        if(i > otaQueue.size() - 1){
                            GTLog.d(TAG, "otaQueue.size()=" + otaQueue.size());
                            cancel();
                            break;
                        }
                        mIsOTAing = true;
                        if (semp.tryAcquire(10, TimeUnit.SECONDS)) {
                            ByteBuffer buffer = otaQueue.get(i);
                            blist.add(buffer);
                            
                            // A chunk that BTPacket.parseData cannot turn into a packet cancels
                            // the whole upgrade.
                            BTPacket packet = BTPacket.parseData(blist, 3);
                            if (packet != null) {
                                queue.addUsbTask(packet);
                                // The packet index is recorded so that a later notifyOta with the
                                // same index releases the next chunk.
                                otaTransferIdList.add("" + packet.getIndex());
                                byte[] datas = buffer.array(); 
                                GTLog.d(TAG, "packet.getTotal=" + packet.getTotal() + "; packet.getIndex()="
                                        + packet.getIndex());
                                // The chunk goes through sendCommand, so it is only queued while
                                // connected and is sent by WriteThread; array() returns the whole
                                // backing array of the ByteBuffer.
                                sendCommand(datas);
                                fileProgress += datas.length;

                                // Progress is reported as position and total chunk count; for
                                // example, i = 9 with 50 chunks queued.
                                BTUsbUpgradeProgressEvent event = new BTUsbUpgradeProgressEvent(i, otaQueue.size(),deviceKey);
                                EventBus.getDefault().post(event);
                                blist.clear();
                                // The packet whose index equals its total ends the upgrade
                                // normally. The queue is cleared and otaThread is reset without
                                // posting the error event that cancel sends.
                                if (packet.getTotal() == packet.getIndex()) {
                                    mIsOTAing = false;
                                    otaQueue.clear();
                                    otaThread = null;
                                    break;
                                }
                            } else {
                                cancel();
                                break;
                            }
                          } else {
                            cancel();
                            break;
                          }
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                GTLog.d(TAG, "app OtaThread run() InterruptedException !");
                cancel();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
                GTLog.d(TAG, "app OtaThread run() IndexOutOfBoundsException !");
            }
        } 
        
        /**
         * Posts the upgrade error event with the current deviceKey, clears otaQueue and resets
         * otaThread so startOta can run again; run breaks out right after calling it.
         */
        public void cancel() {
            GTLog.d(TAG, "app OtaThread cancel !");
            BTUsbUpgradeErrorEvent errorEvent = new BTUsbUpgradeErrorEvent(0, null, null, deviceKey);
            EventBus.getDefault().post(errorEvent);
            mIsOTAing = false;
            otaQueue.clear();
            this.interrupt(); 
            otaThread = null; 
        } 
        
        public void notifyToSend() {
            GTLog.d(TAG, "app OtaThread notifyToSend()");
            semp.release();
        }
    }

    /**
     * Reads device frames in one of two modes fixed at construction. On endpoint 0 it polls with
     * short control IN transfers; on the bulk path it waits on a single UsbRequest that is always
     * kept queued.
     */
    private class ReadThread extends Thread {
        private boolean loop = true;
        private byte[] buf_in_ep0;
        private UsbRequest usbRequest;
        private int inMax;
        private ByteBuffer byteBuffer;

        private int cnt=0;

        public ReadThread() {
            super();
            if(USE_ENDPOINT0){
                // Each endpoint-0 poll reads into a fresh 64-byte buffer.
                this.inMax = 0x40;
                this.position = 0;
                this.tempData = null;
            }else {
                // The buffer is sized to the IN endpoint's max packet size, and the first request
                // is queued here so a read is already pending when run starts.
                byteBuffer = ByteBuffer.allocate(inEndpoint.getMaxPacketSize());
                this.inMax = inEndpoint.getMaxPacketSize();
                usbRequest = new UsbRequest();
                usbRequest.initialize(mConnection, inEndpoint);
                usbRequest.queue(byteBuffer, inMax);
                this.position = 0;
                this.tempData = null;
            }
        }

        //Positions read, temp buffer
        private int position;
        private byte[] tempData;

        @Override
        public void run() {
            while (loop) {
                if (mConnection != null) {
                    //ENDPOINT 2.0
                    if(USE_ENDPOINT0){ 
                        if (mIsOTAing){
                            try{
                                sleep(20);
                            } catch (InterruptedException e){
                                e.printStackTrace();
                            }
                        } else{
                            //lock
                            //Client request, C end busy, do not do double reading operation
                            mLock_EP0ReadWrite.lock();
                            buf_in_ep0 = new byte[this.inMax];

                            cnt++;
                            // Logs a heartbeat every 511 (0x1FF) polls, then restarts the count.
                            if(cnt==0x1FF){
                                GTLog.d(TAG, "ReadThread is receiving");
                                cnt=0;
                            }

                            // The 20 ms timeout keeps each poll short, so the lock is soon free
                            // for a pending write.
                            int transferredLength_ep0 = mConnection.controlTransfer(
                                    bmRequestType_IN,
                                    bmRequestValue_IN,
                                    0, 0, buf_in_ep0, buf_in_ep0.length, 20);
                            if (transferredLength_ep0 > 0) {
                                // Only data starting with 0xAA is passed on; anything else that
                                // was read is discarded.
                                if (buf_in_ep0[0] == (byte) 170) {
                                    tempData = Arrays.copyOfRange(buf_in_ep0, 0, transferredLength_ep0);
                                    parseCommand(tempData);
                                    receiveOrder(tempData, true);
                                }
                                tempData = null;
                            }
                            mLock_EP0ReadWrite.unlock(); //unlock

                        }

                    } else{
                        //1_0 branch
                        if (mConnection.requestWait() == usbRequest) {
                            // After completion the buffer position equals the number of bytes
                            // received, so the copy is trimmed to it before the request is queued
                            // again for the next packet.
                            position = byteBuffer.position();
                            tempData = byteBuffer.array();
                            tempData = Arrays.copyOfRange(tempData, 0, position);
                            parseCommand(tempData);
                            usbRequest.queue(byteBuffer, inMax);
                            receiveOrder(tempData, true);
                            GTLog.d(TAG, "app ReadThread receive: " + Util.Convert.toHexString(tempData));
                            position = 0;
                            tempData = null;
                        }

                    }

                }
                // Both modes pause 20 ms per iteration. An interrupt from cancel ends the sleep
                // early, and the cleared loop flag stops the thread.
                try {
                    sleep(20);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The request is closed only after the loop ends; in endpoint-0 mode no request was
            // created.
            if (usbRequest != null) {
                usbRequest.close();
            }
        }

        /**
         * Interrupts first to cut short a sleep, then clears the flag that the loop tests.
         */
        public void cancel() {
            GTLog.d(TAG, "app ReadThread cancel !");
            this.interrupt();
            loop = false;
        }
    }

}
