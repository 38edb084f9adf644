/*
 * Sends LUCI command packets to a speaker over UDP and listens for its replies on a local port.
 * Outgoing packets are serialized by LUCIPacket and put on UdpMonitor's send queue rather than
 * sent directly. Most of them are also recorded in a static table keyed by their random CRC, so
 * that a RESEND_PKT call can send them again until a DEL_PKT call removes them or their resend
 * count reaches five. The ip constructor first queues a packet telling the speaker our IPv4
 * address and response port, then starts a ServerThread bound to that port. That thread parses
 * each datagram into a LUCIPacket and posts it to the handler set with addhandler; close stops the
 * loop and closes its socket.
 */
package com.zalrivik.v3.luci;

import android.os.Handler;
import android.os.Message;

import com.zalrivik.v3.model.LSSDPNode;
import com.zalrivik.v3.model.SentPacket;
import com.zalrivik.v3.util.GTLog;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LUCIControl {
    private static final String TAG = "LUCICONTROL";
    private String SERVER_IP;
    public static final int LUCI_CONTROL_PORT = 7777;
    public static final int LUCI_RESP_PORT = 3333;
    private static final int LUCI_NOTIFY_RSK = 3334;
    private Socket socket;
    /**
     * Volatile because the receive loop reads it on the server thread while close writes it from
     * another thread; the no-argument constructor sets it true, so no loop ever runs for that
     * instance.
     */
    volatile boolean shutdown = false;
    Thread serverThread = null;
    public static final int ADD_PKT = 0;
    public static final int DEL_PKT = 1;
    public static final int PRT_PKT = 2;
    public static final int RESEND_PKT = 3;
    /**
     * Gets a LUCI_RESP_RECIEVED message with the parsed LUCIPacket as obj for each datagram; while
     * it is null, received packets are parsed and dropped.
     */
    private Handler m_handler;
    private Handler sending_m_handler;
    /**
     * Static, so it is shared by every LUCIControl instance and keyed by the packet's CRC; reads
     * and writes through manageSentPacket are synchronized on the class.
     */
    private static Map<Short, SentPacket> sentPackets = new HashMap<>();
    private static Map<Short, Long> sentPacketTime = new HashMap<>();
    public static boolean isSpeakerSetSent = false;
    private NetworkInterface mNetIf;
    private ServerThread mServer;

    public void addhandler(Handler h) {
        this.m_handler = h;
    }

    /**
     * If no local IPv4 address is found it returns early: nothing is sent, no listener starts and
     * mServer stays null, so close only sets the flag.
     */
    public LUCIControl(String ip) {
        shutdown = false;
        SERVER_IP = ip;
        mNetIf = Utils.getActiveNetworkInterface();
        InetAddress IP = Utils.getLocalV4Address(mNetIf);
        if (IP == null) {
            return;
        }
        // register our address and response port with the speaker
        SendCommand(3, IP.getHostAddress()
                + "," + Integer.toString(LUCI_RESP_PORT), LSSDPCONST.LUCI_SET);
        GTLog.v(TAG, "INIT LUCICONTROL with= " + ip + " OurIP=" + IP.getHostAddress());
        // Constructing ServerThread only looks up the network interface; its socket is created and
        // bound later in run, on the new thread.
        try {
            mServer = new ServerThread();
            serverThread = new Thread(mServer);

        } catch (IOException e) {
            e.printStackTrace();
        }
        serverThread.start();
    }

    /**
     * Builds an instance with no listener and no registration; SERVER_IP stays null until
     * setSERVER_IP is called.
     */
    public LUCIControl() {
        shutdown = true;
    }

    /**
     * The flag is set before the socket is closed, so the receive call that the close interrupts
     * throws, and the loop then sees shutdown and exits.
     */
    public void close() {
        this.shutdown = true;
        if (mServer != null) {
            mServer.closeSocket();
        }
        GTLog.v("ZoneMasterFragment", "Shutdown");
    }

    public void setSERVER_IP(String ip) {
        SERVER_IP = ip;
    }

    /**
     * Uses the packet type given by the caller and the stored SERVER_IP; the packet is tracked for
     * resending by SendPacket.
     */
    public void SendCommand(final int commandval, final String value, int cmdtype) {
        LUCIPacket pkt = new LUCIPacket(value, (short) commandval, (byte) cmdtype);
        GTLog.d(TAG, "sendCommand sendto IP " + SERVER_IP + " " + LUCI_CONTROL_PORT + " command =" + MIDCONST.cmd2str(commandval) + "(0x" + Integer.toHexString(commandval) + ")");
        SendPacket(SERVER_IP, LUCI_CONTROL_PORT, pkt, false);
    }

    /**
     * The two-argument LUCIPacket constructor fixes the command type at 2, and the target is the
     * node's IP rather than SERVER_IP.
     */
    public void SendLUCICommand(final int commandval, final String value, LSSDPNode mNode) {
        LUCIPacket pkt = new LUCIPacket(value, (short) commandval);
        GTLog.d(TAG, "\nSendLUCICommand send IP: " + mNode.getIP() + " " + LUCI_CONTROL_PORT + " command =" + MIDCONST.cmd2str(commandval) + "(0x" + Integer.toHexString(commandval) + ")\t" + value);
        SendPacket(mNode.getIP(), LUCI_CONTROL_PORT, pkt, false);
    }

    /**
     * Runs on its own thread and sends to this device's own IPv4 address on the response port, so
     * the local listener receives it as if the speaker had replied; the status is set only for a
     * null payload.
     */
    public void SendTestRspCommand(final int commandval, final String value, final int cmd_type, final int cmd_status) {
        Thread speakerThread = new Thread() {
            @Override
            public void run() {
                LUCIPacket pkt = new LUCIPacket(value, (short) commandval, (byte) cmd_type);
                if (value == null) {
                    pkt.setCommandStatus(cmd_status);
                }

                mNetIf = Utils.getActiveNetworkInterface();
                try {
                    InetAddress local = Utils.getLocalV4Address(mNetIf);
                    if (local == null) {
                        return;
                    }
                    // Turns the local address into text and back to get an InetAddress for the
                    // same IPv4 address.
                    InetAddress mIPV4 = InetAddress.getByName(local.getHostAddress());
                    GTLog.v(TAG, "sendCommand sendto IP " + SERVER_IP + " 7777 command =" + MIDCONST.cmd2str(commandval) + "   command_val=0x" + Integer.toHexString(commandval));
                    SendPacket(mIPV4.getHostAddress(), LUCI_RESP_PORT, pkt, false);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        };
        speakerThread.start();
    }

    /**
     * SendPacket never tracks packets for port 3334, so these replies are never resent.
     */
    public void SendRespCommand(final int commandval, final String value, String ip) {

        LUCIPacket pkt = new LUCIPacket(value, (short) commandval);

        GTLog.v(TAG, "SendLUCICommand Resp sendto IP " + ip + " command =" + Integer.toHexString(pkt.getCommand()) + " port=" + LUCI_NOTIFY_RSK);
        SendPacket(ip, LUCI_NOTIFY_RSK, pkt, false);
    }

    /**
     * Serializes header and payload into exactly getlength bytes and queues them; sending happens
     * wherever UdpMonitor drains udpSendQueue. Resends pass resend=true so they do not enter the
     * table again.
     */
    public static void SendPacket(String ip, final int port, final LUCIPacket pkt, final boolean resend) {

        int len = pkt.getlength();
        byte[] b = new byte[len];
        pkt.getPacket(b);

        if (port != LUCI_NOTIFY_RSK && !resend) {
            manageSentPacket(ADD_PKT, ip, pkt, ip, port);
        }
        // If the host cannot be resolved, ipad stays null and the packet is still built and queued
        // with no address.
        InetAddress ipad = null;
        try {
            ipad = InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        DatagramPacket packet;
        packet = new DatagramPacket(b, len, ipad, port);
        UdpMonitor.getInstance().udpSendQueue.add(packet);
    }

    /**
     * One synchronized entry point for printing, resending, adding and deleting tracked packets;
     * ip and port are stored only by ADD_PKT, and PRT_PKT and RESEND_PKT never read pkt.
     */
    public static synchronized void manageSentPacket(int action, String key, LUCIPacket pkt, String ip, int port) {
        switch (action) {
            // print sent packet
            case PRT_PKT:
                Iterator<Map.Entry<Short, SentPacket>> iterator = sentPackets.entrySet().iterator();
                GTLog.v(TAG, "\t SIZE OF PKT: " + sentPackets.size());
                int count = 0;
                while (iterator.hasNext()) {
                    Map.Entry<Short, SentPacket> entry = iterator.next();
                    SentPacket p = entry.getValue();
                    GTLog.v(TAG, "manageSentPacket   \t" + (count++) + " PKT: " + p.key + "\t" + MIDCONST.cmd2str(p.packet.Command));
                }
                break;

            // resend packet
            case RESEND_PKT:
                Iterator<Map.Entry<Short, SentPacket>> resendIterator = sentPackets.entrySet().iterator();
                while (resendIterator.hasNext()) {
                    Map.Entry<Short, SentPacket> entry = resendIterator.next();
                    Short PKCRC = entry.getKey();
                    SentPacket p = entry.getValue();
                    // An entry at count 4 is resent once more and goes to 5, then is removed on
                    // the next RESEND_PKT call; removal goes through the iterator so the loop is
                    // not broken by the change.
                    if (p.count >= 5) {
                        GTLog.v(TAG, "manageSentPacket timeout: key=" + p.key + " cmd=" + MIDCONST.cmd2str(p.packet.Command) + "\t CRC=" + Integer.toHexString(0xffff & p.packet.CRC) + "\t size=" + sentPackets.size());
                        resendIterator.remove();
                    } else {
                        p.count++;
                        // Runs inside this lock; the synchronized method can be re-entered from
                        // SendPacket, and resend=true keeps it from adding the packet again.
                        SendPacket(p.ip, p.port, p.packet, true);
                        GTLog.v(TAG, "manageSentPacket  resendto IP " + p.ip + " command =" + MIDCONST.cmd2str(p.packet.getCommand()) + " port=" + p.port + " count=" + p.count);
                    }
                }
                break;

            // add or delete packet
            default:
                // Packets built by init always have a CRC from 1 to 0xFFFE, so only a parsed
                // packet can have CRC 0, and such a packet is ignored here.
                if (pkt.CRC == 0) {
                    return;
                }
                // The listed commands are never added or deleted; 0x0040 goes on to be tracked
                // only when its command type is 1.
                switch (pkt.Command) {
                    // packets that are not tracked
                    case 0x0028:
                    case 0x007d:
                    case 0x0100:
                    case 0x0122:
                    case 0x0200:
                    case 0x0041:
                        return;
                    case 0x0040:
                        if (pkt.getCommandType() == 1)   // set
                            break;
                        else
                            return;
                }

                if (action == ADD_PKT) {
                    GTLog.v(TAG, "manageSentPacket add: key=" + key + " cmd=" + MIDCONST.cmd2str(pkt.Command) + "\t CRC=" + Integer.toHexString(0xffff & pkt.CRC) + "\t size=" + sentPackets.size());
                    // Once 256 entries are held, new packets are not tracked and so never resent;
                    // a packet whose CRC matches an existing key replaces that entry.
                    if (sentPackets.size() < 256)
                        sentPackets.put(pkt.CRC, new SentPacket(pkt, key, ip, port));
                } else if (action == DEL_PKT) {
                    GTLog.v(TAG, "manageSentPacket del: key=" + key + " cmd=" + MIDCONST.cmd2str(pkt.Command) + "\t CRC=" + Integer.toHexString(0xffff & pkt.CRC) + "\t size=" + sentPackets.size());
                    // Deletion matches by CRC alone; key is only logged.
                    if (sentPackets.containsKey(pkt.CRC)) {
                        sentPackets.remove(pkt.CRC);
                        if (pkt.getCommand() == 0x007d)
                            isSpeakerSetSent = true;
                    }
                }
                break;
        }
    }

    /**
     * Returns the map itself, not a copy.
     */
    public static Map<Short, SentPacket> getReSentPacket() {
        return sentPackets;
    }

    /**
     * Inner class that reads the outer shutdown flag and m_handler on its own thread.
     */
    class ServerThread implements Runnable {
        /**
         * Volatile because close can call closeSocket from another thread while run sets or uses
         * the socket.
         */
        private volatile DatagramSocket mUnicastSocket;

        private NetworkInterface mNetIf;

        public ServerThread() throws IOException {
            mNetIf = Utils.getActiveNetworkInterface();
        }

        @Override
        public void run() {
            try {
                // Address reuse is enabled on an unbound socket before bind, which DatagramSocket
                // needs for the option to apply; a bind failure closes the socket and ends the
                // thread.
                mUnicastSocket = new DatagramSocket(null);
                mUnicastSocket.setReuseAddress(true);
                mUnicastSocket.bind(new InetSocketAddress(Utils.getLocalV4Address(mNetIf), LUCI_RESP_PORT));
            } catch (IOException e) {
                GTLog.e(TAG, "Failed to setup socket " + e);
                closeSocket();
                return;
            }
            while (!shutdown) {
                try {
                    DatagramPacket datagramne = receive();

                    InetAddress sender = datagramne.getAddress();
                    // getData returns the whole 2048-byte buffer, not just the bytes received, so
                    // LUCIPacket sizes the payload from the header's DataLen.
                    byte[] data = datagramne.getData();
                    String response = new String(data).substring(0, 100);
                    GTLog.d(TAG, "Recieved Response from " + sender.getHostAddress() + " Response Data: " + response);
                    LUCIPacket pkt1 = new LUCIPacket(data);
                    if (m_handler != null) {
                        Message msg = new Message();
                        msg.what = LSSDPCONST.LUCI_RESP_RECIEVED;
                        msg.obj = pkt1;
                        m_handler.sendMessage(msg);
                    }

                } catch (IOException e) {
                    // Any IOException, including the one caused by close, is logged, and the loop
                    // then checks shutdown again.
                    GTLog.e(TAG, " fail." + e);
                }
            }
            closeSocket();
        }

        private void closeSocket() {
            // Reads the volatile field once, so the null check and close act on the same socket.
            DatagramSocket s = mUnicastSocket;
            if (s != null) {
                s.close();
            }
        }

        DatagramPacket receive() throws IOException {
            // A fresh 2048-byte buffer per call; a longer datagram is cut to that size by the
            // socket.
            byte[] buffer = new byte[2048];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            mUnicastSocket.receive(packet);
            return packet;
        }
    }
}
