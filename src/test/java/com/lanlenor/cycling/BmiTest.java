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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BmiTest {
    private View tab;

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    private void click(int id) {
        tab.findViewById(id).performClick();
        idle();
    }

    private void scroll(int ruler, int pixels) {
        ((RecyclerView) tab.findViewById(ruler)).scrollBy(pixels, 0);
    }

    /** Fills the BMI tab (the rulers start at age 18, 30 cm, 5 ft 0 in) and opens the result. */
    private BMIResultActivity result(boolean female, int age, boolean metric, int height, int inches, int weight) {
        MainActivity main = Host.mainScreen();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(4).select();
        idle();
        tab = main.getSupportFragmentManager().findFragmentByTag("BMI").getView();
        click(female ? R.id.female : R.id.male);
        scroll(R.id.rv_age, (age - 18) * 40);
        click(metric ? R.id.kg : R.id.lbs);
        ((IndicatorSeekBar) tab.findViewById(R.id.weight)).setProgress(weight);
        click(metric ? R.id.cm : R.id.feet);
        if (metric) {
            assertEquals("30 Cm", ((TextView) tab.findViewById(R.id.numberpicker)).getText().toString());
            scroll(R.id.rv_height_feet, (height - 30) * 20);
        } else {
            scroll(R.id.rv_height_feet_cm, inches * 20);
            scroll(R.id.rv_height_feet, (height - 5) * 20);
        }
        click(R.id.btnSave);
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(BMIResultActivity.class, intent).setup().get();
    }

    private void assertResult(BMIResultActivity result, String bmi, int row) {
        PieChart chart = result.findViewById(R.id.chart);
        assertEquals(bmi, chart.getCenterText().toString());
        assertEquals(row - 1, chart.getHighlightedX());
        int rangeOfRow = result.getResources().getIdentifier("text" + row, "id", result.getPackageName());
        assertEquals(Color.WHITE, ((TextView) result.findViewById(rangeOfRow)).getCurrentTextColor());
    }

    @Test
    public void adultInKgAndCm() {
        assertResult(result(false, 30, true, 175, 0, 70), "BMI:22.9", 4);
    }

    @Test
    public void adultInLbAndFeet() {
        assertResult(result(false, 30, false, 5, 9, 154), "BMI:22.9", 4);
    }

    @Test
    public void twelveYearOldGirlInKgAndCm() {
        BMIResultActivity result = result(true, 12, true, 150, 0, 50);
        assertResult(result, "BMI:22.2", 5);
        assertEquals("21.5-23.3", ((TextView) result.findViewById(R.id.text5)).getText().toString());
    }
}
