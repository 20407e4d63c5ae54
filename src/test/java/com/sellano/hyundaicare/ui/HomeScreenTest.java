/*
 * Base for home-section tests. Before each test it clears cached cars and registers a FeedsLoaded
 * counter on the default EventBus; after each test it unregisters it. Feed progress is tracked as
 * two numbers: POST /Api/NewsFeed/List requests seen by the test server, and NewsFeedLoaded events
 * delivered on the main thread. feedCounts snapshots both before a step. waitForFeeds then waits
 * until jobs are done, at least one new request has gone out, and every new request has a matching
 * delivery. openFeed chains sign-in, start, opening the home section and that wait.
 */
package com.sellano.hyundaicare.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.NewsFeedEvents;
import com.sellano.hyundaicare.model.DrawerMenuItem;
import com.sellano.hyundaicare.util.LocalCache;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;

import java.time.Duration;

/** Starts HomeActivity for a signed-in user and opens its sections as the drawer does. */
public abstract class HomeScreenTest extends ScreenTest {

    /** Counts the feeds delivered on the main thread. */
    public static class FeedsLoaded {
        /**
         * Incremented by EventBus on the main thread and read inside waitUntil's condition.
         */
        int count;

        public void onEventMainThread(NewsFeedEvents.NewsFeedLoaded event) {
            count++;
        }
    }

    protected final FeedsLoaded feedsLoaded = new FeedsLoaded();

    @Before
    public void forgetCachedVehicles() {
        // Clears the cached car list so each test loads its own user's vehicles rather than a
        // previous test's.
        LocalCache.clearCarList(app());
        EventBus.getDefault().register(feedsLoaded);
    }

    @After
    public void stopCounting() {
        EventBus.getDefault().unregister(feedsLoaded);
    }

    protected static int feedRequests() {
        int n = 0;
        for (String r : server.requests()) {
            n += r.startsWith("POST /Api/NewsFeed/List") ? 1 : 0;
        }
        return n;
    }

    /** The feed requests and the feeds delivered, counted together before a step that loads. */
    protected int[] feedCounts() {
        return new int[] {feedRequests(), feedsLoaded.count};
    }

    /**
     * Waits until the loads started since {@code before} are over and every feed requested since
     * then has reached the screen.
     */
    protected void waitForFeeds(int[] before) throws Exception {
        // Example: before is {3, 3}; after a reload the server shows 4 requests and 4 deliveries,
        // so 4 > 3 and 4 − 3 == 4 − 3, and the wait ends once jobs are done.
        waitUntil(() -> jobsDone() && feedRequests() > before[0]
                && feedsLoaded.count - before[1] == feedRequests() - before[0]);
    }

    /** Signs in, starts HomeActivity and opens its home section once its feed loads are done. */
    protected HomeFragment openFeed(Intent intent, String name, String ic, String number) throws Exception {
        signIn(name, ic, number);
        HomeActivity home = startHome(intent);
        // Snapshot taken after the start but before the tap, so only loads caused by opening the
        // home section are awaited.
        int[] before = feedCounts();
        HomeFragment feed = openHomeSection(home);
        waitForFeeds(before);
        return feed;
    }

    protected HomeActivity startHome(Intent intent) {
        HomeActivity home = start(HomeActivity.class, intent);
        // the showroom opens 100 ms after the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return home;
    }

    /** Taps the drawer entry of the home section (id 1) and returns its fragment. */
    protected static HomeFragment openHomeSection(HomeActivity activity) {
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (((DrawerMenuItem) drawer.getItemAtPosition(i)).getId() == 1) {
                // Matches by menu id rather than position, so the row is found wherever it sits;
                // with no break, every row with id 1 is clicked.
                drawer.performItemClick(drawer.getAdapter().getView(i, null, drawer), i, i);
            }
        }
        // Drains the looper so the fragment transaction has committed before main_frame is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }
}
