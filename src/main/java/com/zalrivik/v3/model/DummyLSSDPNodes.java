/*
 * Builds fake speaker nodes in the shared static ITEMS list and passes them to DeviceManager to
 * simulate devices connecting and, in putTestData, disconnecting. testGroup fills the list and
 * connects the nodes from index 2 onward on the calling thread. putTestData does the same work on
 * a new thread with shorter pauses, posts EventBus events around the connections, and then removes
 * devices. Both methods append to ITEMS without clearing it, so the nodes found at fixed indexes
 * depend on which method ran first and how often.
 */
package com.zalrivik.v3.model;

import com.zalrivik.v3.ScrollSSEvent;
import com.zalrivik.v3.SmallSSEvent;
import com.zalrivik.v3.enums.DeviceColor;
import com.zalrivik.v3.enums.SpeakerModel;
import com.zalrivik.v3.util.DeviceManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DummyLSSDPNodes {
    /**
     * Filled only through addItem and never cleared, so each call to testGroup or putTestData adds
     * more nodes after any earlier ones.
     */
    public static List<LSSDPNode> ITEMS = new ArrayList();


    public static void testVirtual() {

    }








    public static void testGroup() {
        // The color array is read at indexes 0 through 7, so getSupportedColor(null) must return
        // at least eight entries or an ArrayIndexOutOfBoundsException is thrown.
        DeviceColor[] colors = DeviceColor.getSupportedColor(null);

        //test group
        addItem(new LSSDPNode(null, "test11", "123", "123", "F",
                "LINK Kitchen_1545-H0022010-01-36217-1008_12344", "111", SpeakerModel.EGG, colors[0].getMainColor(), 100, "M"));
        addItem(new LSSDPNode(null, "test12", "123", "123", "F",
                "LINK Kitchen_1545-H0032010-01-36217-1008_12344", "222", SpeakerModel.ZIPP2, colors[1].getMainColor(), 92, "S"));
        addItem(new LSSDPNode(null, "test13", "123", "123", "F",
                "LINK Kitchen_1545-H0032010-01-36217-1008_12344", "113", SpeakerModel.ZIPP2, colors[2].getMainColor(), 89, "S"));
        addItem(new LSSDPNode(null, "test14", "123", "123", "F",
                "LINK Kitchen_1545-H0032010-01-36217-1008_12344", "114", SpeakerModel.ZIPP2, colors[3].getMainColor(), 78, "S"));
        addItem(new LSSDPNode(null, "test14", "123", "123", "F",
                "LINK Kitchen_1545-H0032010-01-36217-1008_12344", "115", SpeakerModel.ZIPP2, colors[4].getMainColor(), 78, "S"));
        addItem(new LSSDPNode(null, "test14", "123", "123", "F",
                "LINK Kitchen_1545-H0032010-01-36217-1008_12344", "116", SpeakerModel.ZIPP2, colors[5].getMainColor(), 78, "S"));
        addItem(new LSSDPNode(null, "test14", "123", "123", "F",
                "LINK Kitchen_1545-H0032010-01-36217-1008_12344", "117", SpeakerModel.ZIPP2, colors[6].getMainColor(), 78, "S"));
        addItem(new LSSDPNode(null, "test14", "123", "123", "F",
                "LINK Kitchen_1545-H0032010-01-36217-1008_12344", "118", SpeakerModel.ZIPP2, colors[7].getMainColor(), 78, "S"));


        addItem(new LSSDPNode(null, "test15", "123", "123", "F", "LINK EGG_1545-H0022010-01-36217-1008_12344", "111", SpeakerModel.EGG, colors[0].getMainColor(), 100, "M"));
        addItem(new LSSDPNode(null, "test16", "123", "123", "F", "LINK EGG_1545-H0022010-01-36217-1008_12344", "222", SpeakerModel.EGG, colors[1].getMainColor(), 92, "S"));

        addItem(new LSSDPNode(null, "test17", "123", "123", "S", "LINK bttest_1545-G0022010-01-36217-1008_12344", "112", SpeakerModel.GO1, colors[0].getMainColor(), 100, "M"));
        addItem(new LSSDPNode(null, "test18", "123", "123", "F", "LINK bttest_1545-G0022010-01-36217-1008_12344", "913", SpeakerModel.GO1, colors[1].getMainColor(), 78, "S"));

        addItem(new LSSDPNode(null, "test19", "123", "123", "F", "LINK test1_1545-G0032010-01-36217-1009_12344", "333", SpeakerModel.GO2, colors[2].getMainColor(), 66, "M"));
        addItem(new LSSDPNode(null, "test20", "123", "123", "F", "LINK test1_1545-G0032010-01-36217-1009_12344", "444", SpeakerModel.GO2, colors[3].getMainColor(), 54, "S"));

        addItem(new LSSDPNode(null, "test21", "123", "123", "F", "LINK test1_1545-P0032010-01-36217-1009_12344", "333", SpeakerModel.ONEAR, colors[2].getMainColor(), 66, "M"));
        addItem(new LSSDPNode(null, "test22", "123", "123", "F", "LINK test1_1545-P0032010-01-36217-1009_12344", "444", SpeakerModel.ONEAR, colors[3].getMainColor(), 54, "S"));




        // the first two items are skipped; the rest are connected one by one
        for(int i = 2; i< ITEMS.size(); i++) {
            // The sleep runs on the caller's thread. On an empty list, the sixteen nodes added
            // above are connected from index 2 to index 15, which gives 14 connections and about
            // 4.2 s of blocking. An interrupt is only printed, and the loop goes on.
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            LSSDPNode node = ITEMS.get(i);
            DeviceManager.getInstance().addNewConnectedDevice(node);
        }


    }


    public static void putTestData() {
        // The work runs on a separate thread, so its sleeps never block the caller. DeviceManager
        // and EventBus are therefore called from that background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Only color indexes 0 through 5 are used here, and the seventh node reuses index
                // 0.
                DeviceColor[] colors = DeviceColor.getSupportedColor(null);
                addItem(new LSSDPNode(null, "test10", "123", "123", "F", "", "test10", SpeakerModel.ZIPP2, colors[0].getMainColor(), 5, "F"));
                addItem(new LSSDPNode(null, "test11", "123", "123", "F", "", "test11", SpeakerModel.EGG, colors[1].getMainColor(), 29, "F"));
                addItem(new LSSDPNode(null, "test12", "123", "123", "F", "", "test12", SpeakerModel.ZIPP2, colors[2].getMainColor(), 7, "F"));
                addItem(new LSSDPNode(null, "test13", "123", "123", "F", "", "test13", SpeakerModel.LIVE, colors[3].getMainColor(), 33, "F"));
                addItem(new LSSDPNode(null, "test14", "123", "123", "F", "", "test14", SpeakerModel.LOOP, colors[4].getMainColor(), 58, "F"));
                addItem(new LSSDPNode(null, "test15", "123", "123", "F", "", "test15", SpeakerModel.LIVE, colors[5].getMainColor(), 95, "F"));
                addItem(new LSSDPNode(null, "test16", "123", "123", "F", "", "test16", SpeakerModel.LOOP, colors[0].getMainColor(), 25, "F"));


                // The thread waits 1.1 s before posting SmallSSEvent(false), then another 100 ms
                // before any device is connected.
                try {
                    Thread.sleep(1100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new SmallSSEvent(false));


                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The nodes at indexes 0 and 1 are connected back to back, with no pause and no
                // ScrollSSEvent. On an empty list these are test10 and test11, but if testGroup
                // ran earlier they are nodes from testGroup.
                DeviceManager.getInstance().addNewConnectedDevice(ITEMS.get(0));
                DeviceManager.getInstance().addNewConnectedDevice(ITEMS.get(1));

                // Each later connection is followed by a ScrollSSEvent. On an empty list this
                // covers indexes 2 through 6, which gives five events before the extra one below.
                for (int i =2; i<ITEMS.size(); i++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    LSSDPNode node = ITEMS.get(i);
                    DeviceManager.getInstance().addNewConnectedDevice(node);
                    EventBus.getDefault().post(new ScrollSSEvent());
                }

                EventBus.getDefault().post(new ScrollSSEvent());//多发一个

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The nodes at indexes 1 and 2 are removed by key, 100 ms apart, before the full
                // removal loop below.
                DeviceManager.getInstance().removeDevice(ITEMS.get(1).getKey());

                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                DeviceManager.getInstance().removeDevice(ITEMS.get(2).getKey());

                EventBus.getDefault().post(new ScrollSSEvent());//多发一个


                // This loop removes every node from index 0 onward, so the keys at indexes 1 and 2
                // are passed to removeDevice a second time. How a repeated key is handled depends
                // on DeviceManager.
                for(int i = 0; i< ITEMS.size(); i++) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    LSSDPNode node = ITEMS.get(i);
                    DeviceManager.getInstance().removeDevice(node.getKey());
                }
            }
        }).start();

    }

    /**
     * Appends with no duplicate check. testGroup itself adds several nodes named "test14", and
     * both methods reuse names such as "test11" and "test12".
     */
    private static void addItem(LSSDPNode item) {
        ITEMS.add(item);
    }
}
