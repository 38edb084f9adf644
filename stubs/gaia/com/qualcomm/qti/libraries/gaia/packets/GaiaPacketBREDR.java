// Stand-in for the GAIA library: a GAIA packet over RFCOMM, framed as FF, version 1, flags, payload length,
// vendor id, command, payload and, when flag 0x01 is set, an XOR checksum of all the bytes before it.
package com.qualcomm.qti.libraries.gaia.packets;

import com.qualcomm.qti.libraries.gaia.GaiaException;

import java.util.Arrays;

public class GaiaPacketBREDR extends GaiaPacket {
    public static final byte SOF = (byte) 0xFF;
    public static final byte VERSION = 0x01;
    public static final byte FLAG_CHECKSUM = 0x01;
    public static final int HEADER_LENGTH = 8;
    public static final int MAX_PAYLOAD = 0xFF;

    private final boolean checksum;

    /** Reads one whole frame. */
    public GaiaPacketBREDR(byte[] frame) {
        super(((frame[4] & 0xFF) << 8) | (frame[5] & 0xFF), ((frame[6] & 0xFF) << 8) | (frame[7] & 0xFF),
                Arrays.copyOfRange(frame, HEADER_LENGTH, HEADER_LENGTH + (frame[3] & 0xFF)));
        checksum = (frame[2] & FLAG_CHECKSUM) != 0;
    }

    public GaiaPacketBREDR(int vendorId, int commandId, byte[] payload, boolean checksum) {
        super(vendorId, commandId, payload);
        this.checksum = checksum;
    }

    public GaiaPacketBREDR(int vendorId, int commandId, byte[] payload) {
        this(vendorId, commandId, payload, false);
    }

    public GaiaPacketBREDR(int vendorId, int commandId, boolean checksum) {
        this(vendorId, commandId, null, checksum);
    }

    @Override
    public byte[] getBytes() throws GaiaException {
        if (payload.length > MAX_PAYLOAD) {
            throw new GaiaException("payload of " + payload.length + " bytes is longer than " + MAX_PAYLOAD);
        }
        byte[] b = new byte[HEADER_LENGTH + payload.length + (checksum ? 1 : 0)];
        b[0] = SOF;
        b[1] = VERSION;
        b[2] = checksum ? FLAG_CHECKSUM : 0;
        b[3] = (byte) payload.length;
        b[4] = (byte) (vendorId >> 8);
        b[5] = (byte) vendorId;
        b[6] = (byte) (commandId >> 8);
        b[7] = (byte) commandId;
        System.arraycopy(payload, 0, b, HEADER_LENGTH, payload.length);
        if (checksum) {
            byte x = 0;
            for (int i = 0; i < b.length - 1; i++) x ^= b[i];
            b[b.length - 1] = x;
        }
        return b;
    }
}
