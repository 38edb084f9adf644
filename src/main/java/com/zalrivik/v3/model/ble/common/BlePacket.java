/*
 * Builds request packets for a BleCommand, builds success and timeout reply arrays, and checks a
 * trailing additive checksum. Parameters of up to 17 bytes go into one packet with a 3-byte
 * header. Longer parameters get a zero byte and a checksum byte appended and are cut into 16-byte
 * fragments, each with a 4-byte header. The checksum is the sum of the parameter bytes, wrapped to
 * one byte, and isDataCrcOk recomputes it over all but the last byte.
 */
package com.zalrivik.v3.model.ble.common;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class BlePacket {

    /**
     * params must be non-null. The returned buffers are flipped, with position 0, and are listed
     * in send order.
     */
    public static List<ByteBuffer> genRequestPacket(BleCommand cmd, byte[] params) {
        List<ByteBuffer> byteBuffers = new ArrayList<>();
        // The boundary is 17 bytes: 17 parameter bytes give one 20-byte packet, while 18 switch to
        // fragments.
        if (params.length > OperatorBleConstant.BLE_MAX_SEND_DATA_LENGTH_SINGLE_PACKAGE) {
            List<ByteBuffer> paramsInOnePacket = new ArrayList<>();
            // params followed by a zero byte and a checksum byte
            ByteBuffer chooseParams = ByteBuffer.allocate(params.length + 2);
            chooseParams.put(params);
            // The zero byte adds nothing to the sum, so isDataCrcOk run over params, the zero and
            // the checksum gets the same total.
            chooseParams.put((byte) 0x0);

            byte crcByte = 0x0;
            for (int i = 0; i < params.length; ++i) {
                // Byte addition wraps modulo 256; for example, 0x80 + 0x90 = 0x110 stores 0x10.
                crcByte += params[i];
            }

            chooseParams.put(crcByte);

            // The buffer has not been flipped, so limit is still the capacity, params.length + 2.
            // It is held as a double so the division below is not truncated before ceil.
            double chooseParamsSize = chooseParams.limit();
            ((Buffer) chooseParams).clear();
            // Example: 20 params give 22 framed bytes, and ceil(22 / 16) = 2 fragments.
            int leastPart = (int) Math.ceil(chooseParamsSize / OperatorBleConstant.BLE_MAX_SEND_DATA_LENGTH_MULTI_PACKAGE);
            for ( int i = 0; i < leastPart; i++) {
                // Each get advances the position, so this is the number of bytes left. In the
                // 22-byte example the fragments are 16 and then 6 bytes.
                int leastParamSize = chooseParams.capacity() - chooseParams.position();
                byte[] subParam = new byte[leastParamSize >= OperatorBleConstant.BLE_MAX_SEND_DATA_LENGTH_MULTI_PACKAGE ?
                        OperatorBleConstant.BLE_MAX_SEND_DATA_LENGTH_MULTI_PACKAGE : leastParamSize];
                chooseParams.get(subParam);
                ByteBuffer dataWrapped = ByteBuffer.wrap(subParam);
                paramsInOnePacket.add(dataWrapped);
            }

            int currIndex = 0;
            for (ByteBuffer buffer : paramsInOnePacket) {
                // After clear() the limit equals the capacity, so every fragment carries the same
                // total, params.length + 2, not its own size. It is stored in one byte, so totals
                // above 255 wrap.
                int singleParamSize = chooseParams.limit();
                // The pre-increment makes fragment indexes start at 1.
                byteBuffers.add(genSmallRequestPacket(cmd, singleParamSize, ++currIndex, buffer));
            }
        } else {
            byteBuffers.add(genSinglePacket(cmd, params.length, params));
        }

        return byteBuffers;
    }

    /**
     * Layout: [opcode][OPERATION_CODE][framed total][index][data], giving 4 + data bytes.
     */
    private static ByteBuffer genSmallRequestPacket(BleCommand cmd, int totalPacketSize, int index, ByteBuffer data) {
        int packageTotalSize = data.limit() + OperatorBleConstant.BLE_CMD_HEADER_LENGTH_MULTI_PACKAGE;
        ByteBuffer packet = ByteBuffer.allocate(packageTotalSize);
        packet.put(cmd.getCode());
        packet.put(OperatorBleConstant.OPERATION_CODE);
        packet.put((byte) totalPacketSize);
        packet.put((byte) index);
        // array() returns the whole backing array. That matches the fragment because each fragment
        // was wrapped from an array of exact size.
        packet.put(data.array());
        ((Buffer) packet).flip();
        return packet;
    }

    /**
     * Layout: [opcode][OPERATION_CODE][length][params]. Empty params give a 3-byte packet whose
     * length byte is 0.
     */
    private static ByteBuffer genSinglePacket(BleCommand cmd, int totalParamsSize, byte[] bytes) {
        int packageTotalSize = bytes.length + OperatorBleConstant.BLE_CMD_HEADER_LENGTH_SINGLE_PACKAGE;
        ByteBuffer packet = ByteBuffer.allocate(packageTotalSize);
        packet.put(cmd.getCode());
        packet.put(OperatorBleConstant.OPERATION_CODE);
        packet.put((byte) totalParamsSize);

        packet.put(bytes);
        ((Buffer) packet).flip();
        return packet;
    }

    /**
     * The reply order differs from a request: the result byte comes before OPERATION_CODE.
     * paramSize must not exceed params.length, or arraycopy throws; a paramSize of 0 gives 3
     * bytes.
     */
    public static byte[] createSuccessCmdReturn(BleCommand cmd, byte[] params, int paramSize) {
        byte[] result = new byte[paramSize + 3];
        result[0] = cmd.getCode();
        result[1] = BleCmdResult.CMD_RESULT_OK;
        result[2] = OperatorBleConstant.OPERATION_CODE;
        System.arraycopy(params, 0, result, 3, paramSize);
        return result;
    }

    /**
     * Same 3-byte header as the success reply, but with result CMD_RESULT_OPERATION_FAIL and no
     * payload.
     */
    public static byte[] createTimeoutReturn(BleCommand cmd) {
        byte[] result = new byte[3];
        result[0] = cmd.getCode();
        result[1] = BleCmdResult.CMD_RESULT_OPERATION_FAIL;
        result[2] = OperatorBleConstant.OPERATION_CODE;
        return result;
    }

    /**
     * data must hold at least one byte; an empty array fails at data[-1]. Example: {5, 3, 0, 8}
     * sums to 5 + 3 + 0 = 8, which equals the last byte, so it returns true.
     */
    public static boolean isDataCrcOk(byte[] data) {
        boolean ok = false;
        byte crc = 0x0;
        int i = 0;
        for(i = 0; i < data.length - 1; i++) {
            crc += data[i];
        }
        if (data[data.length - 1] == crc){
            ok = true;
            return ok;
        }
        return ok;
    }
}
