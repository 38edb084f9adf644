package com.zalrivik.v3;

import android.widget.ImageView;

import com.zalrivik.R;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 35 on the Air+ 3S: its tap gestures. */
public class EarbudGestureTest extends AppTest {

    /** Job 35, Air+ 3S: a tap's function chosen for one bud reaches that bud (the page names the buds 1 left, 2 right
     *  in GAIA 0x0121; the earbuds tell 0x80 left, 1 right in 0x01A1) and is marked when the page opens again. */
    @Test
    public void theAirPlus3sTapChoicesReachTheirBudAndShowAgain() throws Exception {
        BtDevice earbuds = BtDevice.gaiaV3("C4:67:B5:12:34:69", "Zalrivik Air+ 3S", "1845-W0061001-04-00001");
        earbuds.addFromHome("taps3s@example.com").tapOnHome();
        BtDevice.putOffUpdate();
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("layout_button_custom");
        StartApp.settle();
        String next = StartApp.current().getString(R.string.air_double_tap_next);
        StartApp.click("row:" + next + "=ivCheck_2nd");   // the left bud's page, its double-tap list
        StartApp.settle();
        StartApp.click("ivRight");
        StartApp.settle();
        StartApp.click("row:" + StartApp.current().getString(R.string.air_double_tap_volume_up) + "=ivCheck_2nd");
        StartApp.settle();
        // each bud's double tap changed (left Next 6, right Volume up 3), their triple taps kept (5, 7)
        assertArrayEquals(new byte[]{(byte) 0x80, 2, 6, (byte) 0x80, 3, 5, 1, 2, 3, 1, 3, 7}, earbuds.gaia.value(0x01A1));
        StartApp.click("back");
        StartApp.settle();
        StartApp.click("layout_button_custom");
        StartApp.settle();
        ImageView check = (ImageView) StartApp.inRow(next, "ivCheck_2nd");
        assertEquals(R.drawable.drawable_checked, shadowOf(check.getDrawable()).getCreatedFromResId());
    }
}
