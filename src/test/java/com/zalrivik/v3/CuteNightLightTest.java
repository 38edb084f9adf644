package com.zalrivik.v3;

import android.widget.TextView;

import com.zalrivik.v3.activities.BirdPlusColorPickerActivity;

import org.junit.Test;

import cute.CuteStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Cute Night Light's page, reached over the same BLE link as the Cute, reads and sets its light. */
public class CuteNightLightTest extends AppTest {

    @Test
    public void theNightLightsPageReadsItsLightAndSetsItsBrightness() throws Exception {
        CuteStandIn light = LinkedDevices.cute(new CuteStandIn("2030-S0010050-42-00001", "C4:67:B5:12:40:02", "Zalrivik Cute Night Light", 100), "Zalrivik Cute Night Light");
        signIn("light@example.com");
        openHome();
        StartApp.click("text:Add");
        for (int i = 0; i < 3; i++) StartApp.settle();
        StartApp.click("cl_item");
        StartApp.settle();
        StartApp.click("tv_skip");
        StartApp.settle();
        assertTrue(String.valueOf(StartApp.current()), StartApp.current() instanceof BirdPlusColorPickerActivity);
        // once linked, the page asks for the light and shows its brightness (high)
        TextView brightness = (TextView) StartApp.visible("brightnessText");
        for (int i = 0; i < 10 && brightness.getText().length() == 0; i++) StartApp.settle();
        assertEquals("High", brightness.getText().toString());
        StartApp.click("setBrightness");
        for (int i = 0; i < 10 && light.value(841)[2] != 2; i++) StartApp.settle();
        assertEquals("night light, low", "1 2", light.value(841)[1] + " " + light.value(841)[2]);
        assertEquals("Low", brightness.getText().toString());
    }
}
