/*
 * Checks the statistics screens and the main screen's record tab against trips served by
 * ApiServer. threeTripsThisWeek puts three trips on this week's Monday and Wednesday; by the sums
 * asserted, Host.trip takes id, date, time, distance in km, duration in seconds and calories.
 * Charts are read from the bar chart's first data set, and each switch of chart is followed by an
 * idle so the new chart is built before it is read. The German-locale tests repeat the sums to
 * show that number and day formatting change neither the values nor the weekday positions.
 */
package com.lanlenor.cycling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.tabs.TabLayout;
import com.lanlenor.cycling.activity.MainActivity;
import com.lanlenor.cycling.activity.MoreStatisticsDataActivity;
import com.lanlenor.cycling.activity.StatisticsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.Duration;
import java.util.List;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * Monday of the current week; WEDNESDAY, two days later, is bar index 2.
     */
    private static final LocalDate MONDAY = LocalDate.now().with(DayOfWeek.MONDAY);
    private static final LocalDate WEDNESDAY = MONDAY.plusDays(2);

    /** Three trips of this week: 300 kcal on Monday, 400 kcal on Wednesday. */
    private void threeTripsThisWeek() throws Exception {
        ApiServer server = Host.fresh();
        // The two Monday trips add up to 15 km, 2700 s and 300 kcal; Wednesday alone has 20 km,
        // 3600 s and 400 kcal.
        server.trips.put("1", Host.trip("1", MONDAY.toString(), "08:00:00", 10, 1800, 200));
        server.trips.put("2", Host.trip("2", MONDAY.toString(), "18:00:00", 5, 900, 100));
        server.trips.put("3", Host.trip("3", WEDNESDAY.toString(), "08:00:00", 20, 3600, 400));
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private List<BarEntry> bars(Activity activity) {
        // Reads the y values of the chart's first data set.
        return ((BarChart) activity.findViewById(R.id.barChart)).getData().getDataSets().get(0).getYVals();
    }

    private StatisticsActivity openStatistics() throws Exception {
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        // Waits for two bars, one per day with rides, which only appear once the server's trips
        // have arrived.
        Host.await(() -> bars(statistics).size() >= 2);
        return statistics;
    }

    @Test
    public void theWeekChartShowsTheServersSums() throws Exception {
        threeTripsThisWeek();
        StatisticsActivity statistics = openStatistics();
        List<BarEntry> bars = bars(statistics);
        assertEquals(300f, bars.get(0).getVal(), 1e-3);
        assertEquals(0, bars.get(0).getXIndex());
        assertEquals(400f, bars.get(1).getVal(), 1e-3);
        // Only days with trips get a bar, each placed at its weekday index: Monday 0, Wednesday 2.
        assertEquals(2, bars.get(1).getXIndex());
        assertEquals("700.0", text(statistics, R.id.tvTotalCalories));
        assertEquals("400.0", text(statistics, R.id.tvMaxCalories));
        // Averages are per riding day, not per trip: 700 / 2 = 350, where 700 / 3 would be about
        // 233.3.
        assertEquals("350.0", text(statistics, R.id.tvAvgColories));

        statistics.findViewById(R.id.txtDistance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The distance chart sums 10 + 5 + 20 = 35.0 km.
        assertEquals("35.0", text(statistics, R.id.tvTotalDistance));
    }

    /** The sums of the week test, and the bars on their weekdays, under German number and day names. */
    @Test
    @Config(qualifiers = "de")
    public void theWeekChartsReadTheSameInAGermanLocale() throws Exception {
        threeTripsThisWeek();
        StatisticsActivity statistics = openStatistics();
        assertEquals(2, bars(statistics).get(1).getXIndex());
        assertEquals("350.0", text(statistics, R.id.tvAvgColories));
        statistics.findViewById(R.id.txtDistance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, bars(statistics).get(1).getXIndex());
        // 35 km over two riding days gives 17.5.
        assertEquals("17.5", text(statistics, R.id.tvAvgDistance));
        statistics.findViewById(R.id.txtDuration).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Duration bars are in minutes: Wednesday's 3600 s becomes 60.
        assertEquals(60f, bars(statistics).get(1).getVal(), 1e-3);
        assertEquals(2, bars(statistics).get(1).getXIndex());
        // Monday's 2700 s is 45 min, so (45 + 60) / 2 = 52.5.
        assertEquals("52.5", text(statistics, R.id.tvAvgDuration));
    }

    @Test
    public void aRecreatedScreenHoldsOneChart() throws Exception {
        threeTripsThisWeek();
        ActivityController<StatisticsActivity> statistics = Robolectric.buildActivity(StatisticsActivity.class).setup();
        statistics.recreate();
        // After recreation the fragment manager still holds one fragment, so a recreated screen
        // does not add a second chart.
        assertEquals(1, statistics.get().getSupportFragmentManager().getFragments().size());
        ActivityController<MoreStatisticsDataActivity> more = Robolectric.buildActivity(MoreStatisticsDataActivity.class).setup();
        more.get().findViewById(R.id.txtDistance).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        more.recreate();
        assertEquals(1, more.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void moreStatisticsShowsTheMonthAndTheYear() throws Exception {
        threeTripsThisWeek();
        LocalDate today = LocalDate.now();
        // A fourth trip dated today, 50 kcal, is added to the three of this week.
        ApiServer.start().trips.put("4", Host.trip("4", today.toString(), "12:00:00", 1, 300, 50));
        openStatistics();
        // MoreStatisticsDataActivity is only opened once the statistics screen has saved its year
        // list under STATISTICS_YEAR.
        Host.await(() -> !com.lanlenor.cycling.utils.SharePreference.getYearCyclingModelList(RuntimeEnvironment.getApplication(), "STATISTICS_YEAR").isEmpty());
        MoreStatisticsDataActivity more = Robolectric.buildActivity(MoreStatisticsDataActivity.class).setup().get();
        more.findViewById(R.id.txtMonth).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        float ridden = 50 + (MONDAY.equals(today) ? 300 : 0) + (WEDNESDAY.equals(today) ? 400 : 0);
        // Today's month bar, at index day of month minus one, holds the 50 kcal trip plus Monday's
        // 300 or Wednesday's 400 when today is that day; on a Wednesday, for example, 450.
        assertEquals(ridden, bars(more).get(today.getDayOfMonth() - 1).getVal(), 1e-3);
        more.findViewById(R.id.txtYear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        float thisYear = 50 + (MONDAY.getYear() == today.getYear() ? 300 : 0) + (WEDNESDAY.getYear() == today.getYear() ? 400 : 0);
        // The first year bar holds this year's calories; the week's trips only count when their
        // date is in the current year, since early in January this week's Monday can fall in the
        // year before.
        assertEquals(thisYear, bars(more).get(0).getVal(), 1e-3);
    }

    /** The main screen on its Record tab, once the server's totals are shown. */
    private MainActivity recordTab() throws Exception {
        MainActivity main = Host.mainScreen();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The total distance text stays empty until the server answers, hence the wait.
        Host.await(() -> text(main, R.id.tvTotalDistance).length() > 0);
        return main;
    }

    @Test
    public void theRecordTabShowsTheTotals() throws Exception {
        threeTripsThisWeek();
        MainActivity main = recordTab();
        assertEquals("35.0 km", text(main, R.id.tvTotalDistance));
        // 1800 + 900 + 3600 = 6300 s, shown as 01:45:00.
        assertEquals("01:45:00", text(main, R.id.tvTotalDuration));
        assertEquals("700 kcal", text(main, R.id.tvTotalCalories));
        // Pace is total minutes per km: 105 / 35 = 3.
        assertEquals("3 min/km", text(main, R.id.tvPace));
        // Each trip rides at 20 km/h (10 km in 30 min, 5 in 15, 20 in 60), so the maximum is 20.
        assertEquals("20 km/h", text(main, R.id.tvMaxSpeed));
    }

    @Test
    @Config(qualifiers = "de")
    public void theRecordTabReadsTheSameInAGermanLocale() throws Exception {
        // One trip of 12.5 km in 1800 s, half an hour.
        Host.fresh().trips.put("1", Host.trip("1", MONDAY.toString(), "08:00:00", 12.5, 1800, 200));
        MainActivity main = recordTab();
        assertEquals("12.5 km", text(main, R.id.tvTotalDistance));
        // 12.5 km in half an hour is 25 km/h.
        assertEquals("25 km/h", text(main, R.id.tvMaxSpeed));
    }

    @Test
    public void offlineStatisticsSayThereIsNoConnectionAndOpenEmpty() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen must not ask the server.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StatisticsActivity statistics = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast());
        // With nothing cached, the other charts open empty.
        statistics.findViewById(R.id.txtDistance).performClick();
        // Both other charts are opened in turn, so the check reads the duration chart.
        statistics.findViewById(R.id.txtDuration).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a server answer there are no values, so the chart has no bars.
        assertEquals(0, bars(statistics).size());
    }
}
