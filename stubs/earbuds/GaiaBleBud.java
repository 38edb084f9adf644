// Stands in for one bud of the first Air+ earbuds (GaiaEarbuds) at its own BLE address: its GATT GAIA service (GAIA
// packets without a frame), where the app's GAIA BLE update sends the bud its firmware.
package earbuds;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBLE;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.UUID;
import java.util.function.Consumer;

/**
 * The app writes GAIA packets on the command characteristic; the bud's acknowledgements and events come back as
 * notifications of the response characteristic. Vendor 0x034B commands read what the earbuds hold. The upgrade
 * (vendor 0x000A): once the app has connected it (0x0640), each control command (0x0642) carries an upgrade message
 * (an operation, then its data) and is acknowledged; the bud's messages go out in GAIA events (0x4003, event 0x12).
 * The app starts with the file's length and MD5, the bud asks for the file piece by piece, checks its length and MD5
 * and, once the app confirms, runs it: the firmware's version (its first four bytes) is this bud's version from then
 * on, in what the earbuds report.
 */
public final class GaiaBleBud {
    public static final UUID SERVICE = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5");
    public static final UUID COMMAND = UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5");
    public static final UUID RESPONSE = UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5");
    private static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    private static final int QUALCOMM = 0x000A, UPGRADE_CONNECT = 0x0640, UPGRADE_DISCONNECT = 0x0641, UPGRADE_CONTROL = 0x0642;
    private static final int EVENT = 0x4003, VMU_PACKET = 0x12;
    private static final int START = 1, DATA_REQ = 3, DATA = 4, TRANSFER_COMPLETE = 11, CONFIRM = 12, FAILED = 17, COMPLETE = 18;
    private static final int ADDRESSES = 0x309, VERSIONS = 0x301, CHUNK = 200;

    private final GaiaEarbuds earbuds;
    private final int side;
    private final ByteArrayOutputStream firmware = new ByteArrayOutputStream();
    private Consumer<byte[]> toApp;
    private boolean connected;
    private int firmwareLength;
    private byte[] firmwareMd5;

    /** The bud on this side (0 left, 1 right) of the earbuds. */
    public GaiaBleBud(GaiaEarbuds earbuds, int side) {
        this.earbuds = earbuds;
        this.side = side;
    }

    /** The bud's own address, as the earbuds tell it (each side, then its address). */
    public String address() {
        byte[] held = earbuds.value(ADDRESSES);
        StringBuilder address = new StringBuilder();
        for (int i = 0; i < 6; i++) address.append(i == 0 ? "" : ":").append(String.format("%02X", held[side * 7 + 1 + i]));
        return address.toString();
    }

    /** The GATT service the bud serves. */
    public static BluetoothGattService service() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic response = new BluetoothGattCharacteristic(RESPONSE,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        response.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIGURATION, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(response);
        service.addCharacteristic(new BluetoothGattCharacteristic(COMMAND,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        return service;
    }

    /** The app has turned on the notifications: the bud's packets go to {@code toApp}; gives what takes the app's writes. */
    public synchronized Consumer<byte[]> open(Consumer<byte[]> toApp) {
        this.toApp = toApp;
        connected = false;
        return this::take;
    }

    private synchronized void take(byte[] written) {
        if (written == null || written.length < 4) return;
        GaiaPacketBLE packet = new GaiaPacketBLE(written);
        int vendor = packet.getVendorId(), command = packet.getCommand();
        if (packet.isAcknowledgement()) return;
        if (vendor == GaiaEarbuds.VENDOR) {
            byte[] value = earbuds.value(command);
            acknowledge(packet, value == null ? 1 : 0, value == null ? new byte[0] : value);
        } else if (vendor == QUALCOMM && (command == UPGRADE_CONNECT || command == UPGRADE_DISCONNECT)) {
            connected = command == UPGRADE_CONNECT;
            acknowledge(packet, 0, new byte[0]);
        } else if (vendor == QUALCOMM && command == UPGRADE_CONTROL && connected && packet.getPayload().length > 0) {
            acknowledge(packet, 0, new byte[0]);
            upgrade(packet.getPayload());
        } else {
            acknowledge(packet, 1, new byte[0]);                                   // not supported
        }
    }

    private void upgrade(byte[] message) {
        ByteBuffer in = ByteBuffer.wrap(message, 1, message.length - 1);
        switch (message[0]) {
            case START:
                firmware.reset();
                firmwareLength = in.getInt();
                firmwareMd5 = new byte[16];
                in.get(firmwareMd5);
                requestData();
                break;
            case DATA:
                firmware.write(message, 1, message.length - 1);
                if (firmware.size() < firmwareLength) requestData();
                else tell(checked() ? TRANSFER_COMPLETE : FAILED);
                break;
            case CONFIRM:
                if (message.length > 1 && message[1] == 0 && checked()) {
                    run(ByteBuffer.wrap(firmware.toByteArray()).getInt());
                    tell(COMPLETE);
                } else {
                    tell(FAILED);
                }
                break;
            default:
        }
    }

    private void requestData() {
        int size = Math.min(CHUNK, firmwareLength - firmware.size());
        tell(ByteBuffer.allocate(9).put((byte) DATA_REQ).putInt(size).putInt(firmware.size()).array());
    }

    private void tell(int operation) {
        tell(new byte[]{(byte) operation});
    }

    /** An upgrade message to the app, in a GAIA event. */
    private void tell(byte[] message) {
        byte[] payload = new byte[1 + message.length];
        payload[0] = VMU_PACKET;
        System.arraycopy(message, 0, payload, 1, message.length);
        toApp.accept(new GaiaPacketBLE(QUALCOMM, EVENT, payload).getBytes());
    }

    private void acknowledge(GaiaPacketBLE packet, int status, byte[] value) {
        byte[] payload = new byte[1 + value.length];
        payload[0] = (byte) status;
        System.arraycopy(value, 0, payload, 1, value.length);
        toApp.accept(new GaiaPacketBLE(packet.getVendorId(), packet.getCommand() | 0x8000, payload).getBytes());
    }

    /** The bud restarts on the new firmware: its version in the earbuds' versions (left, right, case; 4 bytes each). */
    private void run(int version) {
        byte[] versions = earbuds.value(VERSIONS);
        versions[side * 4 + 2] = (byte) (version >> 8);
        versions[side * 4 + 3] = (byte) version;
        earbuds.hold(VERSIONS, versions);
    }

    private boolean checked() {
        try {
            byte[] file = firmware.toByteArray();
            return file.length == firmwareLength && Arrays.equals(MessageDigest.getInstance("MD5").digest(file), firmwareMd5);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
