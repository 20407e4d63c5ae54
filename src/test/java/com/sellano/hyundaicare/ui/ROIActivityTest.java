/*
 * Exercises ROIActivity, the registration screen for an owner the login could not match. The
 * controller field holds whichever activity a test builds, so the @After method can tear it down.
 * The submit helper fills email and phone and taps submit through LoginActivityTest.tap. Tests
 * reach the screen either by following the intent a LoginActivity run starts, or by setting the
 * static ROIActivity.userLogin and building the activity directly. They then check field
 * validation, the register request, the success toast and the server's refusal message.
 */
package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.sellano.hyundaicare.AppTest;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.model.UserLogin;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registering an owner the login did not find. */
public class ROIActivityTest extends AppTest {

    /**
     * JUnit makes a new instance per test, so this starts null and stays null in any test that
     * builds no screen, which closeRegistration allows for.
     */
    private ActivityController<ROIActivity> controller;

    @After
    public void closeRegistration() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private ROIActivity submit(String email, String phone) {
        ROIActivity activity = controller.get();
        activity.mEmail.setText(email);
        activity.mPhoneNumber.setText(phone);
        LoginActivityTest.tap(activity.mSubmit);
        return activity;
    }

    @Test
    public void unknownOwnerRegistersFromLogin() throws Exception {
        ActivityController<LoginActivity> login = LoginActivityTest.login("New Owner", "700707077070", "ZZZ 0001");
        // The login answers asynchronously, so the test waits until it has queued its next
        // activity; peek leaves that intent on the queue for getNextStartedActivity to take.
        waitUntil(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        controller = Robolectric.buildActivity(ROIActivity.class, shadowOf(login.get()).getNextStartedActivity()).setup();
        // Login is torn down once its intent is taken, so only the registration screen is alive
        // while it submits.
        login.pause().stop().destroy();
        ROIActivity activity = submit("owner@mail.example", "0123456799");
        waitUntil(activity::isFinishing);
        assertEquals(app().getString(R.string.register_success_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests().contains("POST /Api/Account/Register"));
    }

    @Test
    public void restoredScreenWithoutItsStaticLoginStillRegisters() throws Exception {
        ActivityController<LoginActivity> login = LoginActivityTest.login("New Owner", "700707077070", "ZZZ 0001");
        waitUntil(() -> shadowOf(login.get()).peekNextStartedActivity() != null);
        Intent registration = shadowOf(login.get()).getNextStartedActivity();
        login.pause().stop().destroy();
        // With the static cleared, the test expects registration to succeed from what the intent
        // alone carries.
        ROIActivity.userLogin = null; // as after the process was restarted
        controller = Robolectric.buildActivity(ROIActivity.class, registration).setup();
        ROIActivity activity = submit("owner@mail.example", "0123456799");
        waitUntil(activity::isFinishing);
    }

    @Test
    public void unsentRegistrationClosesTheDialogEvenInTheBackground() throws Exception {
        ROIActivity.userLogin = new UserLogin().setFullName("NEW OWNER");
        controller = Robolectric.buildActivity(ROIActivity.class).setup();
        // Going offline after setup lets the screen build normally, so only the submit meets no
        // reply. The test then expects the loading dialog to close while the controller is held in
        // the background.
        offline();
        ROIActivity activity = controller.get();
        activity.mEmail.setText("owner@mail.example");
        activity.mPhoneNumber.setText("0123456799");
        activity.mSubmit.performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        inBackgroundUntil(controller, () -> !loading.isShowing());
    }

    // ---- rules: email and phone checks, server refusal

    @Test
    public void emailAndPhoneChecks() {
        ROIActivity.userLogin = new UserLogin().setFullName("NEW OWNER").setICNumber("700707077070").setVehicleNumber("ZZZ 0001");
        controller = Robolectric.buildActivity(ROIActivity.class).setup();
        // Every submit reuses the same activity, so each check reads the error left by the latest
        // attempt.
        ROIActivity activity = submit("", "0123456799");
        assertEquals(app().getString(R.string.field_is_empty), activity.mEmail.getError());
        submit("owner@mail", "0123456799");
        assertEquals(app().getString(R.string.invalid_email_format), activity.mEmail.getError());
        // A single leading space is enough to fail the email format check.
        submit(" owner@mail.example", "0123456799");
        assertEquals(app().getString(R.string.invalid_email_format), activity.mEmail.getError());
        submit("owner@mail.example", "");
        assertEquals(app().getString(R.string.field_is_empty), activity.mPhoneNumber.getError());
        // No dialog ever opened, so validation stopped all four attempts before the loading
        // dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void refusalShowsServerMessageAndStays() throws Exception {
        // Only a full name is set, and the test expects the server to refuse this registration.
        // Its message must appear as a toast while the screen stays open.
        ROIActivity.userLogin = new UserLogin().setFullName("NEW OWNER");
        controller = Robolectric.buildActivity(ROIActivity.class).setup();
        ROIActivity activity = submit("owner@mail.example", "0123456799");
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Name, IC number, vehicle number"));
        assertFalse(activity.isFinishing());
    }
}
