/*
 * Tests the vehicle chooser popup that the spinner in HomeActivity opens. Each row has a checkbox
 * marking whether that vehicle is among the chosen ones, the title follows the choice, and
 * LocalCache's car list holds the chosen vehicles. Closing the popup reloads the feed for the
 * chosen vehicles only. A refreshed user keeps a left-out vehicle out, the last chosen vehicle
 * cannot be left out, and a cached list of vehicles the user does not own gives way to the user's
 * own.
 */
package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sellano.hyundaicare.R;
import com.sellano.hyundaicare.event.AccountEvents;
import com.sellano.hyundaicare.model.ServiceReminder;
import com.sellano.hyundaicare.model.User;
import com.sellano.hyundaicare.model.Vehicle;
import com.sellano.hyundaicare.util.LocalCache;
import com.sellano.hyundaicare.util.UserSession;

import de.greenrobot.event.EventBus;

import org.junit.Test;

import java.util.ArrayList;

/** The vehicle chooser popup of the home section and the cached car list. */
public class VehicleChooserTest extends HomeScreenTest {

    private HomeActivity home;
    private ListView rows;

    private void openChooser() {
        home.findViewById(R.id.spinner).performClick();
        // The rows live in the popup's content view, not in the activity layout, so they are
        // looked up there after the click has built the popup.
        rows = (ListView) home.vehiclePopup.getContentView().findViewById(R.id.dropDownList);
    }

    private void pick(int position) {
        // A null view is enough because the chooser acts on the position; the idle then runs what
        // the click posted to the main looper before the asserts.
        rows.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        // Binds a fresh row so its checkbox shows the current state rather than a view drawn
        // before the last pick.
        return rows.getAdapter().getView(position, null, rows);
    }

    private String title() {
        return ((TextView) home.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void popupListsTheVehiclesAndTitleShowsTheChosenOne() throws Exception {
        HomeFragment feed = openFeed(new Intent(), "Aina Rahman", "850101-14-5566", "WXY 1234");
        home = (HomeActivity) feed.getActivity();
        assertEquals("WXY 1234", title());
        assertEquals("Model A", ((TextView) home.findViewById(R.id.subtitle)).getText().toString());

        openChooser();
        assertTrue(home.vehiclePopup.isShowing());
        assertEquals(2, rows.getCount());
        assertEquals("WXY 5678", ((TextView) row(1).findViewById(R.id.title)).getText().toString());
        // The second row is ticked while the title names the first, so more than one vehicle is
        // chosen at start.
        assertTrue(((CheckBox) row(1).findViewById(R.id.checkbox)).isChecked());

        pick(0); // WXY 1234 leaves the chosen vehicles
        assertEquals("WXY 5678", title());
        assertFalse(((CheckBox) row(0).findViewById(R.id.checkbox)).isChecked());

        // closing the popup reloads the feed for the chosen vehicles only
        home.vehiclePopup.dismiss();
        // The reload runs asynchronously; waiting for a non-empty list with no reminder for the
        // dropped vehicle avoids passing on the empty list shown while it loads.
        waitUntil(() -> feed.list.getCount() > 0 && !hasReminderFor(feed, "WXY 1234"));
        assertTrue(hasReminderFor(feed, "WXY 5678"));

        openChooser();
        pick(0); // and comes back
        assertEquals("WXY 1234", title());
        // Bringing the vehicle back restores both entries in the cached list of chosen vehicles.
        assertEquals(2, LocalCache.getCarList(home).size());
    }

    @Test
    public void ownerWithNoVehiclesYetOpensHome() throws Exception {
        User user = signIn("Aina Rahman", "850101-14-5566", "WXY 1234");
        // Saving the user with an empty vehicle list stands for an owner whose cars are not yet
        // known; the home screen must still open and take the vehicle from the user fetched
        // afterwards.
        user.setVehicleList(new ArrayList<Vehicle>());
        UserSession.saveUser(app(), user);
        home = startHome(new Intent());
        // the refreshed user brings the vehicles
        waitUntil(() -> "WXY 1234".equals(title()));
    }

    private static boolean hasReminderFor(HomeFragment feed, String number) {
        for (int i = 0; i < feed.list.getCount(); i++) {
            Object item = feed.list.getItemAtPosition(i);
            if (item instanceof ServiceReminder && number.equals(((ServiceReminder) item).getVehicleNumber())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void leavingOutAVehicleIsKeptWhenTheUserIsReloaded() throws Exception {
        signIn("Aina Rahman", "850101-14-5566", "WXY 1234");
        home = startHome(new Intent());
        openChooser();
        pick(0);
        // a refreshed user (GetUserJob) makes the screen read the cached list again
        EventBus.getDefault().post(new AccountEvents.UserLoaded(UserSession.getUser(home)));
        assertEquals("WXY 5678", title());
        assertEquals(1, LocalCache.getCarList(home).size());
    }

    @Test
    public void theOnlyChosenVehicleStaysChosen() throws Exception {
        signIn("Siti Hassan", "780303-08-1122", "PQR 1357");
        home = startHome(new Intent());
        openChooser();
        // This user has a single vehicle, so tapping it would leave nothing chosen; instead it
        // stays ticked and stays in the title.
        pick(0);
        assertEquals("PQR 1357", title());
        assertTrue(((CheckBox) row(0).findViewById(R.id.checkbox)).isChecked());
    }

    @Test
    public void aCachedListOfVehiclesNotOwnedIsReplacedByTheUsersOwn() throws Exception {
        Vehicle other = new Vehicle();
        other.setVehicleNumber("PQR 1357");
        // The cache is seeded with a vehicle the signed-in user does not own before the home
        // screen starts; the screen must replace it with the user's two vehicles.
        LocalCache.saveCarList(app(), "[" + other + "]");
        signIn("Aina Rahman", "850101-14-5566", "WXY 1234");
        home = startHome(new Intent());
        assertEquals("WXY 1234", title());
        assertEquals(2, LocalCache.getCarList(home).size());
        assertFalse(LocalCache.getCarList(home).contains(other));
    }
}
