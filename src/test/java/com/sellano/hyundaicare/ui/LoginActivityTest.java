/*
 * Exercises LoginActivity. login builds the activity, fills the full name, IC and vehicle number
 * fields and taps login; closeLogin destroys the controller the test stored. Field checks stop at
 * the first empty field and queue no job. A successful login shows the TNCDialog terms fragment
 * without leaving the screen. Error 1003 starts ROIActivity with the login details, and any other
 * error posted as a LoginError shows its message in an alert. An offline server yields a
 * connection toast.
 */
package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.sellano.hyundaicare.AppTest;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.AccountEvents;
import com.sellano.hyundaicare.model.MyException;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login's field checks, its success and its error codes. */
public class LoginActivityTest extends AppTest {

    /**
     * Every test must assign this, because closeLogin dereferences it after each test.
     */
    private ActivityController<LoginActivity> controller;

    @After
    public void closeLogin() {
        controller.pause().stop().destroy();
    }

    /** Opens the login screen, types the three fields and taps login. */
    static ActivityController<LoginActivity> login(String fullName, String ic, String vehicleNumber) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        // The fields are set directly through the activity's bound view fields.
        activity.uFullName.setText(fullName);
        activity.uIcNumber.setText(ic);
        activity.uVecNumber.setText(vehicleNumber);
        tap(activity.login);
        return controller;
    }

    /** Taps a ButterKnife-bound view; the looper then runs what re-enables the next tap. */
    static void tap(View view) {
        view.performClick();
        // Idling runs the posted work that re-enables the button, so a second tap in the same test
        // is accepted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void successShowsTermsDialog() throws Exception {
        // The IC is given without dashes, because the IC field drops input that contains them.
        LoginActivity activity = (controller = login("Daniel Lee", "900202107788", "JKL 2468")).get();
        // Login finishes asynchronously; the tagged dialog appears only once the success reply is
        // handled.
        waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("TNCDialog") != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("TNCDialog") instanceof TermsAndConditionDialogFragment);
        assertTrue(server.requests().contains("POST /Api/Account/Login"));
        // Success starts no activity by itself; the terms dialog comes between login and any next
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // ---- rules: field checks and error codes

    @Test
    public void fieldChecksStopAtFirstFailingFieldAndSendNothing() {
        String required = app().getString(R.string.field_is_empty);
        LoginActivity activity = (controller = login("", "900202107788", "JKL 2468")).get();
        // The empty name fails first, so IC and vehicle number are not reported on this tap.
        assertEquals(required, activity.uFullName.getError());
        activity.uFullName.setText("Daniel Lee");
        // the IC field drops an input holding dashes, and both numbers stop at 20 characters
        activity.uIcNumber.setText("900202-10-7788");
        tap(activity.login);
        // The dashed IC was dropped, leaving the field empty, so it fails as required.
        assertEquals(required, activity.uIcNumber.getError());
        activity.uIcNumber.setText("1234567890123456789012345");
        // 25 characters typed, 20 kept: the limit applies while typing, not at submit.
        assertEquals(20, activity.uIcNumber.length());
        activity.uVecNumber.setText("");
        tap(activity.login);
        // The vehicle field is reached only because name and IC now pass.
        assertEquals(required, activity.uVecNumber.getError());
        activity.uVecNumber.setText("ABC 1234 5678 9012 3456 789");
        assertEquals(20, activity.uVecNumber.length());
        // no job was queued: its progress dialog never showed
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void error1003OpensRegistrationWithTheLoginDetails() throws Exception {
        LoginActivity activity = (controller = login("New Owner", "700707077070", "ZZZ 0001")).get();
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ROIActivity.class.getName(), started.getComponent().getClassName());
        // The full name arrives in registration upper-cased, and the vehicle number is read from
        // ROIActivity's static userLogin.
        assertEquals("NEW OWNER", started.getStringExtra("FullName"));
        assertEquals("ZZZ 0001", ROIActivity.userLogin.getVehicleNumber());
    }

    @Test
    public void otherErrorCodeShowsItsMessage() {
        LoginActivity activity = (controller = Robolectric.buildActivity(LoginActivity.class).setup()).get();
        // Posts the error straight onto the bus instead of through the server, so the alert comes
        // from the activity's event handler alone.
        EventBus.getDefault().post(new AccountEvents.LoginError(
                MyException.parse("{\"ErrorCode\":1001,\"ErrorMessage\":\"Bad request\"}")));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Bad request", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsConnectionToast() throws Exception {
        offline();
        controller = login("Daniel Lee", "900202107788", "JKL 2468");
        // The toast is polled because the failure comes back from the job after the tap returns.
        waitUntil(() -> "Connection error, please try again later.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
