package com.zalrivik.v3;

import android.view.View;

import com.zalrivik.v3.model.GumAppFirmware;
import com.zalrivik.v3.util.AppUpgradeManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 8: the home tab asks the cloud for a newer app at start; a signed-in user sees the update notice. */
public class AppUpdateTest extends AppTest {

    @Test
    public void theHomeTabFindsTheNewerReleaseAndShowsItsNotice() throws Exception {
        signIn("bob@example.com");
        openHome();
        GumAppFirmware release = AppUpgradeManager.getInstance().getAppFirmware();
        assertNotNull(release);
        assertEquals("8.4.0", release.getVersion());
        assertTrue(AppUpgradeManager.isShowingUpdateDialogFlag);
        View notes = null;
        for (View root : StartApp.windows()) {
            if (notes == null) notes = StartApp.find(root, "text:" + release.getReleasenotes());
        }
        assertNotNull("the update notice shows the release notes", notes);
    }
}
