/*
 * Drives HomeActivity's six-row left drawer. startHome builds and sets up the activity, then lets
 * 200 ms of main-looper time pass. clickEntry taps a row and drains the looper, so a fragment swap
 * or an activity start is visible before any assertion. Signed out, only showroom and SOS swap a
 * fragment into main_frame, and every other row starts LoginActivity. Signed in, make appointment
 * starts ServicesCentresActivity with the user's vehicles in an extra. Each test clears startup
 * launches first and destroys the controller at the end.
 */
package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sellano.hyundaicare.AppTest;
import com.sellano.hyundaicare.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The drawer's six entries and who may open them. */
public class HomeDrawerTest extends AppTest {

    static ActivityController<HomeActivity> startHome() {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // 200 ms is enough for work delayed after the start, such as the showroom opening at 100
        // ms, so the drawer and first section exist before a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return home;
    }

    /** Clicks the drawer row at the position as a user's tap does. */
    static void clickEntry(HomeActivity home, int position) {
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        // Passes the position as both position and id, as a tap on a list whose ids equal
        // positions would.
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggedOutUserReachesOnlyShowroomAndSos() {
        // as a user who granted location when the app asked (SOS shows the position)
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        assertEquals(6, ((ListView) home.findViewById(R.id.left_drawer)).getCount());
        // Drops activities recorded during startup, so the first getNextStartedActivity belongs to
        // a click.
        shadowOf(home).clearNextStartedActivities();
        // rows: showroom, make appointment, SOS, home, history, settings
        Class<?>[] shown = {ShowroomFragment.class, null, SOSFragment.class, null, null, null};
        for (int position = 0; position < 6; position++) {
            clickEntry(home, position);
            Intent started = shadowOf(home).getNextStartedActivity();
            if (shown[position] != null) {
                // getNextStartedActivity also consumes the recorded start, so each row's check
                // begins from an empty queue.
                assertNull("entry " + position, started);
                assertTrue(shown[position].isInstance(home.getSupportFragmentManager().findFragmentById(R.id.main_frame)));
            } else {
                assertEquals("entry " + position, LoginActivity.class.getName(), started.getComponent().getClassName());
            }
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void makeAppointmentEntryOpensServiceCentres() throws Exception {
        signIn("Daniel Lee", "900202-10-7788", "JKL 2468");
        ActivityController<HomeActivity> controller = startHome();
        HomeActivity home = controller.get();
        shadowOf(home).clearNextStartedActivities();
        clickEntry(home, 1);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ServicesCentresActivity.class.getName(), started.getComponent().getClassName());
        // The extra's key is the class name plus ".VEHICLES", and its text must mention the
        // signed-in vehicle number.
        assertTrue(started.getStringExtra(ServicesCentresActivity.class.getName() + ".VEHICLES").contains("JKL 2468"));
        controller.pause().stop().destroy();
    }
}
