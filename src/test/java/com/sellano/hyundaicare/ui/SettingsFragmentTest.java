/*
 * Tests the settings section of HomeActivity, section 4: profile and vehicle rows, removing and
 * adding vehicles, the FAQ page, share, feedback, rate, the add-vehicle error alerts and logout.
 * openSettings opens the section through ScreenTest.openSection, waits for vehicleListContainer to
 * gain rows and keeps the activity in home for the other helpers. addVehicle types a registration
 * number into the AddVehicleDialog fragment and presses done. chosen clicks a row and returns the
 * intent wrapped in the chooser it starts, and alerts are read and confirmed through ScreenTest's
 * alertText and pressOk.
 */
package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.util.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

public class SettingsFragmentTest extends ScreenTest {

    /**
     * Set by openSettings, and addVehicle and chosen read it, so they must run after it.
     */
    private HomeActivity home;

    /** The settings section, once its vehicle rows are drawn. */
    private ViewGroup openSettings() throws Exception {
        home = openSection(4);
        final ViewGroup rows = (ViewGroup) home.findViewById(R.id.vehicleListContainer);
        // Vehicle rows are filled only after the profile loads, so the container is returned once
        // it holds at least one row.
        waitUntil(() -> rows.getChildCount() > 0);
        return rows;
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void addVehicle(String typed) {
        home.findViewById(R.id.addVehicle).performClick();
        idle();
        // idle above runs the transaction that adds the dialog, and the tag must match the one it
        // was shown with.
        DialogFragment popup = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("AddVehicleDialog");
        ((EditText) popup.getDialog().findViewById(R.id.vehicleRegNo)).setText(typed);
        popup.getDialog().findViewById(R.id.doneButton).performClick();
        idle();
    }

    /** The intent offered in the chooser a settings row opens. */
    private Intent chosen(int row) {
        home.findViewById(row).performClick();
        idle();
        // getNextStartedActivity removes the intent from the queue, so each call consumes the
        // activity its own click started.
        return shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    }

    // Profile and vehicles (GetUserJob); delete vehicle (DeleteVehicleJob, then GetUserJob)
    @Test
    public void showsProfileAndVehiclesAndDeletesOne() throws Exception {
        signIn("Aina Rahman", "850101-14-5566", "WXY 1234");
        final ViewGroup rows = openSettings();
        // One row per vehicle; row 1 is the second vehicle, whose long press asks to remove it.
        assertEquals(2, rows.getChildCount());
        assertEquals("Aina Rahman", text(home.getWindow().getDecorView(), R.id.memberName));
        assertEquals("Model B", text(rows.getChildAt(1), R.id.carModel));

        rows.getChildAt(1).performLongClick();
        assertEquals("Do you want to remove WXY 5678(Model B) from your vehicle fleet?", alertText(android.R.id.message));
        pressOk();
        // The rows are redrawn from the reloaded user, so the count drops to 1 only after both
        // server calls finish, leaving the first vehicle.
        waitUntil(() -> rows.getChildCount() == 1);
        assertEquals("WXY 1234", text(rows.getChildAt(0), R.id.carNumber));
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("DELETE /Api/User/Delete")));
    }

    @Test
    public void lastVehicleIsNotDeleted() throws Exception {
        String token = signIn("Daniel Lee", "900202-10-7788", "JKL 2468").getAccessToken();
        // With a single vehicle, confirming removal must show a refusal alert instead, and no
        // DELETE carrying this owner's token may be sent.
        openSettings().getChildAt(0).performLongClick();
        pressOk();
        assertEquals("Unable to remove last vehicle in your fleet. Please try Logout instead.", alertText(android.R.id.message));
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("DELETE") && r.contains(token)));
    }

    // Add vehicle (AddVehicleDialogFragment + AddVehicleJob)
    @Test
    public void addedVehicleJoinsTheList() throws Exception {
        signIn("Siti Hassan", "780303-08-1122", "PQR 1357");
        final ViewGroup rows = openSettings();
        final int before = rows.getChildCount();
        // Typed in lower case; the new row, appended after the existing ones, must show PQR 9999
        // in upper case.
        addVehicle("pqr 9999");
        waitUntil(() -> rows.getChildCount() == before + 1);
        assertEquals("PQR 9999", text(rows.getChildAt(before), R.id.carNumber));

        // Leaving for the FAQ and coming back opens no loader again
        home.findViewById(R.id.faqContainer).performClick();
        // Home was the first controller started, so started.get(0) takes it away and brings it
        // back; after that no ProgressDialog may still be showing.
        started.get(0).pause().stop().restart().resume();
        idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    // FAQ (WebViewActivity + FaqJob)
    @Test
    public void faqShowsTheServersFaqPage() throws Exception {
        signIn("Daniel Lee", "900202-10-7788", "JKL 2468");
        openSettings();
        home.findViewById(R.id.faqContainer).performClick();
        WebViewActivity faq = start(WebViewActivity.class, shadowOf(home).getNextStartedActivity());
        final ShadowWebView page = shadowOf((WebView) faq.findViewById(R.id.webView));
        waitUntil(() -> page.getLastLoadData() != null);
        assertTrue(page.getLastLoadData().data.contains("How do I add a vehicle?"));
    }

    // Share, rate, feedback
    @Test
    public void shareRateAndFeedbackOpenTheStoreAndMail() throws Exception {
        signIn("Daniel Lee", "900202-10-7788", "JKL 2468");
        openSettings();
        // The same store link must appear in the share text and in the intent the rate action
        // starts.
        String store = "http://play.google.com/store/apps/details?id=com.sellano.hyundaicare";
        assertEquals("Download Car Care from " + store, chosen(R.id.shareContainer).getStringExtra(Intent.EXTRA_TEXT));
        // The feedback intent's data holds the address as its scheme-specific part.
        assertEquals("feedback@support.example", chosen(R.id.feedbackContainer).getData().getSchemeSpecificPart());

        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "store.example";
        market.activityInfo.name = "store.example.Main";
        // Registers an activity for ACTION_VIEW on the store link so that intent resolves; the
        // rate action shows an alert, and accepting it must start a view of that link.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(store)), market);
        home.findViewById(R.id.rateContainer).performClick();
        pressOk();
        assertEquals(Uri.parse(store), shadowOf(home).getNextStartedActivity().getData());
    }

    // Rules: add-vehicle error codes 9 and 1003
    @Test
    public void vehicleAlreadyInFleetGetsError9Message() throws Exception {
        signIn("Daniel Lee", "900202-10-7788", "JKL 2468");
        openSettings();
        // The number is already in this owner's fleet, so the server's error 9 must surface as
        // this alert message.
        addVehicle("JKL 2468");
        waitUntil(() -> "Vehicle already in your fleet.".equals(alertText(android.R.id.message)));
    }

    @Test
    public void unknownVehicleError1003OffersARegistrationRequest() throws Exception {
        signIn("Siti Hassan", "780303-08-1122", "PQR 1357");
        openSettings();
        addVehicle("ZZZ 0001");
        // alertText is null until an alert shows, hence the null check before startsWith.
        waitUntil(() -> alertText(android.R.id.message) != null
                && alertText(android.R.id.message).startsWith("Vehicle ZZZ 0001 belongs to your fleet?"));
        // Accepting the 1003 alert must send a registration request and then show an alert titled
        // with the vehicle number.
        pressOk();
        waitUntil(() -> "Register Vehicle ZZZ 0001".equals(alertText(R.id.alertTitle)));
        assertTrue(server.requests().contains("POST /Api/Account/Register"));
    }

    // Rule: logout clears the session and returns to HomeActivity
    @Test
    public void logoutClearsTheSessionAndReturnsHome() throws Exception {
        String token = signIn("Daniel Lee", "900202-10-7788", "JKL 2468").getAccessToken();
        openSettings();
        home.findViewById(R.id.logoutBtn).performClick();
        // Logout completes asynchronously; afterwards the stored user must be gone, the stored
        // token cleared, and HomeActivity started again.
        waitUntil(() -> UserSession.getUser(app()) == null);
        assertEquals("", UserSession.getToken(app()));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.requests().stream().anyMatch(r -> r.startsWith("POST /Api/Account/Logout")));
        assertNotLogged(token);
    }
}
