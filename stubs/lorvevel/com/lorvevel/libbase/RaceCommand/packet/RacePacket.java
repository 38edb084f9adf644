// Stand-in for the earbud SDK's RACE packet: 0x05, type, length (2 bytes LE, id + payload), id (2 bytes LE), payload.
package com.lorvevel.libbase.RaceCommand.packet;

public class RacePacket {
    public static final byte HEAD = 0x05;

    private final byte[] raw;

    public RacePacket(byte type, int id, byte[] payload) {
        int n = payload == null ? 0 : payload.length;
        raw = new byte[6 + n];
        raw[0] = HEAD;
        raw[1] = type;
        raw[2] = (byte) (n + 2);
        raw[3] = (byte) ((n + 2) >> 8);
        raw[4] = (byte) id;
        raw[5] = (byte) (id >> 8);
        if (n > 0) System.arraycopy(payload, 0, raw, 6, n);
    }

    public RacePacket(byte type, short id, byte[] payload) {
        this(type, id & 0xFFFF, payload);
    }

    public byte[] getRaw() {
        return raw;
    }
}
