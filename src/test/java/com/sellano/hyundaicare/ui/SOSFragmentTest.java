/*
 * Tests the SOS section of HomeActivity: the coordinates it shows and the calls its buttons place,
 * with and without runtime permissions. Before each test a GPS fix at 3.139, 101.6869 is simulated
 * through the shadow LocationManager. openSos builds HomeActivity, shows section 3 and returns the
 * fragment in main_frame. It keeps the controller in home so the @After method can destroy it and
 * reset LocationProvider's stored location.
 */
package com.sellano.hyundaicare.ui;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CALL_PHONE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.sellano.hyundaicare.AppTest;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.util.LocationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class SOSFragmentTest extends AppTest {

    /**
     * Set only by openSos; closeHome dereferences it unconditionally, so every test must call
     * openSos.
     */
    private ActivityController<HomeActivity> home;

    @Before
    public void givePosition() {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(3.139);
        location.setLongitude(101.6869);
        shadowOf(manager).simulateLocation(location);
    }

    @After
    public void closeHome() {
        home.pause().stop().destroy();
        // LocationProvider holds its location statically, so it is cleared to keep one test's fix
        // out of the next.
        LocationProvider.setLocation(null);
    }

    /** Opens the SOS section of the home screen, as its drawer entry does. */
    private Fragment openSos() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().showFragment(3);
        // Runs the pending fragment transaction so findFragmentById finds the SOS fragment with
        // its view created.
        shadowOf(getMainLooper()).idle();
        return home.get().getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private String coordinates(Fragment sos) {
        return ((TextView) sos.getView().findViewById(R.id.currCoordinates)).getText().toString();
    }

    @Test
    public void showsTheCurrentCoordinatesAndCallsFromItsButtons() {
        shadowOf(app()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CALL_PHONE);
        Fragment sos = openSos();
        // The fix is shown with six decimals, so 3.139 becomes 3.139000 and 101.6869 becomes
        // 101.686900.
        assertEquals("3.139000, 101.686900", coordinates(sos));

        sos.getView().findViewById(R.id.callButton).performClick();
        Intent call = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550100", call.getDataString());
        sos.getView().findViewById(R.id.call3).performClick();
        assertEquals("tel:5550103", shadowOf(home.get()).getNextStartedActivity().getDataString());
        // lets ButterKnife take clicks again (its debounce is shared by all views)
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void withoutPermissionsAsksForThemAndShowsThePositionOnceGranted() {
        // Only coarse location is granted, yet the fragment must ask for fine and coarse together
        // and show no coordinates until the result arrives.
        shadowOf(app()).grantPermissions(ACCESS_COARSE_LOCATION);
        Fragment sos = openSos();
        ShadowActivity.PermissionsRequest asked = shadowOf(home.get()).getLastRequestedPermission();
        assertArrayEquals(new String[] { ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION }, asked.requestedPermissions);
        assertEquals("", coordinates(sos));

        shadowOf(app()).grantPermissions(ACCESS_FINE_LOCATION);
        // Fine location is granted in the shadow first; the callback is then replayed with two
        // zeros, PERMISSION_GRANTED, so the fragment reads the position and fills the coordinates.
        home.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { 0, 0 });
        assertEquals("3.139000, 101.686900", coordinates(sos));

        // The queue is cleared so the null check reflects only the call1 click, which without
        // CALL_PHONE must request that permission instead of starting a call.
        shadowOf(home.get()).clearNextStartedActivities();
        sos.getView().findViewById(R.id.call1).performClick();
        assertNull(shadowOf(home.get()).getNextStartedActivity());
        assertArrayEquals(new String[] { CALL_PHONE }, shadowOf(home.get()).getLastRequestedPermission().requestedPermissions);
    }
}
