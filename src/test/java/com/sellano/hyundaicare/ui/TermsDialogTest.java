package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.sellano.hyundaicare.AppTest;
import com.sellano.hyundaicare.util.UserSession;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Job 7: the terms dialog after a login, and what agreeing or not does. */
public class TermsDialogTest extends AppTest {

    private ActivityController<LoginActivity> controller;

    @After
    public void closeLogin() {
        controller.pause().stop().destroy();
    }

    private TermsAndConditionDialogFragment showTerms() throws Exception {
        controller = LoginActivityTest.login("Daniel Lee", "900202107788", "JKL 2468");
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
        assertEquals(UserSession.getUser(app()).getAccessToken(), UserSession.getToken(app()));
        waitUntil(() -> PreferenceManager.getDefaultSharedPreferences(app()).getBoolean("Result", false));
        assertTrue(server.requests().contains("POST /Api/Account/PDPA?isAccept=true"));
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
        showTerms().getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertEquals("", UserSession.getToken(app()));
    }
}
