/*
 * Drives SplashScreenActivity on Robolectric's main looper clock. Online, it waits three seconds,
 * then starts HomeActivity with the extras it was launched with and finishes. Paused, it drops the
 * pending move, and a resume starts a fresh full wait. Offline, it shows a no-connection dialog
 * and never moves on.
 */
package com.sellano.hyundaicare.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sellano.hyundaicare.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class SplashScreenActivityTest extends AppTest {

    @Test
    public void opensHomeAfterThreeSecondsWithTheLaunchExtras() {
        Intent launch = new Intent(app(), SplashScreenActivity.class).putExtra("NotificationType", 2);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // idleFor advances the looper's clock, so 2900 ms of waiting shows nothing starts early,
        // and the further 100 ms reaching 3000 ms makes the start happen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The NotificationType extra of 2 given to the splash must be copied onto the home intent.
        assertEquals(2, home.getIntExtra("NotificationType", 0));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingTheSplashStopsTheMoveAndReturningStartsTheWaitAgain() {
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Pausing two seconds in and then idling five more (seven seconds in all) must start
        // nothing, so the pending move is removed on pause rather than merely delayed.
        splash.pause();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());

        splash.resume();
        // After resume the full three seconds are needed again, not the one second that was left:
        // nothing at 2900 ms, the start at 3000 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeActivity.class.getName(),
                shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsNoConnectionDialogAndStays() {
        // A null active network makes the device look offline before the activity is created.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No internet connection", ((TextView) dialog.findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Ten seconds is well past the three-second wait, so staying put shows no move is
        // scheduled while offline.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }
}
