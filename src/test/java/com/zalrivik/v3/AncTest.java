package com.zalrivik.v3;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G;

import org.junit.Test;

import static org.junit.Assert.assertNotEquals;

/** Job 32: the ANC mode switch on the earbud page sends the chosen mode to the earbuds. */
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

    static void drag(View view, float fromX, float toX) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
