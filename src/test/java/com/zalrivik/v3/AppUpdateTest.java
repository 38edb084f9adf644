package com.zalrivik.v3;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zalrivik.v3.activities.AppUpdateActivity;
import com.zalrivik.v3.model.GumAppFirmware;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.util.AppUpgradeManager;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab asks the cloud for a newer app at start; a signed-in user sees the update notice, whose update
 *  opens the app store (this build's channel); the update page (which the download notice opens) downloads the
 *  offered version. */
public class AppUpdateTest extends AppTest {

    @Test
    public void aNewUserSeesTheNewerReleaseAfterSigningInAndItsUpdateOpensTheAppStore() throws Exception {
        // a new app process: the update notice hasn't been shown yet (the tests share one JVM)
        ReflectionHelpers.setStaticField(AppUpgradeManager.class, "instance", null);
        AppUpgradeManager.isShowingUpdateDialogFlag = false;
        StartApp.launch(null, null);
        // the home asks for a newer release at the first start; the notice waits until a user has signed in
        for (String step : ("alert_button_yes,permissionLocationSkip,navigation_notifications,profile_user_head_container,"
                + "tvSignUp,type:yourPhoneNumber=13912345679,tvSignUpGetCheckCode,sms:yourCheckCode=+8613912345679,"
                + "type:yourPassword=Secret123,ivIAgree,tvSignUpConfirm,wait,ivIAgree,tvSignIn,navigation_home").split(",")) {
            StartApp.click(step);
            StartApp.settle();
        }
        // the mall's app-wide notice shows too: its link's button opens the page the link names
        StartApp.click("text:OK");
        StartApp.settle();
        WebView page = (WebView) StartApp.visible("webview_policy");
        assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().endsWith("/pages/welcome"));
        StartApp.click("back");
        StartApp.settle();
        GumAppFirmware release = AppUpgradeManager.getInstance().getAppFirmware();
        assertEquals("8.4.0", release.getVersion());
        TextView notes = (TextView) StartApp.visible("tv_alert_tips");
        assertTrue(notes.getText().toString().startsWith(release.getReleasenotes()));

        StartApp.click("alert_button_yes");
        // this build's updates come from its app store
        Intent store = Shadows.shadowOf(StartApp.current()).peekNextStartedActivity();
        assertEquals("market://details?id=com.zalrivik", store.getDataString());
    }

    @Test
    public void theUpdatePageDownloadsTheOfferedVersion() throws Exception {
        ReflectionHelpers.setStaticField(AppUpgradeManager.class, "instance", null);
        signIn("bea@example.com");
        openHome();
        File apk = new File(FileUtil.getAppFilePath(), "Zalrivik_8.4.0.apk");
        apk.delete();
        StartApp.open(new ShadowActivity.IntentForResult(new Intent(StartApp.current(), AppUpdateActivity.class), -1));
        StartApp.settle();
        StartApp.click("alert_button_yes");
        for (int i = 0; i < 5 && !apk.exists(); i++) StartApp.settle();
        assertTrue(apk.exists());
        assertEquals(40000, apk.length());
        // the page, opened again, installs the downloaded package: the installer reads it through the app's file provider
        StartApp.open(new ShadowActivity.IntentForResult(new Intent(StartApp.current(), AppUpdateActivity.class), -1));
        StartApp.settle();
        StartApp.click("alert_button_yes");
        Intent install = Shadows.shadowOf(StartApp.current()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content", install.getData().getScheme());
    }
}
