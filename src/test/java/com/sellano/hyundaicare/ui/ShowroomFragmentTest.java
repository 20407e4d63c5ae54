/*
 * Checks the showroom screen that HomeActivity shows in its main frame: the page its web view
 * loads first, the booking button that hands a dealer page to WebViewActivity, and the
 * WebViewClient rules that decide whether a link stays in the view, goes to a Custom Tab, starts
 * another app or loads its fallback page. Each test starts the home screen through
 * HomeDrawerTest.startHome and looks the fragment up by its container id. It then clears the
 * activities queued during start-up, so getNextStartedActivity reports only what the action under
 * test launched, and tears the activity down at the end.
 */
package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebViewClient;

import com.sellano.hyundaicare.AppTest;
import com.sellano.hyundaicare.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** The showroom page, its booking button and its link rules. */
public class ShowroomFragmentTest extends AppTest {

    @Test
    public void showroomLoadsPageAndBookingOpensWebView() {
        ActivityController<HomeActivity> controller = HomeDrawerTest.startHome();
        HomeActivity home = controller.get();
        // The fragment is found by the container id, so the test relies on the showroom being the
        // screen HomeActivity puts in main_frame at start.
        ShowroomFragment showroom = (ShowroomFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        assertEquals("https://www.carbrand.example/m/index.aspx", shadowOf(showroom.webView).getLastLoadedUrl());
        // Anything started while the home screen came up is dropped here; otherwise the next
        // assertion could read a start-up intent instead of the booking one.
        shadowOf(home).clearNextStartedActivities();
        showroom.bookingBtn.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://www.carbrand.example/m/FindDealer.aspx", started.getStringExtra("url"));
        controller.pause().stop().destroy();
    }

    @Test
    public void linksStayOrLeaveByHandleUrl() throws Exception {
        ActivityController<HomeActivity> controller = HomeDrawerTest.startHome();
        HomeActivity home = controller.get();
        ShowroomFragment showroom = (ShowroomFragment) home.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // The client comes from the shadow because the fragment installs it on the view; calling
        // shouldOverrideUrlLoading directly drives the same decisions a tapped link would.
        WebViewClient client = shadowOf(showroom.webView).getWebViewClient();
        shadowOf(home).clearNextStartedActivities();

        // the brand's own pages stay in the view
        assertFalse(client.shouldOverrideUrlLoading(showroom.webView, "https://www.carbrand.example/m/models.aspx"));
        // Returning false leaves the loading to the view itself, so nothing may be started.
        assertNull(shadowOf(home).getNextStartedActivity());
        // documents and other sites leave it for a Custom Tab
        for (String url : new String[] {"https://www.carbrand.example/m/brochure.pdf", "https://maps.example/dealer"}) {
            // True means the client took the link over; each URL must then produce a VIEW intent
            // carrying the session extra, which marks it as a Custom Tab launch. A .pdf on the
            // brand's own host goes out just like a page on another host.
            assertTrue(client.shouldOverrideUrlLoading(showroom.webView, url));
            Intent tab = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, tab.getAction());
            assertEquals(url, tab.getDataString());
            assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        }
        // an intent: link no app takes loads its fallback page in the view
        String fallback = "intent://offer#Intent;scheme=brandapp;package=com.example.brandapp;"
                + "S.browser_fallback_url=https%3A%2F%2Fwww.carbrand.example%2Fm%2Foffer.aspx;end";
        assertTrue(client.shouldOverrideUrlLoading(showroom.webView, fallback));
        assertEquals("https://www.carbrand.example/m/offer.aspx", shadowOf(showroom.webView).getLastLoadedUrl());
        assertNull(shadowOf(home).getNextStartedActivity());
        // a fallback that is no web address is not loaded
        assertTrue(client.shouldOverrideUrlLoading(showroom.webView,
                "intent://offer#Intent;scheme=brandapp;S.browser_fallback_url=file%3A%2F%2F%2Fdata%2Foffer.html;end"));
        // The client still claims the link, yet the last loaded URL is unchanged from the previous
        // step, so a file: fallback is dropped rather than loaded.
        assertEquals("https://www.carbrand.example/m/offer.aspx", shadowOf(showroom.webView).getLastLoadedUrl());
        assertNull(shadowOf(home).getNextStartedActivity());
        // an intent: link an app takes starts that app, browsable only, with no named component
        String intentUrl = "intent://offer#Intent;scheme=brandapp;package=com.example.brandapp;component=com.example.brandapp/.Evil;end";
        // The expected intent is built the way the fragment should build it: parsed from the link,
        // marked browsable and stripped of the component the link names. The resolve info is
        // registered for that exact intent, so resolution succeeds only if the fragment queries
        // with the same shape.
        Intent expected = Intent.parseUri(intentUrl, Intent.URI_INTENT_SCHEME).addCategory(Intent.CATEGORY_BROWSABLE).setComponent(null);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.brandapp";
        info.activityInfo.name = "com.example.brandapp.Offer";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(expected, info);
        assertTrue(client.shouldOverrideUrlLoading(showroom.webView, intentUrl));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(Uri.parse("brandapp://offer"), started.getData());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertNull(started.getComponent());
        controller.pause().stop().destroy();
    }
}
