package com.zalrivik.v3;


import cloud.StandIn;
import speaker.SpeakerStandIn;

/**
 * The outside world of a run: the stand-in servers (cloud API, mall, audio cues) and a stand-in Wi-Fi speaker on
 * loopback, and the app's address settings pointed at them. They start once per JVM and keep their state across
 * tests.
 */
public final class StandIns {
    /** LSSDP discovery group of the runs: not the code's own group, so no search leaves for a real network's speakers. */
    public static final String DISCOVERY = "239.255.42.1";
    private static SpeakerStandIn speaker;

    private StandIns() {
    }

    public static synchronized void start() throws Exception {
        if (speaker == null) {
            StandIn.startAll();
            System.setProperty("zalrivik.luci.discovery", System.getProperty("app.discovery", DISCOVERY));
            speaker = SpeakerStandIn.start(System.getProperty("app.speaker", "Living Room"));
            Runtime.getRuntime().addShutdownHook(new Thread(StandIns::stop));
        }
    }

    public static SpeakerStandIn speaker() {
        return speaker;
    }

    public static synchronized void stop() {
        if (speaker != null) speaker.stop();
        speaker = null;
        StandIn.stopAll();
    }

    /** Attaches a device stand-in to the phone (-Dapp.devices=name,...). */
    static void attach(String device) {
        switch (device) {
            case "bt-speaker":
                LinkedDevices.btSpeaker("C4:67:B5:12:36:01", "Zalrivik Too");
                break;
            case "cute":
                LinkedDevices.cute();
                break;
            case "usb-c":
                LinkedDevices.usb(new usbdevice.UsbDeviceStandIn("2030-I4031005-42-0040", 105, "Zalrivik CORE+"));
                break;
            default:
                throw new IllegalArgumentException("no device stand-in " + device);
        }
    }
}
