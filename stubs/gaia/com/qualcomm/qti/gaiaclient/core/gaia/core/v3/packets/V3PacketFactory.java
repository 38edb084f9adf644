// Stand-in for the GAIA v3 client library: reads and builds v3 packets.
package com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets;

import java.util.Arrays;

public final class V3PacketFactory {
    private V3PacketFactory() {
    }

    /** Reads vendor id, command and payload from the bytes of one packet. */
    public static V3Packet buildPacket(byte[] data) {
        return new V3Packet(((data[0] & 0xFF) << 8) | (data[1] & 0xFF), ((data[2] & 0xFF) << 8) | (data[3] & 0xFF),
                Arrays.copyOfRange(data, 4, data.length));
    }

    /**
     * A command packet. featureBits carries the feature shifted left by 3 (the callers' "packet type" field,
     * e.g. 48 for feature 6); commandId is the 7-bit id.
     */
    public static V3Packet buildCommandPacket(int vendorId, int featureBits, int commandId, byte[] payload) {
        int command = (featureBits << 6) | (V3PacketType.COMMAND.ordinal() << 7) | (commandId & 0x7F);
        return new V3Packet(vendorId, command, payload);
    }

    public static V3Packet buildCommandPacket(int vendorId, int featureBits, int commandId) {
        return buildCommandPacket(vendorId, featureBits, commandId, null);
    }
}
