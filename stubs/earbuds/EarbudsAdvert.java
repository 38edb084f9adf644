// Stands in for the BLE advertisement of the brand's GAIA v3 earbuds (Air+ 3 and kin) while they are in use: their
// state, and that the phone may open their SPP and BLE links; and for that of the first Air+ in their case.
package earbuds;

import java.nio.ByteBuffer;

public final class EarbudsAdvert {
    /** State bits: each bud and the case report, the lid is open, the phone's classic link is up, BLE and SPP links may
     *  be opened. */
    private static final int LEFT = 0x4, RIGHT = 0x8, CASE = 0x10, LID_OPEN = 0x80, CLASSIC = 0x100, BLE = 0x200, SPP = 0x400;

    private EarbudsAdvert() {
    }

    /**
     * Flags, then the maker's data: company 0x034B, type 0x06 (layout 1), the state bits (low byte first), the low
     * three bytes of the address, the battery of each bud and of the case (top bit: charging) as the earbuds hold it,
     * and the serial number in short form (two digits a byte, its letter as is).
     */
    public static byte[] of(GaiaEarbuds earbuds, String serial, String address) {
        int state = LEFT | RIGHT | CASE | LID_OPEN | CLASSIC | BLE | SPP;
        ByteBuffer b = ByteBuffer.allocate(26);
        b.put(new byte[]{2, 0x01, 0x06, 22, (byte) 0xFF, 0x4B, 0x03, 0x06, (byte) state, (byte) (state >> 8)});
        String[] mac = address.split(":");
        for (int i = 3; i < 6; i++) b.put((byte) Integer.parseInt(mac[i], 16));
        b.put(earbuds.value(0x303));
        return serial(b, serial).array();
    }

    /**
     * The first Air+ earbuds in their case: flags, then the maker's data, company 0x034B, the left bud's type (0x82),
     * its state (0x82: not pairing, not powering off), the low three bytes of each bud's address, the battery of each
     * bud and of the case, the serial number in short form and the earbuds' colour, as the earbuds hold them.
     */
    public static byte[] inCase(GaiaEarbuds earbuds, String serial) {
        byte[] buds = earbuds.value(0x309);
        ByteBuffer b = ByteBuffer.allocate(30);
        b.put(new byte[]{2, 0x01, 0x06, 26, (byte) 0xFF, 0x4B, 0x03, (byte) 0x82, (byte) 0x82});
        b.put(buds, 4, 3).put(buds, 11, 3).put(earbuds.value(0x303));
        return serial(b, serial).put(earbuds.value(0x181)).array();
    }

    private static ByteBuffer serial(ByteBuffer b, String serial) {
        String s = serial.replace("-", "");
        b.put((byte) Integer.parseInt(s.substring(0, 2), 16)).put((byte) Integer.parseInt(s.substring(2, 4), 16)).put((byte) s.charAt(4));
        for (int i = 5; i + 2 <= s.length(); i += 2) b.put((byte) Integer.parseInt(s.substring(i, i + 2), 16));
        return b;
    }
}
