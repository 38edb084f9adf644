/*
 * Converts a per-ear maximum sound level into a byte level capped at 0, for one test frequency.
 * Two static tables feed it: a fixed per-frequency offset table, and a 20-slot per-side table
 * filled through setMaxSoundLevel. getMaxSound and getRETSPLLevel map a frequency to a slot in
 * each table. to_dBFS combines the two.
 */
package com.zalrivik.v3.lorvevel.hearbetter.heartest;

public class SpeakerRefData {

    // 125, 250, 500, 750, 1000, 1500, 2000, 3000, 4000, 6000, 8000 Hz //
    private static final byte[] retsplLevel = {45, 25, 11,  8,  7,  6,  9, 10,  9, 15, 13};

    public static void setMaxSoundLevel(int i, byte data){
        // Masking with 0xFF stores the byte as 0 to 255, so a byte of -1 is kept as 255. i must
        // lie in 0..19.
        maxSoundLevel[i] = data & 0xFF;
    }

    public static void setMaxSoundLevel(byte[] data){
        // Fills slots from 0 upward. data must hold at most 20 bytes, or the write past slot 19
        // throws. Shorter input leaves the later slots as they were.
        for (int i = 0; i < data.length; i++)
            maxSoundLevel[i] = data[i] & 0xFF;
    }

    /**
     * Clamped to 0 at most. For example, maxSoundLevel 80 with a stored 100 at 1000 Hz gives 80 -
     * 100 + 7 = -13. Results below -128 are held at -128.
     */
    public static byte to_dBFS(boolean leRIGHT, short freq, int maxSoundLevel){
        // Both lookups return 0 for a frequency they do not list. For example, 750 Hz with
        // maxSoundLevel 20 gives 20 - 0 + 8 = 28, which is then clamped to 0.
        int ref = maxSoundLevel - getMaxSound(freq,leRIGHT) + getRETSPLLevel(freq);
        if (ref > 0) ref = 0;
        if (ref < Byte.MIN_VALUE) ref = Byte.MIN_VALUE;
        return (byte) (ref);
    }

    // 64, 125, 250, 500, 1000, 2000, 4000, 6000, 8000, 12000 Hz, once per side //
    private static final int[] maxSoundLevel = {0, 0, 0,  0,  0,  0,  0, 0,  0, 0,
                                                0, 0, 0,  0,  0,  0,  0, 0,  0, 0
    };

    public static int getMaxSound(short freq, boolean leRIGHT){
        int value = 0;
        // A frequency outside the ten listed, e.g. 750 or 3000, leaves value at 0.
        if (leRIGHT) {
            switch (freq) {
                case 125:
                    value = maxSoundLevel[1];
                    break;
                case 250:
                    value = maxSoundLevel[2];
                    break;
                case 500:
                    value = maxSoundLevel[3];
                    break;
                case 1000:
                    value = maxSoundLevel[4];
                    break;
                case 2000:
                    value = maxSoundLevel[5];
                    break;
                case 4000:
                    value = maxSoundLevel[6];
                    break;
                case 6000:
                    value = maxSoundLevel[7];
                    break;
                case 8000:
                    value = maxSoundLevel[8];
                    break;
                case 12000:
                    value = maxSoundLevel[9];
                    break;
                case 64:
                    value = maxSoundLevel[0];
                    break;
            }
        } else {
            switch (freq) {
                case 125:
                    value = maxSoundLevel[11];
                    break;
                case 250:
                    value = maxSoundLevel[12];
                    break;
                case 500:
                    value = maxSoundLevel[13];
                    break;
                case 1000:
                    value = maxSoundLevel[14];
                    break;
                case 2000:
                    value = maxSoundLevel[15];
                    break;
                case 4000:
                    value = maxSoundLevel[16];
                    break;
                case 6000:
                    value = maxSoundLevel[17];
                    break;
                case 8000:
                    value = maxSoundLevel[18];
                    break;
                case 12000:
                    value = maxSoundLevel[19];
                    break;
                case 64:
                    value = maxSoundLevel[10];
                    break;
            }
        }
        return value;
    }

    public static int getRETSPLLevel(short freq){
        int value = 0;
        // 64 and 12000 Hz are not in this table, so they return 0 here even though getMaxSound has
        // slots for them.
        switch (freq){
            case 125: value = retsplLevel[0]; break;
            case 250: value = retsplLevel[1]; break;
            case 500: value = retsplLevel[2]; break;
            case 750: value = retsplLevel[3]; break;
            case 1000: value = retsplLevel[4]; break;
            case 1500: value = retsplLevel[5]; break;
            case 2000: value = retsplLevel[6]; break;
            case 3000: value = retsplLevel[7]; break;
            case 4000: value = retsplLevel[8]; break;
            case 6000: value = retsplLevel[9]; break;
            case 8000: value = retsplLevel[10]; break;
        }
        return value;
    }

}
