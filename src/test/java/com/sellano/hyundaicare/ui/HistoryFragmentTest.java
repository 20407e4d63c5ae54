/*
 * Opens drawer section 2 of HomeActivity for a signed-in user and checks the service history.
 * Records are grouped by vehicle number in an expandable list, and tapping a record starts
 * WebViewActivity on that record's URL. A rejected token and an offline server must both still
 * hide the progress spinner. Every check polls, because the history arrives after the section
 * opens.
 */
package com.sellano.hyundaicare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sellano.hyundaicare.R;

import org.junit.Test;

public class HistoryFragmentTest extends ScreenTest {

    // History (HistoryFragment + ServiceHistoryJob), a record opens its details page
    @Test
    public void listsTheFleetsServiceRecordsAndOpensARecordsDetails() throws Exception {
        signIn("Aina Rahman", "850101-14-5566", "WXY 1234");
        HomeActivity home = openSection(2);
        final ExpandableListView list = (ExpandableListView) home.findViewById(R.id.list);
        // Two groups means both of the fleet's vehicles have loaded; reading the adapter earlier
        // could see an empty or partial list.
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);

        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Group 0's header view is a plain TextView holding the plate number.
        assertEquals("WXY 1234", ((TextView) adapter.getGroupView(0, true, null, list)).getText().toString());
        assertEquals(2, adapter.getChildrenCount(0));
        View record = adapter.getChildView(0, 0, false, null, list);
        // The expected title keeps its trailing space, so trimming in the binding would fail this
        // check.
        assertEquals("20000 KM ", ((TextView) record.findViewById(R.id.title)).getText().toString());
        assertEquals("Sample Motors Centre Central", ((TextView) record.findViewById(R.id.company_name)).getText().toString());

        // The child view is built detached, yet its click still starts the details screen, which
        // the home activity's shadow records.
        record.performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), details.getComponent().getClassName());
        // The URL must end in the service id of the record at group 0, child 0.
        assertEquals("https://service.example/ServiceRecord?serviceId=5002", details.getStringExtra("url"));
    }

    @Test
    public void refusedRequestStopsTheSpinner() throws Exception {
        signIn("Daniel Lee", "900202-10-7788", "JKL 2468");
        // The stale token is sent as stored, so the request check below finds it in the query
        // string.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putString("token", "stale").commit();
        HomeActivity home = openSection(2);
        final View progress = home.findViewById(R.id.progressContainer);
        waitUntil(() -> progress.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, home.findViewById(R.id.listContainer).getVisibility());
        assertTrue(server.requests().contains("POST /Api/User/History?AccessToken=stale"));
        // The token travels in the URL; assertNotLogged makes sure it never shows up in what was
        // logged.
        assertNotLogged("stale");
    }

    @Test
    public void unreachableServerStopsTheSpinner() throws Exception {
        signIn("Daniel Lee", "900202-10-7788", "JKL 2468");
        offline();
        HomeActivity home = openSection(2);
        // Offline, only the spinner disappearing is required; no list content is checked.
        waitUntil(() -> home.findViewById(R.id.progressContainer).getVisibility() == View.GONE);
    }
}
