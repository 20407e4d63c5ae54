/*
 * Tests the service centre list, ServicesCentresActivity, and a centre's details screen,
 * ServicesCentresDetailsActivity, against the test server's data. gps sets the GPS provider's
 * state and stores a fix in LocationProvider. centres and details start the screens through
 * ScreenTest.start and wait for content, while rows and distance read titles and distance text
 * back from the adapter's views. The list tests check header order with and without GPS, search,
 * refresh and paging driven by CentreListLoaded events on the EventBus. The details tests check
 * hours, image, call, email, map and booking intents, the vehicle choice and the non-dealer
 * contact menu.
 */
package com.sellano.hyundaicare.ui;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.BookingEvents;
import com.sellano.hyundaicare.model.ServiceCentre;
import com.sellano.hyundaicare.model.User;
import com.sellano.hyundaicare.ui.widget.LastVisitItemView;
import com.sellano.hyundaicare.util.LocationProvider;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The service centre list and a centre's details, then the list's header and paging rules. */
public class ServiceCentresTest extends ScreenTest {

    /**
     * The provider flag and the stored fix are set separately, so a fix is stored even when GPS is
     * reported off.
     */
    private static void gps(boolean on, double lat, double lng) {
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        LocationProvider.setLocation(here);
    }

    private ServicesCentresActivity centres() throws Exception {
        ServicesCentresActivity a = start(ServicesCentresActivity.class, new Intent(app(), ServicesCentresActivity.class));
        // The list loads asynchronously, so the screen is returned only once its adapter holds a
        // row.
        waitUntil(() -> a.list.getAdapter().getCount() > 0);
        return a;
    }

