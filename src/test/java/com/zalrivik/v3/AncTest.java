package com.zalrivik.v3;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalrivik.v3.activities.AirMaxLevelSettingActivity;
import com.zalrivik.v3.util.ProgressAnimatorHelper;
import com.zalrivik.v3.widget.CircularContinuousDotSeekBar;
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The ANC mode switch on the earbud page and the max ANC level page send their settings to the earbuds. */
public class AncTest extends AppTest {

    @Test
    public void draggingTheAncSwitchSendsTheModeToTheEarbuds() throws Exception {
        BtDevice earbuds = BtDevice.gaia("C4:67:B5:12:34:57", "Zalrivik Air+ 2", "1845-W0060000-04-00000")
                .addFromHome("anc@example.com");
        earbuds.tapOnHome();
        ThirdSwitchSeekBar2G bar = StartApp.current().findViewById(com.zalrivik.R.id.thirdSwitchSeekBar);
        byte before = earbuds.gaia.value(0x01A0)[0];
        drag(bar, 1, bar.getWidth() - 1);
        StartApp.settle();
        // the earbuds hold the new ANC v3 mode (GAIA 0x0120 sets what 0x01A0 reads)
        assertNotEquals(before, earbuds.gaia.value(0x01A0)[0]);
    }

    /** The max ANC level page of Air+ 3S (5141) earbuds shows the level they report and sends the raised one with their ANC setting. */
    @Test
    public void theMaxAncLevelIsReadFromAndSentToTheEarbuds() throws Exception {
        BtDevice earbuds = BtDevice.gaia("C4:67:B5:12:34:59", "Zalrivik Air+ 3S", "1845-W0061001-04-00000");
        // ANC V3 state (GAIA 0x01A0): mode 1, sub mode 0, manual level 3, off level 0, max level 50; the cap is on (0x0359)
        earbuds.gaia.hold(0x01A0, (byte) 1, (byte) 0, (byte) 0, (byte) 3, (byte) 0, (byte) 50);
        earbuds.gaia.hold(0x0359, (byte) 1);
        earbuds.addFromHome("maxanc@example.com").tapOnHome();
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("layoutMaxLevelSetting");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof AirMaxLevelSettingActivity);
        assertEquals(2, ((SeekBar) StartApp.current().findViewById(com.zalrivik.R.id.seekBar)).getProgress());
        StartApp.click("btnAdd");
        StartApp.settle();
        // the earbuds hold the ANC V3 setting (0x0120) with the same mode and levels, the max level now 75
        assertArrayEquals(new byte[]{1, 0, 0, 3, 0, 75}, earbuds.gaia.value(0x01A0));
        // turning the cap off lets the earbuds use their full level
        StartApp.click("sb_config_mode_for_factory");
        StartApp.settle();
        assertArrayEquals(new byte[]{1, 0, 0, 3, 0, 100}, earbuds.gaia.value(0x01A0));
        assertEquals(0, earbuds.gaia.value(0x0359)[0]);
    }

    /** A level that comes while the ANC ring of Air+ 2 earbuds still moves to the one before is where the ring stops. */
    @Test
    public void theAncRingStopsOnTheLevelThatCameDuringItsAnimation() throws Exception {
        BtDevice earbuds = BtDevice.gaia("C4:67:B5:12:34:5A", "Zalrivik Air+ 2", "1845-W0060000-04-00002");
        // ANC V3 state (GAIA 0x01A0): manual mode 3, level 6
        earbuds.gaia.hold(0x01A0, (byte) 3, (byte) 0, (byte) 0, (byte) 6, (byte) 0, (byte) 100);
        earbuds.addFromHome("ring@example.com").tapOnHome();
        Fragment page = ((FragmentActivity) StartApp.current()).getSupportFragmentManager().findFragmentById(com.zalrivik.R.id.container);
        ProgressAnimatorHelper ring = (ProgressAnimatorHelper) BtDevice.field(page, "progressAnimatorHelper");
        ring.executeProgressAnimator(20);
        ring.executeProgressAnimator(10);
        StartApp.settle();
        assertEquals(10, ((CircularContinuousDotSeekBar) StartApp.current().findViewById(com.zalrivik.R.id.anc_control_seek_bar)).getProgress());
    }

    static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
