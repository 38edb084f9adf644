/*
 * Builds and parses the LUCI wire format: a 10-byte big-endian header of remote ID, command type,
 * command, status, CRC and payload length, followed by the payload. The building constructors fill
 * the fields and encode the header array once. getPacket later copies the header and payload into
 * a buffer sized by getlength. The byte-array constructor does the reverse for a received
 * datagram. The CRC is a random nonzero 16-bit value chosen for each packet, and LUCIControl uses
 * it as the key of its resend table.
 */
package com.zalrivik.v3.luci;

import java.util.Random;

public class LUCIPacket {
    private static final String TAG = null;
    /**
     * Header layout: bytes 0-1 remoteID, 2 type, 3-4 command, 5 status, 6-7 CRC, 8-9 DataLen.
     */
    static int HEADER_SIZE = 10;
    public int remoteID;
    public byte CommandType;
    public short Command;
    public byte CommandStatus;
    public short CRC;
    public short DataLen;
    /**
     * The true payload length; built packets with an empty payload keep payload null.
     */
    public int payload_size;
    public byte[] header;
    public byte[] payload;

    public LUCIPacket(byte[] pl, short command, byte commandType) {
        init(pl, command, commandType);
    }

    /**
     * A null string gives an empty payload; if encoding throws, the trace is printed and init
     * never runs, leaving header null.
     */
    public LUCIPacket(String playload, short command, byte commandType) {
        if (playload != null) {
            try {
                byte[] pl = playload.getBytes("UTF-8");
                init(pl, command, commandType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            init(new byte[0], command, commandType);
        }
    }

    /**
     * getPacket copies the header array, not the fields, so any later change to a field must also
     * patch header, as setCommand and setCommandStatus do.
     */
    public void init(byte[] pl, short command, byte commandType) {
        int pay_len = pl.length;
        // fixed remote ID
        remoteID = 0xAAAA;
        CommandType = commandType;
        Command = command;
        CommandStatus = 0;
        Random r = new Random();
        // nextInt(0xFFFE)+1 gives 1..0xFFFE, never 0; for example 0xC001 is stored as the short
        // -16383, but its header bytes are still C0 01.
        CRC = (short) (r.nextInt(0xFFFE) + 1);
        // A payload of 70000 bytes is stored as 4464 after the cast, while payload_size keeps
        // 70000.
        DataLen = (short) pay_len;

        byte[] he = new byte[HEADER_SIZE];
        header = he;
        // Each 16-bit field is written high byte first; remoteID 0xAAAA gives bytes 0xAA, 0xAA.
        int temp = (remoteID & 0xff00) >> 8;
        he[0] = (byte) temp;
        temp = (remoteID & 0xff);
        he[1] = (byte) temp;
        he[2] = CommandType;
        temp = (Command & 0xff00) >> 8;
        he[3] = (byte) temp;
        temp = (Command & 0xff);
        he[4] = (byte) temp;
        he[5] = CommandStatus;
        temp = (CRC & 0xff00) >> 8;
        he[6] = (byte) temp;
        temp = (CRC & 0xff);
        he[7] = (byte) temp;
        temp = (DataLen & 0xff00) >> 8;
        he[8] = (byte) temp;
        temp = (DataLen & 0xff);
        he[9] = (byte) temp;

        payload_size = pay_len;
        if (payload_size > 0) {
            payload = new byte[payload_size];
            System.arraycopy(pl, 0, payload, 0, payload_size);
        }
    }

    public LUCIPacket(byte[] pl, short command) {
        init(pl, command);
    }

    /**
     * Unlike the three-argument String constructor, an encoding failure here leaves no trace.
     */
    public LUCIPacket(String playload, short command) {
        if (playload != null) {
            try {
                byte[] pl = playload.getBytes("UTF-8");
                init(pl, command);
            } catch (Exception e) {
            }
        } else {
            init(new byte[0], command);
        }
    }

    /**
     * Same encoding as the public init, but with the command type fixed at 2.
     */
    private void init(byte[] pl, short command) {
        int pay_len = pl.length;
        // fixed remote ID
        remoteID = 0xAAAA;
        CommandType = 2;
        Command = command;
        CommandStatus = 0;
        Random r = new Random();
        CRC = (short) (r.nextInt(0xFFFE) + 1);
        DataLen = (short) pay_len;

        byte[] he = new byte[HEADER_SIZE];
        header = he;
        int temp = (remoteID & 0xff00) >> 8;
        he[0] = (byte) temp;
        temp = (remoteID & 0xff);
        he[1] = (byte) temp;
        he[2] = CommandType;
        temp = (Command & 0xff00) >> 8;
        he[3] = (byte) temp;
        temp = (Command & 0xff);
        he[4] = (byte) temp;
        he[5] = CommandStatus;
        temp = (CRC & 0xff00) >> 8;
        he[6] = (byte) temp;
        temp = (CRC & 0xff);
        he[7] = (byte) temp;
        temp = (DataLen & 0xff00) >> 8;
        he[8] = (byte) temp;
        temp = (DataLen & 0xff);
        he[9] = (byte) temp;

        payload_size = pay_len;
        if (payload_size > 0) {
            payload = new byte[payload_size];
            System.arraycopy(pl, 0, payload, 0, payload_size);
        }
    }

    /**
     * b needs at least 10 bytes; the payload length comes from DataLen, not b.length, so DataLen 5
     * with a 12-byte b gives 2 real bytes and 3 zeros. header is not filled in here.
     */
    public LUCIPacket(byte[] b) {

        remoteID = ((b[0] & 0xFF) << 8) | (b[1] & 0xFF);
        CommandType = b[2];
        // Each byte is masked with 0xFF before it is combined, so bytes of 0x80 and above are not
        // sign-extended.
        Command = (short) ((short) ((b[3] & 0xFF) << 8) | ((short) b[4] & 0xFF));
        CommandStatus = b[5];
        CRC = (short) ((short) ((b[6] & 0xFF) << 8) | ((short) (b[7] & 0xFF)));
        DataLen = (short) ((short) ((b[8] & 0xFF) << 8) | (short) (b[9] & 0xFF));
        payload_size = DataLen & 0xFFFF;

        payload = new byte[payload_size];
        for (int i = 0; i < payload_size; i++) {
            if (HEADER_SIZE + i < b.length)
                payload[i] = b[HEADER_SIZE + i];
        }
    }

    public int getpayload(byte[] pl) {
        if (payload_size > 0) {
            System.arraycopy(payload, 0, pl, 0, payload_size);
        }
        return payload_size;
    }

    /**
     * Copies the payload reversed, so {1,2,3} becomes {3,2,1}; pl must hold payload_size bytes.
     */
    public int getoppositepayload(byte[] pl) {
        for (int i = 0; i < payload_size; i++) {
            pl[i] = payload[payload_size - 1 - i];
        }
        return payload_size;
    }

    /**
     * Changes the command type, not the command, in both the field and header byte 2.
     */
    public void setCommand(byte commandtype) {
        CommandType = commandtype;
        header[2] = commandtype;
    }

    public void setCommandStatus(int commandstatus) {
        CommandStatus = (byte) commandstatus;
        header[5] = CommandStatus;
    }

    /**
     * pkt must hold at least getlength bytes; the total written is returned.
     */
    public int getPacket(byte[] pkt) {

        System.arraycopy(header, 0, pkt, 0, HEADER_SIZE);
        if (payload_size > 0) {
            System.arraycopy(payload, 0, pkt, HEADER_SIZE, payload_size);
        }

        return HEADER_SIZE + payload_size;
    }

    public int getCommand() {
        return Command;
    }

    public int getCommandStatus() {
        return CommandStatus;
    }

    public int getCommandType() {
        return CommandType;
    }

    public int getDataLen() {
        return DataLen & 0xFFFF;
    }

    public int getlength() {
        return HEADER_SIZE + payload_size;
    }

    public int getpayload_length() {
        return payload_size;
    }

    public int getremoteID() {
        return remoteID;
    }

}
