/*
 * Tests how HomeActivity puts the device position into LocationProvider's static last and current
 * location. With the permission granted, it takes the last known fix at start and follows later
 * updates. With location off, it asks for a resolution and opens the location settings, then
 * requests updates once the result returns. Without the permission, it asks for coarse location,
 * first showing the reason after an earlier refusal. Because LocationProvider is shared static
 * state, it is cleared before and after each test, and a GPS fix is simulated beforehand.
 */
package com.sellano.hyundaicare.util;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sellano.hyundaicare.AppTest;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.ui.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class LocationRequestFragmentTest extends AppTest {

    private LocationManager manager;
    private ActivityController<HomeActivity> home;

    @Before
    public void givePosition() {
        // Clearing first means any position read later came from this test's home screen, not from
        // a previous test.
        LocationProvider.setLocation(null);
        manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Simulating a fix before the activity exists gives the provider a last known location of
        // 3.139, 101.6869 to read at start-up.
        shadowOf(manager).simulateLocation(location(3.139, 101.6869));
    }

    @After
    public void closeHome() {
        // Every test builds home, so the teardown can destroy it without a check.
        home.pause().stop().destroy();
        LocationProvider.setLocation(null);
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void homeScreenKeepsTheCurrentPositionAndItsUpdates() {
        shadowOf(app()).grantPermissions(ACCESS_COARSE_LOCATION);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // The latitude comes from the fix simulated in givePosition, read when the screen is set
        // up.
        assertEquals(3.139, LocationProvider.getLastLocation().getLatitude(), 1e-9);

        shadowOf(manager).simulateLocation(location(1.4927, 103.7414));
        // Updates reach listeners through the main looper, so it is idled before the new longitude
        // 103.7414 is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(103.7414, LocationProvider.getCurrentLocation().getLongitude(), 1e-9);
    }

    @Test
    public void locationOffOpensItsSettingsAndTheReturnRequestsUpdates() {
        shadowOf(app()).grantPermissions(ACCESS_COARSE_LOCATION);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // With both providers off, the screen asks for a resolution through an intent sender under
        // request code 1011 and also starts the location source settings screen.
        ShadowActivity.IntentSenderRequest resolution = shadowOf(home.get()).getLastIntentSenderRequest();
        assertEquals(1011, resolution.requestCode);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(home.get()).getNextStartedActivity().getAction());

        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The result arrives between pause and resume, as when returning from settings; answering
        // with the same code 1011 and RESULT_OK must make the screen request updates, shown by the
        // new fix being stored.
        home.pause();
        shadowOf(home.get()).callOnActivityResult(1011, Activity.RESULT_OK, null);
        home.resume();
        shadowOf(manager).simulateLocation(location(1.4927, 103.7414));
        shadowOf(getMainLooper()).idle();
        assertEquals(103.7414, LocationProvider.getCurrentLocation().getLongitude(), 1e-9);
    }

    @Test
    public void deniedPermissionIsAskedForAndTheGrantTakesThePosition() {
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        ShadowActivity.PermissionsRequest asked = shadowOf(home.get()).getLastRequestedPermission();
        // Only coarse location is asked for, and no position is stored until it is granted.
        assertArrayEquals(new String[] { ACCESS_COARSE_LOCATION }, asked.requestedPermissions);
        assertNull(LocationProvider.getLastLocation());

        shadowOf(app()).grantPermissions(ACCESS_COARSE_LOCATION);
        // The shadow grants the permission first so the check passes; then the request's own code
        // is replayed with result 0, which is PERMISSION_GRANTED, and the screen reads the
        // simulated fix at longitude 101.6869.
        home.get().onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { 0 });
        assertEquals(101.6869, LocationProvider.getLastLocation().getLongitude(), 1e-9);
    }

    @Test
    public void afterARefusalTheReasonIsShownBeforeAskingAgain() {
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION, true);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app().getString(R.string.location_permission),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // While the reason dialog shows, no permission request has been made yet.
        assertNull(shadowOf(home.get()).getLastRequestedPermission());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button makes the request, once the main looper has run what the click
        // posted.
        shadowOf(getMainLooper()).idle();
        assertArrayEquals(new String[] { ACCESS_COARSE_LOCATION },
                shadowOf(home.get()).getLastRequestedPermission().requestedPermissions);
    }
}
