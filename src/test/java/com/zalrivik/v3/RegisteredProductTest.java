package com.zalrivik.v3;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zalrivik.v3.activities.MyProfileRegisteredDetailActivity;
import com.zalrivik.v3.activities.MyProfileRegisteredProductActivity;
import com.zalrivik.v3.model.GumUserOwnerDevice;
import com.zalrivik.v3.net.AudioGumRequest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The user registers a speaker of theirs. The settings tab opens the product list in the NCN build (the
 * other builds hand over to a mini-program), so it is started with the intent the settings tab builds.
 */
public class RegisteredProductTest extends AppTest {

    @Test
    public void theUsersSpeakerIsListedAndRegistered() throws Exception {
        Speakers.openHomeListing(StandIns.speaker(), "Living Room");
        StartApp.open(new ShadowActivity.IntentForResult(
                new Intent(StartApp.current(), MyProfileRegisteredProductActivity.class), -1));
        StartApp.settle();
        StartApp.click("id_profile_registered_begin");
        StartApp.settle();
        // a finger on the row: the list hears an item click
        View row = StartApp.visible("text:Living Room");
        while (!(row.getParent() instanceof ListView)) row = (View) row.getParent();
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), 0);
        for (int i = 0; i < 4 && !(StartApp.current() instanceof MyProfileRegisteredDetailActivity); i++) StartApp.settle();

        assertTrue(StartApp.describe(), StartApp.current() instanceof MyProfileRegisteredDetailActivity);
        GumUserOwnerDevice owned = AppTest.<GumUserOwnerDevice>await(AudioGumRequest::getAllRegisterDevice);
        assertEquals(1, owned.getDevices().size());
    }
}
