/*
 * Exercises the survey card of the home feed: rating it opens SurveyDialogFragment, whose submit
 * sends the rating and offers a Facebook share, while declining sends a rejected rating and
 * removes the card. Requests are checked against the recorded request lines of the test server,
 * and waitUntil covers the work that background jobs do. The card view is built straight from the
 * list adapter for the first Survey item, so clicks reach the same listeners the list would bind.
 */
package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.widget.WebDialog;
import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.job.RatingJob;
import com.sellano.hyundaicare.model.Survey;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The survey card's rate (SurveyDialogFragment + RatingJob) and decline (SubmitRatingJob) actions. */
public class SurveyCardTest extends HomeScreenTest {

    private HomeActivity home;
    private HomeFragment feed;

    /**
     * getView with a null convertView makes the adapter bind a new view for that position; the
     * view is never attached, but its buttons keep the card's click handlers.
     */
    private View surveyCard(String name, String ic, String number) throws Exception {
        feed = openFeed(new Intent(), name, ic, number);
        home = (HomeActivity) feed.getActivity();
        ListAdapter cards = feed.list.getAdapter();
        for (int i = 0; i < cards.getCount(); i++) {
            if (cards.getItem(i) instanceof Survey) {
                return cards.getView(i, null, feed.list);
            }
        }
        throw new AssertionError("no survey card");
    }

    /**
     * A rating request counts as rejected when its line contains isReject=true, so reject=false
     * matches any rating request without that flag.
     */
    private static boolean ratingSent(boolean reject) {
        return server.requests().stream().anyMatch(r -> r.startsWith("POST /Api/User/Rating")
                && r.contains("isReject=true") == reject);
    }

    @Test
    public void ratingFourStarsSendsTheRatingAndOffersAFacebookShare() throws Exception {
        View card = surveyCard("Aina Rahman", "850101-14-5566", "WXY 1234");
        ((RatingBar) card.findViewById(R.id.ratingBar)).setRating(4);
        card.findViewById(R.id.doneRate).performClick();
        FragmentManager fm = home.getSupportFragmentManager();
        // Showing the dialog is a pending fragment transaction; without running it now,
        // findFragmentByTag would return null.
        fm.executePendingTransactions();
        SurveyDialogFragment dialog = (SurveyDialogFragment) fm.findFragmentByTag("surveyDialog");
        // Four stars map to the "Very Good!" wording, and the dialog names the service centre of
        // the survey.
        assertEquals("Very Good!", dialog.mRateMention.getText().toString());
        assertEquals("Sample Motors Centre Central", dialog.mName.getText().toString());

        dialog.mRemark.setText("Quick and friendly");
        dialog.mSubmit.performClick();
        AlertDialog share = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to share to Facebook?",
                ((TextView) share.findViewById(android.R.id.message)).getText().toString());
        // The share prompt appears at once while a job sends the rating, so the request is awaited
        // separately.
        waitUntil(() -> ratingSent(false));

        share.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof WebDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void decliningTheSurveyTakesItOffTheFeed() throws Exception {
        View card = surveyCard("Daniel Lee", "900202-10-7788", "JKL 2468");
        card.findViewById(R.id.noRate).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // A loading dialog covers the decline until the rejected rating is sent and the feed no
        // longer holds a Survey.
        assertTrue(loading.isShowing());

        waitUntil(() -> ratingSent(true) && !hasSurvey(feed));
        assertFalse(loading.isShowing());
    }

    @Test
    public void ratingsOfTwoServicesMadeTogetherAreBothSent() throws Exception {
        signIn("Aina Rahman", "850101-14-5566", "WXY 1234");
        // Counting from the current total ignores rating requests already made during sign-in, so
        // exactly two new ones must arrive; if either job were lost, the count would stop at one
        // and the wait would not end.
        long before = ratingsSent();
        RatingJob first = new RatingJob("9001", "4", "", null);
        RatingJob second = new RatingJob("9002", "5", "", null);
        MyApplication.addJob(first);
        MyApplication.addJob(second);
        waitUntil(() -> ratingsSent() == before + 2);
    }

    private static long ratingsSent() {
        return server.requests().stream().filter(r -> r.startsWith("POST /Api/User/Rating")).count();
    }

    private static boolean hasSurvey(HomeFragment feed) {
        // Reads items through the ListView rather than the adapter, so the check reflects what the
        // list currently shows.
        for (int i = 0; i < feed.list.getCount(); i++) {
            if (feed.list.getItemAtPosition(i) instanceof Survey) {
                return true;
            }
        }
        return false;
    }
}
