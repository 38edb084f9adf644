package com.zalrivik.v3;

import android.view.View;
import android.widget.TextView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.HomeActivity;
import com.zalrivik.v3.activities.LoginActivity;
import com.zalrivik.v3.fragments.HomeLoginFragmentG2;
import com.zalrivik.v3.fragments.HomeRegister2Fragment;
import com.zalrivik.v3.fragments.HomeRegisterG2Fragment;
import com.zalrivik.v3.net.AudioGumRequest;
import com.zalrivik.v3.util.SCManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import cloud.CloudStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 3: the login screen that the settings tab opens refuses a wrong number, a short password and a wrong SMS code. */
public class AccountTest extends AppTest {

    /** The visible view with this id name on the current screen. */
    private static View view(String id) {
        for (View root : StartApp.windows()) {
            View found = StartApp.find(root, id);
            if (found != null) return found;
        }
        throw new AssertionError("no visible view " + id);
    }

    private static void type(String id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private static void click(String id) throws Exception {
        StartApp.click(id);
        StartApp.settle();
    }

    /** The login page covers the home screen: Android stops the screen below (StartApp keeps it running). */
    private static void coverHome() {
        StartApp.stack.get(0).pause().stop();
    }

    /** From the home tabs: the settings tab's account header opens the login screen while nobody is signed in. */
    private static void openLogin() throws Exception {
        openHome();
        click("navigation_notifications");
        click("profile_user_head_container");
        assertTrue(StartApp.current() instanceof LoginActivity);
        assertNotNull(shown(HomeLoginFragmentG2.class));
        coverHome();
    }

    @Test
    public void refusesAWrongNumberAShortPasswordAndAWrongCode() throws Exception {
        openLogin();
        type("yourPhoneNumberOrEmail", "12345");
        type("yourPassword1", "Secret123");
        click("tvSignIn");
        assertEquals(StartApp.current().getString(R.string.parse_fail_phone_number), ShadowToast.getTextOfLatestToast());
        type("yourPhoneNumberOrEmail", "13912345678");
        type("yourPassword1", "abc");
        click("tvSignIn");
        assertEquals(StartApp.current().getString(R.string.set_long_password), ShadowToast.getTextOfLatestToast());

        // a sign-up with a wrong SMS code is refused by the cloud
        click("tvSignUp");
        type("yourPhoneNumber", "13912345678");
        click("tvSignUpGetCheckCode");
        String code = CloudStandIn.smsCode("+8613912345678") != null ? CloudStandIn.smsCode("+8613912345678")
                : CloudStandIn.smsCode("13912345678");
        type("yourCheckCode", "000000".equals(code) ? "111111" : "000000");
        type("yourPassword", "Secret123");
        click("ivIAgree");
        click("tvSignUpConfirm");
        assertEquals(StartApp.current().getString(R.string.checkcode_error), ShadowToast.getTextOfLatestToast());
        assertFalse(AudioGumRequest.isUserSignin());
        assertTrue(StartApp.current() instanceof LoginActivity);
    }
}
