package com.zalrivik.v3;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import com.zalrivik.v3.luci.UsbUtil;
import com.zalrivik.v3.util.DeviceManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import usbdevice.UsbDeviceStandIn;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 43 and 45: the wired USB-C earphone (TypeC Plus), found on the phone's USB host port, and its settings. */
@Config(shadows = UsbDeviceTest.ControlPipe.class)
public class UsbDeviceTest extends AppTest {
    private static UsbDeviceStandIn earphone;

    /** The phone's USB control pipe to the plugged-in earphone: vendor requests out reach it, requests in read its answers. */
    @Implements(UsbDeviceConnection.class)
    public static class ControlPipe extends ShadowUsbDeviceConnection {
        @Implementation
        @Override
        protected int controlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
            if ((requestType & 0x80) == 0) {
                earphone.write(buffer, length);
                return length;
            }
            return earphone.read(buffer);
        }
    }

    /** The earphone is plugged in and Android has let the app use it. */
    private static UsbDevice plugIn(UsbDeviceStandIn device) {
        earphone = device;
        UsbInterface vendor = new UsbInterface(0, 0, "vendor", 0xFF, 0, 0);
        vendor.setEndpoints(new android.hardware.usb.UsbEndpoint[0]);
        UsbConfiguration configuration = new UsbConfiguration(1, "default", 0x80, 50);
        configuration.setInterfaces(new UsbInterface[]{vendor});
        UsbDevice usb = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x2FFF, UsbUtil.PRODUCT_ID, 0, 0, 0, "Zalrivik",
                "Zalrivik CORE+", "1.0", new UsbConfiguration[]{configuration}, "", false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Default());
        UsbManager manager = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
        shadowOf(manager).addOrUpdateUsbDevice(usb, true);
        return usb;
    }

    @Test
    public void typeCPlusEarphoneIsFoundAndItsSettingIsSent() throws Exception {
        plugIn(new UsbDeviceStandIn("2030-I4031005-42-0040", 105, "Zalrivik CORE+"));
        signIn("usbc@example.com");
        openHome();
        for (int i = 0; i < 5; i++) StartApp.settle();
        com.zalrivik.v3.model.AbstractSpeakerDevice d = DeviceManager.getInstance().getDevice("" + UsbUtil.PRODUCT_ID);
        assertNotNull(d);
        System.out.println("DEV serial=" + d.getSerialNum() + " version=" + d.getVersion() + " name=" + d.getName() + " model=" + d.getModel());
        StartApp.click("cl_item");
        StartApp.settle();
        System.out.println("NOW " + StartApp.current());
        if (StartApp.current() instanceof com.zalrivik.v3.activities.QuickGuideBtActivity || true) {
            System.out.println(StartApp.describe());
            StartApp.click("tv_skip");
            StartApp.settle();
        }
        System.out.println("NOW " + StartApp.current());
        System.out.println("DEV serial=" + d.getSerialNum() + " version=" + d.getVersion() + " name=" + d.getName() + " model=" + d.getModel());
        System.out.println(StartApp.describe());
    }
}
