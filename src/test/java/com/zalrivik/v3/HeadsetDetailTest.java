package com.zalrivik.v3;

import com.qualcomm.qti.libraries.gaia.packets.GaiaPacketBREDR;
import com.zalrivik.v3.activities.HeadsetDetailActivity;
import com.zalrivik.v3.fragments.AirPlusDetailFragment;
import com.zalrivik.v3.fragments.AncV3DetailFragment;
import com.zalrivik.v3.fragments.AncV4DetailFragment;
import com.zalrivik.v3.fragments.SpeakerSettings4NewAirFragment;
import com.zalrivik.v3.luci.BlueToothUtil;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 31: the earbud main page, reached by tapping connected earbuds on the home tab. */
public class HeadsetDetailTest extends AppTest {

    /** A GAIA acknowledgement of the vendor's command with status 0 and this value. */
    static byte[] gaiaAnswer(int command, byte[] value) throws Exception {
        byte[] payload = new byte[value.length + 1];
        System.arraycopy(value, 0, payload, 1, value.length);
        return new GaiaPacketBREDR(843, command | 0x8000, payload, false).getBytes();
    }

    @Test
    public void connectedEarbudsShowTheirAncPage() throws Exception {
        BtDevice earbuds = BtDevice.paired("C4:67:B5:12:34:56", "Zalrivik Air+ 2", BlueToothUtil.AIR_UUID)
                .addFromHome("earbuds@example.com");
        // the app asks for the serial number (GAIA vendor 0x034B, command 0x0302); the earbuds answer with theirs
        assertTrue(earbuds.sent(), earbuds.sent().contains("FF 01 00 00 03 4B 03 02"));
        // until it comes the model is unknown: the home tab doesn't list the earbuds for a tap yet
        assertFalse(StartApp.describe(), StartApp.describe().contains("\nAir+ 2\n"));
        earbuds.answer(gaiaAnswer(0x0302, "1845-W0060000-04-00000".getBytes(StandardCharsets.UTF_8)));
        earbuds.tapOnHome();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof HeadsetDetailActivity);
        assertNotNull(shown(AncV3DetailFragment.class));
    }

    /** Issue 9: the first Air+ earbuds (serial model I0080000) open the Air+ detail page from the start. */
    @Test
    public void airPlusEarbudsShowTheirAirPlusPage() throws Exception {
        BtDevice earbuds = BtDevice.paired("C4:67:B5:12:34:80", "Zalrivik Air+", BlueToothUtil.AIR_UUID)
                .addFromHome("airplus@example.com");
        earbuds.answer(gaiaAnswer(0x0302, "1845-I0080000-04-00000".getBytes(StandardCharsets.UTF_8)));
        earbuds.tapOnHome();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof HeadsetDetailActivity);
        assertNotNull(shown(AirPlusDetailFragment.class));
    }

    /** Issue 9: Air+ 3 earbuds (serial model W0061000) open the ANC page of their series, and its settings page. */
    @Test
    public void airPlus3EarbudsShowTheirAncAndSettingsPages() throws Exception {
        BtDevice earbuds = BtDevice.paired("C4:67:B5:12:34:83", "Zalrivik Air+ 3", BlueToothUtil.AIR_UUID)
                .addFromHome("airplus3@example.com");
        earbuds.answer(gaiaAnswer(0x0302, "1845-W0061000-04-00000".getBytes(StandardCharsets.UTF_8)));
        earbuds.tapOnHome();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof HeadsetDetailActivity);
        assertNotNull(shown(AncV4DetailFragment.class));
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        assertNotNull(StartApp.describe(), shown(SpeakerSettings4NewAirFragment.class));
    }
}
