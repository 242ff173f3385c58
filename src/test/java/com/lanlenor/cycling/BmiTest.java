/*
 * Drives the BMI tab as a rider would (gender, age, units, weight, height), presses Calculate and
 * builds the result screen from the intent it starts. Each check reads the pie chart's centre
 * text, its highlighted slice and which range row is drawn white, across metric and imperial
 * input, a German locale, a tab shown again, an empty height and a child's ranges.
 */
package com.lanlenor.cycling;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;
import com.lanlenor.cycling.activity.BMIResultActivity;
import com.lanlenor.cycling.activity.MainActivity;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BmiTest {
    private View tab;

    /**
     * Runs main-looper work due in the next five seconds of its clock, so delayed updates after a
     * click land before the next step.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private void click(int id) {
        tab.findViewById(id).performClick();
        idle();
    }

    /**
     * Callers move the age ruler 40 pixels per year and the height rulers 20 pixels per step.
     */
    private void scroll(int ruler, int pixels) {
        ((RecyclerView) tab.findViewById(ruler)).scrollBy(pixels, 0);
    }

    /**
     * Fills the BMI tab (the rulers start at age 18, 30 cm, 5 ft 0 in) and opens the result; with
     * reshown, the tab is left and shown again before Calculate.
     */
    private BMIResultActivity result(boolean female, int age, boolean metric, int height, int inches, int weight, boolean reshown) {
        MainActivity main = Host.mainScreen();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(4).select();
        idle();
        tab = main.getSupportFragmentManager().findFragmentByTag("BMI").getView();
        click(female ? R.id.female : R.id.male);
        // Age 30 scrolls (30 - 18) × 40 = 480 pixels.
        scroll(R.id.rv_age, (age - 18) * 40);
        click(metric ? R.id.kg : R.id.lbs);
        ((IndicatorSeekBar) tab.findViewById(R.id.weight)).setProgress(weight);
        click(metric ? R.id.cm : R.id.feet);
        if (metric) {
            // Switching to centimetres must reset the ruler to 30; 175 cm then scrolls (175 - 30)
            // × 20 = 2900 pixels.
            assertEquals("30 Cm", ((TextView) tab.findViewById(R.id.numberpicker)).getText().toString());
            scroll(R.id.rv_height_feet, (height - 30) * 20);
        } else {
            // 5 ft 9 in scrolls the inch ruler 9 × 20 = 180 pixels and the feet ruler 0.
            scroll(R.id.rv_height_feet_cm, inches * 20);
            scroll(R.id.rv_height_feet, (height - 5) * 20);
        }
        // Leaving for the first tab and returning checks that the chosen values survive the tab
        // being shown again.
        if (reshown) {
            ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(0).select();
            ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(4).select();
            idle();
        }
        click(R.id.btnSave);
        // The result screen is built from the very intent Calculate started, extras included.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(BMIResultActivity.class, intent).setup().get();
    }

    private void assertResult(BMIResultActivity result, String bmi, int row) {
        PieChart chart = result.findViewById(R.id.chart);
        assertEquals(bmi, chart.getCenterText().toString());
        // Slices count from 0, so row 4 is slice 3.
        assertEquals(row - 1, chart.getHighlightedX());
        int rangeOfRow = result.getResources().getIdentifier("text" + row, "id", result.getPackageName());
        assertEquals(Color.WHITE, ((TextView) result.findViewById(rangeOfRow)).getCurrentTextColor());
    }

    @Test
    public void adultInKgAndCm() {
        // 70 / 1.75² = 22.86, shown as 22.9.
        assertResult(result(false, 30, true, 175, 0, 70, false), "BMI:22.9", 4);
    }

    @Test
    @Config(qualifiers = "de")
    public void adultInAGermanLocale() {
        // Same text as the default locale, so the result keeps a dot as decimal separator.
        assertResult(result(false, 30, true, 175, 0, 70, false), "BMI:22.9", 4);
    }

    @Test
    public void adultInLbAndFeet() {
        assertResult(result(false, 30, false, 5, 9, 154, false), "BMI:22.9", 4);
    }

    /** 6 ft 0 in is 182 cm; the inch ruler is not touched. */
    @Test
    public void onlyTheFeetRulerMovedAndTheTabShownAgain() {
        assertResult(result(false, 30, false, 6, 0, 154, true), "BMI:21.1", 4);
    }

    @Test
    public void anEmptyHeightMarksNoRow() {
        // An intent built by hand reaches the result screen with an empty height string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BMIResultActivity.class)
                .putExtra("age", "30").putExtra("gender", "Male").putExtra("height", "").putExtra("weight", "70");
        BMIResultActivity result = Robolectric.buildActivity(BMIResultActivity.class, intent).setup().get();
        PieChart chart = result.findViewById(R.id.chart);
        assertEquals("BMI:0.0", chart.getCenterText().toString());
        assertEquals(-1, chart.getHighlightedX());
    }

    @Test
    public void twelveYearOldGirlInKgAndCm() {
        // 50 / 1.5² = 22.2 falls in the girl's 21.5-23.3 range on row 5.
        BMIResultActivity result = result(true, 12, true, 150, 0, 50, false);
        assertResult(result, "BMI:22.2", 5);
        assertEquals("21.5-23.3", ((TextView) result.findViewById(R.id.text5)).getText().toString());
    }
}
