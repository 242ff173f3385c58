package com.lanlenor.cycling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanlenor.cycling.activity.HistoryActivity;
import com.lanlenor.cycling.activity.MainActivity;
import com.lanlenor.cycling.activity.ManualEntryActivity;
import com.lanlenor.cycling.activity.TripDetailActivity;
import com.lanlenor.cycling.database.DatabaseHelper;
import com.lanlenor.cycling.fragments.HistoryFragment;
import com.lanlenor.cycling.model.CyclingModel;
import com.lanlenor.cycling.utils.SharePreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp") // all three rows on screen
public class HistoryTest {
    /**
     * Inserts a finished trip lasting 3725 seconds with 300.5 kcal, then sets its title through
     * updateRecord; the returned row id is what the detail intent carries as ID.
     */
    private long saved(String date, String start, String title) {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        long id = db.insertNew(date + " " + start, date + " 23:00:00", "[]", 20, 12.5, date, "3725", 30, "300.5", "[]", 4.97, "62.08", "[]", 0);
        db.updateRecord(String.valueOf(id), title, "", "4", "");
        return id;
    }

    /**
     * Builds the form from the given intent, fills every field and presses Save; callers check
     * isFinishing to see whether the entry was accepted.
     */
    private ManualEntryActivity manualEntry(Intent intent, String distance, String minutes) {
        ManualEntryActivity manual = Robolectric.buildActivity(ManualEntryActivity.class, intent).setup().get();
        ((EditText) manual.findViewById(R.id.manual_date)).setText("2026-12-03");
        ((EditText) manual.findViewById(R.id.manual_start_time)).setText("07:30");
        ((EditText) manual.findViewById(R.id.manual_distance)).setText(distance);
        ((EditText) manual.findViewById(R.id.manual_duration)).setText(minutes);
        ((EditText) manual.findViewById(R.id.manual_title)).setText("Lake loop");
        manual.findViewById(R.id.manual_save).performClick();
        return manual;
    }

    private int rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // -1 means the list or its adapter does not exist yet, so waits on a count keep polling.
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheSavedAndManualTripsNewestFirstAndOpensOne() throws Exception {
        Host.fresh();
        saved("2026-12-01", "08:00:00", "Morning ride");
        long second = saved("2026-12-02", "18:00:00", "Evening ride");
        ActivityController<MainActivity> controller = Host.mainScreenController();
        MainActivity main = controller.get();
        // History is opened only once DatabaseHelper.getRecords comes back empty; both saved trips
        // must then be listed.
        Host.await(() -> new DatabaseHelper(main).getRecords().isEmpty());
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        Host.await(() -> rows(main) == 2);

        main.findViewById(R.id.fab_manual).performClick();
        Intent toManual = shadowOf(main).getNextStartedActivity();
        // The main screen is stopped while the form is in front, restarted after, and gets the
        // result before resume, the order Android uses for onActivityResult.
        controller.pause().stop();
        ManualEntryActivity manual = manualEntry(toManual, "15", "45");
        assertTrue(manual.isFinishing());
        controller.restart().start();
        shadowOf(main).receiveResult(toManual, Activity.RESULT_OK, null);
        controller.resume();
        Host.await(() -> rows(main) == 3);
        RecyclerView list = main.findViewById(R.id.recyclerView);

        // Newest first: the manual trip, then the evening and morning rides; 15 km reads 15.00 km,
        // 45 minutes 00:45:00, and 3725 s is 1 h 2 min 5 s, 01:02:05.
        assertEquals("Lake loop", row(list, 0, R.id.tvTripTitle));
        assertEquals("03 Dec 2026, 07:30 AM", row(list, 0, R.id.tvTripDate));
        assertEquals("15.00 km", row(list, 0, R.id.Distance));
        assertEquals("00:45:00", row(list, 0, R.id.Time));
        assertEquals("Evening ride", row(list, 1, R.id.tvTripTitle));
        assertEquals("01:02:05", row(list, 1, R.id.Time));
        assertEquals("300.50 kcal", row(list, 1, R.id.Calories));
        assertEquals("Morning ride", row(list, 2, R.id.tvTripTitle));

        // Row 1 is the evening ride, so the detail intent carries its database id as a string.
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(TripDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(second), detail.getStringExtra("ID"));
    }

