package com.zalrivik.v3;

import android.view.View;
import android.webkit.WebView;

import com.zalrivik.R;
import com.zalrivik.v3.activities.WebPageDisplayActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The settings tab's website row opens the in-app web page on the vendor's site. */
public class WebPageTest extends AppTest {

    @Test
    public void websiteRowOpensTheWebPage() throws Exception {
        openHome();
        StartApp.click("navigation_notifications");
        StartApp.settle();
        View v = null;
        for (View root : StartApp.windows()) {
            if (v == null) v = StartApp.find(root, "text:" + StartApp.current().getString(R.string.office_website));
        }
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        StartApp.settle();

        assertTrue(StartApp.current() instanceof WebPageDisplayActivity);
        WebView page = StartApp.current().findViewById(R.id.webview_policy);
        assertEquals("http://www.vendor.example", Shadows.shadowOf(page).getLastLoadedUrl());

        // the site moves on to a page whose address holds a "%" that starts no escape: the page stays open
        Shadows.shadowOf(page).getWebViewClient().doUpdateVisitedHistory(page, "http://www.vendor.example/sale?title=50%off", false);
        StartApp.settle();
        assertTrue(StartApp.describe(), StartApp.current() instanceof WebPageDisplayActivity);
    }
}
