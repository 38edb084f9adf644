package com.zalrivik.v3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrivik.v3.activities.GroupDetailActivity;
import com.zalrivik.v3.adapters.SoundSpaceAdapter;
import com.zalrivik.v3.model.AbstractSpeakerDevice;
import com.zalrivik.v3.util.DeviceManager;
import com.zalrivik.v3.util.HistoryDeviceListManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import speaker.SpeakerStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Two Wi-Fi speakers dropped onto each other on the home list form a group; its page opens from the list,
 *  and its Unlink on one speaker ends the group of two. */
public class GroupTest extends AppTest {

    @Test
    public void speakersDroppedTogetherGroupTheirPageOpensAndUnlinkingSeparatesThem() throws Exception {
        SpeakerStandIn kitchen = Speakers.speaker("Kitchen");
        SpeakerStandIn living = Speakers.speaker("Living Room");
        Speakers.openHomeListing(living, "Living Room");
        AbstractSpeakerDevice kitchenNode = null;
        for (int i = 0; i < 20 && kitchenNode == null; i++) {
            StartApp.settle();
            kitchenNode = DeviceManager.getInstance().getDeviceBySN(kitchen.value(769));
        }
        assertNotNull(kitchenNode);
        HistoryDeviceListManager.Companion.get().addDeviceNode(kitchenNode);
        for (int i = 0; i < 20 && Speakers.listed("Kitchen") == null; i++) StartApp.settle();
        AbstractSpeakerDevice livingNode = DeviceManager.getInstance().getDeviceBySN(living.value(769));

        // the user drags the kitchen speaker onto the living-room one: the list's drop handler joins both in one zone
        RecyclerView list = (RecyclerView) Speakers.listed("Living Room").getParent();
        ((SoundSpaceAdapter) list.getAdapter()).processDrop(kitchenNode, livingNode);
        View groupRow = null;
        for (int i = 0; i < 20 && groupRow == null; i++) {
            StartApp.settle();
            groupRow = Speakers.listed("LINK Kitchen");
        }
        // both speakers join the zone named after the kitchen one; whichever joins first leads it
        String zone = kitchen.value(103).substring(kitchen.value(103).indexOf(',') + 1);
        assertTrue(zone, zone.startsWith("LINK Kitchen_" + kitchen.value(769)));
        assertEquals(zone, living.value(103).substring(living.value(103).indexOf(',') + 1));
        assertTrue(kitchen.value(103) + " / " + living.value(103),
                (kitchen.value(103) + living.value(103)).matches("MASTER,.*SLAVE,.*|SLAVE,.*MASTER,.*"));

        // the group's row opens its page, which lists both speakers
        assertNotNull(StartApp.describe(), groupRow);
        assertTrue(StartApp.describe().contains("\n2 speakers\n"));
        groupRow.performClick();
        StartApp.settle();
        assertTrue(StartApp.current() instanceof GroupDetailActivity);
        String texts = StartApp.describe();
        assertTrue(texts, texts.contains("\nLIVING ROOM\n") && texts.contains("\nKITCHEN\n"));

        // the page's Unlink on the kitchen row, confirmed, ends the group of two: the app asks the kitchen speaker once
        // to leave, and the living-room one, left alone in the zone, frees itself; both are listed on their own
        Leaves leaves = new Leaves();
        EventBus.getDefault().register(leaves);
        StartApp.click("row:KITCHEN=iv_unlink");
        StartApp.settle();
        StartApp.click("alert_button_yes");
        for (int i = 0; i < 3; i++) StartApp.settle();
        int heard = leaves.count.get();
        StartApp.settle();
        assertEquals(heard, leaves.count.get());
        assertEquals("FREE", kitchen.value(103));
        assertEquals("FREE", living.value(103));
        String home = StartApp.describe();
        assertTrue(home, Speakers.listed("Living Room") != null && Speakers.listed("Kitchen") != null
                && Speakers.listed("LINK Kitchen") == null);
    }

    /** The leave replies and left states that the app hears. */
    public static class Leaves {
        final AtomicInteger count = new AtomicInteger();

        @Subscribe
        public void on(GroupLeaveSetEvent event) {
            count.incrementAndGet();
        }
    }
}
