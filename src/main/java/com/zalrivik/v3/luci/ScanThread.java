/*
 * Finds speaker devices on the local network over an SSDP-style text protocol and carries their
 * binary LUCI command replies and indications. run() opens a multicast socket on port 1800, a
 * unicast socket on 7778 and a notify socket on 3333, sends a search, then starts workers: one
 * turns NOTIFY messages into heartbeat timestamps and device removals, one turns unicast traffic
 * into LSSDPNode registrations or command results, one acknowledges and parses indications, one
 * drains udpSendQueue, and one calls manageSentPacket every three seconds. Every worker loops
 * while mRunning holds; close() clears it and closes the sockets to unblock them.
 */
package com.zalrivik.v3.luci;

import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zalrivik.v3.DeviceSleepTimeCancelEvent;
import com.zalrivik.v3.DeviceWakeupStatusEvent;
import com.zalrivik.v3.GroupJoinSetEvent;
import com.zalrivik.v3.GroupLeaveSetEvent;
import com.zalrivik.v3.GroupStatusNotifyEvent;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.interfaces.ICommandCallback;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.NodeCountdownTimerManager;
import com.zalrivik.v3.util.DeviceInfoManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.WifiConnect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

public class ScanThread implements Runnable {
    /**
     * Outgoing packets put here by any code are sent one by one by the udpSend worker, with a 10
     * ms pause after each. The queue is static, so it outlives any single instance, and close()
     * does not empty it.
     */
    public static BlockingQueue<DatagramPacket> udpSendQueue = new LinkedBlockingQueue<>();
    private static ScanThread instance = null;
    /**
     * Interface chosen in init(). It is static, and close() sets it to null, which makes the next
     * getInstance() build a fresh instance. CreateSockets, sayByebye, updateNodes and the test
     * senders all refuse to work while it is null.
     */
    private static NetworkInterface mNetIf;
    /**
     * The system property zalrivik.luci.discovery can replace the group address. The default is
     * the standard SSDP multicast group. The value is used both to join the group and as the
     * destination of searches and byebye messages.
     */
    private final String LSSDP_MULTICAST_ADDRESS = System.getProperty("zalrivik.luci.discovery", "239.255.255.250");
    /**
     * The multicast socket binds this port, and searches, byebye and test NOTIFY datagrams are
     * sent to it.
     */
    private final int LSSDP_PORT = 1800;
    /**
     * The unicast socket binds this port on the local IPv4 address. Both "200 OK" search replies
     * and binary LUCI command responses are read from it in LookForMSearchResp.
     */
    private final int LUCI_CONTROL_RESP_PORT = 7778;
    /**
     * Receive buffer size for the indication thread. receive() uses its own literal of the same
     * size.
     */
    private final int LUCI_RESP_BUFFER_LEN = 8192;
    public final String ST = "ST";
    public final String LOCATION = "LOCATION";
    public final String NT = "NT";
    public final String NTS = "NTS";
    private final String DEFAULT_ZONEID = "";
    private final String SL_NOTIFY = "NOTIFY * HTTP/1.1";
    public final String SL_MSEARCH = "M-SEARCH * HTTP/1.1";
    private final String SL_OK = "HTTP/1.1 200 OK";
    private final String NTS_INIT = "ssdp-sta_init";
    private final String NTS_ALIVE = "ssdp-alive";
    private final String NTS_BYEBYE = "ssdp-byebye";
    public final String NTS_UPDATE = "ssdp-update";
    /**
     * Map key under which getDatagramValues stores the trimmed start line of a datagram, next to
     * the real header names.
     */
    private final String FIRSTLINE = "FIRSTLINE";
    /**
     * The notify socket binds this port, and LuciIndicationThread reads indications from it. The
     * test payloads also advertise this value in their PORT header.
     */
    private final int LUCI_NOTI_PORT = 3333;

    private final String TAG = "ScanThread";
    private InetAddress group;
    private Thread MulticastRx;
    private Thread UnicastRx;
    private MulticastSocket mMulticastSocket;
    private DatagramSocket mUnicastSocket;
    private DatagramSocket mNotifySocket;
    private Thread udpSendThread;
    private NotifyThread notifyThread;
    private Thread LuciIndThread;
    private Thread lookforMSearch;
    private Thread resendThread;
    /**
     * Maps a device serial to the time in ms of its last ssdp-alive or ssdp-init NOTIFY. The
     * notify thread writes it and the heartbeat handler thread sweeps it, so every access
     * synchronizes on the map itself.
     */
    private Map<String, Long> mTimeStampMap = new HashMap<String, Long>();

    private WifiManager.MulticastLock multicastLock = null;

    private ICommandCallback mCommandListener;

    /**
     * Volatile because each worker loop reads it on its own thread. run() sets it to true and
     * close() sets it to false, which makes every loop exit after its current blocking call
     * returns.
     */
    private volatile boolean mRunning = false;
    private Handler mHandler_heartbeat;
    private HandlerThread mHandlerThread;

    /**
     * Periodic heartbeat sweep. It reposts itself every 60 s on the heartbeat handler, and run()
     * schedules the first pass 10 s after start. So a device is dropped between 30 and about 90 s
     * after its last alive. Example: with the last alive at t=0 and a sweep at t=25 s, the device
     * is kept; the next sweep at t=85 s removes it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            checkHeartBeat();
            GTLog.d(TAG, "checkHeartBeat()");
            mHandler_heartbeat.postDelayed(this, 60 * 1000);
        }
    };
    /**
     * CreateSockets sets this to null. LookforTcpMsearchResp accepts only while it is non-null,
     * and close() closes it only when it is open.
     */
    private ServerSocket serverSocket;
    /**
     * When set, this handler gets LUCI_SOCKET_NOT_CREATED from updateNodes and the test senders if
     * they try to send without a multicast socket.
     */
    private Handler m_handler;

    /**
     * The constructor is private, so instances come only from getInstance(), and each one starts
     * with fresh, unstarted worker threads.
     */
    private ScanThread() {
        init();

    }

    /**
     * Synchronized on the class. A new instance replaces the old one when none exists or when the
     * static mNetIf is null, which is the case after close() or when no active interface was
     * found. Callers that hold an old reference keep the stopped instance.
     */
    public static synchronized ScanThread getInstance() {
        if (instance == null || mNetIf == null)
            instance = new ScanThread();
        return instance;
    }

    /**
     * Only creates the worker threads and the heartbeat HandlerThread. It starts none of them. A
     * Java Thread can be started once, so run() can start the workers of a given instance only
     * once.
     */
    private void init() {
        mNetIf = Utils.getActiveNetworkInterface();
        notifyThread = new NotifyThread();
        lookforMSearch = new Thread(new LookforMSearch());
        resendThread = new Thread(new ResentThread());
        udpSendThread = new Thread(new UdpSentThread());
        LuciIndThread = new Thread(new LuciIndicationThread());
        mHandlerThread = new HandlerThread("notify_heartbeat");
    }


    /**
     * Reads indications on the notify socket. A packet is handled only if its sender IP maps to a
     * known device key and its remote id is 0xAAAA. Such a packet is acknowledged to the sender,
     * recorded with manageSentPacket(1, …) and then dispatched to parseCommandIndication. Packets
     * from unknown IPs get no acknowledgement.
     */
    private class LuciIndicationThread implements Runnable {

        @Override
        public void run() {
            byte[] buf = new byte[LUCI_RESP_BUFFER_LEN];
            DatagramPacket dp = new DatagramPacket(buf, buf.length);
            while (mRunning) {
                try {

                    // The thread also ends when the notify socket is closed, not only when
                    // mRunning is cleared.
                    if (mRunning && !mNotifySocket.isClosed()) {

                        mNotifySocket.receive(dp);
                        GTLog.v(TAG, "receiveNotify ip=" + dp.getAddress().getHostAddress());
                        InetAddress addr = dp.getAddress();
                        byte[] buffer = dp.getData();
                        String ip = addr.getHostAddress();
                        String key = DeviceManager.getInstance().getDeviceKeyByIP(ip);

                        LUCIPacket packet = new LUCIPacket(buffer);
                        // Drops packets whose declared payload length is negative or larger than
                        // the bytes received, so the payload copy cannot read past the datagram.
                        // Example: a header declaring 300 bytes in a 120-byte datagram is skipped.
                        if (packet.getDataLen() < 0 || packet.getDataLen() > dp.getLength()) {
                            continue;
                        }

                        GTLog.d(TAG, "LUCICONTROL  LuciIndicationThread " + buffer + "\t CRC=" + (int) packet.CRC + "\t remoteId=" + packet.getremoteID() + "  key = " + key);
                        if (packet.getremoteID() == 0xAAAA) {
                            if (key != null) {
                                LUCIControl luci = new LUCIControl();
                                // The acknowledgement and the manageSentPacket record come before
                                // the parse, so the device is answered even if parsing later
                                // throws.
                                luci.SendRespCommand(packet.getCommand(), "", addr.getHostAddress());
                                LUCIControl.manageSentPacket(1, key, packet, "", 0);
                                parseCommandIndication(packet, key);
                            }
                        }
                    } else
                        return;

                } catch (IOException e) {
                    // Logged and the loop continues. When close() closes the socket, a blocked
                    // receive throws here, and the loop then sees mRunning false and exits.
                    GTLog.e(TAG, "SSDP fail." + e);

                }
            }
        }
    }

