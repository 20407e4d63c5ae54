/*
 * Checks the owner info dialog that settings shows: after sign-in it opens section 4 through
 * ScreenTest.openSection and clicks ownerDetail. It then finds the dialog by its fragment tag and
 * compares its name and address fields with the signed-in profile. Its confirm button must close
 * it and start EditProfileActivity.
 */
package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.sellano.hyundaicare.R;

import org.junit.Test;

public class OwnerInfoDialogFragmentTest extends ScreenTest {

    // Owner info dialog (a tap on Settings' profile): profile shown; edit opens EditProfileActivity
    @Test
    public void showsTheProfileAndEditOpensEditProfile() throws Exception {
        signIn("Daniel Lee", "900202-10-7788", "JKL 2468");
        HomeActivity home = openSection(4);
        home.findViewById(R.id.ownerDetail).performClick();
        idle();
        // The tag must match the one the dialog was shown with, or the lookup returns null and
        // getDialog throws a NullPointerException.
        Dialog dialog = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("OwnerInfoDialog")).getDialog();
        assertEquals("Daniel Lee", ((TextView) dialog.findViewById(R.id.member_name)).getText().toString());
        assertEquals("8 Lorong Dua, Petaling Jaya", ((TextView) dialog.findViewById(R.id.member_address)).getText().toString());

        dialog.findViewById(R.id.confirm_button).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(EditProfileActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
