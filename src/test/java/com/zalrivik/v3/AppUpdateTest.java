package com.zalrivik.v3;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zalrivik.v3.activities.AppUpdateActivity;
import com.zalrivik.v3.model.GumAppFirmware;
import com.zalrivik.v3.ota.util.FileUtil;
import com.zalrivik.v3.util.AppUpgradeManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 8: the home tab asks the cloud for a newer app at start; a signed-in user sees the update notice; the update
 *  page (which the download notice opens) downloads the offered version. */
public class AppUpdateTest extends AppTest {

    @Test
    public void theHomeTabFindsTheNewerReleaseAndShowsItsNotice() throws Exception {
        // a new app process: the update notice hasn't been shown yet (the tests share one JVM)
        ReflectionHelpers.setStaticField(AppUpgradeManager.class, "instance", null);
        AppUpgradeManager.isShowingUpdateDialogFlag = false;
        signIn("bob@example.com");
        openHome();
        GumAppFirmware release = AppUpgradeManager.getInstance().getAppFirmware();
        assertNotNull(release);
        assertEquals("8.4.0", release.getVersion());
        assertTrue(AppUpgradeManager.isShowingUpdateDialogFlag);
        TextView notes = null;
        for (View root : StartApp.windows()) {
            if (notes == null) notes = (TextView) StartApp.find(root, "tv_alert_tips");
        }
        assertNotNull("the update notice shows\n" + StartApp.describe(), notes);
        assertTrue(notes.getText().toString().startsWith(release.getReleasenotes()));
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
    }
}
