/*
 * Draws a bar chart of fixed sample durations, one per weekday, under Monday-to-Sunday labels in
 * the device language. It reads no arguments or stored data.
 */
package com.lanlenor.cycling.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lanlenor.cycling.R;
import com.lanlenor.libs.Utils.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DurationFragmentBackup extends Fragment {

    public DurationFragmentBackup() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_duration, container, false);
        BarChart barChart = view.findViewById(R.id.barChart);
        ArrayList<String> dayName = new ArrayList<>();
        try {
            // X-axis labels: day names from Monday to Sunday
            DateFormat dateFormat = new SimpleDateFormat("EEE");
            Calendar cal = Calendar.getInstance();
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            // With Monday as the first day, this moves cal to the Monday of the current week, so
            // the seven labels run Monday to Sunday.
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

            String[] daysName = new String[7];
            for (int i = 0; i < 7; i++) {
                daysName[i] = dateFormat.format(cal.getTime());
                cal.add(Calendar.DATE, 1);
                dayName.add(daysName[i]);
                Utils.Companion.e("Day Name::", daysName[i]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ArrayList<BarEntry> list = new ArrayList<>();
        // Entry i sits over label i, so Monday gets 10 and Sunday 70.
        list.add(new BarEntry(10f, 0));
        list.add(new BarEntry(20f, 1));
        list.add(new BarEntry(30f, 2));
        list.add(new BarEntry(40f, 3));
        list.add(new BarEntry(50f, 4));
        list.add(new BarEntry(60f, 5));
        list.add(new BarEntry(70f, 6));
        BarDataSet dataSet = new BarDataSet(list, "Duration");
        barChart.animateY(3000);

        BarData data = new BarData(dayName, dataSet);
        dataSet.setColors(ColorTemplate.PASTEL_COLORS);
        barChart.setData(data);
        barChart.getAxisRight().setDrawLabels(false);
        // Both value axes hide their labels, leaving only the day names under the bars.
        barChart.getAxisLeft().setDrawLabels(false);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        return view;
    }
}
