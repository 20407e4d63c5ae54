/*
 * Drives the appointment flow through the real screens against StubServer. confirm opens a
 * centre's details and then its appointment screen, pick chooses a day, and grid reads each slot's
 * enabled state. The rule tests freeze the Joda clock at WEDNESDAY_1330 so "today", the lead and
 * the recall window give fixed grids. The booking test runs on the real date, using a day three
 * days ahead.
 */
package com.sellano.hyundaicare.ui;

import static java.util.Arrays.asList;
import static java.util.Collections.nCopies;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.event.NewsFeedEvents;
import com.sellano.hyundaicare.job.NewsFeedJob;
import com.sellano.hyundaicare.model.Appointment;
import com.sellano.hyundaicare.model.NewsFeed;
import com.sellano.hyundaicare.model.User;
import com.sellano.hyundaicare.util.LocationProvider;

import de.greenrobot.event.EventBus;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Appointment: date, slot grid, booking, then the slot grid's rules. */
public class ConfirmAppointmentTest extends ScreenTest {

    /** A Wednesday, 13:30 in the centres' zone: D002 (09:00-18:00, no lead) has five past and four open slots today. */
    private static final long WEDNESDAY_1330 = new DateTime(2030, 1, 9, 13, 30, DateTimeZone.forOffsetHours(8)).getMillis();

    private User user;
    /**
     * Kept so the booking test can check that the details screen finished.
     */
    private ServicesCentresDetailsActivity details;

    @Before
    public void signInWithPosition() throws Exception {
        // A fresh sign-in per test; user keeps the token and vehicles used later.
        user = signIn("Aina Rahman", "850101-14-5566", "WXY 1234");
        Location here = new Location("gps");
        here.setLatitude(3.14);
        here.setLongitude(101.69);
        // Screens read their position from LocationProvider, so a fixed one is set before any
        // screen opens.
        LocationProvider.setLocation(here);
    }

    @After
    public void resetClock() {
        // Returns Joda to the system clock so a fixed time never reaches the next test.
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** Opens the centre's details as the list does and taps its appointment button. */
    private ConfirmAppointmentActivity confirm(String dealerCode, String recallId) throws Exception {
        details = start(ServicesCentresDetailsActivity.class, new Intent(app(), ServicesCentresDetailsActivity.class)
                .putExtra("DealerCode", dealerCode).putExtra("vehicleNumber", "WXY 1234").putExtra("recallId", recallId));
        // The centre name fills in once the details have loaded, and only then is the button
        // clicked.
        waitUntil(() -> details.scName.getText().length() > 0);
        details.appointmentClick.performClick();
        // The details screen only records the start, so the confirm screen is built from that
        // intent.
        ConfirmAppointmentActivity c = start(ConfirmAppointmentActivity.class, shadowOf(details).getNextStartedActivity());
        waitUntil(() -> !c.progressDialog.isShowing());
        return c;
    }

    /** Picks a day in the date picker (month 1-12) and waits for that day's slots. */
    private static void pick(ConfirmAppointmentActivity c, int year, int month, int day) throws Exception {
        c.dateContainer.performClick();
        // Runs the dialog's pending show now so the loop below finds the fragment added.
        c.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : c.getSupportFragmentManager().getFragments()) {
            // The picker counts months from 0, hence month - 1; done then applies the day.
            if (f instanceof DatePickerDialog && f.isAdded()) {
                ((DatePickerDialog) f).onDayOfMonthSelected(year, month - 1, day);
                f.getView().findViewById(com.fourmob.datetimepicker.R.id.done).performClick();
            }
        }
        waitUntil(() -> !c.progressDialog.isShowing());
    }

    /** Enabled state of every slot shown, row by row. */
    private static List<Boolean> grid(ConfirmAppointmentActivity c) {
        List<Boolean> out = new ArrayList<>();
        for (int r = 0; r < c.timeContainer.getChildCount(); r++) {
            ViewGroup row = (ViewGroup) c.timeContainer.getChildAt(r);
            for (int i = 0; i < row.getChildCount(); i++) {
                // Row by row, left to right, so a list index follows the slot order on screen.
                out.add(row.getChildAt(i).isEnabled());
            }
        }
        return out;
    }

