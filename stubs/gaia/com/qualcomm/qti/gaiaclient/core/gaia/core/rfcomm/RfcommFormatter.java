// Stand-in for the GAIA v3 client library: frames a packet for RFCOMM as FF, version, flags, length, packet
// (vendor id, command, payload) and, with flag 0x01, an XOR checksum. The length counts the payload; flag 0x02
// makes it two bytes long.
package com.qualcomm.qti.gaiaclient.core.gaia.core.rfcomm;

public class RfcommFormatter {
    public static final byte SOF = (byte) 0xFF;
    public static final int FLAG_CHECKSUM = 0x01;
    public static final int FLAG_LENGTH_EXTENSION = 0x02;

    public byte[] format(long version, boolean checksum, byte[] packet) {
        int payloadLength = packet.length - 4;
        boolean extended = payloadLength > 0xFF;
        int header = extended ? 5 : 4;
        byte[] b = new byte[header + packet.length + (checksum ? 1 : 0)];
        b[0] = SOF;
        b[1] = (byte) version;
        b[2] = (byte) ((checksum ? FLAG_CHECKSUM : 0) | (extended ? FLAG_LENGTH_EXTENSION : 0));
        if (extended) {
            b[3] = (byte) (payloadLength >> 8);
            b[4] = (byte) payloadLength;
        } else {
            b[3] = (byte) payloadLength;
        }
        System.arraycopy(packet, 0, b, header, packet.length);
        if (checksum) {
            byte x = 0;
            for (int i = 0; i < b.length - 1; i++) x ^= b[i];
            b[b.length - 1] = x;
        }
        return b;
    }
}
