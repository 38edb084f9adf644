package com.zalrivik.v3;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zalrivik.v3.luci.BlueToothUtil;
import com.zalrivik.v3.widget.ThirdSwitchSeekBar2G;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;

/** Job 32: the ANC mode switch on the earbud page sends the chosen mode to the earbuds. */
public class AncTest extends AppTest {

    @Test
    public void draggingTheAncSwitchSendsTheModeToTheEarbuds() throws Exception {
        BtDevice earbuds = BtDevice.paired("C4:67:B5:12:34:57", "Zalrivik Air+ 2", BlueToothUtil.AIR_UUID)
                .addFromHome("anc@example.com");
        earbuds.answer(HeadsetDetailTest.gaiaAnswer(0x0302, "1845-W0060000-04-00000".getBytes(StandardCharsets.UTF_8)));
        earbuds.tapOnHome();
        ThirdSwitchSeekBar2G bar = StartApp.current().findViewById(com.zalrivik.R.id.thirdSwitchSeekBar);
        String before = earbuds.sent();
        drag(bar, 1, bar.getWidth() - 1);
        StartApp.settle();
        String after = earbuds.sent().substring(before.length());
        // the ANC V3 setting: GAIA vendor 0x034B, command 0x0120, mode and levels
        assertTrue(after, after.contains("03 4B 01 20"));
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
