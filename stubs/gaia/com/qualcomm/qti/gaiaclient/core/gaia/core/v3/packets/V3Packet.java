// Stand-in for the GAIA v3 client library: vendor id (2 bytes), command (feature: 7 bits, type: 2 bits,
// id: 7 bits), payload; all big-endian.
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

public class V3Packet {
    private final int vendorId;
    private final int command;
    private final byte[] payload;

    V3Packet(int vendorId, int command, byte[] payload) {
        this.vendorId = vendorId & 0xFFFF;
        this.command = command & 0xFFFF;
        this.payload = payload == null ? new byte[0] : payload;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getFeature() {
        return command >> 9;
    }

    public V3PacketType getType() {
        return V3PacketType.values()[(command >> 7) & 0x03];
    }

    /** The command id within its feature. */
    public int getCommand() {
        return command & 0x7F;
    }

    /** The command in the older numbering, feature and id without the type: feature << 7 | id. */
    public int getCommandV2() {
        return (getFeature() << 7) | getCommand();
    }

    public byte[] getPayload() {
        return payload;
    }

    public byte[] getBytes() {
        byte[] b = new byte[4 + payload.length];
        b[0] = (byte) (vendorId >> 8);
        b[1] = (byte) vendorId;
        b[2] = (byte) (command >> 8);
        b[3] = (byte) command;
        System.arraycopy(payload, 0, b, 4, payload.length);
        return b;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("V3Packet{vendor=").append(String.format("0x%04X", vendorId))
                .append(", feature=").append(getFeature()).append(", type=").append(getType())
                .append(", command=").append(getCommand()).append(", payload=");
        for (byte b : payload) sb.append(String.format("%02X", b));
        return sb.append('}').toString();
    }
}
