/*
 * Turns a real session into one with a token the server rejects, then checks the app's whole
 * response: cleared session, an explaining toast, and LoginActivity opened with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.sellano.hyundaicare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sellano.hyundaicare.ui.HomeActivity;
import com.sellano.hyundaicare.ui.LoginActivity;
import com.sellano.hyundaicare.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** A session the server no longer knows (code 1000) ends in the app too. */
public class SessionExpiryTest extends AppTest {

    @Test
    public void staleTokenClearsSessionAndOpensLogin() throws Exception {
        signIn("Daniel Lee", "900202-10-7788", "JKL 2468");
        // Only the token is replaced after a real sign-in, so the user is still stored and the
        // server gets a token it never issued.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("token", "stale").commit();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the showroom opens first
        home.showFragment(1); // the home section's news feed asks the server with the token
        // The server's reply is handled on a job thread, so this waits for the cleared token
        // before checking the rest.
        waitUntil(() -> UserSession.getToken(app()).isEmpty());
        assertNull(UserSession.getUser(app()));
        assertEquals("Session expired, please try to login again.", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The query string shows that the feed request carried the stale token itself.
        assertTrue(server.requests().contains("POST /Api/NewsFeed/List?AccessToken=stale"));
        // Tears the screen down so none of it runs into the next test.
        controller.pause().stop().destroy();
    }
}
