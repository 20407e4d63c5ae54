/*
 * Opens LoyaltyPointActivity the way Settings does. It opens section 4 of HomeActivity, taps the
 * loyalty row, then starts the screen with the intent that tap recorded. One test waits for the
 * membership card number, type and points. The other expects the missing-membership alert, whose
 * OK finishes the screen.
 */
package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.sellano.hyundaicare.R;

import org.junit.Test;

public class LoyaltyPointActivityTest extends ScreenTest {

    /** The screen that Settings' Loyalty Points row opens. */
    private LoyaltyPointActivity openFromSettings() {
        HomeActivity home = openSection(4);
        home.findViewById(R.id.loyaltyContainer).performClick();
        // Reusing the recorded intent starts the screen with whatever extras the Settings row puts
        // on it.
        return start(LoyaltyPointActivity.class, shadowOf(home).getNextStartedActivity());
    }

    // Loyalty points (LoyaltyPointActivity + MembershipJob)
    @Test
    public void showsCardNumberTypeAndPoints() throws Exception {
        signIn("Aina Rahman", "850101-14-5566", "WXY 1234");
        LoyaltyPointActivity loyalty = openFromSettings();
        final TextView points = (TextView) loyalty.findViewById(R.id.memberPoints);
        // Points are polled because the membership arrives after the start; card number and type
        // are read once points show.
        waitUntil(() -> "1250".equals(points.getText().toString()));
        assertEquals("MC-0001-2345", ((TextView) loyalty.findViewById(R.id.memberCardNo)).getText().toString());
        assertEquals("Gold", ((TextView) loyalty.findViewById(R.id.memberCardType)).getText().toString());
    }

    @Test
    public void missingMembershipShowsAnErrorThatClosesTheScreen() throws Exception {
        signIn("Daniel Lee", "900202-10-7788", "JKL 2468");
        LoyaltyPointActivity loyalty = openFromSettings();
        waitUntil(() -> "No membership found for this account.".equals(alertText(android.R.id.message)));
        // Confirming that alert is what finishes the screen.
        pressOk();
        assertTrue(loyalty.isFinishing());
    }
}
