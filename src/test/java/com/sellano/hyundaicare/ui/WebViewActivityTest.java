/*
 * Tests WebViewActivity as other screens open it. A plain activity calls openUrl or openFaq, and
 * the intent that call starts is used to build the web screen, so the extras those helpers write
 * are tested too. The client on the web view sets the action bar title from finished pages and
 * keeps the app maker's own site in the view. It sends other web links to a Custom Tab in the
 * action bar colour, starts a browsable app for intent: links, and loads their fallback page when
 * no app takes them. Every test leaves the screen in the field that the teardown destroys.
 */
package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.customtabs.CustomTabsIntent;
import android.support.v4.content.ContextCompat;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sellano.hyundaicare.AppTest;
import com.sellano.hyundaicare.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class WebViewActivityTest extends AppTest {

    private static final String PAGE = "https://example.com/booking";

    /**
     * Set by every test, through open or directly; the teardown assumes it is not null.
     */
    private ActivityController<WebViewActivity> screen;

    @After
    public void closeScreen() {
        screen.pause().stop().destroy();
    }

    /** Opens a page through WebViewActivity.openUrl, as the app's screens do. */
    private WebView open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        WebViewActivity.openUrl(from, url);
        // The intent recorded by the launching activity becomes the web screen's own launch
        // intent.
        screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        return (WebView) screen.get().findViewById(R.id.webView);
    }

    private static WebView titled(Activity activity, final String title) {
        // An anonymous WebView whose getTitle returns a fixed string, so onPageFinished can be fed
        // any title without loading a page.
        return new WebView(activity) {
            @Override
            public String getTitle() {
                return title;
            }
        };
    }

    @Test
    public void showsThePageWithItsTitleAndKeepsInAppLinks() {
        WebView webView = open(PAGE);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(titled(screen.get(), "Book a service"), PAGE);
        assertEquals("Book a service", screen.get().getSupportActionBar().getTitle());
        // A title that is itself a URL is ignored, leaving the previous "Book a service" in the
        // action bar.
        client.onPageFinished(titled(screen.get(), "https://example.com/next"), PAGE);
        assertEquals("Book a service", screen.get().getSupportActionBar().getTitle());

        // Links of the maker's own site (named in the app's package) stay in the view.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://www." + app().getPackageName() + ".example/offers"));
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }

    @Test
    public void faqThatArrivesInTheBackgroundClosesItsDialog() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        WebViewActivity.openFaq(from);
        screen = Robolectric.buildActivity(WebViewActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must close even when the FAQ content arrives while the screen is in
        // the background.
        inBackgroundUntil(screen, () -> !loading.isShowing());
    }

    @Test
    public void otherLinksOpenInACustomTab() {
        WebView webView = open(PAGE);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.org/news"));
        Intent tab = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://example.org/news", tab.getDataString());
        assertTrue(tab.hasExtra(CustomTabsIntent.EXTRA_SESSION));
        // The Custom Tab's toolbar takes the app's action_bar colour; 0 is only the fallback if
        // the extra were missing.
        assertEquals(ContextCompat.getColor(app(), R.color.action_bar), tab.getIntExtra(CustomTabsIntent.EXTRA_TOOLBAR_COLOR, 0));
    }

    @Test
    public void intentLinkOpensABrowsableAppThatTakesIt() {
        ComponentName scanner = new ComponentName("com.example.scanner", "com.example.scanner.Scan");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // CATEGORY_DEFAULT is added because an implicit startActivity only resolves activities
        // whose filter declares it; BROWSABLE lets the browsable intent from the link match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addDataScheme("zxing");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(scanner);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(scanner, filter);

        WebView webView = open(PAGE);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "intent://scan/#Intent;scheme=zxing;component=com.example.other/.Main;end"));
        Intent started = shadowOf(screen.get()).getNextStartedActivity();
        assertEquals("zxing://scan/", started.getDataString());
        assertNull(started.getComponent());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void intentLinkWithoutAnAppLoadsItsFallbackPageInTheView() {
        WebView webView = open(PAGE);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fexample.com%2Fscanner;end"));
        assertEquals("https://example.com/scanner", shadowOf(webView).getLastLoadedUrl());
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
    }
}
