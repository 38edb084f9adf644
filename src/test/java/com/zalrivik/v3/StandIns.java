package com.zalrivik.v3;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloud.StandIn;
import speaker.SpeakerStandIn;
import speaker.UsbDiskStandIn;

/**
 * The outside world of a run: the stand-in servers (cloud API, mall, audio cues) and a stand-in Wi-Fi speaker on
 * loopback (more by name with -Dapp.speakers=Kitchen,...; -Dapp.older-firmware=Kitchen,... names those on an older
 * firmware, whose LSSDP reply carries no FWVersion), and the app's address settings pointed at them. They start
 * once per JVM and keep their state across tests. The device stand-ins are attached by name ({@link #attach}).
 */
public final class StandIns {
    /** LSSDP discovery group of the runs: not the code's own group, so no search leaves for a real network's speakers. */
    public static final String DISCOVERY = "239.255.42.1";
    private static SpeakerStandIn speaker;
    private static final List<SpeakerStandIn> more = new ArrayList<>();
    private static UsbDiskStandIn stick;

    private StandIns() {
    }

    public static synchronized void start() throws Exception {
        if (speaker == null) {
            StandIn.startAll();
            System.setProperty("zalrivik.luci.discovery", System.getProperty("app.discovery", DISCOVERY));
            List<String> older = Arrays.asList(System.getProperty("app.older-firmware", "").split(","));
            String first = System.getProperty("app.speaker", "Living Room");
            speaker = SpeakerStandIn.start(first, null, older.contains(first));
            for (String name : System.getProperty("app.speakers", "").split(",")) {
                String[] named = name.trim().split("=", 2); // Name=serial: a speaker of the model the serial tells
                if (!named[0].isEmpty())
                    more.add(SpeakerStandIn.start(named[0], named.length > 1 ? named[1] : null, older.contains(named[0])));
            }
            String titles = System.getProperty("app.stick", ""); // a USB stick with these titles in the first speaker
            if (!titles.isEmpty()) stick = speaker.insertStick(titles.split(","));
            Runtime.getRuntime().addShutdownHook(new Thread(StandIns::stop));
        }
    }

    public static SpeakerStandIn speaker() {
        return speaker;
    }

    public static synchronized void stop() {
        if (speaker != null) speaker.stop();
        speaker = null;
        if (stick != null) stick.stop();
        stick = null;
        for (SpeakerStandIn each : more) each.stop();
        more.clear();
        StandIn.stopAll();
    }

    /** Attaches a stand-in device by its name (-Dapp.devices=a,b): paired with the phone, playing, answering the app's links. */
    static void attach(String device) {
        switch (device) {
            case "air-plus-2": BtDevice.gaia("C4:67:B5:12:34:56", "Zalrivik Air+ 2", "1845-W0060000-04-00001"); break;
            case "air-plus-3": BtDevice.gaia("C4:67:B5:12:34:57", "Zalrivik Air+ 3", "1845-W0061000-04-00001").gaia.setVersion(260); break;
            case "gaiav3-earbuds": BtDevice.gaiaV3("C4:67:B5:12:34:58", "Zalrivik Air+ 3S", "1845-W0061001-04-00001"); break;
            case "air-plus": LinkedDevices.gaiaBle(BtDevice.gaia("C4:67:B5:12:34:59", "Zalrivik Air+", "1845-I0080000-04-00001")); break;
            case "lorvevel-headset": BtDevice.lorvevel("C4:67:B5:12:37:01", "Zalrivik Track Lite", "1845-I0041000-04-00001"); break;
            case "bt-speaker": LinkedDevices.btSpeaker("C4:67:B5:12:36:01", "Zalrivik Too"); break;
            case "boat": LinkedDevices.boat(); break;
            case "cute": LinkedDevices.cute(); break;
            case "bird": LinkedDevices.cute(new cute.CuteStandIn("2030-S0010050-42-00001", "C4:67:B5:12:40:02", "Zalrivik Cute Night Light", 100), "Zalrivik Cute Night Light"); break;
            case "new-speaker": case "new-ble-speaker": Host.newSpeaker(device.equals("new-ble-speaker")); break;
            case "usb-c": LinkedDevices.usb(new usbdevice.UsbDeviceStandIn("2030-I4031005-42-0040", 105, "Zalrivik CORE+")); break;
            case "air-color": { // its paid ANC (feature 1) not bought on either bud, both on the original firmware type
                BtDevice buds = BtDevice.gaia("C4:67:B5:12:34:5A", "Zalrivik Air Color", "1845-W0030006-04-00001");
                buds.gaia.hold(0x033A, "1845-W0030006-04-00001".getBytes(java.nio.charset.StandardCharsets.UTF_8));
                buds.gaia.hold(0x01A3, (byte) 0, (byte) 2, (byte) 1, (byte) 1, (byte) 1, (byte) 2, (byte) 1, (byte) 1);
                break;
            }
            case "usb-c-old": LinkedDevices.usb(new usbdevice.UsbDeviceStandIn("2030-I4031005-42-0040", 50, "Zalrivik CORE+")); break;
            default: throw new IllegalArgumentException("no device stand-in " + device);
        }
    }
}
