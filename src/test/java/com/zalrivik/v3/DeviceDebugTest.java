package com.zalrivik.v3;

import com.zalrivik.v3.activities.DeviceDebugPsapActivity;
import com.zalrivik.v3.activities.ui.main.DeviceDebugPsapModeFragment;
import com.zalrivik.v3.activities.ui.main.DeviceDebugPsapQuickTestFragment;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/** The earbuds' debug screens (opened by name: nothing in the app opens them). */
public class DeviceDebugTest extends AppTest {

    /** The hearing-aid debug screen shows its tab again when the system re-creates it (the phone turned). */
    @Test
    public void theHearingAidDebugTabsComeBackWhenTheScreenIsRecreated() throws Exception {
        BtDevice.gaia("C4:67:B5:12:34:6D", "Zalrivik Air+ 2", "1845-W0060000-04-00000").addFromHome("debug@example.com");
        DeviceDebugPsapActivity.Companion.start(StartApp.current(), "C4:67:B5:12:34:6D");
        StartApp.settle();
        recreate();
        StartApp.settle();
        assertNotNull(StartApp.describe(), shown(DeviceDebugPsapModeFragment.class));
        StartApp.click("buttonQuickTest");
        recreate();
        StartApp.settle();
        assertNotNull(StartApp.describe(), shown(DeviceDebugPsapQuickTestFragment.class));
    }
}
