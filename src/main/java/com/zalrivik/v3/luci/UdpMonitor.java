/*
 * Discovers speakers on the local network and carries their LUCI traffic over UDP, as one
 * process-wide singleton. start() opens three sockets and runs one reader task per socket on a
 * three-thread pool: a multicast socket for discovery beacons, a unicast socket that takes both
 * M-SEARCH replies and command responses, and a notify socket for device-initiated indications.
 * The readers turn header text into LSSDPNode entries in DeviceManager, or decode LUCI packets and
 * pass the results to the ICommandCallback installed by start(). stop() clears that callback and
 * closes the sockets, which ends the readers. Packets queued on udpSendQueue go out on a separate
 * long-lived sender thread.
 */
package com.zalrivik.v3.luci;

import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.zalrivik.v3.DeltaNClearCurrentPlayInfoFailEvent;
import com.zalrivik.v3.DeltaTwoBtDisconnectDeviceEvent;
import com.zalrivik.v3.DeviceSleepTimeCancelEvent;
import com.zalrivik.v3.DeviceWakeupStatusEvent;
import com.zalrivik.v3.GroupJoinSetEvent;
import com.zalrivik.v3.GroupLeaveSetEvent;
import com.zalrivik.v3.GroupStatusNotifyEvent;
import com.zalrivik.v3.LimitationFunctionListChangedMessageEvent;
import com.zalrivik.v3.ModuleNameGetEvent;
import com.zalrivik.v3.activities.TestApActivity;
import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.controller.CommandController;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.interfaces.ICommandCallback;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.model.HotelConfig;
import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.NodeCountdownTimerManager;
import com.zalrivik.v3.util.DeviceInfoManager;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.GTLog;
import com.zalrivik.v3.util.Manifest;
import com.zalrivik.v3.util.WifiConnect;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class UdpMonitor {

    private final String TAG = "UdpMonitor";

    /**
     * Set true only at the end of start()'s worker thread, after the readers are submitted, and
     * cleared by stop(); volatile because the worker thread writes it while callers of isStarted()
     * read it from other threads.
     */
    private volatile boolean mRunning;

    /**
     * Bound to LSSDP_PORT and joined to the multicast group; LookForNotify reads beacons from it
     * and searchNewSpeakerDevice sends probes on it. stop() sets the field to null so
     * LookForNotify's null check ends that loop, while sayByeBye keeps its own reference to close.
     */
    private MulticastSocket mMultiCastSocket;
    /**
     * Bound to LUCI_CONTROL_RESP_PORT on the local IPv4 address; LookForMSearchResp reads both
     * search replies and LUCI command responses from this one socket.
     */
    private DatagramSocket mUniCastSocket;
    /**
     * Picks the protocol version from the app's version code, but getInstance() then calls
     * setHotel(), which overwrites this and the three start lines below from the hotel setting, so
     * these initial values only last until the singleton is first created.
     */
    private static String HTTP_VER = Manifest.getVersionCode() > 100000 ? "1.2" : "1.1";
    /**
     * Multicast group used both for joining and for sending; a system property can replace the
     * default group address.
     */
    private final String LSSDP_MULTICAST_ADDRESS = System.getProperty("zalrivik.luci.discovery", "239.255.255.250");
    private final int LSSDP_PORT = 1800;

    /**
     * Start lines that identify packets: LookForNotify handles only datagrams whose trimmed first
     * line equals SL_NOTIFY, LookForMSearchResp treats a first line equal to SL_OK as a search
     * reply, and SL_MSEARCH is the whole probe text sent by searchNewSpeakerDevice.
     */
    private static String SL_NOTIFY = Manifest.getVersionCode() > 100000 ? "BEACON" : "NOTIFY * HTTP/" + HTTP_VER;
    private static String SL_OK = "HTTP/" + HTTP_VER + " 200 OK";
    private static String SL_MSEARCH = "M-SEARCH * HTTP/" + HTTP_VER;

    /**
     * Local ports for command responses and for device indications; both unicast sockets bind to
     * the interface's IPv4 address on these ports.
     */
    private final int LUCI_CONTROL_RESP_PORT = 7778;
    private final int LUCI_NOTIFY_PORT = 3333;
    /**
     * Size of each reader's receive buffer; a DatagramSocket discards any bytes of a datagram
     * beyond the buffer, so longer packets arrive truncated.
     */
    private final int LUCI_RESP_BUFFER_LEN = 32768;

    /**
     * Active interface chosen in start(); createSockets uses it for the multicast join and for the
     * IPv4 address both unicast sockets bind to, and the NOTIFY path reads its address.
     */
    private NetworkInterface mNetIf;

    /**
     * Bound to LUCI_NOTIFY_PORT; LuciIndication reads device-initiated indications from it.
     */
    private DatagramSocket mNotifySocket;

    /**
     * Receives parsed results; set from CommandController when start() runs and cleared by stop().
     * Every forwarding path checks it for null, so packets arriving after stop() are still parsed
     * but not passed on.
     */
    private ICommandCallback mCommandListener;

    private static UdpMonitor instance = null;

    /**
     * Map key under which getDatagramValues stores the packet's first line, alongside the header
     * names.
     */
    private final String FIRST_LINE = "FIRSTLINE";
    /**
     * Packets put on this queue are sent in arrival order by the UdpSend thread, which blocks in
     * take() while the queue is empty.
     */
    BlockingQueue<DatagramPacket> udpSendQueue = new LinkedBlockingQueue<DatagramPacket>();

    /**
     * Pool that runs the three reader tasks; start() shuts down any previous pool, waiting up to
     * 200 ms before forcing it, and then creates a fresh one.
     */
    private ExecutorService networkIO = null;

    /**
     * True while start()'s worker thread is creating sockets, so a second start() call in that
     * window returns at once instead of launching another worker.
     */
    private boolean isStartThreadRunning = false;

    /**
     * Lazily creates the singleton under the class lock. setHotel() runs only here, on first
     * creation, so a later change to the hotel setting takes effect only if setHotel() is called
     * again.
     */
    public static synchronized UdpMonitor getInstance() {
        if (instance == null) {
            instance = new UdpMonitor();
            setHotel();
        }
        return instance;
    }


    /**
     * Rebuilds the start lines from HotelConfig. In hotel mode the version is 1.2 and the beacon
     * line starts with BEACON; otherwise it is NOTIFY with 1.1, and the probe also carries a HOST
     * header. SL_OK is rebuilt last because it depends on the HTTP_VER just chosen. Changing these
     * while the readers run changes which packets they accept.
     */
    public static void setHotel() {
        if (HotelConfig.INSTANCE.isHotel()) {
            HTTP_VER = "1.2";
            SL_NOTIFY = "BEACON" + " * HTTP/" + HTTP_VER;
            // Extra headers are joined after CRLF, so the probe is the start line plus its header
            // lines, without a trailing blank line.
            SL_MSEARCH = "M-SEARCH * HTTP/" + HTTP_VER + "\r\nPROTOCOL:Version 1.0";
        } else {
            HTTP_VER = "1.1";
            SL_NOTIFY = "NOTIFY * HTTP/" + HTTP_VER;
            SL_MSEARCH = "M-SEARCH * HTTP/" + HTTP_VER + "\r\nHOST: 239.255.255.250:1800\r\nPROTOCOL:Version 1.0";
        }
        SL_OK = "HTTP/" + HTTP_VER + " 200 OK";
    }

    /**
     * The send thread starts here rather than in start(), so queued packets are sent for the life
     * of the singleton whether or not discovery is running. A second thread runs
     * CommandController.searchOldDevice() so getInstance() does not wait for it.
     */
    private UdpMonitor() {
        GTLog.v(TAG,"==== TIMETIME UdpMonitor()");
        Thread thread = new Thread(new UdpSend());
        thread.setName("UdpSend-Thread");
        thread.start();
        GTLog.v(TAG,"==== TIMETIME UdpMonitor()2");

        new Thread() {
            @Override
            public void run() {
                CommandController.searchOldDevice();
            }
        }.start();
    }

    /**
     * Returns at once when already running or starting, or when Wi-Fi is off, disconnected or has
     * no IP. Otherwise a worker thread installs the command callback, tries createSockets() up to
     * 25 times, 200 ms apart, and then replaces the reader pool. mRunning is set only after
     * onPrepared() has been called, so isStarted() stays false for the whole setup.
     */
    public synchronized void start() {
        GTLog.d(TAG, "leontest start isRunning=" + mRunning);
        if (mRunning || isStartThreadRunning) return;
        GTLog.d(TAG, "wifienabled=" + WifiConnect.isWifiEnabled() + " connected=" + WifiConnect.isWifiConnected() + " currentip=" + WifiConnect.getCurrentIp());
        if (!(WifiConnect.isWifiEnabled() && WifiConnect.isWifiConnected() && WifiConnect.getCurrentIp() != null))
            return;
        // A null interface is only logged; createSockets() then fails on mNetIf.getName() at every
        // attempt, and the worker gives up after the retries and clears isStartThreadRunning.
        mNetIf = Utils.getActiveNetworkInterface();
        if (mNetIf == null) GTLog.e(TAG, "mNetIf is null");
        if (mRunning || isStartThreadRunning) return;
        isStartThreadRunning = true;
        new Thread() {
            @Override
            public void run() {
                // The callback is installed before the sockets exist, so it is already in place
                // when the readers start delivering.
                setCommandControllerListener(CommandController.getCommandCallback());
                boolean res = false;

                // Each attempt sleeps first, so even an immediate success takes 200 ms, and 25
                // failures take about 5 seconds before giving up.
                for (int i = 0; i < 25; i++) {
                    SystemClock.sleep(200);
                    res = createSockets();
                    if (res) break;
                }

                // On failure only the starting flag is cleared, so a later start() can try again;
                // mRunning stays false.
                if (!res) {
                    GTLog.e(TAG, "can't create sockets");
                    isStartThreadRunning = false;
                    return;
                }

                // The old pool's readers were blocked on sockets that createSockets() has just
                // closed; shutdownNow interrupts whatever is still running after 200 ms.
                try {
                    if (networkIO != null) {
                        networkIO.shutdown();
                        if (!networkIO.awaitTermination(200, TimeUnit.MILLISECONDS)) {
                            networkIO.shutdownNow(); // Cancel currently executing tasks
                        }
                    }
                } catch (InterruptedException ie) {
                    GTLog.d(TAG, "awaitTermination interrupted: " + ie);
                    networkIO.shutdownNow();
                }
                // Three threads, one per reader, so each reader can block in receive() on its own
                // socket independently.
                networkIO = Executors.newFixedThreadPool(3);
                networkIO.execute(new LookForNotify());
                networkIO.execute(new LookForMSearchResp());
                networkIO.execute(new LuciIndication());
                // onPrepared() fires before mRunning is set, so a callback that checks isStarted()
                // at this point still sees false.
                if (mCommandListener != null)
                    mCommandListener.onPrepared();

                mRunning = true;
                isStartThreadRunning = false;
            }
        }.start();
    }

    /**
     * Does nothing unless start() has finished. Closing the notify and unicast sockets makes
     * LuciIndication and LookForMSearchResp leave their loops, and clearing the multicast field
     * lets LookForNotify stop. The reader pool itself is only replaced on the next start().
     */
    public synchronized void stop() {
        GTLog.d(TAG, "leontest stop isRunning=" + mRunning);
        if (!mRunning) return;

        mRunning = false;

        // The bye-bye is sent from its own thread on the multicast socket taken at this call,
        // and that thread closes the socket once the send is done.
        sayByeBye();

        // Clearing the callback stops results being forwarded from any packet still being parsed.
        setCommandControllerListener(null);
        if (mNotifySocket != null && !mNotifySocket.isClosed())
            mNotifySocket.close();

        if (mUniCastSocket != null && !mUniCastSocket.isClosed()) {
            mUniCastSocket.close();
            GTLog.d(TAG, "mUniCastSocket closed");
        }

        // Only the field is cleared here; the bye-bye thread holds its own reference and closes
        // the multicast socket after sending, which ends LookForNotify's blocking receive().
        mMultiCastSocket = null;
    }

    /**
     * Sends the probe twice on LSSDP_PORT, once to the multicast group and once to the limited
     * broadcast address, and replies come back on the unicast socket. It needs Wi-Fi connected
     * with an IP and a multicast socket from createSockets(); otherwise it returns without sending
     * anything.
     */
    void searchNewSpeakerDevice() {
        boolean condition = (WifiConnect.isWifiEnabled() && WifiConnect.isWifiConnected() && WifiConnect.getCurrentIp() != null);
        GTLog.d(TAG, "leontest searchNewSpeakerDevice isRunning=" + mRunning + " condition=" + condition);
        if (!condition) return;

        GTLog.v(TAG, "LUCICONTROL Sending M-search");
        DatagramPacket sendPacket = null;
        DatagramPacket sendPacket2 = null;
        try {
            GTLog.d(TAG, SL_MSEARCH);
            sendPacket = new DatagramPacket(
                    SL_MSEARCH.getBytes(),
                    SL_MSEARCH.length(),
                    InetAddress.getByName(LSSDP_MULTICAST_ADDRESS),
                    LSSDP_PORT);
            sendPacket2 = new DatagramPacket(
                    SL_MSEARCH.getBytes(),
                    SL_MSEARCH.length(),
                    InetAddress.getByName("255.255.255.255"),
                    LSSDP_PORT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked after the packets are built; before start() has created sockets, or after
        // stop(), no probe is sent.
        if (mMultiCastSocket == null) {
            GTLog.e(TAG, "searchNewSpeakerDevice: mMultiCastSocket = null");
            return;
        }

        // Send failures are logged and swallowed, so a failed probe only means no replies for this
        // round.
        try {
            GTLog.v(TAG, "act Sending M-search");
            mMultiCastSocket.send(sendPacket);
            mMultiCastSocket.send(sendPacket2);
        } catch (SocketException e) {
            GTLog.v(TAG, "SocketException e=" + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            GTLog.v(TAG, "IOException e=" + e.toString());
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // checks whether a device with this key is already known
    private boolean findDuplicate(String macAddressKey) {
        // True means a device with this key is already registered in DeviceManager, which sends
        // both LookForNotify and parseMSearch down their update path instead of adding a new node.
        return DeviceManager.getInstance().checkNewDeviceDuplicate(macAddressKey);
    }

    /**
     * Closes any previous sockets and opens fresh ones, creating the multicast, unicast and notify
     * sockets in that order. Any exception, including one from a null mNetIf, makes it return
     * false so start() retries. A failure part way through leaves the sockets already created open
     * until the next attempt closes them.
     */
    private boolean createSockets() {
        try {
            if (mMultiCastSocket != null)
                mMultiCastSocket.close();
            // Bound to the wildcard address on LSSDP_PORT, so it gets both group traffic and
            // datagrams sent directly to that port.
            mMultiCastSocket = new MulticastSocket(LSSDP_PORT);
            String networkInterfaceName = mNetIf.getName();
            mMultiCastSocket.setReuseAddress(true);
            mMultiCastSocket.setReceiveBufferSize(LUCI_RESP_BUFFER_LEN);
            // Joins the group on the interface looked up by name, so beacons arrive from the
            // network that start() chose.
            mMultiCastSocket.joinGroup(new InetSocketAddress(LSSDP_MULTICAST_ADDRESS, LSSDP_PORT), NetworkInterface.getByName(networkInterfaceName));
            if (mUniCastSocket != null)
                mUniCastSocket.close();
            // Tags this thread's socket traffic for Android's network usage accounting, using the
            // thread id as the tag; each reader task does the same.
            TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
            // Created unbound so that reuse-address and the buffer size can be set before bind().
            mUniCastSocket = new DatagramSocket(null);
            mUniCastSocket.setReuseAddress(true);
            // Requests twenty times the usual buffer, 655,360 bytes, because this one socket takes
            // both search replies and every command response.
            mUniCastSocket.setReceiveBufferSize(LUCI_RESP_BUFFER_LEN * 20);

            final InetAddress addr_v4 = Utils.getLocalV4Address(mNetIf);
            // If the interface has no IPv4 address, the unicast socket is left unbound.
            if (addr_v4 != null) {
                mUniCastSocket.bind(new InetSocketAddress(addr_v4, LUCI_CONTROL_RESP_PORT));
            }
            if (mNotifySocket != null && !mNotifySocket.isClosed())
                mNotifySocket.close();
            // Recreated on every attempt after closing any open instance, then bound to
            // LUCI_NOTIFY_PORT on the interface's IPv4 address.
            mNotifySocket = new DatagramSocket(null);
            mNotifySocket.setReuseAddress(true);
            mNotifySocket.setReceiveBufferSize(LUCI_RESP_BUFFER_LEN);
            mNotifySocket.bind(new InetSocketAddress(Utils.getLocalV4Address(mNetIf), LUCI_NOTIFY_PORT));
        } catch (Exception e) {
            GTLog.e(TAG, "CREATING LSSDP SOCKETS FAILED");
            return false;
        }
        return true;
    }


    /**
     * Long-lived sender started by the constructor. It takes packets from udpSendQueue one at a
     * time and sends each from its own DatagramSocket, reusing that socket while the destinations
     * share the text before the last dot of their address. Errors close the socket, so the next
     * packet gets a fresh one.
     */
    private class UdpSend implements Runnable {

        /**
         * Address prefix of the last packet that got through a pass without a send error; compared
         * with the next packet's prefix to decide whether the socket is reused.
         */
        String lastAddr = "";

        public void run() {
            DatagramSocket socket = null;
            GTLog.v(TAG, "leontest runnable UdpSend start " + Thread.currentThread().getId());

            // The current thread's isAlive() is true on every pass, so the sender keeps running
            // for the life of its thread.
            while (Thread.currentThread().isAlive()) {
                DatagramPacket pkt;
                try {
                    // Blocks until a packet is queued; an interrupt is logged and the wait starts
                    // again.
                    pkt = udpSendQueue.take();
                } catch (InterruptedException ex) {
                    GTLog.d(TAG, ex.getMessage());
                    continue;
                }
                String addr = pkt.getAddress().toString();
                String addr24 = addr.substring(0, addr.lastIndexOf("."));
                try {
                    //目标地址变化，或者丢弃一个已经创建了socket，重新创建
                    if (!Objects.equals(lastAddr, addr24) && socket != null) {
                        socket.close();
                        socket = null;
                    }
                    if (socket == null) {
                        // A new socket binds to an ephemeral local port, so each change of prefix
                        // also changes the source port that devices see.
                        socket = new DatagramSocket();
                    }
                } catch (SocketException ex) {
                    GTLog.e(TAG, "UdpSend Runnable SocketException 4 " + ex.getMessage());
                } catch (Exception ex) {
                    // 其他异常，没有什么处理思路
                    GTLog.e(TAG, "UdpSend Runnable Exception 3 " + ex.getMessage());
                    // 防止在某些网络异常的状态下疯狂执行这个线程
                    SystemClock.sleep(1000);
                    // The socket is discarded so that the next packet starts with a newly created
                    // one.
                    if (socket != null) {
                        if (!socket.isClosed()) {
                            socket.close();
                        }
                        socket = null;
                    }
                    continue;
                }
                // Skipped when socket creation threw a SocketException; in that case the packet is
                // dropped.
                if (socket != null) {
                    try {
                        // Logs the packet's whole backing array in hex before sending it.
                        Log.d(TAG, "leontest 0512 " + Util.Convert.toHexString(pkt.getData()));
                        socket.send(pkt);
                    } catch (IOException ex) {
                        GTLog.e(TAG, "UdpSend Runnable 1 " + ex.getMessage());
                        socket.close();
                        socket = null;
                        continue;
                    } catch (Exception ex) {
                        GTLog.d(TAG, "UdpSend Runnable 2 " + ex.getMessage());
                        // 其他异常，没有什么处理思路
                        // 防止在某些网络异常的状态下疯狂执行这个线程
                        SystemClock.sleep(1000);
                        socket.close();
                        socket = null;
                        continue;
                    }
                }
                // 防止疯狂占满CPU
                SystemClock.sleep(10);
                // Reached only after a pass without a send error; after a failed send the socket
                // is already null, so the next packet builds a new socket regardless of prefix.
                lastAddr = addr24;
            }
            if (socket != null) {
                socket.close();
            }
            GTLog.v(TAG, "leontest runnable UdpSend stop " + Thread.currentThread().getId());
        }
    }


    /**
     * Reads device-initiated indications from the notify socket. Each accepted packet is
     * acknowledged to its sender with SendRespCommand, recorded through manageSentPacket,
     * refreshes the device's timestamp in CronTask, and is then decoded by parseCommandIndication.
     * Packets from an IP that maps to no known device key are ignored.
     */
    private class LuciIndication implements Runnable {
        public void run() {
            TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
            GTLog.v(TAG, "leontest runnable LuciIndication start " + Thread.currentThread().getId());
            // One buffer and one DatagramPacket are reused for every receive, and getData() hands
            // LUCIPacket the whole array, not just the bytes of the last datagram.
            byte[] recBuffer = new byte[LUCI_RESP_BUFFER_LEN];
            DatagramPacket receivePacket = new DatagramPacket(recBuffer, LUCI_RESP_BUFFER_LEN);
            while (Thread.currentThread().isAlive()) {
                try {
                    // The loop is left only when the SocketException message is exactly "Socket
                    // closed"; any other I/O error is logged and retried after a one-second sleep.
                    mNotifySocket.receive(receivePacket);
                } catch (IOException ex) {
                    if (ex instanceof SocketException) {
                        if (Objects.equals(ex.getMessage(), "Socket closed")) {
                            break;
                        }
                    }
                    GTLog.e(TAG, "LUCICONTROL parseCommand Exception=" + ex.toString());
                    ex.printStackTrace();
                    SystemClock.sleep(1000);
                    continue;
                } catch (Exception ex) {
                    SystemClock.sleep(1000);
                    continue;
                }
                GTLog.v(TAG, "receiveNotify ip=" + receivePacket.getAddress().getHostAddress());

                InetAddress ipAddr = receivePacket.getAddress();
                byte[] data = receivePacket.getData();
                String ip = ipAddr.getHostAddress();
                // Maps the sender IP back to a device key; this is null for addresses
                // DeviceManager does not know.
                String key = DeviceManager.getInstance().getDeviceKeyByIP(ip);
                LUCIPacket recLuciPacket = new LUCIPacket(data);
                GTLog.d(TAG, "LUCICONTROL  LuciIndicationThread " + data +
                        "\t CRC=" + (int) recLuciPacket.CRC +
                        "\t remoteId=" + recLuciPacket.getremoteID() + "  key = " + key);
                // Only packets carrying remote ID 0xaaaa from a known device are handled; all
                // others are dropped without a reply.
                if ((recLuciPacket.getremoteID() == 0xaaaa) && key != null) {
                    // The reply is sent before the packet is decoded, so the device gets its
                    // acknowledgement first.
                    new LUCIControl().SendRespCommand(recLuciPacket.getCommand(), "", ipAddr.getHostAddress());
                    LUCIControl.manageSentPacket(1, key, recLuciPacket, "", 0);
                    CronTask.Companion.updateTimeStamp(key);
                    parseCommandIndication(recLuciPacket, key);
                }
            }

            GTLog.v(TAG, "leontest runnable LuciIndication stop " + Thread.currentThread().getId());
        }
    }

    /**
     * Reads multicast beacons. Only datagrams whose first line equals SL_NOTIFY and that carry NTS
     * and a non-empty DeviceName are used. Alive and station-init beacons refresh the device
     * timestamp and then either update a known device's group state or, under the address rules
     * below, add a new node; bye-bye beacons remove the device. Everything else on the multicast
     * socket, including probes from other hosts, is ignored.
     */
    private class LookForNotify implements Runnable {
        public void run() {
            GTLog.v(TAG, "leontest runnable LookForNotify start " + Thread.currentThread().getId());
            TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());

            byte[] recBuffer = new byte[LUCI_RESP_BUFFER_LEN];
            while (Thread.currentThread().isAlive()) {
                // A new packet object wraps the shared buffer on every pass, so its length starts
                // at the full buffer size each time.
                DatagramPacket receivePacket = new DatagramPacket(recBuffer, LUCI_RESP_BUFFER_LEN);
                // stop() may have dropped the socket before this pass reached receive()
                if (mMultiCastSocket == null) break;
                try {
                    mMultiCastSocket.receive(receivePacket);
                } catch (Exception ex) {
                    if (ex instanceof SocketException) {
                        if (Objects.equals(ex.getMessage(), "Socket closed")) {
                            break;
                        }
                    }
                    GTLog.e(TAG, "LUCICONTROL parseCommand Exception=" + ex.toString());
                    ex.printStackTrace();
                    SystemClock.sleep(1000);
                    continue;
                }

                Map<String, String> values = getDatagramValues(receivePacket);

                if (Objects.equals(values.get(FIRST_LINE), SL_NOTIFY)) {
                    String NTS = values.get("NTS");
                    String DeviceName = values.get("DeviceName");

                    if (NTS == null)
                        continue;
                    if (DeviceName == null || TextUtils.isEmpty(DeviceName))
                        continue;
                    InetAddress ipAddr = receivePacket.getAddress();

                    // DeviceName may carry a display name and a key together; when splitting
                    // yields "Kitchen" and " ABC123 ", the name becomes "Kitchen" and the key
                    // "ABC123". If splitting gives fewer than two non-empty parts, the whole
                    // trimmed DeviceName is used as the key.
                    String[] nameId = Utils.splitDeviceAttribute(DeviceName);
                    String key;
                    if (nameId.length >= 2 && !TextUtils.isEmpty(nameId[0]) && !TextUtils.isEmpty(nameId[1])) {
                        DeviceName = nameId[0];
                        key = nameId[1].trim();
                    } else {
                        key = DeviceName.trim();
                    }

                    // NTS is trimmed and compared without case, so "SSDP-ALIVE " is accepted too.
                    if (NTS.trim().equalsIgnoreCase("ssdp-alive") || NTS.trim().equalsIgnoreCase("ssdp-sta_init")) {
                        if (NTS.trim().equalsIgnoreCase("ssdp-sta_init")) {

                            // A station-init beacon from a known device resets its power mode to
                            // "0", cancels any pending off timer and posts the matching events. It
                            // requires the callback, so it does nothing while stopped.
                            if (mCommandListener != null && !TextUtils.isEmpty(key) && DeviceManager.getInstance().getDevice(key) != null) {
                                AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
                                if (device != null) {
                                    device._setCurrentPowerMode("0");
                                    EventBus.getDefault().post(new DeviceWakeupStatusEvent(key, "0"));
                                    device.cancelOffTime();
                                    EventBus.getDefault().post(new DeviceSleepTimeCancelEvent(key, true));
                                }
                            }
                        }

                        // Every alive or station-init beacon refreshes the key's timestamp,
                        // whether or not the device is known yet.
                        CronTask.Companion.updateTimeStamp(key);


                        // Known devices only get their group state refreshed here. An empty key
                        // also takes this path, so it never creates a node.
                        if (findDuplicate(key) || TextUtils.isEmpty(key)) {
                            String statusCode = values.get("DeviceState");
                            String creator = values.get("Creator");
                            String deviceID = values.get("DeviceID");
                            // Only the first character of DeviceState counts, and a missing or
                            // empty state becomes "F". For example, "G…" with a DeviceID equal to
                            // Creator (ignoring case) becomes "M", and with any other DeviceID, or
                            // none, it becomes "S"; "O" is handled the same way.
                            if (statusCode != null && !TextUtils.isEmpty(statusCode)) {
                                String groupstatus = statusCode.substring(0, 1);
                                if (!TextUtils.isEmpty(groupstatus))
                                    statusCode = groupstatus;
                                else
                                    statusCode = "F";
                            } else
                                statusCode = "F";

                            if (((statusCode.equalsIgnoreCase("G")
                                    || statusCode.equalsIgnoreCase("O")))) {
                                if (deviceID == null || !deviceID.equalsIgnoreCase(creator)) {
                                    statusCode = "S"; // slave
                                } else
                                    statusCode = "M"; // Master
                            }
                            // The device may have been removed since findDuplicate(); a null
                            // lookup is skipped.
                            AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
                            if (device != null) {
                                device.setDeviceState(statusCode);
                                GTLog.d("GGROUP", "LookForMSearchResp SL_NOTIFY " + device.getName() + "1=" + values.get("DeviceState") + ",2=" + statusCode);
                            }
                        } else { //add new node
                            InetAddress addr = Utils.getLocalV4Address(mNetIf);
                            // A NOTIFY adds a node directly only if the sender is on the set-up network
                            // (zalrivik.setup.address, "192.168.6.1" by default), the local address ends in ".1", or hotspot mode is on.
                            // In every other case a new search is started, so the device is added
                            // from its M-SEARCH reply instead.
                            if ((ipAddr == null || !ipAddr.getHostAddress().startsWith(System.getProperty("zalrivik.setup.address", "192.168.6.1").replaceAll("\\.\\d+$", ""))) &&
                                    (addr == null || !addr.getHostAddress().endsWith(".1")) &&
                                    !TestApActivity.Companion.isHotspotMode()) {
                                // The beacon is dropped once the new search has been requested, so
                                // no node is created from it here.
                                DeviceManager.getInstance().researchMoreDevices();
                                continue;
                            }
                            String location = values.get("PORT");
                            String statusCode = values.get("DeviceState");
                            String zoneId = values.get("ZoneID");
                            String colorId = values.get("ColorCode");
                            String versionInfo = values.get("FWVersion");
                            String vendor = values.get("VENDOR");

                            // In hotel mode, a beacon whose VENDOR does not match the configured
                            // hotel vendor is dropped before any node is built.
                            if(HotelConfig.INSTANCE.isHotel() && !HotelConfig.INSTANCE.matchHotelVendor(vendor)){
                                continue;
                            }
                            // Only the part of FWVersion before the first ";" is kept; "2.1.0;x;y"
                            // gives "2.1.0".
                            if (versionInfo != null) {
                                String[] version = versionInfo.split(";");
                                if (version.length > 0) {
                                    versionInfo = version[0];
                                }
                            }

                            if (statusCode != null && !TextUtils.isEmpty(statusCode)) {
                                String groupstatus = statusCode.substring(0, 1);
                                if (!TextUtils.isEmpty(groupstatus))
                                    statusCode = groupstatus;
                                else
                                    statusCode = "F";
                            } else
                                statusCode = "F";
                            // A missing ZoneID becomes an empty string, so the node is never built
                            // with a null zone.
                            if (zoneId == null || zoneId.equals(""))
                                zoneId = "";

                            LSSDPNode node;
                            // Without a firmware version, the shorter constructor is used and the
                            // color is set only when ColorCode is present. With a version, the
                            // model is derived from the key through getModelFromSN and passed in
                            // together with the color and the version.
                            if (TextUtils.isEmpty(versionInfo)) {
                                node = new LSSDPNode(ipAddr, DeviceName, location, statusCode, "S", zoneId, key);
                                if (!TextUtils.isEmpty(colorId))
                                    node._setDeviceColor(DeviceColor.findByColorId(colorId));
                            } else {
                                SpeakerModel model = DeviceCommon.getModelFromSN(key);
                                node = new LSSDPNode(ipAddr, DeviceName, location, statusCode, "S", zoneId, key, model, DeviceColor.findByColorId(colorId), versionInfo);
                            }
                            // The beacon's key also serves as the node's Wi-Fi MAC, whereas
                            // parseMSearch uses DeviceID for it.
                            node.setWifiMac(key);
                            DeviceManager.getInstance().addNewConnectedDevice(node);
                        }
                    } else if (NTS.trim().equalsIgnoreCase("ssdp-byebye")) {
                        // Bye-bye removes the device and its timestamp only while the callback is
                        // set, so beacons received after stop() leave the device list alone.
                        GTLog.d("[bt--udpmonitor]","\nLookForNotify() is NTS_BYE_BYE: " + key);
                        if (mCommandListener != null && !TextUtils.isEmpty(key)) {
                            CronTask.Companion.removeTimeStamp(key);
                            DeviceManager.getInstance().removeDevice(key);
                        }
                    }
                }
            }
            GTLog.v(TAG, "leontest runnable LookForNotify stop " + Thread.currentThread().getId());
        }
    }


    /**
     * Reads the unicast socket, which receives two kinds of traffic. Text search replies,
     * recognised by a first line equal to SL_OK, go to parseMSearch. Binary LUCI responses go to
     * parseCommandResp when the remote ID is 0xaaaa and the sender is a known device. A closed
     * socket ends the loop; exceptions while parsing one packet are logged and the loop continues.
     */
    private class LookForMSearchResp implements Runnable {
        public void run() {
            GTLog.v(TAG, "leontest runnable LookForMSearchResp start " + Thread.currentThread().getId());
            TrafficStats.setThreadStatsTag((int) Thread.currentThread().getId());
            byte[] recBuffer = new byte[LUCI_RESP_BUFFER_LEN];
            while (Thread.currentThread().isAlive()) {
                DatagramPacket receivePacket = new DatagramPacket(recBuffer, LUCI_RESP_BUFFER_LEN);
                try {
                    // Checked before each receive, so a socket closed between passes ends the loop
                    // without waiting for an exception.
                    if (mUniCastSocket.isClosed()) {
                        GTLog.d(TAG, "LookForMSearchResp break");
                        break;
                    }
                    mUniCastSocket.receive(receivePacket);
                } catch (IOException ex) {
                    GTLog.d("TIMETIME", "LookForMSearchResp receive IOException " + ex.getMessage());

                    if (ex instanceof SocketException) {
                        if (Objects.equals(ex.getMessage(), "Socket closed")) {
                            break;
                        }
                    }
                    GTLog.e(TAG, "LUCICONTROL parseCommand Exception=" + ex.toString());
                    ex.printStackTrace();
                    SystemClock.sleep(1000);
                    continue;
                } catch (Exception ex) {
                    SystemClock.sleep(1000);
                    continue;
                }
                try {
                    byte[] data;
                    InetAddress ipAddr = receivePacket.getAddress();
                    String ip = ipAddr.getHostAddress();
                    // Looked up before parsing because the LUCI branch needs it; search replies
                    // ignore it and derive their key from DeviceName.
                    String key = DeviceManager.getInstance().getDeviceKeyByIP(ip);

                    // Every packet is first parsed as text; a binary LUCI packet simply yields a
                    // first line that does not match SL_OK.
                    Map<String, String> values = getDatagramValues(receivePacket);

                    if (Objects.equals(values.get(FIRST_LINE), SL_OK)) {
                        GTLog.v(TAG, "leontest LookForMSearchResp() values: " + values);
                        parseMSearch(ipAddr, ip, values);
                    } else {
                        data = receivePacket.getData();
                        LUCIPacket recLuciPacket = new LUCIPacket(data);
                        if ((recLuciPacket.getremoteID() == 0xaaaa) && key != null) {
                            parseCommandResp(recLuciPacket, key);
                        }
                    }

                } catch (Exception ex) {
                    GTLog.d(TAG, "LookForMSearchResp receive Exception");
                    ex.printStackTrace();
                }
            }
            GTLog.v(TAG, "leontest runnable LookForMSearchResp stop " + Thread.currentThread().getId());
        }
    }

    /**
     * Builds or refreshes an LSSDPNode from a search reply's headers. The reply is dropped in
     * hotel mode when VENDOR does not match, and whenever its IPAddr header is missing or differs
     * from the sender's address. Known keys are rebuilt only when the version, state, zone or name
     * changed, and new keys are added. Both paths go through addNew(), which applies the optional
     * protocol, app-version, model, mic, status and signal headers.
     */
    private void parseMSearch(InetAddress sender, String ip, Map<String, String> values) {

        String location = values.get("PORT");
        String name = values.get("DeviceName");
        String id = values.get("DeviceID");
        String creator = values.get("Creator");
        String statusCode = values.get("DeviceState");
        String zoneId = values.get("ZoneID");
        String colorId = values.get("ColorCode");
        String version = values.get("FWVersion");
        String vendor = values.get("VENDOR");
        String wifiProtocol = values.get("PROTOCOL");
        String deviceType = values.get("DeviceType");
        String characterstic = values.get("Characterstic");
        String wifiStrength = values.get("WifiInfo");
        String aiMicStatus = values.get("AiMicStatus");
        GTLog.d("TIMETIME", "LookForMSearchResp parseMSearch " + name);

        if(HotelConfig.INSTANCE.isHotel() && !HotelConfig.INSTANCE.matchHotelVendor(vendor)){
            return;
        }
        // A PROTOCOL value such as "Version 1.0" is reduced to its second word, "1.0", which
        // addNew() parses as a float; a value without "Version " is passed on unchanged.
        if (wifiProtocol != null && !TextUtils.isEmpty(wifiProtocol) && wifiProtocol.contains("Version ")) {
            String[] strlist = wifiProtocol.trim().split(" ");
            if (strlist != null) {
                if (strlist.length > 1)
                    wifiProtocol = strlist[1];
            }
        }

        String androidForeVersion = "";
        String androidSuggestVersion = "";
        // FWVersion holds parts separated by ";". Only the first part is kept as the firmware
        // version, and only when there are exactly three parts does the third give the minimum app
        // versions. For example, "3.4.5;x;120,130" gives version "3.4.5", forced 120 and suggested
        // 130; a third part of "120" gives forced 120 and no suggestion; three or more comma parts
        // clear both.
        if (version != null) {
            String[] info = version.split(";");
            if (info.length > 0) {
                version = info[0]; // fw version

                if (info.length == 3) {
                    String[] forceVersion = info[2].split(",");

                    if ((forceVersion != null) && (forceVersion.length == 1)) {
                        androidForeVersion = forceVersion[0];
                        androidSuggestVersion = "";
                    } else if (forceVersion.length == 2) {
                        androidForeVersion = forceVersion[0];
                        androidSuggestVersion = forceVersion[1];
                    } else {
                        androidForeVersion = "";
                        androidSuggestVersion = "";
                    }
                    GTLog.v(TAG, "version info: " + androidForeVersion + " : " + androidSuggestVersion);
                }

            }
        }
        String ipAddr = values.get("IPAddr");
        // The reply must name the same IPv4 address it came from; otherwise nothing is recorded.
        if (ipAddr == null || !ipAddr.equals(ip)) {
            GTLog.e(TAG, "ipAddr:" + ipAddr + " ip:" + ip + " return");
            return;
        }


        String macAddr = "", key = "";
        // DeviceID, trimmed and upper-cased, becomes the node's Wi-Fi MAC; a null or empty
        // DeviceID is passed on as it is.
        if (id != null && !TextUtils.isEmpty(id))
            macAddr = id.trim().toUpperCase();
        else
            macAddr = id;

        String nodeName = name;
        // The key comes from DeviceName exactly as in LookForNotify: the second split part when
        // both parts are non-empty, otherwise the whole trimmed name. A null name leaves the key
        // empty, so nothing is stored.
        String[] nameId = Utils.splitDeviceAttribute(name);
        if (nameId.length >= 2 && !TextUtils.isEmpty(nameId[0]) && !TextUtils.isEmpty(nameId[1])) {
            nodeName = nameId[0];
            key = nameId[1].trim();
        } else if (name != null) {
            key = name.trim();
        }
        // Group state uses the first character of DeviceState and defaults to "F". A "G" or "O"
        // becomes "M" when the upper-cased DeviceID equals Creator ignoring case, and "S"
        // otherwise.
        String statusFlag = "F";
        if (statusCode != null && !TextUtils.isEmpty(statusCode)) {
            String groupstatus = statusCode.substring(0, 1);
            if (!TextUtils.isEmpty(groupstatus))
                statusFlag = groupstatus;
        }
        if (((statusFlag.equalsIgnoreCase("G")
                || statusFlag.equalsIgnoreCase("O")))) {
            if ((macAddr == null || !macAddr.equalsIgnoreCase(creator))) {
                statusFlag = "S"; // slave
            } else
                statusFlag = "M"; // Master
        }
        GTLog.d("GGROUP", "LookForMSearchResp SL_OK " + name + "1=" + statusCode + ",2=" + statusFlag);
        if (zoneId == null || zoneId.equals(""))
            zoneId = "";
        // An empty key ends the method with no change.
        if (!TextUtils.isEmpty(key)) {
            SpeakerModel modelVal = DeviceCommon.getModelFromSN(key);

            //发现重复设备：版本、状态、分组或名称有变化时才进行更新
            if (findDuplicate(key)) {

                // The stored device is cast to LSSDPNode, so a registered key is expected to
                // belong to one. The name test uses contains(), so a reply name that still
                // includes the stored name, such as "Kitchen 2" against "Kitchen", counts as
                // unchanged.
                LSSDPNode deviceNode = (LSSDPNode) DeviceManager.getInstance().getDevice(key);
                if (!deviceNode.getVersion().equals(version) || !deviceNode.getDeviceState().equals(statusFlag) || !deviceNode.getZoneID().equals(zoneId) || !nodeName.contains(deviceNode.getName())) {
                    if (TextUtils.isEmpty(version)) {
                        // A fresh node replaces the stored one rather than being updated in place;
                        // addNew() then registers it through addNewConnectedDevice.
                        deviceNode = new LSSDPNode(sender, nodeName, location, statusFlag, "S", zoneId, key);
                        deviceNode._setModel(modelVal);
                        if (!TextUtils.isEmpty(colorId))
                            deviceNode._setDeviceColor(DeviceColor.findByColorId(colorId));
                    } else {
                        deviceNode = new LSSDPNode(sender, nodeName, location, statusFlag, "S", zoneId, key, modelVal, DeviceColor.findByColorId(colorId), version);
                    }
                    addNew(deviceNode, macAddr, wifiProtocol, androidForeVersion, androidSuggestVersion, deviceType, characterstic, wifiStrength, aiMicStatus);
                }
            } else { //add new node
                GTLog.v("[bt--udpmonitor]","Received M-Search Resp: " + "DeviceName=" + name + "Port=" + location + "IP=" + sender.getHostAddress());
                LSSDPNode newNode;
                // Same constructor choice as in the update branch: without a version the model is
                // set afterwards from the key, and with a version it is passed in.
                if (TextUtils.isEmpty(version)) {
                    newNode = new LSSDPNode(sender, nodeName, location, statusFlag, "S", zoneId, key);
                    newNode._setModel(modelVal);
                    if (!TextUtils.isEmpty(colorId))
                        newNode._setDeviceColor(DeviceColor.findByColorId(colorId));
                } else {
                    newNode = new LSSDPNode(sender, nodeName, location, statusFlag, "S", zoneId, key, modelVal, DeviceColor.findByColorId(colorId), version);
                }
                addNew(newNode, macAddr, wifiProtocol, androidForeVersion, androidSuggestVersion, deviceType, characterstic, wifiStrength, aiMicStatus);
            }
        }
    }

    /**
     * Copies the optional reply fields onto the node, registers it with DeviceManager, and
     * refreshes the key's timestamp when the node's protocol is PR_WIFI. Each field is skipped
     * when empty, and number-format errors are logged without stopping the rest, so a partly
     * malformed reply still registers the node.
     */
    private void addNew(LSSDPNode lssdpNode, String macAddr, String wifiProtocol,
                        String androidForeVersion, String androidSuggestVersion,
                        String deviceType, String characterstic, String wifiStrength, String aiMicStatus) {
        lssdpNode.setWifiMac(macAddr);
        if (!TextUtils.isEmpty(wifiProtocol)) {
            try {
                // "1.0" parses to 1.0f; a value that is not a number leaves the protocol version
                // unset.
                float protocol = Float.parseFloat(wifiProtocol);
                lssdpNode._setWifiProtocolVersion(protocol);
            } catch (NumberFormatException nfe) {
                GTLog.v(TAG, "LookForMSearchResp() protocol exception" + nfe.getMessage());
            }
        }

        // The forced and suggested minimum app versions are parsed as whole numbers; "120" sets
        // 120, while "12a" is logged and ignored.
        if (!TextUtils.isEmpty(androidForeVersion)) {
            try {
                int forceAndroidVersion = Integer.parseInt(androidForeVersion);
                lssdpNode._setForcedMinAndroidAppVersion(forceAndroidVersion);
            } catch (NumberFormatException nfe) {
                GTLog.v(TAG, "LookForMSearchResp() forceAndroidVersion exception" + nfe.getMessage());
            }

        }

        if (!TextUtils.isEmpty(androidSuggestVersion)) {
            try {
                int suggestionAndroidVersion = Integer.parseInt(androidSuggestVersion);
                lssdpNode._setSuggestedMinAndroidAppVersion(suggestionAndroidVersion);
            } catch (NumberFormatException nfe) {
                GTLog.v(TAG, "LookForMSearchResp() suggestionAndroidVersion exception" + nfe.getMessage());
            }
        }

        // DeviceType sets the model only while the node's model is still UNKNOWN, so a model
        // already derived from the key takes precedence.
        if (!TextUtils.isEmpty(deviceType)) {
            SpeakerModel model = ModuleNameGetEvent.Companion.parseData(deviceType);
            if (lssdpNode.getModel() == SpeakerModel.UNKNOWN)
                lssdpNode._setModel(model);
        }
        if (aiMicStatus != null && !TextUtils.isEmpty(aiMicStatus)) {
            GTLog.d(TAG, "addnew aiMicStatus = " + aiMicStatus + " " + lssdpNode.getName());
            try {
                // AiMicStatus is a decimal number. Its low four bits give the mic state: 1 stores
                // "0", 2 stores "1", and any other value stores "-1". Its high four bits choose
                // the AI service: 0x10 picks the first service name, and every other value picks
                // the second. For example, "18" is 0x12, giving mic "1" and the first service;
                // "33" is 0x21, giving mic "0" and the second service.
                int intValue = Integer.parseInt(aiMicStatus);
                // low nibble: mic status, high nibble: AI service
                int micStatusCode = intValue & 0x0F;
                int aiServiceCode = intValue & 0xF0;
                if (micStatusCode == 0x01) {
                    GTLog.d(TAG, "addnew aiMicStatus = MIC_DISABLE " + lssdpNode.getName());
                    lssdpNode._setMicStatus("0");
                } else if (micStatusCode == 0x02) {
                    GTLog.d(TAG, "addnew aiMicStatus = MIC_ENABLE " + lssdpNode.getName());
                    lssdpNode._setMicStatus("1");
                } else {
                    GTLog.d(TAG, "addnew aiMicStatus = MIC_NOT_SUPPORT " + lssdpNode.getName());
                    lssdpNode._setMicStatus("-1");
                }

                if (aiServiceCode == 0x10) {
                    lssdpNode._setCurrentWifiAiService("tencent");
                } else {
                    lssdpNode._setCurrentWifiAiService("avs");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        } else {
            // A missing AiMicStatus header marks the mic state as "-1".
            GTLog.d(TAG, "aiMicStatus = " + lssdpNode.getName());
            lssdpNode._setMicStatus("-1");
        }


        // Characterstic is a comma list of at least eight fields: charging status, battery level,
        // power mode, source info, volume, a call flag where "0" means not in a call, and two
        // country codes. Fewer than eight fields leave all of them unset. A non-numeric number
        // field stops processing there, keeping the fields already applied.
        if (characterstic != null && !TextUtils.isEmpty(characterstic)) {

            GTLog.d(TAG, "addnew characterstic = " + characterstic + " " + lssdpNode.getName());
            String[] statusArray = characterstic.split(",");
            if (statusArray.length >= 8) {
                try {
                    lssdpNode._setChargingStatus(Integer.parseInt(statusArray[0]));
                    lssdpNode._setBatteryLevel(Integer.parseInt(statusArray[1]));
                    lssdpNode._setCurrentPowerMode(statusArray[2]);
                    lssdpNode._setSourceInfo(new SourceInfo(statusArray[3]));
                    lssdpNode._setVolume(Integer.parseInt(statusArray[4]));
                    boolean isBtInCall = true;
                    if (statusArray[5].trim().equals("0"))
                        isBtInCall = false;
                    else
                        isBtInCall = true;
                    lssdpNode._setBtCallStatus(isBtInCall);

                    String country1 = statusArray[6];
                    String country2 = statusArray[7];

                    // The region is CN when the first code is CN; otherwise it is the code that is
                    // not CN, preferring the second. For example, "US","CN" gives US, and
                    // "DE","FR" gives FR.
                    if (country1 != null && country2 != null) {
                        if (country1.equalsIgnoreCase("CN")) {
                            lssdpNode._setRegion("CN");
                        } else {
                            if (country2.equalsIgnoreCase("CN")) {
                                lssdpNode._setRegion(country1);
                            } else {
                                lssdpNode._setRegion(country2);
                            }
                        }
                    }

                } catch (NumberFormatException ne) {
                    ne.printStackTrace();
                }
            }
        }

        // parseWifiStrength returns -1 for text it cannot use, and that case is stored as strength
        // 0.
        if (wifiStrength != null && !TextUtils.isEmpty(wifiStrength)) {
            GTLog.d(TAG, "addnew wifiInfo = " + wifiStrength + " " + lssdpNode.getName());
            int strengthFilter = Utils.parseWifiStrength(wifiStrength);
            GTLog.d(TAG, "addnew wifiInfo = " + strengthFilter + " " + lssdpNode.getName());
            if (strengthFilter != -1)
                lssdpNode._setSignalStrength(strengthFilter);
            else
                lssdpNode._setSignalStrength(0);
        }
        GTLog.d("TIMETIME","LookForMSearchResp addNewConnectedDevice 2");
        // Called for both new and changed devices; parseMSearch decides which replies reach this
        // point.
        DeviceManager.getInstance().addNewConnectedDevice(lssdpNode);

        // Only Wi-Fi nodes have their timestamp refreshed here.
        if (lssdpNode.getProtocol() == AbstractSpeakerDevice.PR_WIFI) {
            CronTask.Companion.updateTimeStamp(lssdpNode.getKey());
        }
    }


    /**
     * @param packet Datagram packet
     * @return Map with packet headers
     * @description: parses the first line and the "name: value" header lines
     */
    private Map<String, String> getDatagramValues(DatagramPacket packet) {
        Map<String, String> map = new HashMap<>();
        String packetData = new String(packet.getData(), packet.getOffset(), packet.getLength());

        String[] lines = packetData.split("\r\n");
        map.put(FIRST_LINE, lines[0].trim());
        for (int i = 1; i < lines.length; i++) {
            int idx = lines[i].indexOf(":");
            if (idx < 0)
                continue;
            String key = lines[i].substring(0, idx).trim();
            String value = lines[i].substring(idx + 1).trim();
            map.put(key, value);
        }
        return map;
    }

    /**
     * Sends one bye-bye notice to the multicast group from a new thread, then closes the socket it
     * captured. The socket is copied into a local before the thread starts because stop() clears
     * the field right after this call. It always returns true, before the send has happened.
     */
    private boolean sayByeBye() {
        final MulticastSocket socket = mMultiCastSocket;
        new Thread() {
            @Override
            public void run() {
                // Built from SL_NOTIFY, so it carries the same start line as the beacons this code
                // accepts, followed by HOST, PROTOCOL and NTS headers.
                String sl_byebye = SL_NOTIFY + "\r\n"
                        + "HOST: " + LSSDP_MULTICAST_ADDRESS + ":" + LSSDP_PORT + "\r\n"
                        + "PROTOCOL:Version 1.0\r\n"
                        + "NTS:ssdp-byebye" + "\r\n";
                GTLog.v(TAG, "Sending sayByebye");
                try {
                    DatagramPacket sendPacket = new DatagramPacket(
                            sl_byebye.getBytes(),
                            sl_byebye.length(),
                            InetAddress.getByName(LSSDP_MULTICAST_ADDRESS),
                            LSSDP_PORT);
                    // If no multicast socket existed, nothing is sent or closed.
                    if (socket != null)
                        socket.send(sendPacket);
                    GTLog.v(TAG, "Sending M search");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (socket != null)
                    socket.close();
            }
        }.start();
        return true;
    }


    /**
     * Decodes one indication and forwards it, mostly through onDeviceNotify. The command code
     * selects how the payload becomes a string: plain text, a number, hex digits or a bit string.
     * Group status also updates the stored device, posts group events and sends a cloned node to
     * onDeviceUpdated. Payloads too short for their format return without forwarding anything.
     */
    private void parseCommandIndication(LUCIPacket recLuciPacket, final String key) {
        // The payload is copied once here for the text cases; the binary cases copy it again into
        // their own arrays.
        byte[] indicationResult = new byte[recLuciPacket.getDataLen()];
        recLuciPacket.getpayload(indicationResult);

        int commandtype = recLuciPacket.getCommand();
        // FM_UPDATE_NOTIFY is left out of this log, and so are devices unknown to DeviceManager.
        if (!"FM_UPDATE_NOTIFY".equals(MIDCONST.cmd2str(recLuciPacket.getCommand())) &&
                DeviceManager.getInstance().getDevice(key) != null
        ) {
            String deviceName = DeviceManager.getInstance().getDevice(key) != null ? DeviceManager.getInstance().getDevice(key).getName() : "";
            GTLog.v(TAG, "\nLUCICONTROL parseCommandIndication\t Name =\t" + (TextUtils.isEmpty(deviceName) ? "unknown" : deviceName) + "\t command=0x" + Integer.toHexString(recLuciPacket.getCommand()) + "\t " + MIDCONST.cmd2str(recLuciPacket.getCommand()) + "\t key=" + key + "   parseCommandIndication()");
        }

        switch (commandtype) {
            case MIDCONST.FM_UPDATE_NOTIFY:
                // Firmware update results go to DeviceInfoManager instead of the command callback.
                String updateResult = new String(indicationResult, Charset.defaultCharset());
                DeviceInfoManager.getInstance().onDeviceCommandResultData(key, recLuciPacket.getCommand(), updateResult);
                break;

            case MIDCONST.GROUP_STATUS_NOTIFY:
                String groupResult = new String(indicationResult, Charset.defaultCharset());
                String groupState;
                String groupId = "";
                // The payload may hold a state and a group id. With two or more parts, the first
                // gives the state and the second the id, with NUL characters replaced by "_". With
                // fewer parts, the whole text is mapped to a state and the id stays empty. If the
                // split part maps to nothing, the whole text is tried again.
                String[] result = Utils.splitGroupAttribute(groupResult);
                if (result.length >= 2) {
                    groupState = DeviceCommon.getGroupState(result[0]);
                    groupId = result[1].replace('\0', '_');
                } else {
                    groupState = DeviceCommon.getGroupState(groupResult);
                }

                if (!TextUtils.isEmpty(groupResult) && groupState == null) {
                    groupState = DeviceCommon.getGroupState(groupResult);
                }

                GTLog.i(TAG, "GROUP_STATUS_NOTIFY: " + groupResult + "|" + groupState + "|" + key);

                // An unrecognised state drops the indication with nothing updated.
                if (groupState == null)
                    return;

                AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
                if (device instanceof LSSDPNode) {
                    // Read before the state changes, so the clone below is sent only when the
                    // state really changed.
                    String previousState = ((LSSDPNode) device).getDeviceState();
                    // A group state stores the new state and zone on the device and posts status
                    // and join events; any other state makes the node leave its group and posts a
                    // leave event.
                    if (LSSDPNode.isGroupState(groupState)) {
                        device.setDeviceState(groupState);
                        device.setZoneID(groupId);
                        EventBus.getDefault().post(new GroupStatusNotifyEvent(device.getKey(), 0));
                        EventBus.getDefault().post(new GroupJoinSetEvent(device.getKey(), 0));
                    } else {
                        ((LSSDPNode)device).realLeaveGroup();
                        EventBus.getDefault().post(new GroupLeaveSetEvent(device.getKey(), true));
                    }

                    // For states not marked as ignored, a clone carrying the new zone and state,
                    // with its sleep setting cleared, is sent to onDeviceUpdated, but only when
                    // the new state differs from the previous one, ignoring case.
                    if (!DeviceCommon.isStateIgnore(groupState)) {
                        LSSDPNode node = (LSSDPNode) device;
                        try {
                            LSSDPNode n = node.clone();
                            if (n != null && !groupState.equalsIgnoreCase(previousState)) {
                                GTLog.i(TAG, "udpmonitor->clon node for:GROUPED key:" + key);
                                n.setZoneID(groupId);

                                n.setDeviceState(groupState);
                                n.clearCurrSleepSet();
                                if (mCommandListener != null)
                                    mCommandListener.onDeviceUpdated(n);
                            }
                        } catch (CloneNotSupportedException cn) {
                            cn.printStackTrace();
                        }
                    }
                }

                break;
            case MIDCONST.CURR_POWERMODE_CHANGED_NOTIFY:

                // Only the first payload byte is used; 0xFF means no mode and is not forwarded,
                // and other values are turned into text with digitToString.
                if (recLuciPacket.getDataLen() == 0) {
                    GTLog.e(TAG, "udpmonitor->CURR_POWERMODE_CHANGED_NOTIFY data len=0");
                    return;
                }
                byte[] data_len = new byte[recLuciPacket.getDataLen()];
                recLuciPacket.getpayload(data_len);
                byte powerMode = data_len[0];
                GTLog.d(TAG, "\nudpmonitor->CURR_POWERMODE_CHANGED_NOTIFY data is: " + Util.Convert.toHexString(data_len) + " ;key:" + key);
                if (mCommandListener != null && powerMode != (byte) 0xFF) {
                    String powerModeStr = Util.Convert.digitToString(powerMode);
                    mCommandListener.onDeviceNotify(key, recLuciPacket.getCommand(), powerModeStr);
                }

                break;
            // Three payload shapes are handled. Five bytes with the last four zero carry only a
            // mode, in byte 0. Five bytes all 0xFF mean the setting was cancelled, and an empty
            // string is forwarded. Anything else of at least four bytes is a time, and shorter
            // payloads are dropped.
            case MIDCONST.NEXT_POWERMODE_SET_NOTIFY:

                if (recLuciPacket.getDataLen() == 0) {
                    GTLog.e(TAG, "udpmonitor->NEXT_POWERMODE_SET_NOTIFY data len=0");
                    return;
                }
                byte[] data_set = new byte[recLuciPacket.getDataLen()];
                recLuciPacket.getpayload(data_set);
                GTLog.d(TAG, "\nudpmonitor->NEXT_POWERMODE_SET_NOTIFY data is: " + Util.Convert.toHexString(data_set) + " ;key:" + key);
                String result4 = "";
                if (noTimeValue(data_set)) {
                    String mode = Util.Convert.digitToString(data_set[0]);
                    result4 = mode;
                    GTLog.d(TAG, "udpmonitor->NEXT_POWERMODE_SET_NOTIFY mode is: " + result4 + " ;key:" + key);
                } else if (noSetValue(data_set)) {
                    GTLog.d(TAG, "udpmonitor->NEXT_POWERMODE_SET_NOTIFY cancel case ;key:" + key);
                } else if (data_set.length < 4) {
                    GTLog.e(TAG, "udpmonitor->NEXT_POWERMODE_SET_NOTIFY data len=" + data_set.length);
                    return;
                } else {
                    // The array is refilled through getoppositepayload and its first four bytes
                    // are read as a big-endian int; for example, bytes 00 00 0E 10 give 3600.
                    recLuciPacket.getoppositepayload(data_set);
                    GTLog.d(TAG, " lucicontrol   type=" + recLuciPacket.getCommand());
                    final ByteBuffer wrapped2 = ByteBuffer.wrap(data_set); // big-endian by default
                    int time = wrapped2.getInt();
                    result4 = ((time)) + "";
                    GTLog.d(TAG, "udpmonitor->NEXT_POWERMODE_SET_NOTIFY time is: " + result4 + " ;key:" + key);
                }
                if (mCommandListener != null)
                    mCommandListener.onDeviceNotify(key, recLuciPacket.getCommand(), result4);

                break;
            // These codes share one path that forwards the payload as text. Code 529 is converted
            // with parseWifiStrength and dropped when that returns -1, and code 10 is decoded as
            // ISO-8859-1 so each byte becomes exactly one character, whatever the platform
            // charset.
            case 5:
            case 10:
            case 51:
            case 64:
            case 66:
            case 68:
            case 90:
            case 214:
            case 258:
            case 260:
            case 278:
            case 288:
            case 289:
            case 293:
            case 294:
            case 296:
            case 300:
            case 301:
            case 304:
            case 506:
            case 512:
            case 518:
            case 519:
            case 520:
            case 529:
            case 545:
            case 609:
            case 613:
            case 771:
            case 786:
            case 787:
            case 788:
            case 1025:
            case 1031:
            case 1284:
            case 1285:
            case 1537:
            case 1538:
            case 1541:
            case 2048:
            case 2305:
            case 4232:
                recLuciPacket.getpayload(indicationResult);
                if (recLuciPacket.getCommand() == 529) {
                    int strength = Utils.parseWifiStrength(new String(indicationResult, Charset.defaultCharset()));
                    if (strength != -1 && mCommandListener != null)
                        mCommandListener.onDeviceNotify(key, recLuciPacket.getCommand(), "" + strength);
                    break;
                }
                if (mCommandListener != null) {
                    if (recLuciPacket.getCommand() == 10) {
                        try {
                            mCommandListener.onDeviceNotify(key, recLuciPacket.getCommand(), new String(indicationResult, "ISO-8859-1"));
                        } catch (Exception e) {
                            GTLog.e(TAG, "code error=" + e.getMessage());
                        }
                    } else {
                        mCommandListener.onDeviceNotify(key, recLuciPacket.getCommand(), new String(indicationResult, Charset.defaultCharset()));
                    }
                }

                break;
            // Payloads under four bytes are dropped. For example, bytes 10 27 00 00 forward
            // "10000", and a top byte of 0x80 or more gives a negative number.
            case 1536:
            case 1539:
            case 4230:
                if (recLuciPacket.getDataLen() < 4) {
                    GTLog.e(TAG, "LUCICONTROL indication data len=" + recLuciPacket.getDataLen());
                    return;
                }
                byte[] data = new byte[recLuciPacket.getDataLen()];
                recLuciPacket.getpayload(data);
                if (mCommandListener != null) {
                    // little-endian 32-bit value
                    int value = (data[0] & 0xFF);
                    value |= ((data[1] & 0xFF) << 8);
                    value |= ((data[2] & 0xFF) << 16);
                    value |= ((data[3] & 0xFF) << 24);
                    mCommandListener.onDeviceNotify(key, recLuciPacket.getCommand(), value + "");
                }
                break;
            // The payload is forwarded as lowercase hex, two digits per byte, so bytes 0A FF give
            // "0aff"; an empty payload forwards nothing.
            case 4108:
            case 4227:
                if (recLuciPacket.getDataLen() == 0) return;

                byte[] byteArray1 = new byte[recLuciPacket.getDataLen()];
                recLuciPacket.getpayload(byteArray1);

                if (mCommandListener != null) {
                    final StringBuilder stringBuilder = new StringBuilder(byteArray1.length * 2);
                    for (final byte b : byteArray1) {
                        stringBuilder.append(Integer.toHexString((b >>> 4) & 0x0F))
                                .append(Integer.toHexString(b & 0x0F));
                    }
                    mCommandListener.onDeviceNotify(key, recLuciPacket.getCommand(), stringBuilder.toString());
                }
                break;

            // Needs at least eight bytes and reads only byte 7, writing its bits lowest first; a
            // byte of 0x05 becomes "10100000".
            case 123:
            case 128:
                if (recLuciPacket.getDataLen() < 8)
                    return;
                byte[] bitData = new byte[recLuciPacket.getDataLen()];
                recLuciPacket.getpayload(bitData);
                if (mCommandListener != null) {
                    String bitStr = "";

                    for (int i = 0; i < 8; i++) {
                        int j = bitData[7] >> i & 1;
                        bitStr += j;
                    }

                    mCommandListener.onDeviceNotify(key, recLuciPacket.getCommand(), bitStr);
                }
                break;

            // Skipped when the command status is 2. The last payload byte is turned into bits,
            // lowest first, by byteToBit. Command type 1 goes to onCommandResultData, type 2 goes
            // to onDeviceNotify, and any other type is dropped.
            case 152:
                if (recLuciPacket.getCommandStatus() != 2 && mCommandListener != null) {
                    if (recLuciPacket.getDataLen() == 0)
                        return;

                    int dataLen4 = recLuciPacket.getDataLen();
                    byte[] data_len1 = new byte[dataLen4];
                    recLuciPacket.getpayload(data_len1);

                    String modeStr = byteToBit(data_len1[dataLen4 - 1]);

                    if (recLuciPacket.getCommandType() == 1) {
                        mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), modeStr);
                    } else if (recLuciPacket.getCommandType() == 2) {
                        mCommandListener.onDeviceNotify(key, recLuciPacket.getCommand(), modeStr);
                    }
                }

                break;
            // Only posts an event for the device key; the payload is not read.
            case 4229:
                EventBus.getDefault().post(new DeltaTwoBtDisconnectDeviceEvent(key));
                break;
            // Indications with other codes are dropped after the acknowledgement that
            // LuciIndication already sent.
            default:
                break;
        }
    }

    /**
     * True for a five-byte payload whose bytes 1 to 4 are zero, meaning only byte 0 holds a value;
     * byte 0 itself is not checked.
     */
    private boolean noTimeValue(byte[] data_set) {
        return data_set.length == 5 && data_set[1] == 0 && data_set[2] == 0 && data_set[3] == 0 && data_set[4] == 0;
    }

    /**
     * True only for exactly five bytes that are all 0xFF; any other length returns false.
     */
    private boolean noSetValue(byte[] data_set) {
        if (data_set.length == 5) {
            for (byte dataByte : data_set) {
                if (Util.Convert.unsignedByteToInt(dataByte) != 255)
                    return false;
            }
            return true;
        } else
            return false;
    }

    /**
     * Returns eight characters, bit 0 first; 0x05 gives "10100000" and 0x80 gives "00000001". The
     * mask keeps each digit at 0 or 1, even for negative bytes.
     */
    private String byteToBit(byte b) {
        return ""
                + (byte) ((b >> 0) & 0x1)
                + (byte) ((b >> 1) & 0x1)
                + (byte) ((b >> 2) & 0x1)
                + (byte) ((b >> 3) & 0x1)
                + (byte) ((b >> 4) & 0x1)
                + (byte) ((b >> 5) & 0x1)
                + (byte) ((b >> 6) & 0x1)
                + (byte) ((b >> 7) & 0x1);
    }


    /**
     * Handles the response to a command the app sent. Every response is first recorded with
     * manageSentPacket and refreshes the device timestamp, whatever its code. The switch then
     * forwards a result code through onCommandResult or a decoded payload through
     * onCommandResultData, or posts an event; statuses outside 1 to 3 are mostly not forwarded,
     * and unknown codes are only logged.
     */
    private void parseCommandResp(LUCIPacket recLuciPacket, final String key) {
        int resultCode;
        String response_str = "";
        byte[] response_data;
        AbstractSpeakerDevice device = DeviceManager.getInstance().getDevice(key);
        // The name is used only for the log; a key missing from DeviceManager shows as "?".
        String deviceName = device == null ? "?" : device.getName();

        GTLog.v(TAG, "\nLUCICONTROL parseCommandResp \t Name =\t" + deviceName + "\t" + "command=0x" + Integer.toHexString(recLuciPacket.getCommand()) + "\t " + MIDCONST.cmd2str(recLuciPacket.getCommand()) + "\t key=" + key + "\t Name =\t" + deviceName + "   parseCommandResp()");

        LUCIControl.manageSentPacket(1, key, recLuciPacket, "", 0);
        CronTask.Companion.updateTimeStamp(key);
        switch (recLuciPacket.getCommand()) {
            case MIDCONST.CURR_POWERMODE_GET:
                resultCode = recLuciPacket.getCommandStatus();
                // Forwards the first payload byte as text only for status 1 and command type 1;
                // 0xFF is treated as no mode.
                if (resultCode == 1 && mCommandListener != null && recLuciPacket.getCommandType() == 1) {
                    if (recLuciPacket.getDataLen() == 0)
                        return;
                    response_data = new byte[recLuciPacket.getDataLen()];
                    recLuciPacket.getpayload(response_data);
                    byte powerMode = response_data[0];
                    GTLog.d(TAG, "\nudpmonitor->CURR_POWERMODE_GET data is: " + Util.Convert.toHexString(response_data) + " ;key:" + key);
                    if (mCommandListener != null && powerMode != (byte) 0xFF)
                        mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), Util.Convert.digitToString(powerMode));
                }
                break;

            // Status 1 is reported first. For type 1, the payload is either five 0xFF bytes, which
            // clear the key's countdown timer, or at least four bytes read through
            // getoppositepayload as a big-endian int. Other types are only logged.
            case MIDCONST.NEXT_POWERMODE_GET: // and NEXT_POWERMODE_SET
                resultCode = recLuciPacket.getCommandStatus();
                if (resultCode == 1 && mCommandListener != null) {
                    mCommandListener.onCommandResult(key, recLuciPacket.getCommand(), resultCode);
                    if (recLuciPacket.getCommandType() == 1) {
                        if (recLuciPacket.getDataLen() == 0)
                            return;
                        response_data = new byte[recLuciPacket.getDataLen()];
                        recLuciPacket.getpayload(response_data);
                        GTLog.d(TAG, "\nudpmonitor->NEXT_POWERMODE_GET data is: " + Util.Convert.toHexString(response_data) + " ;key:" + key);
                        // Checked before the length test, because a five-byte all-0xFF payload
                        // would also pass that test.
                        if (noSetValue(response_data)) {
                            GTLog.d(TAG, "udpmonitor->NEXT_POWERMODE_GET time don't set at all");
                            NodeCountdownTimerManager.clearCounterTimer(key);
                        } else if (recLuciPacket.getDataLen() >= 4) {
                            byte[] timeData = new byte[recLuciPacket.getDataLen()];
                            recLuciPacket.getoppositepayload(timeData);
                            int time = ByteBuffer.wrap(timeData).getInt();
                            if (mCommandListener != null) {
                                GTLog.d(TAG, "udpmonitor->NEXT_POWERMODE_GET time is: " + time);
                                mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), "" + time);
                            }
                        }
                    } else {
                        GTLog.d(TAG, "udpmonitor->NEXT_POWERMODE_SET cmd rsp");
                    }
                }
                break;

            // Same bit decoding as the indication: byte 7, lowest bit first, with at least eight
            // bytes required.
            case 123:
            case 128:
                if (recLuciPacket.getDataLen() < 8)
                    return;

                byte[] data_len = new byte[recLuciPacket.getDataLen()];
                recLuciPacket.getpayload(data_len);
                if (mCommandListener != null) {
                    String modeStr = "";

                    for (int i = 0; i < 8; i++) {
                        int j = data_len[7] >> i & 1;
                        modeStr += j;
                    }
                    mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), modeStr);
                }
                break;

            case 152:
                // Status 2 is dropped first. Type 1 forwards the last payload byte as bits, and
                // type 2 forwards the status when it is 1 to 3, so in practice only 1 or 3.
                if (recLuciPacket.getCommandStatus() != 2 && mCommandListener != null) {
                    if (recLuciPacket.getCommandType() == 1) {
                        if (recLuciPacket.getDataLen() == 0)
                            return;

                        int dataLen4 = recLuciPacket.getDataLen();
                        byte[] data_len1 = new byte[dataLen4];
                        recLuciPacket.getpayload(data_len1);
                        String bitStr = byteToBit(data_len1[dataLen4 - 1]);
                        mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), bitStr);
                    } else if (recLuciPacket.getCommandType() == 2) {
                        resultCode = recLuciPacket.getCommandStatus();
                        if (resultCode >= 1 && resultCode <= 3 && mCommandListener != null)
                            mCommandListener.onCommandResult(key, recLuciPacket.getCommand(), resultCode);
                    }
                }
                break;

            // Type 1 responses carry text and are forwarded with onCommandResultData; type 2
            // responses forward their status when it is 1 to 3. Code 2309 is also written to the
            // AI log.
            case 64:
            case 90:
            case 2304:
            case 2305:
            case 2306:
            case 2309:
                if (2309 == recLuciPacket.getCommand()) {
                    GTLog.d(GTLog.AI_TAG, "\nonDeviceCommandResult:AI_LOGOUT_SET ");
                }
                if (recLuciPacket.getCommandType() == 1) {
                    if (recLuciPacket.getDataLen() == 0) return;

                    response_data = new byte[recLuciPacket.getDataLen()];
                    recLuciPacket.getpayload(response_data);
                    response_str = new String(response_data, Charset.defaultCharset());
                    GTLog.d(GTLog.AI_TAG, " lucicontrol   type=" + recLuciPacket.getCommand());
                    if (mCommandListener != null)
                        mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), response_str);
                } else if (recLuciPacket.getCommandType() == 2) {
                    resultCode = recLuciPacket.getCommandStatus();
                    if (resultCode >= 1 && resultCode <= 3)
                        if (mCommandListener != null)
                            mCommandListener.onCommandResult(key, recLuciPacket.getCommand(), resultCode);
                }

                break;

            // An empty payload is a plain acknowledgement, so its status is forwarded when it is 1
            // to 3. Otherwise the payload is forwarded as text, with 529 converted by
            // parseWifiStrength and dropped on -1, and 10 decoded as ISO-8859-1.
            case 5:
            case 10:
            case 51:
            case 65:
            case 66:
            case 257:
            case 260:
            case 275:
            case 278:
            case 288:
            case 289:
            case 290:
            case 291:
            case 293:
            case 294:
            case 295:
            case 296:
            case 297:
            case 300:
            case 301:
            case 506:
            case 515:
            case 516:
            case 517:
            case 520:
            case 524:
            case 525:
            case 528:
            case 529:
            case 545:
            case 609:
            case 613:
            case 769:
            case 770:
            case 786:
            case 1284:
            case 1285:
            case 1537:
            case 1538:
            case 1541:
            case 2048:
            case 4105:
                if (613 == recLuciPacket.getCommand()) {
                    GTLog.e("[ledoff]", "LED_ALL_OFF_CMD received");
                }
                if (recLuciPacket.getDataLen() == 0) {
                    resultCode = recLuciPacket.getCommandStatus();
                    if (resultCode >= 1 && resultCode <= 3)
                        if (mCommandListener != null)
                            mCommandListener.onCommandResult(key, recLuciPacket.getCommand(), resultCode);
                    return;
                }
                response_data = new byte[recLuciPacket.getDataLen()];
                recLuciPacket.getpayload(response_data);

                if (recLuciPacket.getCommand() == 529) {
                    int strength = Utils.parseWifiStrength(new String(response_data, Charset.defaultCharset()));
                    if (strength != -1 && mCommandListener != null)
                        mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), "" + strength);
                    return;
                }
                if (mCommandListener != null) {
                    if (recLuciPacket.getCommand() == 10) {
                        try {
                            mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), new String(response_data, "ISO-8859-1"));
                        } catch (Exception e) {
                            GTLog.e(TAG, "code error=" + e.getMessage());
                        }
                    } else {
                        mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), new String(response_data, Charset.defaultCharset()));
                    }
                }

                break;

            // These responses carry no data that is read here; only a status of 1 to 3 is
            // forwarded.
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
            case 771:
                resultCode = recLuciPacket.getCommandStatus();
                if (resultCode >= 1 && resultCode <= 3) {
                    if (mCommandListener != null)
                        mCommandListener.onCommandResult(key, recLuciPacket.getCommand(), resultCode);
                }
                break;

            // Only status 1 with a non-empty payload is forwarded, as text; other statuses produce
            // nothing.
            case 787:
            case 788:
            case 1025:
            case 1031:
            case 2312:
                resultCode = recLuciPacket.getCommandStatus();
                if (resultCode == 1) {
                    if (recLuciPacket.getDataLen() == 0)
                        return;

                    response_data = new byte[recLuciPacket.getDataLen()];
                    recLuciPacket.getpayload(response_data);

                    if (mCommandListener != null)
                        mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), new String(response_data, Charset.defaultCharset()));
                }
                break;

            // Status 1 to 3 is forwarded first. For status 1 and type 1, at least four bytes
            // obtained with getoppositepayload are combined low byte first into an int; for
            // example, 10 27 00 00 gives "10000".
            case 1536:
                resultCode = recLuciPacket.getCommandStatus();
                if (resultCode >= 1 && resultCode <= 3 && mCommandListener != null) {
                    mCommandListener.onCommandResult(key, recLuciPacket.getCommand(), resultCode);
                    if (resultCode == 1 && recLuciPacket.getCommandType() == 1) {
                        if (recLuciPacket.getDataLen() < 4)
                            return;

                        byte[] data = new byte[recLuciPacket.getDataLen()];
                        recLuciPacket.getoppositepayload(data);

                        // little-endian 32-bit value
                        int time = 0;
                        time |= data[0] & 0xFF;
                        time |= ((data[1] & 0xFF) << 8);
                        time |= ((data[2] & 0xFF) << 16);
                        time |= ((data[3] & 0xFF) << 24);
                        mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), time + "");
                    }
                }
                break;

            // The response payload is forwarded as lowercase hex, two digits per byte; an empty
            // payload forwards nothing.
            case 4106:
                if (recLuciPacket.getDataLen() == 0)
                    return;

                byte[] hexData = new byte[recLuciPacket.getDataLen()];
                recLuciPacket.getpayload(hexData);
                if (mCommandListener != null) {
                    final StringBuilder stringBuilder = new StringBuilder(hexData.length * 2);
                    for (final byte b : hexData) {
                        stringBuilder.append(Integer.toHexString((b >>> 4) & 0x0F))
                                .append(Integer.toHexString(b & 0x0F));
                    }
                    mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), stringBuilder.toString());
                }
                break;

            // Status 1 with an empty payload is only logged; with data, the payload is forwarded
            // as text.
            case MIDCONST.PRECHANNEL_CAP_GET:
                resultCode = recLuciPacket.getCommandStatus();
                GTLog.d(TAG, " PRECHANNEL_CAP_GET result: " + resultCode);
                if (resultCode == 1) {
                    GTLog.d(TAG, " PRECHANNEL_CAP_GET run here");
                    if (recLuciPacket.getDataLen() == 0) {
                        GTLog.d(TAG, "PRECHANNEL_CAP_GET don't support");
                        return;
                    }
                    response_data = new byte[recLuciPacket.getDataLen()];
                    recLuciPacket.getpayload(response_data);

                    if (mCommandListener != null)
                        mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), new String(response_data, Charset.defaultCharset()));
                }

                break;

            // Status 1 with type 1 forwards the payload as text, and an empty payload is only
            // logged. Status 1 with type 2 is the acknowledgement of the set command and is only
            // logged.
            case MIDCONST.WIFI_AUTO_OTA_DOWNLOAD_GET: // and WIFI_AUTO_OTA_DOWNLOAD_SET
                resultCode = recLuciPacket.getCommandStatus();
                if (resultCode == 1) {
                    if (recLuciPacket.getCommandType() == 1) {
                        GTLog.d(TAG, " WIFI_AUTO_OTA_DOWNLOAD_GET run here");
                        if (recLuciPacket.getDataLen() == 0) {
                            GTLog.d(TAG, " WIFI_AUTO_OTA_DOWNLOAD_GET don't support");
                            return;
                        }
                        response_data = new byte[recLuciPacket.getDataLen()];
                        recLuciPacket.getpayload(response_data);
                        if (mCommandListener != null)
                            mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), new String(response_data, Charset.defaultCharset()));

                    } else if (recLuciPacket.getCommandType() == 2) {
                        GTLog.d(TAG, " WIFI_AUTO_OTA_DOWNLOAD_SET run here for ok case");
                    }
                }
                break;

            // Status 1 marks the node as supporting the limitation feature and, for type 1,
            // forwards the list as text, or posts a change event when the list is empty. Status 2
            // marks the node as unsupported and posts the same event. Status 3 makes no change.
            // Nothing happens without the callback.
            case MIDCONST.WIFI_DELTA_N_FUNCTION_DISABLE_GET:
                resultCode = recLuciPacket.getCommandStatus();
                if (resultCode >= 1 && resultCode <= 3 && mCommandListener != null) {
                    if (resultCode == 1) {
                        if (device instanceof LSSDPNode)
                            ((LSSDPNode) device)._setSupportFunctionLimitation(true);
                        if (recLuciPacket.getCommandType() == 1) {
                            GTLog.d(TAG, " WIFI_DELTA_N_FUNCTION_DISABLE_GET run here");
                            if (recLuciPacket.getDataLen() == 0) {
                                if (device instanceof LSSDPNode) {
                                    EventBus.getDefault().post(new LimitationFunctionListChangedMessageEvent(key));
                                }
                                return;
                            }
                            response_data = new byte[recLuciPacket.getDataLen()];
                            recLuciPacket.getpayload(response_data);

                            if (mCommandListener != null)
                                mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), new String(response_data, Charset.defaultCharset()));
                            else
                                EventBus.getDefault().post(new LimitationFunctionListChangedMessageEvent(key));
                        }

                    } else if (resultCode == 2 && device instanceof LSSDPNode) {
                        ((LSSDPNode) device)._setSupportFunctionLimitation(false);
                        EventBus.getDefault().post(new LimitationFunctionListChangedMessageEvent(key));
                    }
                }
                break;


            // Only a status 1, type 1 response is forwarded, and it carries just the status.
            case MIDCONST.WIFI_LINEIN_GET: // and WIFI_LINEIN_SET
                resultCode = recLuciPacket.getCommandStatus();
                if (resultCode == 1) {
                    if (recLuciPacket.getCommandType() == 1) {
                        GTLog.d(TAG, " WIFI_LINEIN_GET support");
                        if (mCommandListener != null)
                            mCommandListener.onCommandResult(key, recLuciPacket.getCommand(), resultCode);
                    } else if (recLuciPacket.getCommandType() == 2) {
                        GTLog.d(TAG, " WIFI_LINEIN_SET run here for ok case");
                    }
                }
                break;

            // Any status other than 1 posts a failure event for the key; success produces nothing.
            case MIDCONST.CLEAR_CURRENT_PLAYINFO:
                GTLog.e("[mwttest]", "CLEAR_CURRENT_PLAYINFO received");
                int statusClearCurrentPlayInfo = recLuciPacket.getCommandStatus();
                if (statusClearCurrentPlayInfo != 1) {
                    EventBus.getDefault().post(new DeltaNClearCurrentPlayInfoFailEvent(key));
                }
                break;
            // An empty payload forwards the status when it is 1 to 3; otherwise the payload is
            // sent as text.
            case MIDCONST.VOICE_PROMPT_CAPABILITY:
                GTLog.e("[mwttest]", "VOICE_PROMPT_CAPABILITY received");
                if (recLuciPacket.getDataLen() == 0) {
                    int capcor = recLuciPacket.getCommandStatus();
                    if (capcor >= 1 && capcor <= 3) {
                        if (mCommandListener != null)
                            mCommandListener.onCommandResult(key, recLuciPacket.getCommand(), capcor);
                    }
                    return;
                }
                int sizedata = recLuciPacket.getDataLen();

                byte[] datapro = new byte[sizedata];
                recLuciPacket.getpayload(datapro);

                if (mCommandListener != null)
                    mCommandListener.onCommandResultData(key, recLuciPacket.getCommand(), new String(datapro, (Charset.defaultCharset())));
                break;

            // Codes with no case here were already recorded by manageSentPacket above, so only
            // this log line is added.
            default:
                GTLog.d(TAG, " parseCommandResp() default case");
                break;
        }
    }


    /**
     * The only writer of mCommandListener: start()'s worker passes CommandController's callback,
     * and stop() passes null.
     */
    private void setCommandControllerListener(ICommandCallback listener) {
        mCommandListener = listener;
    }

    /**
     * True only between the end of start()'s worker and the next stop(), not while sockets are
     * still being created.
     */
    public boolean isStarted() {
        return mRunning;
    }
}