    /**
     * EventBus calls onEventMainThread through the main looper, which waitUntil keeps running.
     */
    public static final class FeedCatcher {
        NewsFeed feed;

        public void onEventMainThread(NewsFeedEvents.NewsFeedLoaded e) {
            feed = e.feed;
        }
    }

    // ---- booking

    @Test
    public void bookingAChosenSlotShowsInFeedAndTheTakenSlotFails() throws Exception {
        ConfirmAppointmentActivity c = confirm("D002", null);
        // Three days ahead keeps D002's slots in the future whatever the real date is.
        LocalDate day = LocalDate.now().plusDays(3);
        pick(c, day.getYear(), day.getMonthOfYear(), day.getDayOfMonth());
        ((ViewGroup) c.timeContainer.getChildAt(0)).getChildAt(0).performClick();
        assertTrue(((ViewGroup) c.timeContainer.getChildAt(0)).getChildAt(0).isSelected());
        // Compared later with isEqual, which matches instants whatever their zones.
        DateTime chosen = c.selectedSlotTime;

        c.appointmentClick.performClick();
        waitUntil(() -> "You had successfully make an appointment".equals(alertText(android.R.id.message)));
        // Booking also closes the details screen behind it.
        assertTrue(details.isFinishing());

        FeedCatcher catcher = new FeedCatcher();
        EventBus.getDefault().register(catcher);
        // The job's NewsFeedLoaded event brings the server's own record of appointments.
        MyApplication.addJob(new NewsFeedJob(user.getVehicleList()));
        waitUntil(() -> catcher.feed != null);
        EventBus.getDefault().unregister(catcher);
        boolean booked = false;
        for (Appointment a : catcher.feed.getAppointment()) {
            booked |= a.getVehicleNumber().equals("WXY 1234") && a.getDate().isEqual(chosen);
        }
        assertTrue(booked);

        // The same slot booked a second time must now be refused.
        c.appointmentClick.performClick();
        waitUntil(() -> "This slot has just been taken. Please choose another time.".equals(alertText(android.R.id.message)));
        assertNotLogged(user.getAccessToken());
    }

    @Test
    public void dayWithoutSlotsSaysSoAndBookingNeedsASlot() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(WEDNESDAY_1330);
        // A slot is chosen on the first day shown, so the later check proves that changing the day
        // drops that choice.
        ConfirmAppointmentActivity c = confirm("D001", null);
        ((ViewGroup) c.timeContainer.getChildAt(0)).getChildAt(0).performClick();

        pick(c, 2030, 1, 13); // D001 is closed on Sundays
        assertEquals(0, c.timeContainer.getChildCount());
        assertEquals("Sorry, no time slot available for today. Please try to make on another day. Thank you.", alertText(android.R.id.message));

        // Counting requests before and after the click, with the looper idled in between, shows
        // that no booking request left.
        int requests = server.requests().size();
        c.appointmentClick.performClick();
        assertEquals("Please select a time slot", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(requests, server.requests().size());
    }

    // ---- rules: the slot grid

    @Test
    public void pastSlotsAreDisabledAndTheLastPartRowIsShown() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(WEDNESDAY_1330);
        ConfirmAppointmentActivity c = confirm("D002", null);
        assertEquals(asList(false, false, false, false, false, true, true, true, true), grid(c));
    }

    @Test
    public void daysBeforeTheCentresLeadAreDisabled() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(WEDNESDAY_1330);
        ConfirmAppointmentActivity c = confirm("D001", null); // one day's lead: opens on Thursday
        // Before any pick, the grid shows Thursday, the first day past the lead, with all nine
        // slots open.
        assertEquals(nCopies(9, true), grid(c));
        pick(c, 2030, 1, 9); // today: the afternoon slots are still ahead, but within the lead
        assertEquals(nCopies(9, false), grid(c));
    }

    @Test
    public void recallSlotsOpenOnlyFromSevenDaysAhead() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(WEDNESDAY_1330);
        ConfirmAppointmentActivity c = confirm("D002", "301");
        // 15 January is six days after the Wednesday, one short of seven, so all slots are closed;
        // 16 January is the seventh day, so all are open.
        pick(c, 2030, 1, 15);
        assertEquals(nCopies(9, false), grid(c));
        pick(c, 2030, 1, 16);
        assertEquals(nCopies(9, true), grid(c));
    }
}
