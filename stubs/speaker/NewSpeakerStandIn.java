// Stands in for a new Wi-Fi speaker in set-up mode: its own access point (LSSDP and LUCI there) and its BLE set-up advert and GATT service.
package speaker;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A speaker out of its box. It opens an open access point named after itself, where it has the set-up address
 * (system property zalrivik.setup.address, the code's 192.168.6.1): while a phone is on that network it answers the
 * app's M-SEARCH (on the discovery group, zalrivik.luci.discovery) and its LUCI commands (GET: name 90, serial 769,
 * firmware 5; a SET is acknowledged). It also advertises over BLE (manufacturer data 0x4B03, protocol 0x22, in set-up
 * mode) and takes the Wi-Fi set-up command (0x84) on its GATT link. Given a network's name and password, by LUCI
 * (CONFIGURE_NETWORK_SET, "name,password") or over BLE ("name,password,wpa,mode,dhcp"), it tries to join it: the only
 * network in its range is the phone's home network ({@link #HOME}, password {@link #HOME_PASSWORD}); with that one it
 * closes its access point, stops advertising and joins the LAN as a {@link SpeakerStandIn} with its name and serial
 * number; with any other (or a wrong password) it stays in set-up mode.
 */
public final class NewSpeakerStandIn {
    private static final int LSSDP_PORT = 1800, LUCI_PORT = 7777, RESP_PORT = 7778;
    private static final int NAME = 90, FIRMWARE = 5, SERIAL = 769, CONFIGURE_NETWORK = 125;
    /** BLE: the Wi-Fi set-up command and the operation code of its packets. */
    private static final int SET_WIFI = 0x84, OPERATION = 0x7d;
    /** The phone's home network, the one Wi-Fi network in the speaker's range, and its password. */
    private static final String HOME = "Home", HOME_PASSWORD = "home-secret";

    /** Its name (also its access point's network name), serial number and access point address (BSSID). */
    public final String name, serial, bssid;
    private final InetAddress ip, group;
    private final MulticastSocket discovery;
    private final DatagramSocket luci;
    /** Its BLE advert in set-up mode: flags, then the maker's data. */
    private final byte[] advert;
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private volatile boolean visited;
    /** The HTTP version of the app's searches (its announcement goes with it). */
    private volatile String http = "HTTP/1.1";
    private volatile String home;
    private volatile SpeakerStandIn joined;

    private NewSpeakerStandIn(String name, String serial, String bssid) throws IOException {
        this.name = name;
        this.serial = serial;
        this.bssid = bssid;
        ip = InetAddress.getByName(System.getProperty("zalrivik.setup.address", "192.168.6.1"));
        group = InetAddress.getByName(System.getProperty("zalrivik.luci.discovery", "239.255.255.250"));
        discovery = new MulticastSocket(null);
        discovery.setReuseAddress(true);
        discovery.bind(new InetSocketAddress(group, LSSDP_PORT));
        discovery.joinGroup(new InetSocketAddress(group, LSSDP_PORT), null);
        luci = new DatagramSocket(new InetSocketAddress(ip, LUCI_PORT));
        // flags; then 27 bytes of the maker's data: 0x4B03, a speaker (1), protocol 0x22, flags (no owner, Wi-Fi status
        // 0: set-up mode), serial number (10 bytes), colour 0001, power 80, the low three bytes of its access point,
        // its address on the LAN (none yet)
        ByteArrayOutputStream ad = new ByteArrayOutputStream();
        ad.write(new byte[]{2, 0x01, 0x06, 27, (byte) 0xFF, 0x4B, 0x03, 0x01, 0x22, 0x00, 0x00}, 0, 11);
        String digits = serial.replace("-", "");
        for (int i = 0; i < digits.length(); i += 2) {
            ad.write(i == 4 ? digits.charAt(4) : Integer.parseInt(digits.substring(i, i + 2), 16));
            if (i == 4) i--; // the model letter stands alone
        }
        ad.write(new byte[]{0x01, 0x00, 80}, 0, 3);
        for (String part : bssid.substring(9).split(":")) ad.write(Integer.parseInt(part, 16));
        ad.write(new byte[4], 0, 4);
        advert = ad.toByteArray();
    }

    /** A new speaker with this name (its network's name too), serial number and access point address. */
    public static NewSpeakerStandIn start(String name, String serial, String bssid) throws IOException {
        NewSpeakerStandIn speaker = new NewSpeakerStandIn(name, serial, bssid);
        SpeakerStandIn.thread(speaker::discover, "new-speaker-lssdp");
        SpeakerStandIn.thread(speaker::serve, "new-speaker-luci");
        return speaker;
    }

    /** Its access point is open (until it joins a network). */
    public boolean accessPointOpen() {
        return !luci.isClosed();
    }

    /** Whether a phone is on its access point (the access point knows its clients). */
    public void visited(boolean phoneOnIt) {
        visited = phoneOnIt;
    }

    /** The network it joined, or null. */
    public String home() {
        return home;
    }

    /** Its BLE set-up advert, or null once it has joined a network (it advertises no more). */
    public byte[] advert() {
        return home == null ? advert : null;
    }

