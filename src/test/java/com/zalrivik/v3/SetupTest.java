package com.zalrivik.v3;

import com.zalrivik.v3.activities.DeviceSetupSecondActivity;
import com.zalrivik.v3.activities.EnterWiFiPWActivity;
import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.activities.NameColorSettingActivity;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import speaker.NewSpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A new Wi-Fi speaker in set-up mode is joined to the home network, over its own access point or over BLE. */
public class SetupTest extends AppTest {

    /** The speaker's access point shows near by; the user sets the home network up by hand (an empty password
     *  on a WPA network is refused), the phone joins the speaker's network to hand it on, and back on "Home" the app
     *  finds the speaker on the LAN and opens its name and colour page. */
    @Test
    public void aNewSpeakerIsJoinedToTheHomeNetworkOverItsAccessPoint() throws Exception {
        NewSpeakerStandIn speaker = Host.newSpeaker(false);
        NearbyTest.allowNearbySearch();
        openNearby("setup");
        for (int i = 0; i < 5 && StartApp.find(StartApp.windows().get(0), "text:Product found") == null; i++) StartApp.settle();
        NearbyTest.tap("Product found");
        for (String step : new String[]{"alert_button_yes", "setup_network_container", "text:Set up manually", "text:Next"}) {
            StartApp.click(step);
            StartApp.settle();
        }
        // Next without a network name asks for one and keeps the page
        assertEquals("Please enter the network name.", ShadowToast.getTextOfLatestToast());
        assertTrue(StartApp.current() instanceof EnterWiFiPWActivity && !StartApp.current().isFinishing());
        for (String step : new String[]{"type:edit_enter_ssid=Home", "spinner", "text:WPA/WPA2", "text:Next"}) {
            StartApp.click(step);
            StartApp.settle();
        }
        assertTrue(StartApp.current() instanceof EnterWiFiPWActivity);
        assertEquals("Please enter the password.", ShadowToast.getTextOfLatestToast());
        StartApp.click("type:edit_enter_password=home-secret");
        StartApp.click("text:Next");
        for (int i = 0; i < 40 && !(StartApp.current() instanceof NameColorSettingActivity); i++) StartApp.settle();

        assertEquals("Home", speaker.home());
        assertTrue(StartApp.current() instanceof NameColorSettingActivity);
        assertEquals(speaker.serial, StartApp.current().getIntent().getStringExtra("id"));
        assertEquals(speaker.name, DeviceManager.getInstance().getDevice(speaker.serial).getName());
    }

    /** The speaker's BLE set-up advert shows near by; the user taps it and gives the home network's password,
     *  which the app writes to the speaker's GATT set-up service. A wrong one: the speaker answers so and stays in
     *  set-up mode, the home tab says the password is incorrect. The right one: the speaker joins the LAN and the home
     *  tab lists it; the user becomes its owner and the app offers its voice assistant; No goes back to the list. */
    @Test
    public void aNewSpeakerIsJoinedToTheHomeNetworkOverBle() throws Exception {
        NewSpeakerStandIn speaker = Host.newSpeaker(true);
        openNearby("ble-setup");
        setUpOverBle("wrong-pass");
        assertEquals("The Wi-Fi password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertNull(speaker.home());
        NearbyTest.tap("Nearby devices");
        setUpOverBle("home-secret");
        // the home waits for the speaker on the LAN, makes the user its owner and offers its voice assistant
        for (int i = 0; i < 20 && StartApp.find(StartApp.windows().get(StartApp.windows().size() - 1), "text:Set up Alexa on " + speaker.name.toUpperCase() + "?") == null; i++) StartApp.settle();
        StartApp.click("text:No");
        StartApp.settle();

        assertEquals("Home", speaker.home());
        assertNotNull(Speakers.listed(speaker.name));
        assertEquals(AbstractSpeakerDevice.PR_WIFI, DeviceManager.getInstance().getDeviceBySN(speaker.serial).getProtocol());
    }

    /** On the near-by page the user taps the speaker's set-up advert and sends it the home network with this password. */
    private static void setUpOverBle(String password) throws Exception {
        for (int i = 0; i < 5 && StartApp.find(StartApp.windows().get(0), "text:Tap to set up") == null; i++) StartApp.settle();
        NearbyTest.tap("Tap to set up");
        StartApp.settle(); // the app links the speaker over BLE, then asks
        StartApp.click("alert_button_yes");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof DeviceSetupSecondActivity);
        for (String step : new String[]{"text:Next", "type:edit_enter_password=" + password, "text:Next"}) {
            StartApp.click(step);
            StartApp.settle();
        }
        assertTrue(StartApp.current() instanceof HomeActivity);
    }

    /** A new user signs in and opens the near-by page: the terms and the location page show until answered once, the
     *  app's update notice is answered "Not now" (the app sets nothing up over BLE while it shows). */
    private static void openNearby(String user) throws Exception {
        signIn(user + "-" + System.nanoTime() + "@example.com");
        StartApp.launch(null, null);
        for (int i = 0; i < 5; i++) {
            for (String answer : new String[]{"text:Agree and continue", "permissionLocationSkip", "text:Not now"}) {
                for (android.view.View root : StartApp.windows()) {
                    if (StartApp.find(root, answer) != null) {
                        StartApp.click(answer);
                        break;
                    }
                }
            }
            StartApp.settle();
        }
        NearbyTest.tap("Nearby devices");
    }
}
