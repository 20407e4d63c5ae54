/*
 * Covers the terms dialog that LoginActivity shows under the tag TNCDialog once a login succeeds.
 * Agreeing saves the user and token, starts HomeActivity, finishes the login and sends the consent
 * with isAccept=true, and its success is stored as the Result preference. Disagreeing or pressing
 * back finishes the login with no session; disagreeing also sends isAccept=false. PdpaJob is also
 * run on its own, and ConsentEvents catches its outcome from the EventBus.
 */
package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.sellano.hyundaicare.AppTest;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.event.PdpaEvents;
import com.sellano.hyundaicare.job.PdpaJob;
import com.sellano.hyundaicare.util.UserSession;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The terms dialog after a login, and what agreeing or not does. */
public class TermsDialogTest extends AppTest {

    /**
     * Set by showTerms; it stays null in tests that never log in, which is why the teardown checks
     * it.
     */
    private ActivityController<LoginActivity> controller;

    @After
    public void closeLogin() {
        if (controller != null) controller.pause().stop().destroy();
    }

    private TermsAndConditionDialogFragment showTerms() throws Exception {
        controller = LoginActivityTest.login("Daniel Lee", "900202107788", "JKL 2468");
        // The dialog appears only after the login request answers, so the test waits for the
        // tagged fragment instead of reading it at once.
        waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("TNCDialog") != null);
        return (TermsAndConditionDialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("TNCDialog");
    }

    @Test
    public void agreeSavesSessionOpensHomeAndStoresResult() throws Exception {
        LoginActivityTest.tap(showTerms().mAgree);
        LoginActivity login = controller.get();
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertEquals("Daniel Lee", UserSession.getUser(app()).getFullName());
        // The stored token must be the access token of the saved user.
        assertEquals(UserSession.getUser(app()).getAccessToken(), UserSession.getToken(app()));
        // The Result preference turns true only after the consent request has gone through, so it
        // is awaited rather than read at once.
        waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("Result", false));
        assertTrue(server.requests().contains("POST /Api/Account/PDPA?isAccept=true"));
        assertNotLogged(UserSession.getToken(app()));
    }

    @Test
    public void agreeOnARecreatedScreenSavesTheSession() throws Exception {
        showTerms();
        // recreate rebuilds the activity and restores the dialog fragment from saved state, so the
        // fragment must be looked up again on the new activity. Agreeing there must still save the
        // session, which it can only do from state that survives the rebuild.
        controller.recreate();
        LoginActivity login = controller.get();
        LoginActivityTest.tap(((TermsAndConditionDialogFragment) login.getSupportFragmentManager().findFragmentByTag("TNCDialog")).mAgree);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Daniel Lee", UserSession.getUser(app()).getFullName());
    }

    /** Receives the consent job's outcome. */
    public static class ConsentEvents {
        /**
         * greenrobot EventBus finds the public onEvent methods by reflection and calls the one
         * whose parameter type matches the posted event, so each outcome lands in received in
         * arrival order.
         */
        final List<Object> received = new ArrayList<>();

        public void onEvent(PdpaEvents.PdpaLoaded event) {
            received.add(event);
        }

        public void onEvent(PdpaEvents.PdpaError event) {
            received.add(event);
        }
    }

    @Test
    public void refusedOrUnsentConsentIsReportedAsAnError() throws Exception {
        ConsentEvents events = new ConsentEvents();
        EventBus.getDefault().register(events);
        // An accept value of maybe must be reported as PdpaError, the first event received.
        MyApplication.addJob(new PdpaJob("maybe"));
        waitUntil(() -> events.received.size() == 1);
        assertTrue(events.received.get(0) instanceof PdpaEvents.PdpaError);
        // With the device offline, even an accept of true cannot be sent and must be reported as
        // PdpaError, the second event.
        offline();
        MyApplication.addJob(new PdpaJob("true"));
        waitUntil(() -> events.received.size() == 2);
        assertTrue(events.received.get(1) instanceof PdpaEvents.PdpaError);
    }

    @Test
    public void disagreeClosesLoginWithoutSession() throws Exception {
        LoginActivityTest.tap(showTerms().mDisagree);
        assertTrue(controller.get().isFinishing());
        assertNull(UserSession.getUser(app()));
        waitUntil(() -> server.requests().contains("POST /Api/Account/PDPA?isAccept=false"));
    }

    @Test
    public void backClosesLoginWithoutSession() throws Exception {
        TermsAndConditionDialogFragment terms = showTerms();
        // Both key-down and key-up are sent because a dialog acts on back only when the up follows
        // a tracked down.
        terms.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        terms.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(controller.get().isFinishing());
        // Back must not start HomeActivity and must leave no token behind.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals("", UserSession.getToken(app()));
    }
}
