/*
 * Encodes and decodes framed Bluetooth messages. Each frame is a 0xAA marker, a body length byte,
 * a body (flag, fragment total and index, request id, service, operation, type id, value length,
 * value) and a big-endian CRC16 of the body. Total and index are one byte wide in version 2 and
 * two bytes in version 3. Outgoing values go through genRequestPacket, which splits them into
 * chunks of at most maxLength bytes and frames each chunk with genSmallRequestPacket. Incoming
 * frames go through parseData, which checks each one with realParseData and the parsing
 * constructor and joins their values, while the gaia2* methods map GAIA command payloads onto
 * packets typed by BTCommand entries. The request id counter and maxLength are static and so
 * shared by all callers.
 */
package com.zalrivik.v3.luci;

import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.util.CRC16;
import com.zalrivik.v3.util.GTLog;
import com.qualcomm.qti.gaiaclient.core.gaia.core.v3.packets.V3Packet;
import com.qualcomm.qti.libraries.gaia.packets.GaiaPacket;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BTPacket {
    private static final String TAG = "BTPacket";

    /**
     * Send flags and response flags reuse the same small numbers with different meanings (1 is
     * send success but response data), so the number alone does not say which one applies.
     */
    public static final char FLAG_SEND_DATA = 0;
    public static final char FLAG_SEND_SUCCESS = 1;
    public static final char FLAG_SEND_FAIL = 2;
    public static final char FLAG_PENDING = 0xfc;
    public static final char FLAG_RESPONSE_DATA = 1;
    public static final char FLAG_RESPONSE_SUCCESS = 0;
    public static final char FLAG_RESPONSE_FAIL = 2;
    public static final char FLAG_UNSUPPORT = 0xff;
    public static final char FLAG_CRC_ERROR = 0xfd;
    public static final char FLAG_ILLEGLE = 0xfe;
    public static final char OP_NOTIFICATION = 0;
    public static final char OP_GET = 1;
    public static final char OP_POST = 2;
    public static final char OP_PUT = 3;
    public static final char OP_DELETE = 4;
    /**
     * Each response opcode is its request opcode with the high bit 0x80 set, e.g. OP_GET 1 becomes
     * 0x81.
     */
    public static final char OP_NOTIFICATION_RESPONSE = 0x80;
    public static final char OP_GET_RESPONSE = 0x81;
    public static final char OP_POST_RESPONSE = 0x82;
    public static final char OP_PUT_RESPONSE = 0x83;
    public static final char OP_DELETE_RESPONSE = 0x84;
    /**
     * As a byte this marker is negative (-86). The header checks compare it with data.get() after
     * both widen with sign, so a real 0xAA byte still matches.
     */
    public static final byte identification = (byte) 0xAA;
    public static final int RESPONSE_TYPEID_FLAG = 0b01111111;//0x7f
    /**
     * Shared request id counter. genSmallRequestPacket wraps it from 0x7F to 0, and
     * getCurrentRequestId wraps it from 0x7F to 1.
     */
    private static byte currentRequestId = 0;
    /**
     * Largest value chunk per frame when genRequestPacket splits a value; setMaxLength changes it
     * for every later call.
     */
    private static int maxLength = 127;

    /**
     * Header fields are set only by the parsing constructor or the gaia2* mappers. total and index
     * are the fragment count and the 1-based fragment position.
     */
    private int flag;
    private int total;
    private int index;

    private int requestId;
    private int service;
    private int operation;
    private int typeId;
    private int valueLength;
    /**
     * After parseData, value's limit is the capacity of the join buffer (1024), so valueLength,
     * not value.limit(), gives the real size.
     */
    private ByteBuffer value;
    private int stateCode;
    private int crc;
    /**
     * Stays false when the frame is too short for its declared value and CRC, as well as when the
     * CRC does not match.
     */
    private boolean crcCheck;


    public BTPacket() {
    }

    public BTPacket(int typeId) {
        this.typeId = typeId;
    }


    /**
     * Parses a frame from offset 0 of data whatever its current position. It reads the fields in
     * wire order and then re-reads the body to check the CRC. For any version other than 2 or 3,
     * total and index are not read.
     */
    public BTPacket(ByteBuffer data, int version) {
        // clear() resets position to 0 and limit to capacity, so bytes read earlier by
        // realParseData are read again here.
        data.clear();
        byte identi = data.get();
        byte length = data.get();
        flag = (int)data.get();
        switch (version) {
            case 2:
                total = (int)data.get();
                index = (int)data.get();
                break;
            case 3:
                total = (int)data.getShort();
                index = (int)data.getShort();

                break;
        }

        requestId = (int)data.get();
        service = (int)data.get();
        // Only operation is masked to unsigned, so response opcodes such as 0x81 come out as 129.
        // The other single-byte fields sign-extend.
        operation = (int)data.get()&0xff;
        typeId = (int)data.get();
        byte valueLength = data.get();
        // A value length above 127 reads as negative. A frame lacking room for the value plus the
        // two CRC bytes leaves an empty value and crcCheck false instead of throwing.
        if (valueLength < 0 || valueLength + 2 > data.remaining()) {
            value = ByteBuffer.allocate(0);
            crcCheck = false;
            data.clear();
            return;
        }
        byte sub[] = new byte[valueLength];
        data.get(sub, 0, valueLength);
        value = ByteBuffer.wrap(sub);
        this.valueLength = value.limit();
        value.clear();
        // The CRC is read big-endian (ByteBuffer's default order) right after the value.
        crc = (int)data.getShort();

        data.clear();
        byte Header = data.get(); // check it is  0xAA
        byte packetLenSign = data.get();
        // The CRC covers the body from flag through value. In version 2 that is 8 header bytes
        // plus the value (e.g. a 3-byte value gives 11); in version 3 total and index add two
        // bytes each, giving 10 plus the value.
        int lengthWithoutCrc = valueLength+8;
        switch (version) {
            case 2:
                lengthWithoutCrc = valueLength+8;
                break;
            case 3:
                lengthWithoutCrc = valueLength+10;
                break;
        }
        byte sub2[] = new byte[lengthWithoutCrc];
        data.get(sub2);
        // After the CRC check the buffer is cleared again, so callers see position 0 whatever the
        // outcome.
        crcCheck = (CRC16.verify(sub2) == crc);

        data.clear();
    }

    /**
     * Maps two GAIA V3 commands to Friendly_Name or Battery_Level GET packets and returns null for
     * any other command. The payload's first byte is read as a status flag and only logged.
     */
    static BTPacket gaia2qualcomm(V3Packet v3Packet) {
        BTPacket btPacket = new BTPacket();
        ByteBuffer packetBuffer = ByteBuffer.wrap(v3Packet.getPayload());
        byte flag = packetBuffer.get();
        GTLog.d(TAG, "success: " + flag);
        switch (v3Packet.getCommandV2()) {
            case 0x018f://399
                btPacket.service = BTCommand.Friendly_Name.getService();
                btPacket.typeId = BTCommand.Friendly_Name.getCode();
                btPacket.operation = 1;
                // The value wraps the whole payload array, so its bytes start at index 0, the flag
                // byte included.
                btPacket.value = ByteBuffer.wrap(packetBuffer.array());
                break;

            case 0x302://770
                btPacket.service = BTCommand.Battery_Level.getService();
                btPacket.typeId = BTCommand.Battery_Level.getCode();
                btPacket.operation = 1;

                // battery reading as a percentage of 4300
                int batt = packetBuffer.getShort();
                // Example: a reading of 2150 gives 2150 / 4300.0 * 100.0 = 50. The percentage is
                // then stored as a single byte.
                batt = (int) (batt / 4300.0 * 100.0);
                ByteBuffer buf = ByteBuffer.allocate(4);
                buf.put((byte)batt);
                // flip() sets the limit to the one byte written, so valueLength below becomes 1
                // even though the buffer holds 4.
                buf.flip();
                btPacket.value = buf;
                break;
            default:
                return null;
        }

        btPacket.valueLength = btPacket.value.limit();
        return btPacket;
    }

    /**
     * Same mapping as the V3Packet overload, keyed by getCommand() on the older GAIA packet type.
     */
    static BTPacket gaia2qualcomm(GaiaPacket gaiaPacket) {
        BTPacket btPacket = new BTPacket();
        ByteBuffer packetBuffer = ByteBuffer.wrap(gaiaPacket.getPayload());
        byte flag = packetBuffer.get();
        GTLog.d(TAG, "success: " + flag);
        switch (gaiaPacket.getCommand()) {
            case 0x018f://399
                btPacket.service = BTCommand.Friendly_Name.getService();
                btPacket.typeId = BTCommand.Friendly_Name.getCode();
                btPacket.operation = 1;
                btPacket.value = ByteBuffer.wrap(packetBuffer.array());
                break;

            case 0x302://770
                btPacket.service = BTCommand.Battery_Level.getService();
                btPacket.typeId = BTCommand.Battery_Level.getCode();
                btPacket.operation = 1;

                // battery reading as a percentage of 4300
                int batt = packetBuffer.getShort();
                batt = (int) (batt / 4300.0 * 100.0);
                ByteBuffer buf = ByteBuffer.allocate(4);
                buf.put((byte)batt);
                buf.flip();
                btPacket.value = buf;

                break;
            default:
                return null;
        }

        btPacket.valueLength = btPacket.value.limit();
        return btPacket;
    }

    /**
     * Converts a GAIA notification payload into a GET (operation 1) packet for the matching
     * BTCommand and returns null for unknown commands. The payload must hold at least one byte,
     * the leading flag, which is skipped.
     */
    public static BTPacket gaia2libratone(GaiaPacket pac) {
        BTPacket zalrivikPacket = new BTPacket();
        ByteBuffer data;
        ByteBuffer buffer;
        byte gaiaPayload[] = pac.getPayload();
        byte flag1 = gaiaPayload[0];
        // Payloads over 128 bytes are rejected, so the data after the flag (at most 127 bytes)
        // always fits the 128-byte buffer.
        if(gaiaPayload.length>128){
            GTLog.w(TAG, "GAIA LONG: "+ Util.Convert.toHexString(gaiaPayload));
            return null;
        }
        data = ByteBuffer.wrap(Arrays.copyOfRange(gaiaPayload,1,gaiaPayload.length));
        buffer = ByteBuffer.allocate(128);

        switch (pac.getCommand()) {
            case 0x0180://384 friendly name
                zalrivikPacket.service = BTCommand.Friendly_Name.getService();
                zalrivikPacket.typeId = BTCommand.Friendly_Name.getCode();
                zalrivikPacket.operation = 1;
                buffer.put(data);
                break;
            case 0x0181://385 led color
                zalrivikPacket.service = BTCommand.Color.getService();
                zalrivikPacket.typeId = BTCommand.Color.getCode();
                zalrivikPacket.operation = 1;
                // Only the first two bytes are copied for the colour, and this throws if fewer
                // than two follow the flag.
                buffer.putShort(data.getShort());
                break;
            case 0x0183: //387 Serial Number
                zalrivikPacket.service = BTCommand.Serial_Number.getService();
                zalrivikPacket.typeId = BTCommand.Serial_Number.getCode();
                zalrivikPacket.operation = 1;
                buffer.put(data);
                break;
            case 0x0184://388 Current EQ
                zalrivikPacket.service = BTCommand.Current_EQ.getService();
                zalrivikPacket.typeId = BTCommand.Current_EQ.getCode();
                zalrivikPacket.operation = 1;
                buffer.put(data);
                break;
            case 0x0189://393 anc
                zalrivikPacket.service = BTCommand.ANC_Level.getService();
                zalrivikPacket.typeId = BTCommand.ANC_Level.getCode();
                zalrivikPacket.operation = 1;
                buffer.put(data);
                break;
            case 0x018a://394 auto anc
                zalrivikPacket.service = BTCommand.AUTO_ANC.getService();
                zalrivikPacket.typeId = BTCommand.AUTO_ANC.getCode();
                zalrivikPacket.operation = 1;
                buffer.put(data);
                break;
            case 0x018b://395 anc talkthrough status
                zalrivikPacket.service = BTCommand.ANC_Talkthrough_Switch.getService();
                zalrivikPacket.typeId = BTCommand.ANC_Talkthrough_Switch.getCode();
                zalrivikPacket.operation = 1;
                buffer.put(data);
                break;
            case 0x019d://413 scrap
                zalrivikPacket.service = BTCommand.scrap.getService();
                zalrivikPacket.typeId = BTCommand.scrap.getCode();
                zalrivikPacket.operation = 1;
                buffer.put(data);
                break;
            case 0x019e://414 device event
                zalrivikPacket.service = BTCommand.device_event.getService();
                zalrivikPacket.typeId = BTCommand.device_event.getCode();
                zalrivikPacket.operation = 1;
                buffer.put(data);
                break;
            case 0x019f://415 ota flag
                zalrivikPacket.service = BTCommand.BT_Upgrade_ota_flag.getService();
                zalrivikPacket.typeId = BTCommand.BT_Upgrade_ota_flag.getCode();
                zalrivikPacket.operation = 1;
                // For these commands the buffer is sized to the data exactly instead of using the
                // 128-byte default.
                buffer = ByteBuffer.allocate(gaiaPayload.length-1);
                buffer.put(data);
                break;
            case 0x0300://768 F/W version
                zalrivikPacket.service = BTCommand.Software_Version.getService();
                zalrivikPacket.typeId = BTCommand.Software_Version.getCode();
                zalrivikPacket.operation = 1;
                // One byte is widened with sign into a short, so the value is two bytes; e.g. 0x05
                // becomes 00 05.
                buffer.putShort((short) data.get());
                break;
            case 0x0301://769 F/W version
                zalrivikPacket.service = BTCommand.Software_Version.getService();
                zalrivikPacket.typeId = BTCommand.Software_Version.getCode();
                zalrivikPacket.operation = 1;
                buffer.put(data);
                break;
            case 0x0302://770 Serial Number
                zalrivikPacket.service = BTCommand.Serial_Number.getService();
                zalrivikPacket.typeId = BTCommand.Serial_Number.getCode();
                zalrivikPacket.operation = 1;
                buffer.put(data);
                break;
            case 0x0303://771 Battery Status

                zalrivikPacket.service = BTCommand.Battery_Level.getService();
                zalrivikPacket.typeId = BTCommand.Battery_Level.getCode();
                zalrivikPacket.operation = 1;
                buffer.put(data);
                break;
            case 0x0304: //772 play state

                zalrivikPacket.service = BTCommand.Playback_State.getService();
                zalrivikPacket.typeId = BTCommand.Playback_State.getCode();
                zalrivikPacket.operation = 1;
                buffer.put(data);
                break;
            case 0x0305://773 EQ
                zalrivikPacket.service = BTCommand.All_EQ.getService();
                zalrivikPacket.typeId = BTCommand.All_EQ.getCode();
                zalrivikPacket.operation = 1;
                buffer.put(data);
                break;
            case 0x030c: //780 ANC delta
                zalrivikPacket.service = BTCommand.ANC_Delta.getService();
                zalrivikPacket.typeId = BTCommand.ANC_Delta.getCode();
                zalrivikPacket.operation = 1;
                buffer.put(data);
                break;
            case 0x033a: //826 all serial numbers
                zalrivikPacket.service = BTCommand.All_SN.getService();
                zalrivikPacket.typeId = BTCommand.All_SN.getCode();
                zalrivikPacket.operation = 1;
                buffer = ByteBuffer.allocate(gaiaPayload.length-1);
                buffer.put(data);
                break;

            default:
                return null;
        }
        // flip() sets the limit to the bytes written. Example: a 5-byte friendly-name payload
        // yields a 4-byte value and a valueLength of 4.
        buffer.flip();
        zalrivikPacket.value = buffer;
        zalrivikPacket.valueLength = buffer.limit();

        return zalrivikPacket;
    }


    /**
     * length must equal value.length. The frame is 0xAA, the length byte, the value and the CRC of
     * the value alone, which is 4 + length bytes.
     */
    public static ByteBuffer genRequestProtocolPacket(int length, byte[] value) {
        ByteBuffer buffer = ByteBuffer.allocate(4 + length);
        int crc = CRC16.verify(value);
        buffer.put(identification);
        buffer.put((byte) length);
        buffer.put(value);
        buffer.putShort((short) crc);
        buffer.flip();
        return buffer;
    }

    /**
     * Accepts a frame whose marker, length, size and CRC are all valid and whose second body byte
     * is above 1. Early false returns leave data's position after the bytes already read.
     */
    public static boolean isMatchProtocolVersion(ByteBuffer data) {
        data.clear();
        if ((short) data.get() != identification) {
            return false;
        }
        byte valueLengthWithCrc = data.get();
        // A length byte above 127 reads as negative. Bodies shorter than 7 bytes are also
        // rejected.
        if (valueLengthWithCrc < 0 || valueLengthWithCrc < 7) return false;
        // The body plus its two CRC bytes must already be in the buffer.
        if (data.remaining() < valueLengthWithCrc + 2) return false;
        byte sub[] = new byte[valueLengthWithCrc];
        data.get(sub);
        int crc = (int) data.getShort();

        if (CRC16.verify(sub) != crc) return false;

        data.clear();
        int highHead = sub[0];
        int verifyVersion = sub[1];
        return (verifyVersion > 1);
    }

    /**
     * Value bytes are UTF-8. Java always supports UTF-8, so the platform-default fallback is not
     * expected to run.
     */
    public static List<ByteBuffer> genRequestPacket(BTCommand btCommand, int operation, String value, int version) {
        ByteBuffer buffer;
        try {
            buffer = ByteBuffer.wrap(value.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            buffer = ByteBuffer.wrap(value.getBytes());
            e.printStackTrace();
        }
        return genRequestPacket(btCommand, operation, buffer, version);
    }

    public static List<ByteBuffer> genRequestPacket(BTCommand btCommand, int operation, int value, int version) {
        // The int is written big-endian in 4 bytes. The buffer's limit stays at its capacity of 4,
        // so the splitter sees all four bytes.
        ByteBuffer buffer = ByteBuffer.allocate(4); //Integer = 4 bytes
        buffer.putInt(value);
        return genRequestPacket(btCommand, operation, buffer, version);
    }

    public static List<ByteBuffer> genRequestPacket(BTCommand btCommand, int operation, byte value, int version) {
        ByteBuffer buffer = ByteBuffer.allocate(1);
        buffer.put(value);
        return genRequestPacket(btCommand, operation, buffer, version);
    }

    /**
     * Builds a single frame with an empty value, marked as fragment 1 of 1.
     */
    public static List<ByteBuffer> genRequestPacket(BTCommand btCommand, int operation, int version) { // operation == 1 means get
        ByteBuffer buffer = ByteBuffer.allocate(0);
        List<ByteBuffer> bufferList = new ArrayList<>();
        bufferList.add(genSmallRequestPacket(btCommand, operation, 1, 1, buffer, version));
        return bufferList;
    }

    /**
     * Splits the value into chunks of at most maxLength bytes and frames each one with a 1-based
     * index and the shared total. An empty value gives zero chunks and so an empty list.
     */
    public static List<ByteBuffer> genRequestPacket(BTCommand btCommand, int operation, ByteBuffer buffer, int version) {
        List<ByteBuffer> resultList = new ArrayList<>();
        List<ByteBuffer> bufferList = new ArrayList<>();
        int length = buffer.limit();
        // clear() rewinds to position 0, so the value is read from its start even if the caller
        // left the position elsewhere.
        buffer.clear();
        // Example: 300 bytes with maxLength 127 gives ceil(300 / 127) = 3 chunks of 127, 127 and
        // 46 bytes. maxLength must be positive.
        int totalPackets = (int) Math.ceil((double) length / maxLength);
        for (int i = 0; i < totalPackets; i++) {
            byte sub[] = new byte[Math.min(buffer.capacity() - buffer.position(), maxLength)];
            buffer.get(sub);
            bufferList.add(ByteBuffer.wrap(sub));
        }
        int size = bufferList.size();
        for (int i = 0; i < size; i++) {
            resultList.add(genSmallRequestPacket(btCommand, operation, size, i + 1, bufferList.get(i), version));
        }
        return resultList;
    }

    /**
     * Builds one frame and takes the next request id from the shared counter. version must be 2 or
     * 3, because any other value leaves totalSize 0 and the first put overflows.
     */
    public static ByteBuffer genSmallRequestPacket(BTCommand btCommand, int operation, int total, int index, ByteBuffer value, int version) {

        int valueSize = value.limit();
        int totalSize = 0;
        // Example: a 3-byte value gives a body of 11 bytes in version 2 and 13 in version 3. The
        // whole frame adds 4 bytes (marker, length, CRC).
        switch (version) {
            case 2:
                totalSize = 8 + valueSize;
                break;
            case 3:
                totalSize = 10 + valueSize;
                break;
        }
        ByteBuffer buffer = ByteBuffer.allocate(4 + totalSize);
        ByteBuffer subBuffer = ByteBuffer.allocate(totalSize);
        //sub header and value
        subBuffer.put((byte) 0);
        switch (version) {
            case 2:
                subBuffer.put((byte) total);
                subBuffer.put((byte) index);
                break;
            case 3:
                subBuffer.putShort((short) total);
                subBuffer.putShort((short) index);
                break;
        }

        // The counter runs 1 through 127 and then 0, and each frame built here consumes one id.
        currentRequestId = (byte) (currentRequestId < 0x7F ? currentRequestId + 1 : 0);
        subBuffer.put(currentRequestId);
        subBuffer.put((byte) btCommand.getService());
        subBuffer.put((byte) operation);
        subBuffer.put((byte) btCommand.getCode());
        subBuffer.put((byte) valueSize);
        // array() copies the whole backing array, so value must be array-backed with capacity
        // equal to valueSize, as the chunks from genRequestPacket are.
        subBuffer.put(value.array());
        // The CRC covers only the body, not the 0xAA marker or the length byte, matching what the
        // parsing constructor checks.
        int crc = CRC16.verify(subBuffer.array());
        // head, value, crc
        buffer.put(identification);
        buffer.put((byte) totalSize);
        buffer.put(subBuffer.array());
        buffer.putShort((short) crc);
        buffer.flip();
        return buffer;
    }

    /**
     * Same frame layout as the BTCommand overload, but the caller supplies the request id, service
     * and type code, and the shared counter is left unchanged.
     */
    public static ByteBuffer genSmallRequestPacket(int requestId, int service, int typeCode, int operation, int total, int index, ByteBuffer value, int version) {
        int valueSize = value.limit();
        int totalSize = 0;
        switch (version) {
            case 2:
                totalSize = 8 + valueSize;
                break;
            case 3:
                totalSize = 10 + valueSize;
                break;
        }
        ByteBuffer buffer = ByteBuffer.allocate(4 + totalSize);
        ByteBuffer subBuffer = ByteBuffer.allocate(totalSize);
        //sub header and value
        subBuffer.put((byte) 0);
        switch (version) {
            case 2:
                subBuffer.put((byte) total);
                subBuffer.put((byte) index);
                break;
            case 3:
                subBuffer.putShort((short) total);
                subBuffer.putShort((short) index);
                break;
        }

        subBuffer.put((byte) requestId);
        subBuffer.put((byte) service);
        subBuffer.put((byte) operation);
        subBuffer.put((byte) typeCode);
        subBuffer.put((byte) valueSize);
        subBuffer.put(value.array());
        int crc = CRC16.verify(subBuffer.array());
        // head, value, crc
        buffer.put(identification);
        buffer.put((byte) totalSize);
        buffer.put(subBuffer.array());
        buffer.putShort((short) crc);
        buffer.flip();
        return buffer;
    }

    /**
     * Reads two bytes from the current position without rewinding. It returns the body length, or
     * 0 for a wrong marker or a length byte above 127.
     */
    public static int getPacketLength(ByteBuffer buffer) {
        if ((short) buffer.get() != identification) return 0; // first byte must be 0xAA
        int length = buffer.get();
        if (length < 0) return 0;
        return length;
    }

    /**
     * Parses each fragment and appends its value to one 1024-byte buffer. Fragments that fail to
     * parse are skipped and logged, and the returned header fields come from the last fragment.
     */
    public static BTPacket parseData(List<ByteBuffer> bufferList, int version) {
        ByteBuffer bufferResult = ByteBuffer.allocate(1024);
        BTPacket btPacket = new BTPacket();
        for (ByteBuffer buffer : bufferList) {
            btPacket = realParseData(buffer, version);
            if (btPacket == null) {
                GTLog.e(TAG, "Unsupport PACKET buffer len=" + buffer.toString());
                continue;
            }
            // Returns null when the joined values would exceed 1024 bytes.
            if (btPacket.getValue().remaining() > bufferResult.remaining()) {
                GTLog.e(TAG, "Unsupport PACKET buffer: " + bufferResult.toString());
                return null;
            }
            bufferResult.put(btPacket.getValue());
        }

        // If the final fragment fails to parse, the result is null even when earlier fragments
        // succeeded. An empty list returns a blank packet with a zero-length value.
        if (btPacket == null) {
            GTLog.e(TAG, "Unsupport PACKET buffer: " + bufferResult.toString());
            return null;
        } else {
            btPacket.setValue(bufferResult);
            return btPacket;
        }
    }

    /**
     * Returns a packet only if the marker, the length byte sign and the CRC all check out. The
     * constructor then re-reads the frame from offset 0.
     */
    private static BTPacket realParseData(ByteBuffer data, int version) {
        data.clear();
        if ((short) data.get() != identification) return null;
        byte valueLengthWithCrc = data.get(); // sub header + value
        if (valueLengthWithCrc < 0) return null;
        BTPacket btPacket = new BTPacket(data, version);
        if (!btPacket.isCrcOk()) {
            return null;
        } else {
            return btPacket;
        }
    }

    /**
     * position() holds the byte count written by parseData, so it becomes valueLength. clear()
     * then rewinds the buffer for reading but raises its limit to capacity.
     */
    private void setValue(ByteBuffer value) {
        this.valueLength = value.position();
        value.clear();
        this.value = value;
    }

    /**
     * Advances the same counter as genSmallRequestPacket but wraps to 1 instead of 0, and returns
     * the new id.
     */
    public static byte getCurrentRequestId() {
        currentRequestId = (byte) (currentRequestId < 0x7F ? currentRequestId + 1 : 1);
        return currentRequestId;
    }

    /**
     * Applies to all later splits by every caller, because the field is static.
     */
    public static void setMaxLength(int maxLength) {
        BTPacket.maxLength = maxLength;
    }


    public int getFlag() {
        return flag;
    }

    public int getIndex() {
        return index;
    }

    public int getOperation() {
        return operation;
    }

    public int getRequestId() {
        return requestId;
    }

    public int getService() {
        return service;
    }

    public int getStateCode() {
        return stateCode;
    }

    public int getTotal() {
        return total;
    }

    public int getTypeId() {
        return typeId;
    }

    /**
     * Returns the stored buffer itself, so reading from it moves its position for any other
     * holder.
     */
    public ByteBuffer getValue() {
        return value;
    }

    /**
     * Either the value's limit at creation or, after parseData, the number of joined bytes.
     */
    public int getValueLength() {
        return valueLength;
    }

    public boolean isCrcOk() {
        return crcCheck;
    }

    public void setStateCode(int stateCode) {
        this.stateCode = stateCode;
    }


}
