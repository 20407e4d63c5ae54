/*
 * Base class for screen tests that start activities through Robolectric and close them after each
 * test. start builds and sets up an activity and records its controller in started; closeScreens
 * pauses, stops and destroys each recorded one. openSection uses start to show a HomeActivity
 * drawer section. The static helpers drain the main looper and read or confirm the latest
 * AlertDialog.
 */
package com.sellano.hyundaicare.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.sellano.hyundaicare.AppTest;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Screens started through their activities; each is closed after its test. */
public abstract class ScreenTest extends AppTest {

    /**
     * Package-visible so subclasses can drive a recorded controller's lifecycle themselves, as
     * SettingsFragmentTest does with started.get(0).
     */
    final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** HomeActivity with one of its drawer sections, picked after the showroom it opens first. */
    HomeActivity openSection(int section) {
        HomeActivity home = start(HomeActivity.class, null);
        // Lets the showroom that HomeActivity opens first settle for 100 ms before the section
        // switch; the clear below then drops any activity started along the way, so tests see only
        // their own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        home.showFragment(section);
        idle();
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog alert() {
        // Yields null when no dialog exists or the latest one is not an AlertDialog, since
        // instanceof is false for null.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null;
    }

    /** Text of a view in the showing alert, or null when none shows. */
    static String alertText(int id) {
        AlertDialog dialog = alert();
        return dialog == null || !dialog.isShowing() ? null : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void pressOk() {
        // Needs an AlertDialog to be the latest dialog; otherwise alert() is null and this throws
        // a NullPointerException.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
