/*
 * Decodes byte payloads from a BLE device link in three forms: command replies, advertisement
 * records and notifications that arrive in several packets. Command replies are an op code, a
 * status byte and then data. parseCmdWithResult branches on the op code, and for the Wi-Fi
 * attribute reply it walks a type-length-value list. Advertisements are classified by the byte at
 * index 2. Notification fragments are fed one at a time to handlerMultiNotifyPackage. It keeps the
 * partial buffer, one flag per packet and a counter in static fields until every packet is in,
 * then checks the CRC and clears that state.
 */
package com.zalrivik.v3.model.ble.utils;

import android.text.TextUtils;

import com.zalrivik.v3.channel.Util;
import com.zalrivik.v3.model.WifiDeviceAttribute;
import com.zalrivik.v3.model.ble.common.BleCmdResult;
import com.zalrivik.v3.model.ble.common.BleCommand;
import com.zalrivik.v3.model.ble.common.BlePacket;
import com.zalrivik.v3.model.ble.common.OperatorBleConstant;
import com.zalrivik.v3.util.GTLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BleParseUtil {

    private static final String TAG = "[bt--BleParseUtil]";

    /**
     * Reassembly state for handlerMultiNotifyPackage: a buffer of the announced total length, one
     * flag per 17-byte packet, and how many distinct packets are stored. Being static, it carries
     * one transfer at a time across calls, so fragments of two transfers must not interleave;
     * clearCmdAfterWork resets all three.
     */
    private static byte[] mNotifyRawData = null;
    private static boolean[] mNotifyDataCopiedFlag;
    private static int mPackageHandledCounter = 0;

    /*
     * 8-bit string array
     * the first byte means what is the op-code of the current result;
     * the second byte means what is the result is ;
     * the third byte means the data field total length;
     * the rest means the data sent back by the speaker
     * */
    public static boolean parseCmdResult(byte[] cmdResults) {
        /* no crc verification is done here */
        boolean result = false;
        // A null or empty reply gives false.
        if (cmdResults != null) {
            GTLog.w(TAG, "\nParseRecord()-> parseCmdResult: "
                    + Util.Convert.toHexString(cmdResults));
            // With two or more bytes, success needs op code 0x81 followed by a status byte of 0; a
            // single byte counts as success only when it is 0 itself.
            if (cmdResults.length > 1) {
                ByteBuffer buffer = ByteBuffer.wrap(cmdResults).order(ByteOrder.BIG_ENDIAN);
                if (Util.Convert.unsignedByteToInt(buffer.get()) == 0x81) {
                    result = buffer.get() == 0;
                }
            } else {
                result = cmdResults.length == 1 && Util.Convert.unsignedByteToInt(cmdResults[0]) == 0;
            }
        }
        return result;
    }

    /**
     * The result type depends on the op code. 0x82 gives a Boolean, 0x84 and 0x89 an Integer, 0x83
     * a colon-separated hex String and 0x85 a WifiDeviceAttribute. A nonzero status gives null,
     * except for 0x84, which gives -1; any other op code also gives null.
     */
    public static Object parseCmdWithResult(byte[] data) {
        Object object = null;
        if (data != null) {
            GTLog.w(TAG, "\nparseCmdWithResult()-> parseCmdResult: " + Util.Convert.toHexString(data));
            // Relative reads consume the op code and then the status byte, so at least two bytes
            // are expected.
            ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
            int opCode = Util.Convert.unsignedByteToInt(buffer.get());
            switch (opCode) {
                case 0x82:
                    byte power = buffer.get();
                    if (power == 0) {
                        // The answer is the last byte of the reply: true when it is 0.
                        object = Util.Convert.unsignedByteToInt(data[data.length - 1]) == 0;
                    } else {
                        GTLog.e(TAG, "\nparseCmdWithResult()->" + OperatorBleConstant.getCurrCmdString(0x82) + " result: "
                                + BleCmdResult.toString(power));
                    }
                    break;
                case 0x84:
                    byte volume = buffer.get();
                    if (volume == 0) {
                        object = Util.Convert.unsignedByteToInt(data[data.length - 1]);
                    } else {
                        object = -1;
                        GTLog.e(TAG, "\nparseCmdWithResult()->" + OperatorBleConstant.getCurrCmdString(0x84) + " result: "
                                + BleCmdResult.toString(volume));
                    }
                    break;
                case 0x83:
                    byte bleMacLength = buffer.get();
                    if (bleMacLength == 0) {
                        // Absolute reads from here on: byte 3 holds the address byte count and the
                        // address starts at byte 5. For example, a count of 6 formats bytes 5 to
                        // 10 as six hex pairs joined by colons.
                        bleMacLength = buffer.get(3);
                        int macLength = bleMacLength;
                        StringBuilder macBuilder = new StringBuilder(macLength * 2);
                        for (int i = 0; i < macLength; i++) {
                            macBuilder.append(String.format("%02X", buffer.get(i + 0x05)));
                            if (i < macLength - 1) {
                                macBuilder.append(":");
                            }
                        }
                        object = macBuilder.toString();
                        GTLog.e(TAG, "\nparseCmdWithResult()->ad address: " + macBuilder.toString());
                    } else {
                        GTLog.e(TAG, "\nparseCmdWithResult()->" + OperatorBleConstant.getCurrCmdString(0x83) + " result: "
                                + BleCmdResult.toString(bleMacLength));
                    }
                    break;
                case 0x89:
                    byte forgetAll = buffer.get();
                    if (forgetAll == 0) {
                        object = Util.Convert.unsignedByteToInt(data[data.length - 1]);
                    } else {
                        GTLog.e(TAG, "\nparseCmdWithResult()->" + OperatorBleConstant.getCurrCmdString(0x89) + " result: "
                                + BleCmdResult.toString(forgetAll));
                    }
                    break;
                case 0x85:
                    byte result = buffer.get();
                    if (result == 0) {
                        // The whole reply is passed because the attribute parser skips the
                        // three-byte header itself.
                        object = parseWifiAttributeData(data);
                    } else {
                        GTLog.e(TAG, "\nparseCmdWithResult()->" + OperatorBleConstant.getCurrCmdString(0x85) + " result: "
                                + BleCmdResult.toString(result));
                    }
                    break;
            }
        }

        return object;
    }

    public static boolean isRentDevice(byte[] scanRecord) {
        boolean result = false;
        if (scanRecord != null && scanRecord.length > 0) {
            GTLog.d(TAG, "\nisRentDevice()->source data(): " + Util.Convert.toHexString(scanRecord));
            // Only the first byte is examined; 0x02 makes the result true.
            int protocol = Util.Convert.unsignedByteToInt(scanRecord[0]);
            if (protocol == 0x02) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isQuickLinkWifiDeviceFromAd(byte[] rawAdRecord) {
        if (rawAdRecord != null && rawAdRecord.length >= 13) {
            // Needs at least 13 bytes; byte 2 must be 0x01, and byte 3, read unsigned, must be a
            // protocol that OperatorBleConstant reports as supported.
            if (rawAdRecord[2] == 0x01 && OperatorBleConstant.isAppSupportProtocol(Util.Convert.unsignedByteToInt(rawAdRecord[3]))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isWifiHotelDevice(byte[] rawAdRecord) {
        if (rawAdRecord != null && rawAdRecord.length >= 13) {
            if (rawAdRecord[2] == 0x02) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAirAd(byte[] rawAdRecord) {
        if (rawAdRecord != null && rawAdRecord.length >= 10) {
            // Byte 2 is masked to unsigned so values such as 0x82 or 0xC0 compare correctly; any
            // one of the eight listed values matches.
            int highByte = rawAdRecord[2] & 0xFF;
            if (highByte == 0x82 || highByte == 0x84 || highByte == 0x03 || highByte == 0x05
                    || highByte == 0xa0 || highByte == 0x21 || highByte == 0xC0 || highByte == 0x41) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCuteAd(byte[] rawAdRecord) {
        if (rawAdRecord != null && rawAdRecord.length >= 10) {
            int highByte = rawAdRecord[2] & 0xFF;
            if (highByte == 0x12) {
                return true;
            }
        }
        return false;
    }

    public static boolean isBandAd(byte[] rawAdRecord) {
        if (rawAdRecord != null && rawAdRecord.length >= 10) {
            int highByte = rawAdRecord[2] & 0xFF;
            if (highByte == 0x13) {
                return true;
            }
        }
        return false;
    }

    public static boolean isHeadsetAd(byte[] rawAdRecord) {
        if (rawAdRecord != null && rawAdRecord.length >= 10) {
            int highByte = rawAdRecord[2] & 0xFF;
            if (highByte == 0x18) {
                return true;
            }
        }
        return false;
    }

    public static boolean isProtocolV1(byte[] rawAdRecord) {
        if (rawAdRecord != null && rawAdRecord.length >= 10) {
            int highByte = rawAdRecord[2] & 0xFF;
            // Either 0x06 or 0x04 at byte 2 matches, with the same 10-byte minimum as the other
            // checks.
            if (highByte == 0x06 || highByte == 0x04) {
                return true;
            }
        }
        return false;
    }

    public static boolean isProtocolV2(byte[] rawAdRecord) {
        if (rawAdRecord != null && rawAdRecord.length >= 10) {
            int highByte = rawAdRecord[2] & 0xFF;
            if (highByte == 0x07) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a WifiDeviceAttribute from the type-length-value entries after the reply header;
     * unknown types are skipped, and a later entry of the same type overwrites an earlier one.
     */
    private static WifiDeviceAttribute parseWifiAttributeData(byte[] data) {
        byte[] copyData;
        WifiDeviceAttribute attribute;

        String name = "";
        String mac = "";
        String model = "";
        String productId = "";
        String version = "";
        String sn = "";
        byte type;
        byte length;
        byte number;

        // Starts past the op code, status and length bytes. Each entry is a type byte, a count
        // byte and that many value bytes; a type of 0 ends the list.
        int index = 3;
        while (index < data.length) {
            type = data[index++];
            if (type == 0) {
                GTLog.i(TAG, "parseResultData->data parse end: " + type);
                break;
            }

            number = data[index++];
            // number is a signed byte, so counts of 0x80 and above fail this test; only a count
            // that fits in the remaining bytes is copied and skipped over.
            if (number > 0 && number <= data.length - index) {
                copyData = new byte[number];
                System.arraycopy(data, index, copyData, 0, number);
                switch (type) {
                    case 0x02:
                        name = new String(copyData);
                        break;
                    case 0x03:
                        length = number;
                        StringBuilder macBuilder = new StringBuilder(length * 2);
                        for (int i = 0; i < length; i++) {
                            macBuilder.append(String.format("%02X", copyData[i]));
                            if (i < length - 1) {
                                macBuilder.append(":");
                            }
                        }
                        mac = macBuilder.toString();
                        break;
                    case 0x04:
                        model = new String(copyData);
                        break;
                    case 0x05:
                        // Little-endian 16-bit value printed in decimal and zero-padded to four
                        // digits: bytes 0x10 0x00 give 16, printed as "0016".
                        int high = (copyData[1] & 0xFF) << 8;
                        int low = copyData[0] & 0xFF;
                        productId = String.format("%04d", high | low);
                        break;
                    case 0x06:
                        StringBuilder br = new StringBuilder();
                        for (int i = 0; i < 4; i++) {
                            br.append(String.format("%d", Util.Convert.unsignedByteToInt(copyData[i])));
                            if (i < 3) {
                                br.append('.');
                            }
                        }
                        version = br.toString();
                        break;
                    case 0x07: //device sn
                        sn = new String(copyData);
                        GTLog.i(TAG, "parseResultData->device sn: " + sn);
                        break;
                }
                index += number;
            }
        }

        // The serial number is left out of this test, so a reply carrying only a serial yields
        // null.
        if (TextUtils.isEmpty(version)
                && TextUtils.isEmpty(productId)
                && TextUtils.isEmpty(name)
                && TextUtils.isEmpty(mac)
                && TextUtils.isEmpty(model)) {
            attribute = null;
            GTLog.e(TAG, "\nparseResultData->bad data");
        } else {
            // The MD5 is computed over the full reply, header included.
            attribute = new WifiDeviceAttribute(name, mac, model, productId, version, sn, Util.Convert.createMD5info(data));
        }
        return attribute;

    }

    /**
     * Feeds one notification fragment into the shared reassembly buffer. It returns null while
     * packets are still missing. Once the last one arrives it returns a success or timeout reply
     * built by BlePacket; a fragment announcing a different total length also ends in a timeout
     * reply.
     */
    public static byte[] handlerMultiNotifyPackage(BleCommand cmd, byte[] rawData) {
        byte[] res = null;

        /*5B -32B -FF -FF -FF -FF -FF -FF
        -FF -FF -FF -FF -FF -FF -FF -FF
        -FF -FF C7 D4 02 05 11 00 0C 00
        00 01 37 47 00 01 00 01 E5 1A
        22 40 02 00 FF FF FF FF FF FF FF 00
        00 00 00 EB 21 07 01 02 05 02 04 04 0B 01 04 04 00
        64 00 0C 05 00 A8 0A 0E*/

        if (rawData == null || rawData.length < 3) {
            return res;
        }

        // Wrapping from offset 1 skips the first byte, and position() still reports an absolute
        // index into rawData, which the arraycopy below relies on.
        ByteBuffer buffer = ByteBuffer.wrap(rawData, 1, rawData.length - 1).order(ByteOrder.BIG_ENDIAN);
        int nLength = buffer.get();

        // A length byte with its high bit set is sign-extended, so bit 8 of nLength is set. The
        // length then takes 15 bits: the next byte is the high part and the first byte's low 7
        // bits the low part. For example, 0x81 0x02 gives (0x02 << 8) | 0x01 = 513, while 0x32
        // alone gives 50.
        if (((nLength >> 0x8) & 0x1) > 0) {
            nLength = ((buffer.get() & 0xff) << 8) | (nLength & 0x7f);
        }
        GTLog.i(TAG, "handlerMultiNotifyPackage() data len: " + nLength);

        if (nLength > 0 && buffer.hasRemaining()) {
            // Payload bytes per packet; this must stay equal to the divisor in getPackageNumber so
            // that offsets and the packet count agree.
            int PayLoadLength = 17;
            byte currIndex = buffer.get();
            GTLog.e(TAG, "handlerMultiNotifyPackage() currIndex: " + currIndex);

            // The packet index is 1-based and at most the packet count; an out-of-range index
            // changes no state.
            if (currIndex > 0 && currIndex <= getPackageNumber(nLength)) {
                // The first accepted packet sizes the buffer and flags. A later packet announcing
                // a different total makes the method return a timeout reply and reset the state.
                if (mNotifyRawData == null) {
                    mNotifyRawData = new byte[nLength];
                    mPackageHandledCounter = 0;
                    mNotifyDataCopiedFlag = new boolean[getPackageNumber(nLength)];
                } else if (mNotifyRawData.length == nLength) {
                    /******* nothing to do ********/
                } else {
                    GTLog.e(TAG, "\nhandlerMultiNotifyPackage() error happen with array lenght " + OperatorBleConstant.getCurrCmdString(cmd.getCode()) + " ;old length: " + mNotifyRawData.length);
                    res = BlePacket.createTimeoutReturn(cmd);
                    clearCmdAfterWork();
                    return res;
                }

                // A repeated index is logged and not counted, so the counter reaches the packet
                // count only when every index has arrived once.
                if (!mNotifyDataCopiedFlag[currIndex - 1]) {
                    int offset = PayLoadLength * (currIndex - 1);
                    // Copies whatever follows the index byte, but never past the end of the
                    // buffer. With a total of 50, packet 3 lands at offset 34 and receives at most
                    // 16 bytes.
                    int copyLength = Math.min(rawData.length - buffer.position(), mNotifyRawData.length - offset);
                    System.arraycopy(rawData, buffer.position(), mNotifyRawData, offset, copyLength);

                    mNotifyDataCopiedFlag[currIndex - 1] = true;
                    mPackageHandledCounter++;
                } else {
                    GTLog.e(TAG, "handlerMultiNotifyPackage() illegal data: " + currIndex);
                }
            }

            // The CRC is checked over the whole buffer, and the success reply is given a length
            // one short of the buffer. In both outcomes the state is cleared for the next
            // transfer.
            if (mPackageHandledCounter == getPackageNumber(nLength)) {
                if (BlePacket.isDataCrcOk(mNotifyRawData)) {
                    res = BlePacket.createSuccessCmdReturn(cmd, mNotifyRawData, mNotifyRawData.length - 1);
                } else {
                    res = BlePacket.createTimeoutReturn(cmd);
                }
                clearCmdAfterWork();
            }
        }

        return res;
    }

    /**
     * Ceiling of length / 17: 50 gives 2 with remainder 16, so 3 packets, while 34 gives exactly
     * 2.
     */
    private static int getPackageNumber(int length) {
        int res = length / 17;
        return length % 17 > 0 ? ++res : res;
    }

    private static void clearCmdAfterWork() {
        mNotifyRawData = null;
        mNotifyDataCopiedFlag = null;
        mPackageHandledCounter = 0;
    }
}