    /** Each row's title: the header text or the centre's name. */
    private static List<String> rows(ServicesCentresActivity a) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = a.list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, a.list);
            // Centre rows are LastVisitItemView with the name in R.id.name; any other row is taken
            // as a header with its text in R.id.title.
            out.add(((TextView) row.findViewById(row instanceof LastVisitItemView ? R.id.name : R.id.title)).getText().toString());
        }
        return out;
    }

    private static String distance(ServicesCentresActivity a, int row) {
        return ((LastVisitItemView) a.list.getAdapter().getView(row, null, a.list)).distance.getText().toString();
    }

    private ServicesCentresDetailsActivity details(String dealerCode, String vehicleNumber) throws Exception {
        Intent intent = new Intent(app(), ServicesCentresDetailsActivity.class)
                .putExtra("DealerCode", dealerCode).putExtra("vehicleNumber", vehicleNumber);
        // The details arrive after the screen starts, so loaded waits until the centre name is
        // filled.
        return loaded(start(ServicesCentresDetailsActivity.class, intent));
    }

    private static ServicesCentresDetailsActivity loaded(ServicesCentresDetailsActivity d) throws Exception {
        waitUntil(() -> d.scName.getText().length() > 0);
        return d;
    }

    // ---- the list

    @Test
    public void listShowsLastVisitedCentresThenNearbyWithDistances() throws Exception {
        signIn("Aina Rahman", "850101-14-5566", "WXY 1234");
        gps(true, 3.14, 101.69);
        ServicesCentresActivity a = centres();

        // With GPS on, the rows are the LAST VISIT header, the last-visited centres, the NEARBY
        // header and the nearby centres.
        assertEquals(asList("LAST VISIT", "Sample Motors Centre Central", "Sample Motors Centre North",
                "NEARBY", "Sample Motors Centre East", "Sample Service Point Riverside"), rows(a));
        // Row 1 is Central, which its map link places at 3.13, 101.67. That is about 1.11 km
        // north-south and 2.22 km east-west of the fix, so it shows as 2.48 km.
        assertEquals("2.48 km", distance(a, 1));
        assertEquals(View.GONE, a.mNoLocationView.getVisibility());
        // The first page request carries skip=0 and the fix's coordinates.
        assertTrue(server.requests().toString().contains("skip=0&lat=3.14&lng=101.69"));
    }

    @Test
    public void searchThenRefreshKeepsQueryAndReadsNewPosition() throws Exception {
        signIn("Aina Rahman", "850101-14-5566", "WXY 1234");
        gps(true, 3.14, 101.69);
        ServicesCentresActivity a = centres();

        // Submitting the query leaves one centre, so the adapter holds three rows: both headers
        // and Riverside.
        a.searchView.setQuery("Penang", true);
        waitUntil(() -> a.list.getAdapter().getCount() == 3);
        assertEquals(asList("LAST VISIT", "NEARBY", "Sample Service Point Riverside"), rows(a));

        // The new fix is stored before the refresh, which must send these coordinates while
        // keeping the search query.
        gps(true, 5.41, 100.33);
        a.onRefresh();
        waitUntil(() -> server.requests().toString().contains("lat=5.41&lng=100.33&AccessToken="));
        // The list container becomes visible again once the refreshed list is in place, so rows
        // are read only after that.
        waitUntil(() -> a.listContainer.getVisibility() == View.VISIBLE);
        assertEquals(asList("LAST VISIT", "NEARBY", "Sample Service Point Riverside"), rows(a));
        // Riverside sits at the new fix, so its distance is zero and is shown in metres rather
        // than km.
        assertEquals("0.00 m", distance(a, 2));
    }

    @Test
    public void gpsOffShowsBannerWithoutNearbyHeaderAndSettingsButton() throws Exception {
        signIn("Daniel Lee", "900202-10-7788", "JKL 2468");
        gps(false, 3.14, 101.69);
        ServicesCentresActivity a = centres();

        // With GPS off a banner shows and the NEARBY header is left out, so all four centres
        // follow the single LAST VISIT header.
        assertEquals(View.VISIBLE, a.mNoLocationView.getVisibility());
        assertEquals(asList("LAST VISIT", "Sample Motors Centre East", "Sample Motors Centre Central",
                "Sample Motors Centre North", "Sample Service Point Riverside"), rows(a));

        a.mLocation.performClick();
        // The banner's location button opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
    }

    // ---- a centre's details

    @Test
    public void dealerDetailsShowHoursImageAndOpenCallEmailMapAndBooking() throws Exception {
        signIn("Aina Rahman", "850101-14-5566", "WXY 1234");
        ServicesCentresDetailsActivity d = details("D001", "WXY 1234");

        assertEquals("Sample Motors Centre Central", d.scName.getText().toString());
        assertEquals("Bangsar", d.scArea.getText().toString());
        assertEquals("1 Jalan Pusat", d.scAddress.getText().toString());
        // The hours table has one row per day, Monday first; row 6 is the seventh day, shown as
        // Closed.
        assertEquals(7, d.operatingTable.getChildCount());
        View monday = d.operatingTable.getChildAt(0);
        assertEquals("Monday", ((TextView) monday.findViewById(R.id.day)).getText().toString());
        assertEquals("8:00 AM - 5:00 PM", ((TextView) monday.findViewById(R.id.time)).getText().toString());
        assertEquals("Closed", ((TextView) d.operatingTable.getChildAt(6).findViewById(R.id.time)).getText().toString());
        waitUntil(() -> d.mServiceCentreImage.getDrawable() != null);
        assertTrue(server.requests().contains("GET /Content/centres/d001.png"));

        // CALL_PHONE is granted first, so the phone click starts ACTION_CALL directly instead of
        // asking for the permission.
        shadowOf(app()).grantPermissions(Manifest.permission.CALL_PHONE);
        d.findViewById(R.id.phoneCall).performClick();
        Intent call = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0320000001", call.getDataString());

        d.findViewById(R.id.emailSend).performClick();
        // The email action wraps its intent the way a chooser does, so the addresses are read from
        // the EXTRA_INTENT inside it.
        Intent email = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"central@centre.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        d.findViewById(R.id.mapLocation).performClick();
        // The map link gives the centre's coordinates with six decimals and appends its name in
        // parentheses.
        assertEquals("http://maps.google.com/maps?&daddr=3.130000,101.670000 (Sample Motors Centre Central)",
                shadowOf(d).getNextStartedActivity().getDataString());

        assertEquals("Make Appointment", d.appointmentClick.getText().toString());
        d.appointmentClick.performClick();
        Intent confirm = shadowOf(d).getNextStartedActivity();
        assertEquals(ConfirmAppointmentActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("WXY 1234", confirm.getStringExtra("vehicleNumber"));
        // The centre is passed as JSON, so it is parsed back with ServiceCentre.fromJson to check
        // its dealer code.
        assertEquals("D001", ServiceCentre.fromJson(confirm.getStringExtra("serviceCentre")).getDealerCode());
    }

    @Test
    public void dealerWithSeveralVehiclesAsksForTheVehicleFirst() throws Exception {
        User aina = signIn("Aina Rahman", "850101-14-5566", "WXY 1234");
        gps(true, 3.14, 101.69);
        // A bare Activity only serves as the context startWithVehicles starts from; the intent it
        // queues then builds the list screen.
        Activity home = start(Activity.class, new Intent());
        ServicesCentresActivity.startWithVehicles(home, aina.getVehicleList());
        ServicesCentresActivity a = start(ServicesCentresActivity.class, shadowOf(home).getNextStartedActivity());
        waitUntil(() -> a.list.getAdapter().getCount() > 0);
        // With GPS on, position 2 is the second centre under LAST VISIT, North, which is the name
        // the details must show.
        a.list.performItemClick(null, 2, 0);
        ServicesCentresDetailsActivity d = loaded(start(ServicesCentresDetailsActivity.class, shadowOf(a).getNextStartedActivity()));
        assertEquals("Sample Motors Centre North", d.scName.getText().toString());

        d.appointmentClick.performClick();
        // With more than one vehicle, booking first shows an AlertDialog listing the owner's
        // vehicle numbers. Picking item 0 passes that number on to ConfirmAppointmentActivity.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        android.support.v7.app.AlertDialog choice = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ListAdapter vehicles = choice.getListView().getAdapter();
        assertEquals(asList("WXY 1234", "WXY 5678"), asList(vehicles.getItem(0), vehicles.getItem(1)));

        choice.getListView().performItemClick(null, 0, 0);
        Intent confirm = shadowOf(d).getNextStartedActivity();
        assertEquals(ConfirmAppointmentActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("WXY 1234", confirm.getStringExtra("vehicleNumber"));

        // with no reply, the loading dialog closes and the connection error shows
        offline();
        d.appointmentClick.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog must be showing right after the click, before the missing reply
        // closes it.
        assertTrue(loading.isShowing());
        waitUntil(() -> !loading.isShowing());
        assertEquals("Connection error, please try again later.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nonDealerOffersCallOrEmailAndShowsPlaceholder() throws Exception {
        signIn("Siti Hassan", "780303-08-1122", "PQR 1357");
        ServicesCentresDetailsActivity d = details("S004", "PQR 1357");

        // The centre has no image, so the placeholder drawable stays; it is identified by the
        // resource it was created from.
        assertEquals(R.drawable.servicecenter_ph, shadowOf(d.mServiceCentreImage.getDrawable()).getCreatedFromResId());
        // A non-dealer's button reads Contact Centre and opens a two-item menu, where item 1 is
        // Email.
        assertEquals("Contact Centre", d.appointmentClick.getText().toString());
        d.appointmentClick.performClick();
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(asList("Call", "Email"), asList(dialog.getItems()));

        dialog.clickOnItem(1);
        Intent email = shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"riverside@centre.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    // ---- rules: paging and order

    @Test
    public void lastVisitOrderComparesBothCentres() {
        ServiceCentre centre = new ServiceCentre();
        ServiceCentre header = new ServiceCentre();
        header.setIsLastVisitItem(true);
        header.setHeaderType(ServiceCentre.HeaderType.IS_LAST);
        // Two plain centres compare equal, while a last-visit header sorts after a plain centre in
        // both argument orders.
        assertEquals(0, ServiceCentre.SortLastVisit.compare(centre, new ServiceCentre()));
        assertTrue(ServiceCentre.SortLastVisit.compare(centre, header) < 0);
        assertTrue(ServiceCentre.SortLastVisit.compare(header, centre) > 0);
    }

    @Test
    public void fullPageLoadsNextPageOnScrollWithCentreCountAsSkip() throws Exception {
        signIn("Siti Hassan", "780303-08-1122", "PQR 1357");
        gps(false, 3.14, 101.69);
        ServicesCentresActivity a = centres();
        // GPS is off, so the five rows are one LAST VISIT header and the centres; that is no full
        // page, so canLoadMore stays false.
        assertEquals(5, a.list.getAdapter().getCount());
        assertFalse(a.list.canLoadMore);

        // The stand-in holds four centres: 29 centres (30 rows with the header) are no full page.
        ArrayList<ServiceCentre> page = new ArrayList<>();
        for (int i = 0; i < 29; i++) {
            page.add(new ServiceCentre());
        }
        // The event replaces the list rather than adding to it, so 29 centres plus the header give
        // 30 rows, not 34.
        EventBus.getDefault().post(new BookingEvents.CentreListLoaded(page, true));
        assertEquals(30, a.list.getAdapter().getCount());
        assertFalse(a.list.canLoadMore);

        // A full first page of 30 centres is posted as the job does; the next page skips those 30.
        page = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            page.add(new ServiceCentre());
        }
        EventBus.getDefault().post(new BookingEvents.CentreListLoaded(page, true));
        // Thirty centres plus the header make 31 rows, and a full page of 30 turns canLoadMore on.
        assertEquals(31, a.list.getAdapter().getCount());
        assertTrue(a.list.canLoadMore);

        // Selecting the last row triggers the next page; its skip is the 30 centres already held,
        // not the 31 rows.
        a.list.setSelection(30);
        waitUntil(() -> server.requests().toString().contains("skip=30"));
        waitUntil(() -> !a.list.isLoading);
        // The next page adds no rows, so the count stays 31 and canLoadMore turns off, ending the
        // paging.
        assertEquals(31, a.list.getAdapter().getCount());
        assertFalse(a.list.canLoadMore);
    }
}
