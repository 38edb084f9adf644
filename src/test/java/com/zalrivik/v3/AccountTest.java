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

/** The login screen that the settings tab opens: a new user signs up and in by e-mail or by phone number and
 *  SMS code, and signs out on the account page; wrong numbers, short passwords and wrong SMS codes are refused.
 *  The account's deletion: from the account page's security centre. */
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

    /** Lets the app run until the condition holds (a few seconds at most). */
    private static void settleUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 5 && !done.getAsBoolean(); i++) StartApp.settle();
    }

    /** From the home tabs: the settings tab's account header opens the login screen while nobody is signed in. */
    private static void openLogin() throws Exception {
        click("navigation_notifications");
        click("profile_user_head_container");
        assertTrue(StartApp.current() instanceof LoginActivity);
        assertNotNull(shown(HomeLoginFragmentG2.class));
    }

    /** The settings tab's account header: the account's name, or the sign-up prompt when signed out. */
    private static String accountHeader() {
        return ((TextView) view("tv_profile_user_name")).getText().toString();
    }

    @Test
    public void newUserSignsUpByEmailThenSignsOutAndInAgain() throws Exception {
        // a phone outside China (as the location lookup answers) signs up and in by e-mail
        System.setProperty("zalrivik.gum.country", "GB");
        try {
            signUpByEmailThenSignOutAndIn();
        } finally {
            System.clearProperty("zalrivik.gum.country");
        }
    }

    private void signUpByEmailThenSignOutAndIn() throws Exception {
        openHome();
        settleUntil(() -> !"0.0.0.0".equals(SCManager.getInstance().getLastExternalIP()));
        openLogin();
        click("tvSignUp");
        ((TextView) view("yourEmail").findViewById(R.id.contents)).setText("gil@example.com");
        click("ll_next");
        assertNotNull(shown(HomeRegister2Fragment.class));
        ((TextView) view("yourPassword").findViewById(R.id.contents)).setText("Secret123");
        click("ll_next");

        assertTrue(AudioGumRequest.isUserSignin());
        assertTrue(StartApp.current() instanceof HomeActivity);
        assertEquals("gil", accountHeader());

        click("profile_user_head_container");
        click("tv_logout");
        click("alert_button_yes");
        assertFalse(AudioGumRequest.isUserSignin());
        assertTrue(StartApp.current() instanceof HomeActivity);
        click("navigation_notifications");
        assertEquals(StartApp.current().getString(R.string.login_signup), accountHeader());

        click("profile_user_head_container");
        type("yourPhoneNumberOrEmail", "gil@example.com");
        type("yourPassword1", "Secret123");
        click("tvSignIn");
        assertTrue(AudioGumRequest.isUserSignin());
        assertEquals("gil", accountHeader());
    }

    @Test
    public void newUserSignsUpByPhoneWithTheSmsCodeThenSignsIn() throws Exception {
        openHome();
        openLogin();
        click("tvSignUp");
        type("yourPhoneNumber", "13912345670");
        click("tvSignUpGetCheckCode");
        type("yourCheckCode", CloudStandIn.smsCode("+8613912345670"));
        type("yourPassword", "Secret123");
        click("ivIAgree");
        click("tvSignUpConfirm");
        // signed up: after the toast the login page comes back with the number and password filled in
        StartApp.settle();
        assertNotNull(shown(HomeLoginFragmentG2.class));
        assertFalse(AudioGumRequest.isUserSignin());
        click("ivIAgree");
        click("tvSignIn");

        assertTrue(AudioGumRequest.isUserSignin());
        assertTrue(StartApp.current() instanceof HomeActivity);
        assertEquals("139****5670", accountHeader());
    }

    @Test
    public void aRegisteredNumberIsRefusedASecondSignUpAndItsForgottenPasswordIsResetBySms() throws Exception {
        openHome();
        openLogin();
        click("tvSignUp");
        type("yourPhoneNumber", "13912345671");
        click("tvSignUpGetCheckCode");
        type("yourCheckCode", CloudStandIn.smsCode("+8613912345671"));
        type("yourPassword", "Secret123");
        click("ivIAgree");
        click("tvSignUpConfirm");
        StartApp.settle(); // the toast ends

        click("tvSignUp");
        type("yourPhoneNumber", "13912345671");
        click("tvSignUpGetCheckCode");
        assertEquals(StartApp.current().getString(R.string.user_registered), ShadowToast.getTextOfLatestToast());

        click("back");
        click("tvForgot");
        type("yourPhoneNumber", "13912345671");
        click("tvSignUpGetCheckCode");
        type("yourCheckCode", CloudStandIn.smsCode("+8613912345671"));
        type("yourPassword", "Changed456");
        click("tvSignUpConfirm");
        assertEquals(StartApp.current().getString(R.string.alert_phone_password_changed), ShadowToast.getTextOfLatestToast());
        StartApp.settle(); // the toast ends
        type("yourPhoneNumberOrEmail", "13912345671");
        type("yourPassword1", "Changed456");
        click("ivIAgree");
        click("tvSignIn");
        assertTrue(AudioGumRequest.isUserSignin());
    }

    @Test
    public void refusesAWrongNumberAShortPasswordAndAWrongCode() throws Exception {
        openHome();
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

    @Test
    public void securityCentreDeletesTheAccountAndSignsOut() throws Exception {
        signIn("ida@example.com");
        openHome();
        click("navigation_notifications");
        click("profile_user_head_container");
        click("rl_security_center_container");
        click("rl_account_Cancellation_container");
        click("btn_goto_signout");
        click("alert_button_yes");
        assertEquals(StartApp.current().getString(R.string.alert_user_has_deleted), ShadowToast.getTextOfLatestToast());
        StartApp.settle(); // the toast ends

        assertFalse(AudioGumRequest.isUserSignin());
        assertTrue(StartApp.current() instanceof HomeActivity);
        try { // the cloud no longer knows the address
            AppTest.<Void>await(cb -> AudioGumRequest.checkEmail("ida@example.com", cb));
            throw new IllegalStateException("account still there");
        } catch (AssertionError expected) {
            assertEquals("cloud request: HTTP 404", expected.getMessage());
        }
    }
}
