// Stand-in for the GAIA library: a GAIA v1/v2 packet (vendor id, 16-bit command with the acknowledgement bit, payload).
package com.qualcomm.qti.libraries.gaia.packets;

import com.qualcomm.qti.libraries.gaia.GAIA;
import com.qualcomm.qti.libraries.gaia.GaiaException;

public abstract class GaiaPacket {
    final int vendorId;
    final int commandId;
    final byte[] payload;

    GaiaPacket(int vendorId, int commandId, byte[] payload) {
        this.vendorId = vendorId & 0xFFFF;
        this.commandId = commandId & 0xFFFF;
        this.payload = payload == null ? new byte[0] : payload;
    }

    public int getVendorId() {
        return vendorId;
    }

    /** The command as sent, acknowledgement bit included. */
    public int getCommandId() {
        return commandId;
    }

    /** The command without the acknowledgement bit. */
    public int getCommand() {
        return commandId & GAIA.COMMAND_MASK;
    }

    public boolean isAcknowledgement() {
        return (commandId & GAIA.ACKNOWLEDGMENT_MASK) != 0;
    }

    /** The status byte of an acknowledgement, GAIA.NOT_STATUS otherwise. */
    public int getStatus() {
        return isAcknowledgement() && payload.length > 0 ? payload[0] & 0xFF : GAIA.NOT_STATUS;
    }

    public byte[] getPayload() {
        return payload;
    }

    public abstract byte[] getBytes() throws GaiaException;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("GaiaPacket{vendor=").append(String.format("0x%04X", vendorId))
                .append(", command=").append(String.format("0x%04X", commandId)).append(", payload=");
        for (byte b : payload) sb.append(String.format("%02X", b));
        return sb.append('}').toString();
    }
}
