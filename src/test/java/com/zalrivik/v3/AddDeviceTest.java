/*
 * Robolectric tests that walk the add-device screens by tapping texts and view ids through
 * StartApp, then check which activity opened and what extras its intent carries. tap() looks for a
 * text in the windows from the top down and climbs to the nearest clickable ancestor. Before each
 * test the Bluetooth permissions are granted. Two tests sign in with an address made unique by
 * nanoTime and give the Add device tile up to ten settles to appear. The last test turns both
 * location providers off first.
 */
package com.zalrivik.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import com.zalrivik.v3.activities.AddDeviceGuideActivity;
import com.zalrivik.v3.activities.GuideActivity;
import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.activities.QuickGuideBtActivity;
import com.zalrivik.v3.activities.WebPageDisplayActivity;
import com.zalrivik.v3.enums.DeviceTypeModel;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.fragments.AddDeviceGuideFragment;
import com.zalrivik.v3.fragments.GuideFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add-device guide: the product grid, its quick guides and manuals, and the set-up guide of a product. */
public class AddDeviceTest extends AppTest {

    /** The user allowed Bluetooth and location when the app asked (the home of a signed-in user registers for Bluetooth). */
    @org.junit.Before
    public void allowBluetooth() {
        // Granted through Robolectric's application shadow before every test, so no permission
        // prompt blocks the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN");
    }

    @Test
    public void settingsOpenTheQuickGuideAndTheManualOfTheChosenProduct() throws Exception {
        openHome();
        StartApp.click("navigation_notifications");
        StartApp.settle();
        // The settings tab's quick-guide row opens the product grid.
        tap("Quick guide");
        assertTrue(StartApp.current() instanceof AddDeviceGuideActivity);
        assertNotNull(shown(AddDeviceGuideFragment.class));
        tap("Zalrivik One");
        Activity guide = StartApp.current();
        assertTrue(guide instanceof QuickGuideBtActivity);
        // The product tapped in the grid reaches its quick guide as SpeakerModel.GO2 under this
        // extra.
        assertEquals(SpeakerModel.GO2, guide.getIntent().getSerializableExtra("BT_SPEAKER_MODE"));

        // Two back presses leave the quick guide and the grid, so the settings tab's manuals row
        // can be tapped next.
        StartApp.click("back");
        StartApp.settle();
        StartApp.click("back");
        StartApp.settle();
        tap("Product manuals");
        tap("Zalrivik One");
        Activity manual = StartApp.current();
        assertTrue(manual instanceof WebPageDisplayActivity);
        assertEquals(DeviceTypeModel.DEVICE_TYPE_GO2, manual.getIntent().getSerializableExtra("device_mode"));
        assertEquals("user_guide", manual.getIntent().getStringExtra("device_mode_page_type"));
        android.webkit.WebView page = manual.findViewById(com.zalrivik.R.id.webview_policy);
        // Only the end of the URL is compared, so the host does not matter; the URL itself is the
        // failure message.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().endsWith("/manuals/zalrivik_go2_user_guide"));
    }

    @Test
    public void theHomesPlusOpensTheGridAndABluetoothProductsGuideEndsInTheBluetoothSettings() throws Exception {
        // nanoTime makes the address new on each run, so this sign-in never meets an account from
        // an earlier test.
        signIn("add-device-" + System.nanoTime() + "@example.com");
        openHome();
        // the home's loading card (about 3 s) gives way to the Add device tile
        for (int i = 0; i < 10 && StartApp.find(StartApp.current().getWindow().getDecorView(), "iv_add_device") == null; i++) StartApp.settle();
        StartApp.click("iv_add_device");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof AddDeviceGuideActivity);
        tap("Cute");
        assertTrue(StartApp.current() instanceof GuideActivity);
        Bundle bundle = StartApp.current().getIntent().getBundleExtra("deviceGuideBundle");
        assertEquals(GuideFragment.GUIDE_BT, bundle.getInt("guideType"));
        GuideFragment fragment = shown(GuideFragment.class);
        int pages = fragment.quickGuideViewPager.getAdapter().getCount();
        // Clicks next pages - 1 times; e.g. with 4 pages there are 3 clicks, and the pager stops
        // at index 3.
        for (int page = 1; page < pages; page++) {
            StartApp.click("button_next");
            StartApp.settle();
        }
        assertEquals(pages - 1, fragment.quickGuideViewPager.getCurrentItem());
        // This click on the last page ends the guide; the loop below drains every activity it
        // started.
        StartApp.click("button_next");
        List<String> started = new java.util.ArrayList<>();
        // getNextStartedActivity takes each queued intent until none is left; an intent without a
        // component, such as the Bluetooth settings, is recorded by its action.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            started.add(next.getComponent() != null ? next.getComponent().getClassName() : next.getAction());
        assertTrue(started.toString(), started.contains(HomeActivity.class.getName()));
        assertTrue(started.toString(), started.contains("android.settings.BLUETOOTH_SETTINGS"));
    }

    /** A Wi-Fi product needs Wi-Fi scanning: with location off the app asks for it, and its second button opens the
     *  Wi-Fi pairing manual. */
    @Test
    public void aWifiProductWithLocationOffOffersItsPairingManual() throws Exception {
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // With both the network and GPS providers off, the app treats location as switched off.
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        signIn("add-wifi-" + System.nanoTime() + "@example.com");
        openHome();
        // the home's loading card (about 3 s) gives way to the Add device tile
        for (int i = 0; i < 10 && StartApp.find(StartApp.current().getWindow().getDecorView(), "iv_add_device") == null; i++) StartApp.settle();
        StartApp.click("iv_add_device");
        StartApp.settle();
        tap("Zalrivik Egg");
        tap("Manual");
        assertTrue(StartApp.current() instanceof WebPageDisplayActivity);
        assertEquals("wifi_pair_guide", StartApp.current().getIntent().getStringExtra("device_mode_page_type"));

    }

    /** Taps the row or tile that shows this text, as a finger does: the nearest clickable view around it. */
    private static void tap(String text) throws Exception {
        List<View> roots = StartApp.windows();
        View view = null;
        // Windows are searched from last to first, so a dialog on top wins over the screen below
        // it.
        for (int i = roots.size() - 1; i >= 0 && view == null; i--) view = StartApp.find(roots.get(i), "text:" + text);
        while (view != null && !view.isClickable()) view = view.getParent() instanceof View ? (View) view.getParent() : null;
        assertNotNull("no view to tap shows " + text, view);
        view.performClick();
        StartApp.settle();
    }
}
