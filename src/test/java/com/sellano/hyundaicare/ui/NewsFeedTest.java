/*
 * Tests the home section's news feed on top of HomeScreenTest. openFeed waits until every
 * requested feed has reached the list, then the tests read the list adapter directly. They cover
 * the promotion text, a pull-to-refresh that installs a new adapter, and the card view types in
 * feed order. They also cover deep links that scroll to a card or open the browser once, the
 * offline feed view, two reminder jobs both reaching the server, a survey with no centre, and
 * marking a reminder serviced. ScrollTo and ListScrollTo replace the list's smooth scroll with a
 * recorder so its target can be asserted.
 */
package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sellano.hyundaicare.MyApplication;
import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.adapter.NewsFeedAdapter;
import com.sellano.hyundaicare.job.ServiceReminderJob;
import com.sellano.hyundaicare.model.NewsFeed;
import com.sellano.hyundaicare.model.ServicePromotion;
import com.sellano.hyundaicare.model.ServiceReminder;
import com.sellano.hyundaicare.model.Survey;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The news feed of the home section, its card kinds, deep links and the service-done card. */
public class NewsFeedTest extends HomeScreenTest {

    @Test
    public void feedShowsTheUsersCardsAndReloadsOnPull() throws Exception {
        HomeFragment feed = openFeed(new Intent(), "Aina Rahman", "850101-14-5566", "WXY 1234");
        ListAdapter shown = feed.list.getAdapter();
        // Finds the first ServicePromotion, wherever it sits in the list.
        int at = indexOf(shown, ServicePromotion.class, 0);
        TextView promo = (TextView) shown.getView(at, null, feed.list).findViewById(R.id.promoDesc);
        assertEquals("20% off brake pads this month", promo.getText().toString());

        int[] before = feedCounts();
        // what the layout calls at the end of a pull
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(feed.swipeRefreshLayout)).onRefresh();
        waitForFeeds(before);
        // A reload installs a new adapter; the equal count shows the same number of cards came
        // back.
        assertNotSame(shown, feed.list.getAdapter());
        assertEquals(shown.getCount(), feed.list.getCount());
    }

    /**
     * Returns the position of the (skip + 1)th item of the given kind, or -1; for items promotion,
     * reminder, promotion with skip 1, the first promotion lowers skip to 0 and the second returns
     * 2.
     */
    private static int indexOf(ListAdapter adapter, Class<?> kind, int skip) {
        for (int i = 0; i < adapter.getCount(); i++) {
            // skip is decremented only for items of the kind, because && short-circuits.
            if (kind.isInstance(adapter.getItem(i)) && skip-- == 0) {
                return i;
            }
        }
        return -1;
    }

    private static List<Integer> kinds(ListAdapter adapter) {
        List<Integer> kinds = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            kinds.add(adapter.getItemViewType(i));
            // Binding with no recycled view and no parent makes each card inflate and fill fresh,
            // so a card that fails to bind fails the test.
            adapter.getView(i, null, null); // every card binds
        }
        return kinds;
    }

    @Test
    public void cardsComeInSevenKindsInFeedOrder() throws Exception {
        HomeFragment aina = openFeed(new Intent(), "Aina Rahman", "850101-14-5566", "WXY 1234");
        // anytime survey, survey, two reminders, recall, two promotions, two new cars
        assertEquals("[6, 5, 3, 3, 2, 0, 0, 1, 1]", kinds(aina.list.getAdapter()).toString());
        TextView next = (TextView) aina.list.getAdapter().getView(3, null, aina.list).findViewById(R.id.appointmentRmdTitle);
        assertEquals("NEXT APPOINTMENT REMINDER", next.getText().toString());

        HomeFragment daniel = openFeed(new Intent(), "Daniel Lee", "900202-10-7788", "JKL 2468");
        ListAdapter cards = daniel.list.getAdapter();
        // View type 4 appears in this user's feed, and its card must carry the overdue title.
        int overdue = kinds(cards).indexOf(4);
        TextView title = (TextView) cards.getView(overdue, null, daniel.list).findViewById(R.id.appointmentRmdTitle);
        assertEquals("SERVICE OVERDUE", title.getText().toString());
    }

    /**
     * Records the scroll the feed asks of its list, and the adapter it scrolls: Robolectric's list
     * never ends this animated scroll.
     */
    @Implements(AbsListView.class)
    public static class ScrollTo extends ShadowListView {
        /**
         * Static so the test can read what the shadow recorded; position is reset to -1 before use
         * so that a recorded 0 counts.
         */
        static int position;
        static ListAdapter adapter;

        @RealObject
        AbsListView list;

        @Implementation
        protected void smoothScrollToPositionFromTop(int position, int offset) {
            ScrollTo.position = position;
            adapter = list.getAdapter();
        }
    }

    /**
     * Registers the same recorder for ListView itself, alongside AbsListView.
     */
    @Implements(ListView.class)
    public static class ListScrollTo extends ScrollTo {
    }

    @Test
    @Config(shadows = {ScrollTo.class, ListScrollTo.class})
    public void deepLinkScrollsToTheNamedCard() throws Exception {
        ScrollTo.position = -1;
        // The extras name a notification type and a related id; the test expects the scroll to
        // land on the second ServicePromotion.
        Intent link = new Intent().putExtra("NotificationType", "52").putExtra("RelatedId", "42");
        int requests = feedRequests();
        HomeFragment feed = openFeed(link, "Aina Rahman", "850101-14-5566", "WXY 1234");
        waitUntil(() -> ScrollTo.position >= 0);
        assertEquals(indexOf(feed.list.getAdapter(), ServicePromotion.class, 1), ScrollTo.position);
        // the start made one load, and no list came after the scroll
        assertEquals(1, feedRequests() - requests);
        // The scrolled adapter is still the one shown, so no later list replaced it.
        assertSame(feed.list.getAdapter(), ScrollTo.adapter);
    }

    @Test
    public void urlDeepLinkOpensTheBrowserOnce() throws Exception {
        Intent link = new Intent().putExtra("NotificationType", "1").putExtra("RelatedId", "https://news.example/1");
        HomeActivity home = (HomeActivity) openFeed(link, "Aina Rahman", "850101-14-5566", "WXY 1234").getActivity();
        Intent started;
        // Other starts may be recorded first, so the queue is drained up to the ACTION_VIEW one.
        do {
            started = shadowOf(app()).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(started.getAction()));
        assertEquals("https://news.example/1", started.getDataString());

        // leaving the home section and coming back does not follow the link again
        home.showFragment(2);
        int[] before = feedCounts();
        openHomeSection(home);
        waitForFeeds(before);
        // Drains every start recorded since; none may be a second browser view.
        while ((started = shadowOf(app()).getNextStartedActivity()) != null) {
            assertNotEquals(Intent.ACTION_VIEW, started.getAction());
        }
    }

    // ---- rules: failures, reminders sent together, a survey with no centre

    @Test
    public void unreachableServerStillShowsTheFeedView() throws Exception {
        signIn("Aina Rahman", "850101-14-5566", "WXY 1234");
        offline();
        HomeFragment feed = openHomeSection(startHome(new Intent()));
        // Offline, the load fails, but the spinner must still give way to the list container.
        waitUntil(() -> feed.progressContainer.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, feed.listContainer.getVisibility());
    }

    @Test
    public void twoRemindersMarkedTogetherAreBothSent() throws Exception {
        String token = signIn("Siti Hassan", "780303-08-1122", "PQR 1357").getAccessToken();
        // Two jobs for different reminder ids are queued back to back, and both ids must reach the
        // server.
        ServiceReminderJob first = new ServiceReminderJob(9001);
        ServiceReminderJob second = new ServiceReminderJob(9002);
        MyApplication.addJob(first);
        MyApplication.addJob(second);
        waitUntil(() -> server.requests().toString().contains("reminderId=9001")
                && server.requests().toString().contains("reminderId=9002"));
        // The token must not appear in the log while these requests run.
        assertNotLogged(token);
    }

    @Test
    public void surveyWithoutACentreShowsDashes() {
        // The survey has a service id and vehicle number but no centre name, so the name field
        // falls back to " - ".
        Survey survey = new Survey().setServiceId("77");
        survey.setVehicleNumber("WXY 1234");
        NewsFeed news = new NewsFeed();
        news.setSurvey(new ArrayList<>(Collections.singletonList(survey)));
        // The adapter is built straight from a NewsFeed, with null as its third argument, with no
        // activity or server involved.
        View card = new NewsFeedAdapter(app(), news, null).getView(0, null, null);
        assertEquals(" - ", ((TextView) card.findViewById(R.id.name)).getText().toString());
        assertEquals("WXY 1234", ((TextView) card.findViewById(R.id.vehicle_number)).getText().toString());
    }

    @Test
    public void serviceDoneTakesTheReminderOffTheFeed() throws Exception {
        HomeFragment feed = openFeed(new Intent(), "Siti Hassan", "780303-08-1122", "PQR 1357");
        ListAdapter cards = feed.list.getAdapter();
        int at = indexOf(cards, ServiceReminder.class, 0);
        cards.getView(at, null, feed.list).findViewById(R.id.serviceDoneClick).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure your car have been serviced?",
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        // Confirming sends the service-done request; idling lets the adapter update its list.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The same adapter object no longer holds a reminder, so it was changed in place.
        assertEquals(-1, indexOf(cards, ServiceReminder.class, 0));
        // The request runs in the background, so it is polled until one carrying reminderId=704
        // arrives.
        waitUntil(() -> server.requests().stream().anyMatch(
                r -> r.startsWith("POST /Api/NewsFeed/Service") && r.contains("reminderId=704")));
    }
}