    public void stop() {
        discovery.close();
        luci.close();
        if (joined != null) joined.stop();
    }

    private void discover() {
        byte[] buf = new byte[4096];
        while (!discovery.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                discovery.receive(p);
                String first = new String(buf, 0, p.getLength(), StandardCharsets.UTF_8).split("\r\n")[0];
                if (!first.startsWith("M-SEARCH * HTTP/")) continue;
                http = first.substring("M-SEARCH * ".length());
                if (!visited || luci.isClosed()) continue;
                byte[] reply = (http + " 200 OK\r\nPORT: " + LUCI_PORT + "\r\nDeviceName: "
                        + name + "_" + serial + "\r\nDeviceID: " + bssid + "\r\nDeviceState: F\r\nFWVersion: 720\r\n"
                        + "PROTOCOL: Version 1.0\r\nIPAddr: " + ip.getHostAddress() + "\r\n").getBytes(StandardCharsets.UTF_8);
                luci.send(new DatagramPacket(reply, reply.length, p.getAddress(), RESP_PORT));
            } catch (IOException e) {
                if (discovery.isClosed()) return;
                e.printStackTrace();
            }
        }
    }

    /** LUCI packets: remote id 0xAAAA, type (1 GET), command, status, CRC, length, payload; a reply echoes the CRC. */
    private void serve() {
        byte[] buf = new byte[4096];
        while (!luci.isClosed()) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            try {
                luci.receive(p);
                if (p.getLength() < 10 || (buf[0] & 0xFF) != 0xAA || (buf[1] & 0xFF) != 0xAA) continue;
                int command = (buf[3] & 0xFF) << 8 | (buf[4] & 0xFF);
                String payload = new String(buf, 10, Math.min((buf[8] & 0xFF) << 8 | (buf[9] & 0xFF), p.getLength() - 10), StandardCharsets.UTF_8);
                String value = buf[2] != 1 ? "" : command == NAME ? name : command == SERIAL ? serial : command == FIRMWARE ? "720" : null;
                byte[] v = value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
                byte[] reply = Arrays.copyOf(new byte[]{(byte) 0xAA, (byte) 0xAA, buf[2], buf[3], buf[4], (byte) (value == null ? 2 : 1),
                        buf[6], buf[7], (byte) (v.length >> 8), (byte) v.length}, 10 + v.length);
                System.arraycopy(v, 0, reply, 10, v.length);
                luci.send(new DatagramPacket(reply, reply.length, p.getAddress(), RESP_PORT));
                if (buf[2] != 1 && command == CONFIGURE_NETWORK) join(payload.split(",", 2));
            } catch (IOException e) {
                if (luci.isClosed()) return;
                e.printStackTrace();
            }
        }
    }

    /** What the app writes on its GATT link: packets of a command (code, 0x7d, length, parameters; or, when long,
     *  code, 0x7d, total, index, 16 bytes at a time, the parameters then 0 and a checksum). It answers each command
     *  (code, result 0, 0x7d, then its status: to the Wi-Fi set-up 0 joined, 1 not (a wrong password or network); to a
     *  role query 0, no owner yet); nothing for a part of one, or for no bytes (the app listens now). */
    public synchronized byte[] answer(byte[] packet) {
        if (packet.length < 3 || (packet[1] & 0xFF) != OPERATION) return null;
        int code = packet[0] & 0xFF, total = packet[2] & 0xFF;
        byte[] parameters;
        if (packet.length == 3 + total) {
            parameters = Arrays.copyOfRange(packet, 3, packet.length);
        } else {
            written.write(packet, 4, packet.length - 4);
            if (written.size() < total) return null;
            parameters = Arrays.copyOf(written.toByteArray(), total - 2);
            written.reset();
        }
        int status = 0;
        if (code == SET_WIFI) {
            // name,password,WPA mode,configure mode,DHCP; a comma inside a value comes as 0x07 four times
            String[] wifi = new String(parameters, StandardCharsets.UTF_8).split(",");
            for (int i = 0; i < wifi.length; i++) wifi[i] = wifi[i].replace("\u0007\u0007\u0007\u0007", ",");
            status = join(wifi) ? 0 : 1;
        }
        return new byte[]{(byte) code, 0, OPERATION, (byte) status};
    }

    /** It tries to join this network (name, password): with the home network and its password it stops advertising, its
     *  access point closes and it comes up on the LAN; with any other it stays in set-up mode (false). */
    private synchronized boolean join(String[] wifi) {
        if (!wifi[0].equals(HOME) || wifi.length < 2 || !wifi[1].equals(HOME_PASSWORD)) return false;
        if (home != null) return true;
        home = wifi[0];
        SpeakerStandIn.thread(() -> {
            try {
                Thread.sleep(1000); // it answers first, then restarts its Wi-Fi
                discovery.close();
                luci.close();
                joined = SpeakerStandIn.start(name, serial);
                joined.announce(http); // on the LAN it announces itself to the group
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
        }, "new-speaker-join");
        return true;
    }
}
