/*
 * Checks and decodes a short packet: byte 1 is a key, byte 2 a check byte over bytes 0 and 1, and
 * byte 0 an id offset by the key. get_id asks getcrc for the expected check byte, which rolls a
 * copy back with a fixed key before running crc8_chk_value, and only on a match rolls byte 0 back
 * in place.
 */
package com.zalrivik.v3.util;

public class ScrappedAlgorithm {
    /**
     * Least-significant-bit-first CRC-8: each byte is XORed in, then eight shift-right steps XOR
     * 0x8c whenever the low bit was 1. The 0xff masks keep sign-extended bytes in range; an empty
     * packet gives 0.
     */
    static int crc8_chk_value(byte packet[], int packet_length) {
        int crc_cal, i, j;

        crc_cal = 0;
        for (i = 0; i < packet_length; ++i) {
            crc_cal = ((crc_cal &0xff) ^ (packet[i] &0xff)); /* Step one, extract a byte of data and XOR the accumulator. */

            for (j = 0; j < 8; j++) { /* XOR 8 times */
                if ((crc_cal & 0x01) != 0) /* bit 1 */
                    crc_cal = (((crc_cal&0xff) >> 1) ^ 0x8c); /* bit1 is 1, shift right and XOR the instant */
                else
                    crc_cal = ((crc_cal&0xff) >> 1); /* bit1 is 0, just shift right */
            }
        }
        return (crc_cal &0xff);
    }
    /**
     * Adds (direction non-zero) or subtracts (direction 0) (i + key) & 0xf to each of the first
     * len bytes in place, wrapping within a byte. With key 152 the offsets for i = 0, 1, 2 are 8,
     * 9, 10; a negative key such as -2 gives 14 at i = 0.
     */
    static byte[] rolldata(byte[] data, int len, int direction, int key)
    {
        int i;

        for (i = 0; i < len; i++)
        {
            if (direction != 0)
            {
                data[i] += (i + key) & 0xf;
            }
            else{
                data[i] -= (i + key)&0xf;
            }
        }

        return data;
    }
    /**
     * len must not exceed 32 or arraycopy throws. The result is never 0: a zero CRC leads to up to
     * four further rolls of all 32 mirror bytes with key 219, each rechecked over 32 bytes, and
     * 0xff after that.
     */
    static byte getcrc(byte[] data, int len)
    {
        byte[] mirror = new byte[0x20];
        System.arraycopy(data, 0, mirror, 0, len);

        mirror = rolldata(mirror, len, 0, 152);
        int calc = crc8_chk_value(mirror, len);
        int crc_loop = 0;
        while(calc == 0x00) {
            if (crc_loop == 0x04) {
                calc = 0xff;
                break;
            }

            mirror = rolldata(mirror, mirror.length, 0, 219);
            calc = crc8_chk_value(mirror, mirror.length);
            crc_loop ++;
        }

        return (byte)(calc&0xff);
    }


    /**
     * pkt needs at least three bytes and is changed in place on success. Returns -1 on a check
     * mismatch, else the decoded byte 0 as a signed value from -128 to 127.
     */
    public static int get_id(byte[] pkt)
    {
        int key = pkt[1];
        byte c = getcrc(pkt, 2);
        if ((byte)(c & 0xff) != pkt[2])
        {
            System.out.println("check crc failed, get_crc:" + (int)c + "  "+(int)pkt[2]);

            return -1;
        }
        rolldata(pkt, 1, 0, key);

        return pkt[0];
    }
    static void test() {
        byte bytes[][] = new byte[][] {
                {(byte)0xe7,(byte)0xc3,(byte)0xc,(byte)0xc0},
                {(byte)0xce,(byte)0x5a,(byte)0x9b,(byte)0xc0},
                {(byte)0xb4,(byte)0x90,(byte)0xac,(byte)0xc0},
                {(byte)0x9e,(byte)0x3a,(byte)0x89,(byte)0xc0},
                {(byte)0xcd,(byte)0x6d,(byte)0x4f,(byte)0xc0},
                {(byte)0x5c,(byte)0x9f,(byte)0x80,(byte)0x4d},
                {(byte)0xf9,(byte)0x97,(byte)0xce,(byte)0xf2},
                {(byte)0x73,(byte)0xfc,(byte)0xef,(byte)0x67},
                {(byte)0x94,(byte)0x7e,(byte)0xa5,(byte)0x86},
                {(byte)0xa7,(byte)0xa2,(byte)0x56,(byte)0xa5},
                {(byte)0x60,(byte)0xdd,(byte)0x37,(byte)0x53},
                {(byte)0xf4,(byte)0x5d,(byte)0x82,(byte)0xe7},
                {(byte)0xb9,(byte)0x3,(byte)0xcc,(byte)0xb6},
                {(byte)0xc2,(byte)0x96,(byte)0x94,(byte)0xbc},
                {(byte)0x89,(byte)0xf7,(byte)0x1d,(byte)0x82},
                {(byte)0xa2,(byte)0xeb,(byte)0x71,(byte)0x97},
                {(byte)0x30,(byte)0x8e,(byte)0x4,(byte)0x22},
                {(byte)0x95,(byte)0xc8,(byte)0xd5,(byte)0x8d},
                {(byte)0xa4,(byte)0x11,(byte)0x4c,(byte)0xa3},
                {(byte)0x2c,(byte)0x80,(byte)0x81,(byte)0x2c},
                {(byte)0x2c,(byte)0x78,(byte)0xde,(byte)0x24},
                {(byte)0x25,(byte)0x15,(byte)0xc6,(byte)0x20},
                {(byte)0x17,(byte)0x87,(byte)0xff,(byte)0x10},
                {(byte)0x19,(byte)0x96,(byte)0x59,(byte)0x13},
                {(byte)0xd,(byte)0xb7,(byte)0x4f,(byte)0x6},
                {(byte)0x41,(byte)0x58,(byte)0x98,(byte)0x39},
                {(byte)0xa4,(byte)0x1f,(byte)0xce,(byte)0x95},
                {(byte)0xc1,(byte)0x4a,(byte)0xa8,(byte)0xb7},
        };
        // Masking turns a failed check's -1 into 255 before the low byte is compared with column
        // 3.
        for(byte[] pkt: bytes) {
            int id = get_id(pkt) & 0xff;
            if ((byte)id == pkt[3]) {
                System.out.println( "right");
            }
            else {
                System.out.println( "error");
            }
        }
    }
}
