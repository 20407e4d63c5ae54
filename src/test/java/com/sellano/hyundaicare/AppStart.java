/*
 * A smoke run rather than a check. It starts a StubServer, points MyApplication.serverRoot at it
 * and follows the launch from SplashScreenActivity to HomeActivity. It fails only when the splash
 * does not hand over to HomeActivity within ten seconds of looper time.
 */
package com.sellano.hyundaicare;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellano.hyundaicare.ui.HomeActivity;
import com.sellano.hyundaicare.ui.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import server.StubServer;

/**
 * Starts the app as its host does: the server stand-in on 127.0.0.1 with the app pointed at it,
 * then SplashScreenActivity under Robolectric, the main looper kept running until HomeActivity
 * shows. Prints the screen reached and its visible texts. Run: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port comes from the system property "port", or 0 when that is unset; the URL uses
        // server.port(), not the number asked for.
        StubServer server = StubServer.start(Integer.getInteger("port", 0));
        MyApplication.serverRoot = "http://127.0.0.1:" + server.port();
        System.out.println("server stand-in on " + MyApplication.serverRoot);
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent next = null;
        // Up to 100 rounds of 100 ms; idleFor moves the fake clock, so splash delays pass without
        // real waiting.
        for (int ms = 0; next == null && ms < 10000; ms += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null || !next.getComponent().getClassName().equals(HomeActivity.class.getName())) {
            throw new AssertionError("HomeActivity did not show; the splash started " + next);
        }
        // Robolectric records the start without launching it, so HomeActivity is built here from
        // the splash's own intent, which keeps its extras.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // One second of looper time lets the first fragment transaction and any posted work run
        // before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("screen: " + home.getClass().getSimpleName() + ", section "
                + home.getSupportFragmentManager().findFragmentById(R.id.main_frame).getClass().getSimpleName());
        print(home.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view) {
        // An invisible or gone view is skipped along with its subtree; buttons print too, being
        // TextViews.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