    private MainActivity historyTab() throws Exception {
        MainActivity main = Host.mainScreen();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        // Lets the tab switch and the fragment's first load run.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Scrolls to the last row, as a rider does to load the next page, and counts the rows. */
    private int scrolledToTheEnd(MainActivity main, RecyclerView list) {
        // Math.max keeps the position at 0 while rows returns -1 or 0.
        list.scrollToPosition(Math.max(0, rows(main) - 1));
        return rows(main);
    }

    /** Opens the trip's Map tab and checks the distance and average speed it shows. */
    private static void assertMap(HistoryActivity history, String distance, String avgSpeed) {
        ((TabLayout) history.findViewById(R.id.history_tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(distance, ((TextView) history.findViewById(R.id.tvDistance)).getText().toString());
        assertEquals(avgSpeed, ((TextView) history.findViewById(R.id.tvAvgSpeed)).getText().toString());
    }

    private static void serverTrips(ApiServer server, int from, int to) {
        // Trips from..to inclusive, id t<i>, starting at hour i; 5 km in 600 s gives Host.trip an
        // average speed of 5 / (600 / 3600) = 30 km/h.
        for (int i = from; i <= to; i++) server.trips.put("t" + i, Host.trip("t" + i, "2026-12-01", String.format("%02d:00:00", i), 5, 600, 100));
    }

    /** Twelve trips on the server, listed on the History tab through both of their pages. */
    private MainActivity twelveServerTripsListed(ApiServer server) throws Exception {
        serverTrips(server, 1, 12);
        MainActivity main = historyTab();
        // Twelve rows are reached only once the second page has been fetched and appended.
        Host.await(() -> scrolledToTheEnd(main, main.findViewById(R.id.recyclerView)) == 12);
        return main;
    }

    @Test
    public void pagingGoesOnAfterARefresh() throws Exception {
        ApiServer server = Host.fresh();
        MainActivity main = twelveServerTripsListed(server);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // Adds t13 and refreshes; scrolling must again reach every row, now 13, so paging carries
        // on after a refresh.
        serverTrips(server, 13, 13);
        ((HistoryFragment) main.getSupportFragmentManager().findFragmentByTag("History")).onRefresh();
        Host.await(() -> scrolledToTheEnd(main, list) == 13);
    }

    @Test
    public void aRefreshWithNoTripsLeftEmptiesTheList() throws Exception {
        ApiServer server = Host.fresh();
        serverTrips(server, 1, 3);
        MainActivity main = historyTab();
        Host.await(() -> rows(main) == 3);
        // reset clears the server's trips, so the refreshed answer has none and the old rows must
        // go.
        server.reset();
        ((HistoryFragment) main.getSupportFragmentManager().findFragmentByTag("History")).onRefresh();
        Host.await(() -> rows(main) == 0);
    }

    @Test
    public void aManualTripAddedAfterTheSecondPageListsTheFirstAgain() throws Exception {
        MainActivity main = twelveServerTripsListed(Host.fresh());
        main.findViewById(R.id.fab_manual).performClick();
        Intent toManual = shadowOf(main).getNextStartedActivity();
        manualEntry(toManual, "15", "45");
        shadowOf(main).receiveResult(toManual, Activity.RESULT_OK, null);
        // At least ten rows: the list is loaded again from its first page after the manual entry
        // returns.
        Host.await(() -> rows(main) >= 10);
    }

    @Test
    @Config(qualifiers = "de")
    public void aTripsGraphAndMapReadTheSameInAGermanLocale() {
        // The asserted texts use a dot, so the German locale must not change the decimal separator
        // in the graph or map.
        long id = new DatabaseHelper(RuntimeEnvironment.getApplication()).insertNew("2026-12-01 08:00:00", "2026-12-01 08:30:00", "[]", 22.5, 12.5,
                "2026-12-01", "1800", 30, "300.5", "[22.5]", 2.4, "30.0", "[0]", 0);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, new Intent().putExtra("ID", String.valueOf(id))).setup().get();
        assertEquals("22.5", ((TextView) history.findViewById(R.id.tvMaxSpeed)).getText().toString());
        ((Spinner) history.findViewById(R.id.spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("12.5 km", ((TextView) history.findViewById(R.id.tvDuration)).getText().toString());
        assertMap(history, "12.5 km", "22.5 km/h");
    }

    @Test
    public void offlineTheCachedTripsAreShown() throws Exception {
        // Three trips go into the HISTORY_LIST cache and the active network is removed, so the tab
        // must list them with no connection.
        ArrayList<CyclingModel> cached = new ArrayList<>();
        for (int i = 1; i <= 3; i++) cached.add(new Gson().fromJson(Host.trip("t" + i, "2026-12-01", "0" + i + ":00:00", 5, 600, 100), CyclingModel.class));
        SharePreference.setCyclingModelList(RuntimeEnvironment.getApplication(), "HISTORY_LIST", cached);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = historyTab();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // t3 sits on the third row, the order in which the cache was stored.
        assertEquals("Trip t3", row(list, 2, R.id.tvTripTitle));
    }

    @Test
    public void aListedTripThatThePhoneDoesNotHoldOpens() throws Exception {
        MainActivity main = twelveServerTripsListed(Host.fresh());
        RecyclerView list = main.findViewById(R.id.recyclerView);
        list.getLayoutManager().findViewByPosition(11).performClick(); // t1, on the second page
        Intent detail = shadowOf(main).getNextStartedActivity();
        TripDetailActivity trip = Robolectric.buildActivity(TripDetailActivity.class, detail).setup().get();
        // The trip came only from the server list; 600 s reads 00:10:00.
        assertEquals("Trip t1", ((TextView) trip.findViewById(R.id.trip_title)).getText().toString());
        assertEquals("00:10:00", ((TextView) trip.findViewById(R.id.tvTotalDuration)).getText().toString());

        trip.findViewById(R.id.imgZoom).performClick();
        // The speed chart's second point is SPEED_ARRAY's 20.0, tvDuration holds the raw 600, and
        // the map shows 5.0 km at Host.trip's 30.0 km/h average.
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(trip).getNextStartedActivity()).setup().get();
        List<Entry> speeds = ((LineChart) history.findViewById(R.id.chart1)).getData().getDataSets().get(0).getYVals();
        assertEquals(20f, speeds.get(1).getVal(), 1e-4);
        assertEquals("600", ((TextView) history.findViewById(R.id.tvDuration)).getText().toString());
        assertMap(history, "5.0 km", "30.0 km/h");
    }

    @Test
    public void theManualFormRefusesAnEmptyDistance() {
        // A plain intent is enough; with an empty distance the form stays open, toasts about
        // distance and writes nothing.
        ManualEntryActivity manual = manualEntry(new Intent(), "", "45");
        assertFalse(manual.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("distance"));
        assertTrue(new DatabaseHelper(manual).getAll().isEmpty());
    }
}
