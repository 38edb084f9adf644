package com.zalrivik.v3;

import android.view.View;

import com.zalrivik.R;
import com.zalrivik.v3.activities.HeadsetDetailActivity;
import com.zalrivik.v3.fragments.AirPlusDetailFragment;
import com.zalrivik.v3.fragments.AncV3DetailFragment;
import com.zalrivik.v3.fragments.AncV4DetailFragment;
import com.zalrivik.v3.fragments.SpeakerSettings4NewAirFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The earbud main page, reached by tapping connected earbuds on the home tab (and switching phones there). */
public class HeadsetDetailTest extends AppTest {

    @Test
    public void connectedEarbudsShowTheirAncPage() throws Exception {
        BtDevice earbuds = BtDevice.gaia("C4:67:B5:12:34:56", "Zalrivik Air+ 2", "1845-W0060000-04-00000")
                .addFromHome("earbuds@example.com");
        // the app asks for the serial number (GAIA vendor 0x034B, command 0x0302)
        assertTrue(earbuds.sent(), earbuds.sent().contains("FF 01 00 00 03 4B 03 02"));
        earbuds.tapOnHome();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof HeadsetDetailActivity);
        assertNotNull(shown(AncV3DetailFragment.class));
        // the buds told their pair state on link: no reconnect dialog
        assertFalse(StartApp.describe(), StartApp.describe().contains(StartApp.current().getString(R.string.dialog_reconnect_des01)));
    }

    /** Issue 9: the first Air+ earbuds (serial model I0080000) open the Air+ detail page from the start. */
    @Test
    public void airPlusEarbudsShowTheirAirPlusPage() throws Exception {
        BtDevice.gaia("C4:67:B5:12:34:80", "Zalrivik Air+", "1845-I0080000-04-00000").addFromHome("airplus@example.com").tapOnHome();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof HeadsetDetailActivity);
        assertNotNull(shown(AirPlusDetailFragment.class));
    }

    /** Issue 9: Air+ 3 earbuds (serial model W0061000) open the ANC page of their series, and its settings page. */
    @Test
    public void airPlus3EarbudsShowTheirAncAndSettingsPages() throws Exception {
        BtDevice.gaia("C4:67:B5:12:34:83", "Zalrivik Air+ 3", "1845-W0061000-04-00000").addFromHome("airplus3@example.com").tapOnHome();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof HeadsetDetailActivity);
        assertNotNull(shown(AncV4DetailFragment.class));
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        assertNotNull(StartApp.describe(), shown(SpeakerSettings4NewAirFragment.class));
    }

    /** The Air+ 3 play to Phone; switched to Laptop on their device page, they report it and Laptop shows connected. */
    @Test
    public void switchingTheEarbudsToAnotherPhoneShowsItConnected() throws Exception {
        BtDevice.gaia("C4:67:B5:12:34:68", "Zalrivik Air+ 3", "1845-W0061000-04-00000").addFromHome("switch@example.com").tapOnHome();
        StartApp.click("lyDeviceSwitch");
        StartApp.settle();
        for (String step : new String[]{"text:Laptop", "switchBtn", "alert_button_yes"}) {
            StartApp.click(step);
            StartApp.settle();
        }
        View laptop = (View) StartApp.visible("text:Laptop").getParent();
        assertEquals(StartApp.describe(), View.VISIBLE, laptop.findViewById(R.id.currentDevice).getVisibility());
    }
}
