/*
 * Checks the edit-profile screen by signing a user in, typing into the member email field and
 * tapping done. Each test then looks at whether the screen finished, what the stored user now
 * holds, or which requests reached the test server. A well-formed email saves and closes the
 * screen, including when the reply is handled in the background. A malformed one is flagged on the
 * field and sends no PUT with the user's token. A token overwritten in preferences makes the save
 * fail with a session-expired dialog while the screen stays open.
 */
package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;
import android.widget.TextView;

import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.util.UserSession;

import org.junit.Test;

public class EditProfileActivityTest extends ScreenTest {

    /**
     * Starts the screen with no intent, sets only the email and taps done, then idles so the check
     * and any queued work run before the caller asserts.
     */
    private EditProfileActivity editWithEmail(String email) {
        EditProfileActivity edit = start(EditProfileActivity.class, null);
        ((TextView) edit.findViewById(R.id.memberEmail)).setText(email);
        edit.findViewById(R.id.doneButton).performClick();
        idle();
        return edit;
    }

    // Edit profile (EditProfileActivity + UpdateAccountJob): save and close
    @Test
    public void savesTheProfileAndCloses() throws Exception {
        signIn("Siti Hassan", "780303-08-1122", "PQR 1357");
        final EditProfileActivity edit = editWithEmail("siti.new@example.com");
        // Finishing is the success signal, so the email is read back from the stored user only
        // after the screen closes.
        waitUntil(edit::isFinishing);
        assertEquals("siti.new@example.com", UserSession.getUser(app()).getEmail());
    }

    @Test
    public void replyThatArrivesInTheBackgroundStillClosesTheScreen() throws Exception {
        signIn("Daniel Lee", "900202-10-7788", "JKL 2468");
        EditProfileActivity edit = start(EditProfileActivity.class, null);
        ((TextView) edit.findViewById(R.id.memberEmail)).setText("daniel.new@example.com");
        edit.findViewById(R.id.doneButton).performClick();
        // No idle after the tap here: the wait is handed the first entry of started so the reply
        // is delivered while it is in the background.
        inBackgroundUntil(started.get(0), edit::isFinishing);
    }

    // Rule: the profile email check stops before any request
    @Test
    public void malformedEmailIsRefused() throws Exception {
        String token = signIn("Daniel Lee", "900202-10-7788", "JKL 2468").getAccessToken();
        EditProfileActivity edit = editWithEmail("daniel@example");
        assertEquals(edit.getString(R.string.invalid_email_format),
                String.valueOf(((TextView) edit.findViewById(R.id.memberEmail)).getError()));
        assertFalse(edit.isFinishing());
        // The refusal is shown by the absence of any PUT carrying this user's token, not by a
        // request count.
        assertFalse(server.requests().stream().anyMatch(r -> r.startsWith("PUT") && r.contains(token)));
    }

    @Test
    public void serverErrorShowsADialogAndKeepsTheScreen() throws Exception {
        signIn("Aina Rahman", "850101-14-5566", "WXY 1234");
        // Overwrites the stored token after sign-in so the update is rejected, which produces the
        // dialog text awaited below.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("token", "expired").commit();
        EditProfileActivity edit = editWithEmail("aina@example.com");
        waitUntil(() -> "Your session has expired. Please log in again.".equals(alertText(android.R.id.message)));
        assertFalse(edit.isFinishing());
    }
}
