/*
 * Tests the naming and colouring of a speaker: the set-up's closing page, the colour grid and the
 * name suggestions. Each test opens the "Living Room" speaker's detail through Speakers, then
 * moves between activities with StartApp clicks. It calls settle after each step so the next
 * activity is current. Values the speaker holds, read with value(n), are compared with intent
 * extras and with the chosen colour.
 */
package com.zalrivik.v3;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.NameColorSettingActivity;
import com.zalrivik.v3.activities.SelectColorActivity;
import com.zalrivik.v3.activities.SetNameActivity;
import com.zalrivik.v3.activities.SetNameSuggestionActivity;
import com.zalrivik.v3.activities.SpeakerSettingsActivity;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.SuggestionNameAndLogo;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;

import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Naming and colouring a device: the page that ends its set-up, the colour page and the name suggestions of a speaker's settings. */
public class NameColorTest extends AppTest {

    @Test
    public void theSetUpsLastPageShowsItsRowsOnScreenAndATapOpensTheNamePage() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        // The page is launched directly with "id=" plus the speaker's value 769; the same value is
        // expected later as the SOUNDSPACE_ITEM extra.
        StartApp.launch(NameColorSettingActivity.class.getName(), "id=" + speaker.value(769));
        ListView rows = StartApp.current().findViewById(R.id.activity_base_listview);
        // The decor view's height bounds the screen. Each row needs a nonzero height and a bottom
        // (its y in the window plus its height) within it. With a decor of 800, a 120-high row at
        // y 700 ends at 820 and fails.
        int height = StartApp.current().getWindow().getDecorView().getHeight();
        assertEquals(3, rows.getChildCount());
        for (int i = 0; i < 3; i++) {
            int[] at = new int[2];
            rows.getChildAt(i).getLocationInWindow(at);
            assertTrue("row " + i + " is off the screen", rows.getChildAt(i).getHeight() > 0 && at[1] + rows.getChildAt(i).getHeight() <= height);
        }
        StartApp.click("text:Name your speaker");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof SetNameActivity);
        // The name page receives the same device key that opened the set-up page.
        assertEquals(speaker.value(769), StartApp.current().getIntent().getStringExtra("SOUNDSPACE_ITEM"));
    }

    @Test
    public void theChosenColourGoesToTheSpeakerAndIsKept() throws Exception {
        SpeakerStandIn speaker = Speakers.openSpeakerDetail("Living Room");
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("set_color");
        StartApp.settle();
        assertTrue(StartApp.current() instanceof SelectColorActivity);
        String key = StartApp.current().getIntent().getStringExtra("SOUNDSPACE_ITEM");
        // The supported colours depend on the device key, and the grid must have one tile for
        // each.
        DeviceColor[] colours = DeviceColor.getSupportedColor(key);
        GridView grid = StartApp.current().findViewById(R.id.color_items);
        assertEquals(colours.length, grid.getAdapter().getCount());

        // Index 1 is picked, so the device must support at least two colours; performItemClick is
        // handed the tile, its position and its id as a real click would be.
        DeviceColor chosen = colours[1];
        View tile = grid.getChildAt(1);
        grid.performItemClick(tile, 1, grid.getItemIdAtPosition(1));
        StartApp.settle();
        assertTrue(StartApp.current() instanceof SpeakerSettingsActivity);
        // The colour's four-byte string is what the speaker then holds at 770, and DeviceManager's
        // record of the device keeps the same colour.
        assertEquals(chosen.getColorStr4Bytes(), speaker.value(770));
        assertEquals(chosen, DeviceManager.getInstance().getDevice(key).getDeviceColor());
    }

    @Test
    public void aSuggestedNameFillsTheNameField() throws Exception {
        Speakers.openSpeakerDetail("Living Room");
        StartApp.click("speaker_detail_settings");
        StartApp.settle();
        StartApp.click("set_name");
        StartApp.settle();
        Activity rename = StartApp.current();
        StartApp.click("main_suggestion_icon");
        StartApp.settle();
        Activity suggestions = StartApp.current();
        assertTrue(suggestions instanceof SetNameSuggestionActivity);
        GridView grid = suggestions.findViewById(R.id.grid_suggestion);
        // One tile for each SuggestionNameAndLogo value.
        assertEquals(SuggestionNameAndLogo.values().length, grid.getAdapter().getCount());
        // find returns the text view inside a tile; the loop climbs to the grid's direct child,
        // because getPositionForView and performItemClick need the tile itself.
        View kitchen = StartApp.find(grid, "text:Kitchen");
        while (kitchen.getParent() != grid) kitchen = (View) kitchen.getParent();
        grid.performItemClick(kitchen, grid.getPositionForView(kitchen), 0);
        StartApp.settle();
        // The suggestion page closes itself with RESULT_OK and a result intent holding the chosen
        // name.
        assertTrue(suggestions.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(suggestions).getResultCode());

        // the name page gets the result of the page it started
        shadowOf(rename).receiveResult(new Intent(rename, SetNameSuggestionActivity.class), Activity.RESULT_OK,
                shadowOf(suggestions).getResultIntent());
        // The name field now holds the suggestion's text.
        assertEquals("Kitchen", ((EditText) rename.findViewById(R.id.name)).getText().toString());
    }
}
