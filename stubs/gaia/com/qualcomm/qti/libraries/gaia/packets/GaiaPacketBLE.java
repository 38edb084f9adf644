// Stand-in for the GAIA library: a GAIA packet over BLE (vendor id, command, payload; no frame around it).
package com.qualcomm.qti.libraries.gaia.packets;

public class GaiaPacketBLE extends GaiaPacket {
    public GaiaPacketBLE(byte[] data) {
        super(((data[0] & 0xFF) << 8) | (data[1] & 0xFF), ((data[2] & 0xFF) << 8) | (data[3] & 0xFF),
                java.util.Arrays.copyOfRange(data, 4, data.length));
    }

    public GaiaPacketBLE(int vendorId, int commandId) {
        super(vendorId, commandId, null);
    }

    public GaiaPacketBLE(int vendorId, int commandId, byte[] payload) {
        super(vendorId, commandId, payload);
    }

    @Override
    public byte[] getBytes() {
        byte[] b = new byte[4 + payload.length];
        b[0] = (byte) (vendorId >> 8);
        b[1] = (byte) vendorId;
        b[2] = (byte) (commandId >> 8);
        b[3] = (byte) commandId;
        System.arraycopy(payload, 0, b, 4, payload.length);
        return b;
    }
}
