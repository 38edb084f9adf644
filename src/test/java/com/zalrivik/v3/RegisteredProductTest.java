package com.zalrivik.v3;

import android.view.View;

import com.zalrivik.v3.model.GumDeviceInfoByPhone;
import com.zalrivik.v3.model.GumUserOwnerDevice;
import com.zalrivik.v3.net.AudioGumRequest;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/**
 * Job 6: the products registered to the account are listed. The settings tab opens this list in the NCN build (the
 * other builds hand over to a mini-program), so it is started with the intent the settings tab builds.
 */
public class RegisteredProductTest extends AppTest {

    @Test
    public void listsTheDeviceRegisteredToTheAccount() throws Exception {
        signIn("hal@example.com");
        GumDeviceInfoByPhone kitchen = new GumDeviceInfoByPhone("a1b2c3d4e5f6", "AA12345678", "000000",
                "zalrivik_zipp3_zipp2", "Kitchen");
        AppTest.<GumDeviceInfoByPhone>await(cb -> AudioGumRequest.updateUserDeviceInfoForSingleDevice(kitchen, cb));
        AppTest.<GumUserOwnerDevice>await(cb -> AudioGumRequest.registerDevice("a1b2c3d4e5f6", cb));

        StartApp.launch("com.zalrivik.v3.activities.MyProfileRegisteredProductActivity", null);
        View item = null;
        for (View root : StartApp.windows()) {
            if (item == null) item = StartApp.find(root, "text:KITCHEN");
        }
        assertNotNull("the registered device is listed", item);
    }
}