    // Removes the nodes whose last heartbeat is older than 30 seconds
    private void checkHeartBeat() {
        // Runs on the heartbeat HandlerThread. Removing through the iterator under the map lock
        // keeps the notify thread from changing the map during the sweep.
        synchronized (mTimeStampMap) {
            Long now = System.currentTimeMillis();
            Iterator<Map.Entry<String, Long>> it = mTimeStampMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Long> thisEntry = it.next();
                long timestamp = thisEntry.getValue();

                // Removal happens only while a listener is set. Without one, stale entries stay in
                // the map and are checked again on the next sweep.
                if ((now - timestamp) > 30 * 1000 && mCommandListener != null) {
                    GTLog.v(TAG, "LUCICONTROL checkHeartBeat byebye should remove it: " + thisEntry.getKey());
                    DeviceManager.getInstance().removeDevice(thisEntry.getKey());
                    it.remove();
                }
            }
        }
    }

    /**
     * Clears the last heartbeat timestamps of all nodes.
     */
    public void clearTimeStamp() {
        // Only the timers are forgotten: devices stay in DeviceManager, and a device that never
        // sends another alive NOTIFY is no longer removed by the sweep.
        synchronized (mTimeStampMap) {
            mTimeStampMap.clear();
        }
    }

    /**
     * Delegates to DeviceManager. Callers treat true as meaning the serial already belongs to a
     * registered device.
     */
    boolean findDuplicate(String nodeKey) {
        return DeviceManager.getInstance().checkNewDeviceDuplicate(nodeKey);
    }

    /**
     * Returns false when there is no interface or any socket step throws IOException. Each socket
     * is closed and recreated, so run() can call this twice. Sockets are built in the order
     * multicast, unicast, notify, and a failure leaves the ones already created open.
     */
    private boolean CreateSockets() throws SocketException {
        if (mNetIf != null) {
            try {
                // The group address is resolved once and kept, because closeMulticastSocket leaves
                // this same group.
                if (group == null) {
                    group = InetAddress.getByName(LSSDP_MULTICAST_ADDRESS);
                }

                if (mMulticastSocket != null) {
                    mMulticastSocket.close();
                }
                // Bound to the discovery port on all addresses, then joined to the group only on
                // the chosen interface, which is looked up again by name.
                mMulticastSocket = new MulticastSocket(LSSDP_PORT);
                String name = mNetIf.getName();
                mMulticastSocket.setReuseAddress(true);
                mMulticastSocket.setReceiveBufferSize(32 * 1024);
                mMulticastSocket.joinGroup(new InetSocketAddress(LSSDP_MULTICAST_ADDRESS, LSSDP_PORT), NetworkInterface.getByName(name));
                GTLog.v(TAG, "MultiSocket address  is" + LSSDP_MULTICAST_ADDRESS + "and Network interface is name is=" + NetworkInterface.getByName(name) + "Local v4 adderess is" + Utils.getLocalV4Address(mNetIf));
                serverSocket = null;


                if (mUnicastSocket != null) {
                    mUnicastSocket.close();
                }
                // Created unbound so that SO_REUSEADDR can be set before bind. Java applies that
                // option only before binding.
                mUnicastSocket = new DatagramSocket(null);
                mUnicastSocket.setReuseAddress(true);
                // The largest of the three buffers; this socket carries both search replies and
                // command responses.
                mUnicastSocket.setReceiveBufferSize(640 * 1024);
                InetAddress ip = Utils.getLocalV4Address(mNetIf);
                // With no local IPv4 address the unicast socket is not bound here.
                if (ip != null) {
                    GTLog.v(TAG, "LUCICONTROL parseCommandResp CreateSockets created centered " + ip.getHostAddress());
                    mUnicastSocket.bind(new InetSocketAddress(ip, LUCI_CONTROL_RESP_PORT));
                }


                if (mNotifySocket != null) {
                    mNotifySocket.close();
                }
                mNotifySocket = new DatagramSocket(null);
                mNotifySocket.setReuseAddress(true);
                mNotifySocket.setReceiveBufferSize(32 * 1024);
                // Unlike the unicast socket, this socket is bound even when no IPv4 address is
                // found: InetSocketAddress with a null address means the wildcard address.
                mNotifySocket.bind(new InetSocketAddress(Utils.getLocalV4Address(mNetIf), LUCI_NOTI_PORT));

            } catch (IOException e) {
                GTLog.e(TAG, "CREATING LSSDP SOCKETS FAILED");
                e.printStackTrace();

                // The stack trace is printed and the caller sees false.
                return false;
            }
            return true;
        } else
            return false;

    }

    /**
     * Leaves the group, then closes. Exceptions are swallowed, so the field is always set to null.
     * sayByebye's thread and close() both call this.
     */
    private void closeMulticastSocket() {
        if (mMulticastSocket != null) {

            try {
                mMulticastSocket.leaveGroup(group);
                mMulticastSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMulticastSocket = null;
        }
    }

    /**
     * Synchronized, and does nothing unless running. mRunning is cleared first so every loop stops
     * after its current call. The byebye is sent while mNetIf is still set, because sayByebye
     * refuses to run without it. The listener is detached so that late results are dropped. Then
     * the heartbeat and the workers stop, the sockets close, and mNetIf is cleared, which makes
     * getInstance() build a new object.
     */
    public synchronized void close() {
        GTLog.d(TAG, "close");
        if (mRunning) {
            mRunning = false;
            sayByebye();
            // With the listener set to null, the parse paths skip their callbacks, and the
            // heartbeat sweep and byebye handling stop removing devices.
            setOnPlayListener(null);

            if (multicastLock != null) {
                multicastLock.release();
                GTLog.v(TAG, "allowMulticast release");
                multicastLock = null;
            }

            if (mHandler_heartbeat != null)
                mHandler_heartbeat.removeCallbacksAndMessages(null);

            if (mHandlerThread != null) {
                mHandlerThread.getLooper().quit();
                mHandlerThread.quit();
                mHandlerThread = null;
            }

            try {
                if (notifyThread != null) {
                    // interrupt() wakes Thread.sleep in Resend and take() in udpSend. A blocking
                    // DatagramSocket.receive ignores interrupts, so the receiving threads end only
                    // once their sockets are closed below. Each join waits at most 100 ms.
                    notifyThread.interrupt();
                    notifyThread.join(100);
                    notifyThread = null;
                }
                if (LuciIndThread != null) {
                    LuciIndThread.interrupt();
                    LuciIndThread.join(100);
                    LuciIndThread = null;
                }
                if (resendThread != null) {
                    resendThread.interrupt();
                    resendThread.join(100);
                    resendThread = null;
                }
                if (udpSendThread != null) {
                    udpSendThread.interrupt();
                    udpSendThread.join(100);
                    udpSendThread = null;
                }
                if (lookforMSearch != null) {
                    lookforMSearch.interrupt();
                    lookforMSearch.join(100);
                    lookforMSearch = null;
                }
                // Closing these sockets makes the blocked receive calls in LuciIndicationThread
                // and LookForMSearchResp throw, so those loops can see mRunning false.
                if (mNotifySocket != null && !mNotifySocket.isClosed()) {

                    mNotifySocket.close();
                }

                if (mUnicastSocket != null && !mUnicastSocket.isClosed()) {
                    mUnicastSocket.close();
                    GTLog.d(TAG, "mUnicastSocket closed");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            try {
                closeMulticastSocket();
                if (serverSocket != null && !serverSocket.isClosed())
                    serverSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Setting this to null makes getInstance() build a new instance. A fresh instance is
            // needed because the threads of this one cannot be started again.
            mNetIf = null;
        }
    }

    /**
     * Every 3 s calls manageSentPacket in mode 3 with no packet. What that mode does is decided
     * inside LUCIControl. An interrupt during the sleep is swallowed, and the loop condition then
     * ends the thread.
     */
    private void Resend() {


        while (mRunning) {
            try {
                Thread.sleep(3 * 1000);

            } catch (InterruptedException e) {

            }

            // Runs even when the sleep was cut short by close(), because mRunning is checked only
            // at the top of the loop.
            LUCIControl.manageSentPacket(3, null, null, null, 0);

        }

    }

    /**
     * Sends queued packets from one unbound socket that the system assigns an ephemeral port. The
     * socket is created lazily and recreated after any failure. A packet whose send fails has
     * already been taken from the queue and is not put back.
     */
    private void udpSend() {


        DatagramSocket udpSendSocket = null;

        while (mRunning) {
            try {
                if (udpSendSocket == null)
                    udpSendSocket = new DatagramSocket();
                DatagramPacket dp = null;
                // Blocks until a packet is queued. close() interrupts the thread to end this wait.
                dp = udpSendQueue.take();

                if (dp != null) {
                    udpSendSocket.send(dp);

                }
                // The 10 ms pause caps the send rate at about 100 packets per second.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Reached when close() interrupts take() or the sleep. The socket is dropped, and
                // the loop then sees mRunning false.
                udpSendSocket.close();
                udpSendSocket = null;
                e.printStackTrace();

            } catch (java.net.SocketException e) {

                // After a SocketException the socket is discarded and the thread waits 500 ms. The
                // next iteration opens a new socket.
                if (udpSendSocket != null) {

                    udpSendSocket.close();
                    udpSendSocket = null;
                }
                GTLog.e(TAG, "Failed to send packet " + e.toString());
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();

            } catch (Exception e) {


                // Any other failure, such as an IOException from send, also discards the socket,
                // but without the 500 ms wait.
                if (udpSendSocket != null) {

                    udpSendSocket.close();
                    udpSendSocket = null;
                }
                GTLog.e(TAG, "Failed to send packet " + e.toString());
                e.printStackTrace();
            }
        }

        GTLog.e(TAG, "udpSend exit");

    }

    /**
     * Reads multicast datagrams and handles only those whose start line is the NOTIFY line. The
     * serial comes from DeviceName. ssdp-alive and ssdp-init refresh the heartbeat timestamp and
     * trigger a search for unknown serials; ssdp-byebye removes the device and its timestamp.
     * Other NTS values are ignored.
     */
    private void LookForNotify() {//For notify triggered by devices joining/Leaving network

        GTLog.v(TAG, "NotifyThread-Running");

        while (mRunning) {
            try {
                // Blocks. After close() has closed and nulled the multicast socket, this throws,
                // the exception is caught below, and the loop then exits.
                DatagramPacket dp = receiveMulticast();//waits to receive Multicast

                InetAddress addr = dp.getAddress();
                Map<String, String> values = getDatagramValues(dp);
                // Never null, because getDatagramValues always stores the start line, even for an
                // empty datagram.
                if (!values.get(FIRSTLINE).equals(SL_NOTIFY))
                    continue;
                String nts = values.get(NTS);
                String deviceName = values.get("DeviceName");

                // A NOTIFY without an NTS header is skipped.
                if (nts == null)
                    continue;

                // A NOTIFY with an empty or missing DeviceName changes nothing, not even a
                // timestamp.
                if (!TextUtils.isEmpty(deviceName)) {
                    String[] result = Utils.splitDeviceAttribute(deviceName);
                    String serialNumber;
                    // Uses the second non-empty part, trimmed, when the name splits into at least
                    // two parts. Otherwise the whole trimmed name is the serial.
                    // LookForMSearchResp derives keys the same way, so the timestamps and the
                    // registered devices share serials. Example: parts ["Kitchen", " X1 "] give
                    // "X1".
                    if (result.length >= 2 && !TextUtils.isEmpty(result[0]) && !TextUtils.isEmpty(result[1])) {
                        serialNumber = result[1].trim();
                    } else {
                        serialNumber = deviceName.trim();
                    }
                    // Both alive and init count as a heartbeat. Only init also marks a known
                    // device awake, and only while a listener is set: its power mode becomes "0",
                    // a wake-up event is posted, its off timer is cancelled and a cancel event is
                    // posted.
                    if (nts.trim().equalsIgnoreCase(NTS_ALIVE) || nts.trim().equalsIgnoreCase(NTS_INIT)) {
                        // clear current sleep time when woke up
                        if (nts.trim().equalsIgnoreCase(NTS_INIT) && (mCommandListener != null) && !TextUtils.isEmpty(serialNumber) && (DeviceManager.getInstance().getDevice(serialNumber) != null)) {
                            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(serialNumber);

                            device._setCurrentPowerMode("0");
                            EventBus.getDefault().post(new DeviceWakeupStatusEvent(serialNumber, "0"));
                            device.cancelOffTime();
                            EventBus.getDefault().post(new DeviceSleepTimeCancelEvent(serialNumber, true));
                        }

                        // A DeviceName made only of spaces gives an empty serial. That serial is
                        // still timestamped, but it never triggers a search.
                        synchronized (mTimeStampMap) {
                            mTimeStampMap.put(serialNumber, System.currentTimeMillis());
                        }

                        // No device is added here. An unknown serial only asks DeviceManager for
                        // another search, and registration happens when a reply is parsed.
                        if (!findDuplicate(serialNumber) && !TextUtils.isEmpty(serialNumber)) {
                            DeviceManager.getInstance().researchMoreDevices();
                        }
                    } else if (nts.trim().equalsIgnoreCase(NTS_BYEBYE)) {//bye bye for node offline.
                        // The device is removed only while a listener is set. The timestamp below
                        // is dropped in every case, so the sweep cannot remove the device later.
                        if (mCommandListener != null && !TextUtils.isEmpty(serialNumber)) {

                            DeviceManager.getInstance().removeDevice(serialNumber);
                        }
                        synchronized (mTimeStampMap) {
                            mTimeStampMap.remove(serialNumber);
                        }
                    }
                }
            } catch (IOException e) {
                // Errors are logged and the loop continues with the next datagram.
                GTLog.v(TAG, "NotifyThread-IOException");
                e.printStackTrace();
            } catch (Exception e) {
                GTLog.v(TAG, "NotifyThread-Exception");
                e.printStackTrace();
            }

        }
        GTLog.v(TAG, "NotifyThread-Stop");
    }

    /**
     * Returns null instead of blocking once the unicast socket is closed or the scanner is
     * stopped. A new 8192-byte buffer is allocated on each call, so no data is reused between
     * packets.
     */
    private DatagramPacket receive() throws IOException {
        byte[] buf = new byte[8192];
        DatagramPacket dp = new DatagramPacket(buf, buf.length);
        if (!mUnicastSocket.isClosed() && mRunning)
            mUnicastSocket.receive(dp);
        else
            dp = null;
        return dp;
    }

    /**
     * The unicast socket carries two kinds of traffic. A datagram whose start line is "HTTP/1.1
     * 200 OK" is a search reply and becomes an LSSDPNode. Anything else is treated as a binary
     * LUCI response and goes to parseCommandResp when it comes from a known device IP with remote
     * id 0xAAAA.
     */
    private void LookForMSearchResp() {
        while (mRunning) {
            DatagramPacket dp;
            try {
                dp = receive();//waits to receive unicast

                if (dp != null) {
                    InetAddress addr = dp.getAddress();
                    String ip = addr.getHostAddress();

                    String key = DeviceManager.getInstance().getDeviceKeyByIP(ip);
                    Map<String, String> values = getDatagramValues(dp);
                    if (values.get(FIRSTLINE).equals(SL_OK)) {
                        String port = values.get("PORT");
                        String deviceName = values.get("DeviceName");
                        String deviceID = values.get("DeviceID");

                        String deviceState1 = values.get("DeviceState");
                        String zoneid = values.get("ZoneID");
                        String colorCode = values.get("ColorCode");
                        String fmVersion = values.get("FWVersion");
                        // Keeps only the text before the first ';'. Example: "1.2.3;abc" becomes
                        // "1.2.3", and a value without ';' is kept whole.
                        if (fmVersion != null) {
                            String[] version = fmVersion.split(";");
                            if (version.length > 0) {
                                fmVersion = version[0];
                            }
                        }
                        String ipAddr = values.get("IPAddr");

                        // A reply is kept only when its IPAddr header matches the sender's
                        // address. A reply without IPAddr throws NullPointerException here, which
                        // is logged below, so it is dropped as well.
                        if (ipAddr.equals(ip) == false) {
                            continue;
                        }

                        // Trimmed and uppercased before it is stored as the node's Wi-Fi MAC, so
                        // the case of the reply does not matter.
                        if (!TextUtils.isEmpty(deviceID)) {
                            deviceID = deviceID.trim().toUpperCase();
                        }

                        GTLog.v(TAG, "LUCICONTROL ScanThread LookforMSearch  devicename=" + deviceName);
                        String displayName, SerialID;

                        // The display name is the first part, untrimmed, and the serial is the
                        // trimmed second part. When the name does not split into two non-empty
                        // parts, both come from the whole name.
                        String[] result = Utils.splitDeviceAttribute(deviceName);
                        if (result.length >= 2 && !TextUtils.isEmpty(result[0]) && !TextUtils.isEmpty(result[1])) {
                            displayName = result[0];
                            SerialID = result[1].trim();
                        } else {
                            displayName = deviceName;
                            SerialID = deviceName.trim();
                        }

                        // Only the first character of DeviceState is kept, and "F" is used when
                        // the header is missing or empty. Example: "M,S" becomes "M".
                        String deviceState;
                        if (!TextUtils.isEmpty(deviceState1)) {
                            deviceState = deviceState1.substring(0, 1);
                            if (TextUtils.isEmpty(deviceState)) {
                                deviceState = "F";
                            }
                        } else {
                            deviceState = "F";
                        }
                        // A missing ZoneID becomes "" so that the equality check below compares
                        // strings and the node gets an empty zone.
                        if (zoneid == null) {
                            zoneid = "";
                        }

                        if (TextUtils.isEmpty(SerialID))
                            continue;
                        // For a known serial, a new node is registered only when color, firmware,
                        // state, zone or display name differ from the stored node. Address and
                        // port are not compared, so an IP change alone does not re-register the
                        // device.
                        if (findDuplicate(SerialID)) {
                            LSSDPNode origNode = (LSSDPNode) DeviceManager.getInstance().getDevice(SerialID);
                            if (!((origNode.getDeviceColor().getColorStr().equals(colorCode))
                                    && (origNode.getVersion().equals(fmVersion))
                                    && (origNode.getDeviceState().equals(deviceState))
                                    && (origNode.getZoneID().equals(zoneid))
                                    && (origNode.getName().equals(displayName)))) {

                                LSSDPNode node = new LSSDPNode(addr, displayName, port, deviceState, "S", zoneid);

                                node.setKey(SerialID);
                                node.setWifiMac(deviceID);
                                // Color and version are set only when the reply carries them;
                                // otherwise the node keeps whatever the LSSDPNode constructor set.
                                if (!TextUtils.isEmpty(colorCode)) {
                                    node._setDeviceColor(DeviceColor.findByColorId(colorCode));
                                }
                                if (!TextUtils.isEmpty(fmVersion)) {
                                    node._setVersion(fmVersion);
                                }
                                DeviceManager.getInstance().addNewConnectedDevice(node);
                            }
                        } else {
                            GTLog.v(TAG, "Received M-Search Resp: DeviceName=" + deviceName + "Port=" + port + "IP=" + addr.getHostAddress());
                            LSSDPNode node = new LSSDPNode(addr, displayName, port, deviceState, "S", zoneid);

                            node.setKey(SerialID);
                            node.setWifiMac(deviceID);
                            if (!TextUtils.isEmpty(colorCode)) {
                                node._setDeviceColor(DeviceColor.findByColorId(colorCode));
                            }
                            if (!TextUtils.isEmpty(fmVersion)) {
                                node._setVersion(fmVersion);
                            }

                            DeviceManager.getInstance().addNewConnectedDevice(node);
                        }

                    } else {
                        // Binary path: the whole buffer is handed to LUCIPacket, and the length
                        // check below keeps the declared payload within the bytes received.
                        byte[] buffer = dp.getData();

                        LUCIPacket packet = new LUCIPacket(buffer);
                        if (packet.getDataLen() < 0 || packet.getDataLen() > dp.getLength()) {
                            continue;
                        }

                        if (packet.getremoteID() == 0xAAAA) {
                            GTLog.v(TAG, "LUCICONTROL parseCommandResp command=0x" + Integer.toHexString(packet.getCommand()) + "\t "
                                    + MIDCONST.cmd2str(packet.getCommand()) + "\t key=" + key + "\t data_len=" + packet.getDataLen());
                            // Responses from IPs that DeviceManager does not know have no key and
                            // are dropped.
                            if (key != null) {

                                parseCommandResp(packet, key);
                            }
                        }


                    }
                }
            } catch (IOException e) {
                // Every error is logged and the loop continues. IOException and
                // NullPointerException are logged at info level without a stack trace, and
                // anything else at error level with one.
                GTLog.i(TAG, "LUCICONTROL parseCommand ERROR=" + e.toString());
            } catch (NullPointerException e) {
                GTLog.i(TAG, "LUCICONTROL parseCommand NULL=" + e.toString());
            } catch (Exception e) {
                GTLog.e(TAG, "LUCICONTROL parseCommand Exception=" + e.toString());
                e.printStackTrace();
            }

        }

        GTLog.i(TAG, "LUCICONTROL parseCommand exit LookForMSearchResp running=" + mRunning);

    }

    /**
     * Synchronized, and meant to run once per instance. mRunning and the heartbeat start before
     * the sockets are created. On the first socket failure a second attempt is made, and the
     * workers start only if it succeeds. If both attempts fail, or a SocketException escapes, no
     * worker is started.
     */
    @Override
    public synchronized void run() {

        mRunning = true;
        mHandlerThread.start();

        mHandler_heartbeat = new Handler(mHandlerThread.getLooper());
        // The first sweep runs 10 s after start, and later ones follow every 60 s from the
        // runnable itself.
        mHandler_heartbeat.postDelayed(runnable, 10000); // start in 10 seconds later
        try {
            if (!CreateSockets()) {
                // The same start-up sequence as the normal path below, taken when the second
                // socket attempt succeeds. The method then returns.
                if (CreateSockets()) {

                    updateNodes();
                    resendThread.start();
                    udpSendThread.start();
                    notifyThread.start();
                    LuciIndThread.start();
                    if (mCommandListener != null) {
                        mCommandListener.onPrepared();
                    }
                    lookforMSearch.start();

                }
                return;
            }
        } catch (SocketException e) {
            GTLog.e("SOCKET", "SOCKETEXCEPTION EXception");
            e.printStackTrace();
            return;
        }

        if (mNetIf == null)
            init();

        // updateNodes sends its search from a background thread after waiting at least one second
        // for an IP, so the receive threads started below are usually running by then. onPrepared
        // fires before the unicast reader starts.
        updateNodes();


        resendThread.start();
        udpSendThread.start();
        notifyThread.start();
        LuciIndThread.start();
        if (mCommandListener != null) {
            mCommandListener.onPrepared();
        }
        lookforMSearch.start();
    }

    /**
     * Blocks on the multicast socket with a 1024-byte buffer. Java truncates longer datagrams to
     * the buffer, so headers past byte 1024 are lost.
     */
    DatagramPacket receiveMulticast() throws IOException {
        byte[] buf = new byte[1024 * 1];
        DatagramPacket dp = new DatagramPacket(buf, buf.length);
        mMulticastSocket.receive(dp);
        return dp;
    }

    /**
     * Decodes the datagram with the platform charset and splits it on CRLF. The trimmed first line
     * is stored under FIRSTLINE, and every other line is split at its first colon into a trimmed
     * name and value. Lines without a colon are dropped, a repeated header keeps its last value,
     * and names are case-sensitive. Example: "StreamURL: 239:255:255:251:3000" maps StreamURL to
     * "239:255:255:251:3000".
     */
    private Map<String, String> getDatagramValues(DatagramPacket dp) {
        Map<String, String> values = new HashMap<String, String>();
        String notification = new String(dp.getData(), dp.getOffset(), dp.getLength());
        String[] arr = notification.split("\r\n");
        values.put(FIRSTLINE, arr[0].trim());
        for (int i = 1; i < arr.length; i++) {
            int position = arr[i].indexOf(":");
            if (position >= 0) {
                String key = arr[i].substring(0, position);
                values.put(key.trim(), arr[i].substring(position + 1).trim());
            }
        }
        return values;
    }

    /**
     * Splits at the first colon and compares the header name without regard to case. It returns
     * the trimmed value, or null when the name differs. A line without a colon throws
     * StringIndexOutOfBoundsException, and a null line throws NullPointerException.
     */
    private String parseTcpHeaderValue(String content, String headerName) {
        int index = content.indexOf(':');
        String header = content.substring(0, index);
        if (headerName.equalsIgnoreCase(header.trim())) {
            return content.substring(index + 1).trim();
        }
        return null;
    }

    /**
     * Returns true as soon as the sender thread starts, not when the datagram has gone out. It
     * returns false only when no interface is set.
     */
    public boolean sayByebye() {// Multicasts a byebye notice, then closes the multicast socket
        if (mNetIf == null)
            return false;

        new Thread() {
            public void run() {
                String byebye = "NOTIFY * HTTP/1.1\r\nHOST: " + LSSDP_MULTICAST_ADDRESS + ":" + LSSDP_PORT + "\r\n" + "PROTOCOL:Version 1.0\r\nNTS:" + NTS_BYEBYE + "\r\n";

                GTLog.v(TAG, "Sending sayByebye");

                DatagramPacket MSearch;
                try {
                    // The byte count comes from the String length. That equals the encoded length
                    // because the payload is ASCII.
                    MSearch = new DatagramPacket(byebye.getBytes(), byebye.length(), InetAddress.getByName(LSSDP_MULTICAST_ADDRESS), LSSDP_PORT);
                    if (mMulticastSocket != null) {
                        mMulticastSocket.send(MSearch);
                        closeMulticastSocket();
                    }
                    GTLog.v(TAG, "Sending M search");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

        return true;
    }


    /**
     * A background thread polls once a second until WifiConnect reports an IP, with no limit on
     * how long it waits. It then sends the same M-SEARCH both to the multicast group and to the
     * limited broadcast address on port 1800. Replies with "200 OK" are parsed by
     * LookForMSearchResp.
     */
    public void updateNodes() {//Send this when searching for connected nodes in the network
        if (mNetIf != null) {
            new Thread() {
                public void run() {
                    //WIFI might not be available yet, but we are waiting for it.
                    while (true) {

                        try {
                            Thread.sleep(1 * 1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (WifiConnect.getCurrentIp() != null) {
                            break;
                        }
                    }

                    final String MSearchPayload = "M-SEARCH * HTTP/1.1\r\nHOST: " + LSSDP_MULTICAST_ADDRESS + ":" + LSSDP_PORT + "\r\n"
                            + "PROTOCOL:Version 1.0";
                    GTLog.v(TAG, "LUCICONTROL Sending M-search");

                    DatagramPacket MSearch = null;
                    DatagramPacket broadcaseSearch = null;

                    try {
                        // If resolution fails the packets stay null, and the send below throws an
                        // exception that the last catch swallows.
                        MSearch = new DatagramPacket(MSearchPayload.getBytes(), MSearchPayload.length(), InetAddress.getByName(LSSDP_MULTICAST_ADDRESS), LSSDP_PORT);
                        broadcaseSearch = new DatagramPacket(MSearchPayload.getBytes(), MSearchPayload.length(), InetAddress.getByName("255.255.255.255"), LSSDP_PORT);
                    } catch (UnknownHostException e1) {
                        e1.printStackTrace();
                    }

                    try {
                        // Without a multicast socket nothing is sent. Only the handler notice or a
                        // log entry records the failure.
                        if (mMulticastSocket == null) {
                            if (m_handler != null) {
                                // Without a multicast socket, LUCI_SOCKET_NOT_CREATED is sent to m_handler
                                // instead of searching, when a handler is set.
                                m_handler.sendEmptyMessage(LSSDPCONST.LUCI_SOCKET_NOT_CREATED);
                            } else {
                                GTLog.e(TAG, "No Handler for error message");
                            }
                        } else {

                            GTLog.v(TAG, "act Sending M-search");
                            mMulticastSocket.send(MSearch);
                            mMulticastSocket.send(broadcaseSearch);
                        }
                    } catch (java.net.SocketException e) {

                        GTLog.v(TAG, "SocketException e=" + e.toString());
                        e.printStackTrace();
                    } catch (IOException e) {
                        GTLog.v(TAG, "IOException e=" + e.toString());
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        }
    }

    /**
     * Parses one TCP search reply whose lines come in a fixed order: status line, HOST, PROTOCOL,
     * DeviceName, DeviceState, PORT, SPEAKERTYPE, and ZoneID only when the state is M, S or s. A
     * line out of that order yields null for its header. The node is added unless it is a
     * duplicate, and the socket is closed. The task always returns null.
     */
    class ServerAsyncTask extends AsyncTask<Socket, Void, String> {

        @Override
        protected String doInBackground(Socket... params) {
            String deviceState = null;
            String result = null;
            String zone_id = null;
            Socket mySocket = params[0];

            try {
                InputStream is = mySocket.getInputStream();
                InetAddress inetAddress = mySocket.getInetAddress();
                BufferedReader br = new BufferedReader(new InputStreamReader(is));
                String statusLine = br.readLine();
                GTLog.d(TAG, "");
                if (statusLine.equals(SL_OK)) {
                    parseTcpHeaderValue(br.readLine(), "HOST");
                    parseTcpHeaderValue(br.readLine(), "PROTOCOL");
                    String devicename = parseTcpHeaderValue(br.readLine(), "DeviceName");
                    deviceState = parseTcpHeaderValue(br.readLine(), "DeviceState");
                    String port = parseTcpHeaderValue(br.readLine(), "PORT");
                    String speakertype = parseTcpHeaderValue(br.readLine(), "SPEAKERTYPE");

                    // ZoneID is read only for states "M", "S" or "s". For any other state that
                    // line is never consumed.
                    if (deviceState != null && (deviceState.equals("M") || deviceState.equals("S")
                            || deviceState.equals("s")))
                        zone_id = parseTcpHeaderValue(br.readLine(), "ZoneID");
                    if (speakertype == null) {
                        speakertype = "0";
                    }
                    if (zone_id == null || zone_id.equals("")) {
                        zone_id = "";
                    }
                    // The node is given an empty device state rather than the parsed DeviceState,
                    // and a speaker type that defaults to "0" when the header is absent.
                    LSSDPNode node = new LSSDPNode(inetAddress, devicename, port, "", speakertype, zone_id);

                    if (findDuplicate(node.getKey())) {
                        GTLog.d("ZoneMasterFragment", "Notifying-Duplicatenodes" + node.getDeviceState());
                    } else {
                        DeviceManager.getInstance().addNewConnectedDevice(node);
                    }
                }
                new PrintWriter(mySocket.getOutputStream(), true);

                mySocket.close();
            } catch (IOException e) {
                e.printStackTrace();

            }
            return result;
        }




        @Override
        protected void onPostExecute(String s) {
        }
    }

    // Accepts TCP M-SEARCH responses while running
    public void LookforTcpMsearchResp() {
        // Each accepted connection is handed to its own ServerAsyncTask. accept() blocks, and an
        // IOException, such as the one raised when close() closes the server socket, is logged
        // before the loop checks mRunning again.
        Socket socClient = null;

        while (mRunning) {
            try {
                if (serverSocket != null)
                    socClient = serverSocket.accept();
                ServerAsyncTask serverAsyncTask = new ServerAsyncTask();

                serverAsyncTask.execute(socClient);
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Multicasts a fixed ssdp-alive NOTIFY with state "F,S" and an empty ZoneID, in the format
     * LookForNotify reads. It returns true once the thread starts and false only when no interface
     * is set.
     */
    public boolean testMSearchRsp() {
        if (mNetIf == null)
            return false;

        new Thread() {
            public void run() {
                // The NTS value "ssdp-alive" is written after a space. getDatagramValues trims
                // values, so it reads the same as the "NTS:ssdp-alive" form in testMSearchRsp2.
                final String MSearchPayload = "NOTIFY * HTTP/1.1\r\nHOST: " + LSSDP_MULTICAST_ADDRESS + ":" + LSSDP_PORT + "\r\n"
                        + "PROTOCOL:Version 1.0\r\nNTS: ssdp-alive\r\nDeviceName: Zalrivik_12345\r\nDeviceState: F,S\r\nPORT: "
                        + LUCI_NOTI_PORT + "\r\nZoneID: \r\nStreamURL: 239:255:255:251:3000\r\n";

                GTLog.v(TAG, "Sending M-search");

                DatagramPacket MSearch = null;
                try {
                    MSearch = new DatagramPacket(MSearchPayload.getBytes(), MSearchPayload.length(), InetAddress.getByName(LSSDP_MULTICAST_ADDRESS), LSSDP_PORT);
                } catch (UnknownHostException e1) {
                    e1.printStackTrace();
                }

                try {
                    if (mMulticastSocket == null) {
                        if (m_handler != null) {
                            m_handler.sendEmptyMessage(LSSDPCONST.LUCI_SOCKET_NOT_CREATED);
                        } else {
                            GTLog.e(TAG, "No Handler for error message");
                        }
                    } else {
                        mMulticastSocket.send(MSearch);
                    }
                    GTLog.v(TAG, "Sending M search");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

        return true;
    }

    /**
     * The same as testMSearchRsp except that the advertised state is "M,S", the ZoneID is "test"
     * and there is no space after "NTS:".
     */
    public boolean testMSearchRsp2() {
        if (mNetIf == null)
            return false;

        new Thread() {
            public void run() {
                final String MSearchPayload = "NOTIFY * HTTP/1.1\r\nHOST: " + LSSDP_MULTICAST_ADDRESS + ":" + LSSDP_PORT + "\r\n"
                        + "PROTOCOL:Version 1.0\r\nNTS:ssdp-alive\r\nDeviceName: Zalrivik_12345\r\nDeviceState: M,S\r\nPORT: "
                        + LUCI_NOTI_PORT + "\r\nZoneID: test\r\nStreamURL: 239:255:255:251:3000\r\n";

                GTLog.v(TAG, "Sending M-search");

                DatagramPacket MSearch = null;
                try {
                    MSearch = new DatagramPacket(MSearchPayload.getBytes(), MSearchPayload.length(), InetAddress.getByName(LSSDP_MULTICAST_ADDRESS), LSSDP_PORT);
                } catch (UnknownHostException e1) {
                    e1.printStackTrace();
                }

                try {
                    if (mMulticastSocket == null) {
                        if (m_handler != null) {
                            m_handler.sendEmptyMessage(LSSDPCONST.LUCI_SOCKET_NOT_CREATED);
                        } else {
                            GTLog.e(TAG, "No Handler for error message");
                        }
                    } else {
                        mMulticastSocket.send(MSearch);
                    }
                    GTLog.v(TAG, "Sending M search");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

        return true;
    }

    /**
     * This single listener receives every parse result. Setting null turns off the callbacks, the
     * removals on byebye and in the heartbeat sweep, and the wake-up handling of ssdp-init.
     */
    public void setOnPlayListener(ICommandCallback listener) {
        mCommandListener = listener;
    }

    /**
     * Copies the payload into data once, then dispatches on the command number. Most cases copy
     * the payload again, and only FM_UPDATE_NOTIFY and GROUP_STATUS_NOTIFY use this first copy.
     * Results go to the listener's onDeviceNotify, except for firmware updates, group events and
     * bit strings sent with command type 1.
     */
    private void parseCommandIndication(final LUCIPacket packet, final String key) {
        byte[] data;

        data = new byte[packet.getDataLen()];
        packet.getpayload(data);

        // Logging only, and skipped for FM_UPDATE_NOTIFY and unknown devices. The device lookup is
        // repeated inside.
        if (!"FM_UPDATE_NOTIFY".equals(MIDCONST.cmd2str(packet.getCommand())) &&
                DeviceManager.getInstance().getDevice(key) != null) {

            if (DeviceManager.getInstance().getDevice(key) != null) {
                String deviceName = DeviceManager.getInstance().getDevice(key).getName();
                if (TextUtils.isEmpty(deviceName)) {
                    deviceName = "unknown";
                }
                GTLog.v(TAG, "\nLUCICONTROL parseCommandIndication\t Name =\t" + deviceName + "\t" + " command=0x" + Integer.toHexString(packet.getCommand()) + "\t "
                        + MIDCONST.cmd2str(packet.getCommand()) + "\t key=" + key + "   parseCommandIndication()");
            }
        }
        switch (packet.getCommand()) {
            case 5:
            case 10:
            case 51:
            case 64:
            case 90:
            case 214:
            case 258:
            case 260:
            case 278:
            case 512:
            case 520:
            case 529:
            case 771:
            case 1284:
            case 1285:
            case 1537:
            case 1538:
            case 2305: {
                data = new byte[packet.getDataLen()];
                packet.getpayload(data);

                // 529 carries Wi-Fi strength text. It is reported only when parseWifiStrength
                // gives something other than -1. The text of other commands is passed on as it is.
                if (packet.getCommand() == 529) {
                    int rssi = Utils.parseWifiStrength(new String(data, Charset.defaultCharset()));
                    if (rssi != -1 && mCommandListener != null) {
                        mCommandListener.onDeviceNotify(key, packet.getCommand(), rssi + "");
                    }
                } else if (mCommandListener != null) {
                    //in case there are some bugs because of the wrong definition of charsets
                    if (packet.getCommand() == 10) {
                        // ISO-8859-1 maps each byte to exactly one char, so command 10 text
                        // survives whatever the platform charset is.
                        try {
                            mCommandListener.onDeviceNotify(key, packet.getCommand(), new String(data, "ISO-8859-1"));
                        } catch (Exception e) {
                            GTLog.e(TAG, "code error=" + e.getMessage());
                        }
                    } else
                        mCommandListener.onDeviceNotify(key, packet.getCommand(), new String(data, Charset.defaultCharset()));
                }
                break;
            }
            case MIDCONST.CURR_POWERMODE_CHANGED_NOTIFY: {
                // An empty payload is logged and ignored, because the mode is read from byte 0.
                if (packet.getDataLen() == 0) {
                    GTLog.e(TAG, "scanthread->CURR_POWERMODE_CHANGED_NOTIFY data len=0");
                    break;
                }
                data = new byte[packet.getDataLen()];
                packet.getpayload(data);

                //the first byte in raw hex data
                byte tempMode = data[0];

                GTLog.d(TAG, "\nscanthread->CURR_POWERMODE_CHANGED_NOTIFY data is: " + Util.Convert.toHexString(data) + " ;key:" + key);

                // A mode byte of 0xff is never reported.
                if (mCommandListener != null && tempMode != (byte) 0xff) {
                    mCommandListener.onDeviceNotify(key, packet.getCommand(), Util.Convert.digitToString(tempMode));
                }

                break;
            }
            // A five-byte payload with bytes 1 to 4 all zero reports the mode from byte 0. Five
            // 0xff bytes report an empty string. Any other payload of at least four bytes reports
            // a time, and a shorter one also reports an empty string.
            case MIDCONST.NEXT_POWERMODE_SET_NOTIFY: {
                if (packet.getDataLen() == 0) {
                    GTLog.e(TAG, "scanthread->NEXT_POWERMODE_SET_NOTIFY data len=0");
                    break;
                }
                data = new byte[packet.getDataLen()];
                packet.getpayload(data);

                String retString = "";
                GTLog.d(TAG, "\nscanthread->NEXT_POWERMODE_SET_NOTIFY data is: " + Util.Convert.toHexString(data) + " ;key:" + key);

                //check if direct set a mode card after power off case
                if (noTimeValue(data)) {
                    //in mode card off case, the set mode value is first byte
                    retString = Util.Convert.digitToString(data[0]);
                    GTLog.d(TAG, "scanthread->NEXT_POWERMODE_SET_NOTIFY mode is: " + retString + " ;key:" + key);

                } else if (noSetValue(data)) {
                    //don't set a sleep time yet case
                    GTLog.d(TAG, "scanthread->NEXT_POWERMODE_SET_NOTIFY cancel case ;key:" + key);

                } else if (data.length >= 4) {
                    // data is refilled through getoppositepayload, and ByteBuffer reads its first
                    // four bytes as a big-endian int. Example: 00 00 0E 10 gives 3600.
                    packet.getoppositepayload(data);
                    GTLog.d(TAG, " lucicontrol   type=" + packet.getCommand());
                    //convert byte array to int
                    ByteBuffer tempBuffer = ByteBuffer.wrap(data);
                    retString = tempBuffer.getInt() + "";

                    GTLog.d(TAG, "scanthread->NEXT_POWERMODE_SET_NOTIFY time is: " + retString + " ;key:" + key);
                }

                if (mCommandListener != null) {
                    mCommandListener.onDeviceNotify(key, packet.getCommand(), retString);
                }
                break;
            }

            case MIDCONST.FM_UPDATE_NOTIFY: {
                // Passed to DeviceInfoManager whether or not a listener is set.
                String args = new String(data, Charset.defaultCharset());
                DeviceInfoManager.getInstance().onDeviceCommandResultData(key, packet.getCommand(), args);
                break;
            }

            case MIDCONST.GROUP_STATUS_NOTIFY: {
                String information = new String(data, Charset.defaultCharset());
                // The first part maps to a group state and the second part is the zone id, with
                // each NUL changed to '_', so "ab\0" becomes "ab_". If fewer than two parts come
                // back, or the first part maps to nothing, the whole text is mapped instead, and
                // the zone stays "".
                String[] resultSplit = Utils.splitGroupAttribute(information);
                String state = null;
                String zoneId = "";
                if (resultSplit.length >= 2) {
                    state = DeviceCommon.getGroupState(resultSplit[0]);
                    zoneId = resultSplit[1].replace('\0', '_');

                } else {
                    state = DeviceCommon.getGroupState(information);
                }
                if (!TextUtils.isEmpty(information) && state == null) {
                    state = DeviceCommon.getGroupState(information);
                }
                GTLog.i(TAG, "GROUP_STATUS_NOTIFY: " + information + "|" + state + "|" + key);
                if (state != null) {
                    AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
                    if (device instanceof LSSDPNode) {
                        // The previous state is saved before setDeviceState changes the device, so
                        // the clone below is reported only when the state really changes, compared
                        // without regard to case.
                        String prevState = ((LSSDPNode) device).getDeviceState();

                        // A group state updates the stored device and posts status and join
                        // events. Any other mapped state makes the node leave its group and posts
                        // a leave event.
                        if (LSSDPNode.isGroupState(state)) {
                            device.setDeviceState(state);
                            device.setZoneID(zoneId);

                            EventBus.getDefault().post(new GroupStatusNotifyEvent(device.getKey(),0));
                            EventBus.getDefault().post(new GroupJoinSetEvent(device.getKey(),0));

                        } else {
                            ((LSSDPNode) device).realLeaveGroup();
                            EventBus.getDefault().post(new GroupLeaveSetEvent(device.getKey(),true));
                        }
                        if (!DeviceCommon.isStateIgnore(state)) {
                            LSSDPNode node = (LSSDPNode) device;
                            try {
                                // A clone with the new zone and state and a cleared sleep setting
                                // goes to onDeviceUpdated, so the listener gets a separate object
                                // from the stored node.
                                LSSDPNode newNode = node.clone();
                                if (newNode != null && !state.equalsIgnoreCase(prevState)) {
                                    GTLog.i(TAG, "scanthread->clon node for:GROUPED key:" + key);
                                    newNode.setZoneID(zoneId);
                                    newNode.setDeviceState(state);
                                    newNode.clearCurrSleepSet();
                                    if (mCommandListener != null) {
                                        mCommandListener.onDeviceUpdated(newNode);
                                    }
                                }


                            } catch (CloneNotSupportedException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                }
                break;
            }
            case 152: {
                // Status 2 is ignored. Otherwise the last payload byte becomes a bit string, sent
                // as result data for type 1 and as a notification for type 2.
                int result = packet.getCommandStatus();
                if (result != 2) {
                    if (mCommandListener != null) {
                        if (packet.getDataLen() == 0) {
                            break;
                        }
                        data = new byte[packet.getDataLen()];
                        packet.getpayload(data);
                        String mBit = byteToBit(data[data.length - 1]);
                        if (packet.getCommandType() == 1) {
                            mCommandListener.onCommandResultData(key, packet.getCommand(), mBit);
                        } else if (packet.getCommandType() == 2) {
                            mCommandListener.onDeviceNotify(key, packet.getCommand(), mBit);
                        }
                    }
                }
                break;
            }

            case 1536:
            case 1539: {

                if (packet.getDataLen() == 0) {
                    GTLog.e(TAG, "LUCICONTROL indication data len=0");
                    break;
                }
                data = new byte[packet.getDataLen()];
                packet.getpayload(data);

                if (mCommandListener != null && data.length >= 4) {
                    // The first four payload bytes are read little-endian. Example: 00 01 00 00
                    // gives 256.
                    String songIndex = ((data[0] & 0xff)
                            | (data[1] & 0xff) << 8
                            | (data[2] & 0xff) << 16
                            | (data[3] & 0xff) << 24) + "";
                    mCommandListener.onDeviceNotify(key, packet.getCommand(), songIndex);
                }
                break;
            }

            default:
                break;
        }
    }

    private void parseCommandResp(final LUCIPacket packet, final String key) {

        // getDevice(key) must not be null here. If it is, this throws NullPointerException, the
        // caller logs it, and the response is neither recorded nor dispatched.
        GTLog.v(TAG, "\nLUCICONTROL parseCommandResp \t Name =\t" + DeviceManager.getInstance().getDevice(key).getName() + "\t" + "command=0x" + Integer.toHexString(packet.getCommand()) + "\t "
                + MIDCONST.cmd2str(packet.getCommand()) + "\t key=" + key + "\t Name =\t" + DeviceManager.getInstance().getDevice(key).getName() + "   parseCommandResp()");

        // The response is recorded against the key before dispatch, just as indications are, so it
        // is recorded even for commands that fall to the default case.
        LUCIControl.manageSentPacket(1, key, packet, "", 0);
        byte[] data = null;
        int result = 0;
        switch (packet.getCommand()) {
            case 5:
            case 10:
            case 51:
            case 65:
            case 257:
            case 260:
            case 275:
            case 278:
            case 515:
            case 516:
            case 517:
            case 520:
            case 524:
            case 525:
            case 528:
            case 529:
            case 769:
            case 770:
            case 1284:
            case 1285:
            case 1537:
            case 1538: {
                // A response without payload carries only a status, and only statuses 1 to 3 are
                // reported. A response with payload is reported as text, and 529 and 10 are
                // handled as in parseCommandIndication.
                if (packet.getDataLen() == 0) {
                    result = packet.getCommandStatus();
                    if (result >= 1 && result <= 3 && mCommandListener != null) {
                        mCommandListener.onCommandResult(key, packet.getCommand(), result);
                    }

                    break;
                }
                data = new byte[packet.getDataLen()];
                packet.getpayload(data);

                if (packet.getCommand() == 529) {
                    int rssi = Utils.parseWifiStrength(new String(data, Charset.defaultCharset()));
                    if (rssi != -1 && mCommandListener != null) {
                        mCommandListener.onCommandResultData(key, packet.getCommand(), rssi + "");
                    }
                } else if (mCommandListener != null) {
                    //in case there are some bugs because of the wrong definition of charsets
                    if (packet.getCommand() == 10) {
                        try {

                            mCommandListener.onCommandResultData(key, packet.getCommand(), new String(data, "ISO-8859-1"));
                        } catch (Exception e) {
                            GTLog.e(TAG, "code error=" + e.getMessage());
                        }
                    } else
                        mCommandListener.onCommandResultData(key, packet.getCommand(), new String(data, Charset.defaultCharset()));
                }
                break;
            }

            case 14: { // CURR_POWERMODE_GET
                result = packet.getCommandStatus();
                if (result < 1 || result > 3)
                    break;
                // Data is reported only for status 1 with command type 1 and a non-empty payload.
                // Statuses 2 and 3 pass the range check but report nothing, and a mode of 0xff is
                // never reported.
                if (mCommandListener != null && result == 1 &&
                        packet.getCommandType() == 1 && packet.getDataLen() != 0) {
                    data = new byte[packet.getDataLen()];
                    packet.getpayload(data);
                    byte mode = data[0];
                    GTLog.d(TAG, "\nscanthread->CURR_POWERMODE_GET data is: " + Util.Convert.toHexString(data) + " ;key:" + key);

                    if (mCommandListener != null && mode != (byte) 0xff) {
                        mCommandListener.onCommandResultData(key, packet.getCommand(), Util.Convert.digitToString(mode));
                    }

                }

                break;
            }

            case 15: { // NEXT_POWERMODE_GET / NEXT_POWERMODE_SET
                result = packet.getCommandStatus();
                if (result < 1 || result > 3)
                    break;
                // Only status 1 is acted on: the status is reported first. Then, for type 1, five
                // 0xff bytes clear the countdown timer for the key, and four or more other bytes
                // are read as a big-endian int from getoppositepayload.
                if (mCommandListener != null && result == 1) {
                    mCommandListener.onCommandResult(key, packet.getCommand(), result);

                    if (packet.getCommandType() == 1) {

                        if (packet.getDataLen() == 0) {
                            break;
                        }
                        data = new byte[packet.getDataLen()];
                        packet.getpayload(data);

                        GTLog.d(TAG, "\nscanthread->NEXT_POWERMODE_GET data is: " + Util.Convert.toHexString(data) + " ;key:" + key);
                        //check if no set value, means cancel NEXTPOWERMODE
                        if (noSetValue(data)) {
                            GTLog.d(TAG, "scanthread->NEXT_POWERMODE_GET time don't set at all");
                            NodeCountdownTimerManager.clearCounterTimer(key);
                        } else if (packet.getDataLen() >= 4) {
                            data = new byte[packet.getDataLen()];
                            packet.getoppositepayload(data);
                            final ByteBuffer buffer = ByteBuffer.wrap(data);
                            final int time = buffer.getInt();

                            if (mCommandListener != null) {
                                GTLog.d(TAG, "scanthread->NEXT_POWERMODE_GET time is: " + time);
                                mCommandListener.onCommandResultData(key, packet.getCommand(), time + "");
                            }
                        }
                    } else {

                        GTLog.d(TAG, "scanthread->NEXT_POWERMODE_SET cmd rsp");
                    }

                }

                break;
            }

            case 64:
            case 90:
            case 2304:
            case 2305: {
                // Type 1 responses report their payload as text when it is non-empty. Type 2
                // responses report only the status, limited to 1 to 3.
                if (packet.getCommandType() == 1) {
                    if (packet.getDataLen() != 0) {
                        data = new byte[packet.getDataLen()];
                        packet.getpayload(data);
                        GTLog.d(TAG, " lucicontrol   type=" + packet.getCommand());
                        if (mCommandListener != null) {
                            mCommandListener.onCommandResultData(key, packet.getCommand(), new String(data, Charset.defaultCharset()));
                        }
                    }
                } else if (packet.getCommandType() == 2) {
                    result = packet.getCommandStatus();
                    if (result >= 1 && result <= 3 && mCommandListener != null) {
                        mCommandListener.onCommandResult(key, packet.getCommand(), result);
                    }
                }
                break;
            }

            case 121:
            case 150:
            case 276:
            case 277:
            case 502:
            case 503:
            case 512:
            case 514:
            case 518:
            case 519:
            case 771: {
                // These commands carry no data, so only the status is reported, limited to 1 to 3.
                result = packet.getCommandStatus();
                if (result < 1 || result > 3) {
                    break;
                }
                if (mCommandListener != null) {
                    mCommandListener.onCommandResult(key, packet.getCommand(), result);
                }
                break;

            }

            case 152: {
                // Status 2 is ignored. Type 1 reports the last payload byte as a bit string, and
                // type 2 reports the status.
                if (packet.getCommandStatus() != 2 && mCommandListener != null) {
                    if (packet.getCommandType() == 1) {
                        if (packet.getDataLen() != 0) {
                            data = new byte[packet.getDataLen()];
                            packet.getpayload(data);
                            String mBit = byteToBit(data[data.length - 1]);
                            mCommandListener.onCommandResultData(key, packet.getCommand(), mBit);
                        }
                    } else if (packet.getCommandType() == 2) {
                        result = packet.getCommandStatus();
                        if (result >= 1 && result <= 3 && mCommandListener != null) {
                            mCommandListener.onCommandResult(key, packet.getCommand(), result);
                        }
                    }
                }
                break;
            }

            case 281: { // PRECHANNEL_CAP_GET
                result = packet.getCommandStatus();
                GTLog.d(TAG, " PRECHANNEL_CAP_GET result: " + result);

                if (result < 1 || result > 3) {
                    break;
                }

                // Only status 1 with a payload reports text. An empty payload is logged as
                // unsupported.
                if (result == 1) {
                    GTLog.d(TAG, " PRECHANNEL_CAP_GET run here");
                    if (packet.getDataLen() == 0) {
                        GTLog.d(TAG, "PRECHANNEL_CAP_GET don't support");
                        break;
                    }
                    data = new byte[packet.getDataLen()];
                    packet.getpayload(data);
                    if (mCommandListener != null) {
                        mCommandListener.onCommandResultData(key, packet.getCommand(), new String(data, Charset.defaultCharset()));
                    }
                }
            }
            break;
            case 530: { // WIFI_AUTO_OTA_DOWNLOAD
                result = packet.getCommandStatus();

                if (result < 1 || result > 3) {
                    break;
                }

                // Only status 1 with type 1 and a payload reports text. A successful type 2
                // response is only logged.
                if (result == 1) {
                    if (packet.getCommandType() == 1) {
                        GTLog.d(TAG, " WIFI_AUTO_OTA_DOWNLOAD_GET run here");
                        if (packet.getDataLen() == 0) {
                            GTLog.d(TAG, " WIFI_AUTO_OTA_DOWNLOAD_GET don't support");
                            break;
                        }
                        data = new byte[packet.getDataLen()];
                        packet.getpayload(data);
                        if (mCommandListener != null) {
                            mCommandListener.onCommandResultData(key, packet.getCommand(), new String(data, Charset.defaultCharset()));
                        }
                    } else if (packet.getCommandType() == 2) {
                        GTLog.d(TAG, " WIFI_AUTO_OTA_DOWNLOAD_SET run here for ok case");

                    }
                }
                break;
            }
            case 537: { // WIFI_LINEIN
                result = packet.getCommandStatus();

                if (result < 1 || result > 3) {
                    break;
                }

                // For status 1 with type 1, only the status is reported. No payload is read.
                if (result == 1) {
                    if (packet.getCommandType() == 1) {
                        GTLog.d(TAG, " WIFI_LINEIN_GET support");
                        if (mCommandListener != null) {
                            mCommandListener.onCommandResult(key, packet.getCommand(), result);
                        }
                    } else if (packet.getCommandType() == 2) {
                        GTLog.d(TAG, " WIFI_LINEIN_SET run here for ok case");
                    }
                }
                break;
            }
            case 1536: {
                result = packet.getCommandStatus();
                if (result < 1 || result > 3)
                    break;
                // The status is always reported first. The song index follows only for status 1
                // with type 1 and at least four bytes, read little-endian from getoppositepayload,
                // which differs from the getpayload read used by the indication.
                if (mCommandListener != null) {
                    mCommandListener.onCommandResult(key, packet.getCommand(), result);
                    if ((result == 1) &&
                            (packet.getCommandType() == 1) &&
                            packet.getDataLen() >= 4) {
                        data = new byte[packet.getDataLen()];
                        packet.getoppositepayload(data);

                        int usbPlayId = ((data[0] & 0xff)
                                | (data[1] & 0xff) << 8
                                | (data[2] & 0xff) << 16
                                | (data[3] & 0xff) << 24);

                        String songIndex = usbPlayId + "";

                        mCommandListener.onCommandResultData(key, packet.getCommand(), songIndex);
                    }
                }
                break;
            }

            default: {
                GTLog.d(TAG, " parseCommandResp() default case");
            }
        }
    }

    /**
     * Builds eight characters from the least significant bit up. Example: 0x05 gives "10100000".
     * The mask removes sign extension, so (byte) 0x80 gives "00000001".
     */
    private String byteToBit(byte b) {
        return ((b >> 0) & 0x1) + "" + ((b >> 1) & 0x1) + "" + ((b >> 2) & 0x1)
                + "" + ((b >> 3) & 0x1) + "" + ((b >> 4) & 0x1) + ""
                + ((b >> 5) & 0x1) + "" + ((b >> 6) & 0x1) + "" + ((b >> 7) & 0x1);
    }


    /**
     * True only for exactly five bytes whose last four are zero. Byte 0 can hold anything, because
     * it carries the mode.
     */
    private boolean noTimeValue(byte[] src) {
        if (src.length == 5) {
            if (src[1] == 0 &&
                    src[2] == 0 &&
                    src[3] == 0 &&
                    src[4] == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for exactly five bytes that are all 255 when read unsigned.
     */
    private boolean noSetValue(byte[] src) {
        if (src.length == 5) {
            for (byte item : src) {
                if (Util.Convert.unsignedByteToInt(item) != 255) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * The only wrapper that is started as a thread itself. The others are passed to new Thread in
     * init, so only their run bodies are used.
     */
    private class NotifyThread extends Thread {
        public void run() {
            LookForNotify();
        }
    }

    private class UdpSentThread extends Thread {
        public void run() {
            udpSend();
        }
    }

    private class ResentThread extends Thread {
        public void run() {
            Resend();
        }
    }

    private class LookforMSearch implements Runnable {
        public void run() {
            LookForMSearchResp();
        }
    }




}
