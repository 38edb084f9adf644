package com.zalrivik.v3;


import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.zalrivik.v3.luci.UsbUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.util.ArrayList;
import java.util.List;

import cloud.StandIn;
import speaker.SpeakerStandIn;
import usbdevice.UsbDeviceStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * The outside world of a run: the stand-in servers (cloud API, mall, audio cues) and a stand-in Wi-Fi speaker on
 * loopback (more by name with -Dapp.speakers=Kitchen,...), and the app's address settings pointed at them. They start
 * once per JVM and keep their state across tests. The device stand-ins are attached by name ({@link #attach}).
 */
public final class StandIns {
    /** LSSDP discovery group of the runs: not the code's own group, so no search leaves for a real network's speakers. */
    public static final String DISCOVERY = "239.255.42.1";
    private static SpeakerStandIn speaker;
    private static final List<SpeakerStandIn> more = new ArrayList<>();
    private static UsbDeviceStandIn usb;

    private StandIns() {
    }

    public static synchronized void start() throws Exception {
        if (speaker == null) {
            StandIn.startAll();
            System.setProperty("zalrivik.luci.discovery", System.getProperty("app.discovery", DISCOVERY));
            speaker = SpeakerStandIn.start(System.getProperty("app.speaker", "Living Room"));
            for (String name : System.getProperty("app.speakers", "").split(",")) {
                if (!name.trim().isEmpty()) more.add(SpeakerStandIn.start(name.trim()));
            }
            Runtime.getRuntime().addShutdownHook(new Thread(StandIns::stop));
        }
    }

    public static SpeakerStandIn speaker() {
        return speaker;
    }

    public static synchronized void stop() {
        if (speaker != null) speaker.stop();
        speaker = null;
        for (SpeakerStandIn each : more) each.stop();
        more.clear();
        StandIn.stopAll();
    }

    /** Attaches the device stand-in with this name to the phone (-Dapp.devices=name,...): the app finds it as it
     *  finds the real device. Returns the stand-in. */
    public static Object attach(String device) {
        switch (device) {
            case "typec-plus": // the wired USB-C earphone, plugged into the phone's USB port
                return plugIn(new UsbDeviceStandIn("2030-I4031005-42-0040", 105, "Zalrivik CORE+"));
            default:
                throw new IllegalArgumentException("no device stand-in " + device);
        }
    }

    /** The earphone is plugged in and Android has let the app use it. */
    private static UsbDeviceStandIn plugIn(UsbDeviceStandIn device) {
        usb = device;
        UsbInterface vendor = new UsbInterface(0, 0, "vendor", 0xFF, 0, 0);
        vendor.setEndpoints(new android.hardware.usb.UsbEndpoint[0]);
        UsbConfiguration configuration = new UsbConfiguration(1, "default", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[]{vendor});
        UsbDevice plugged = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x2FFF, UsbUtil.PRODUCT_ID, 0, 0, 0, "Zalrivik",
                "Zalrivik CORE+", "1.0", new UsbConfiguration[]{configuration}, "", false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Default());
        UsbManager manager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(manager).addOrUpdateUsbDevice(plugged, true);
        return device;
    }

    /** The phone's USB control pipe to the plugged-in earphone: vendor requests out reach it, requests in read its answers. */
    @Implements(UsbDeviceConnection.class)
    public static class UsbPort extends ShadowUsbDeviceConnection {
        @Implementation
        @Override
        protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
            if (usb == null) return super.controlTransfer(requestType, request, value, index, buffer, length, timeout);
            if ((requestType & 0x80) == 0) {
                usb.write(buffer, length);
                return length;
            }
            return usb.read(buffer);
        }
    }
}
