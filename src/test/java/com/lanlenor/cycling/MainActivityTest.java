/*
 * Checks the main screen end to end: its tab bar shows one fragment and hides the others, its menu
 * opens settings, and a trip saved in the local database before start-up is sent to the ApiServer
 * and then removed from the database.
 */
package com.lanlenor.cycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lanlenor.cycling.activity.MainActivity;
import com.lanlenor.cycling.activity.SettingsActivity;
import com.lanlenor.cycling.database.DatabaseHelper;
import com.lanlenor.cycling.fragments.HistoryFragment;
import com.lanlenor.cycling.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Inserts a finished trip straight into the database and returns its row id, which later
     * serves as the trip's key on the server.
     */
    private long pendingTrip(String date) {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).insertNew("2026-12-14 08:00:00", "2026-12-14 09:00:00",
                "[]", 15, 15, date, "3600", 30, "400", "[]", 4, "60", "[]", 0);
    }

    private Fragment tab(MainActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void showsTheTabsOpensSettingsAndUploadsThePendingTrip() throws Exception {
        ApiServer server = Host.fresh();
        long id = pendingTrip("2026-12-14");
        Host.bindMyService();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(tab(activity, "Home") instanceof HomeFragment);
        assertFalse(tab(activity, "Home").isHidden());

        ((TabLayout) activity.findViewById(R.id.main_tabs)).getTabAt(1).select();
        // Selecting a tab commits a fragment transaction; executing it now makes the hidden state
        // readable without idling the looper.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(tab(activity, "History") instanceof HistoryFragment);
        assertFalse(tab(activity, "History").isHidden());
        // Switching tabs hides Home instead of removing it, so its fragment is still found by tag.
        assertTrue(tab(activity, "Home").isHidden());

        shadowOf(activity).clickMenuItem(R.id.menu_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The upload runs in the background; an empty record list shows the pending trip was sent
        // and deleted locally.
        Host.await(() -> new DatabaseHelper(activity).getRecords().isEmpty());
        // The server keeps trips under the string form of the local row id, so the date sent can
        // be checked against the one inserted.
        assertEquals("2026-12-14", server.trips.get(String.valueOf(id)).get("DATE").getAsString());
    }
}
