/*
 * Shows one saved trip as a speed chart with a small summary panel. onCreateView gets the record
 * id from the hosting HistoryActivity and loads the trip through DatabaseHelper.getRecord,
 * together with the "TRIP" JSON extra of the activity's intent. It then splits the bracketed speed
 * and time texts into string lists, which setData turns into one chart point per time entry. The
 * spinner switches the panel between a time view and a distance view, and its listener reads
 * cyclingModel, so it relies on onCreateView having loaded the record first.
 */
package com.lanlenor.cycling.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlenor.cycling.R;
import com.lanlenor.cycling.activity.HistoryActivity;
import com.lanlenor.cycling.database.DatabaseHelper;
import com.lanlenor.cycling.model.CyclingModel;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class HistoryGraphFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private LineChart mChart;
    private TextView tvAvgSpeed, tvDuration, tvStartTime, tvEndTime, tvDur;
    private Spinner spinner;

    private ArrayList<String> speedArrayList, timeArrayList;
    private CyclingModel cyclingModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_history_graph, container, false);

        bindWidgetReference(view);

        // The cast means this fragment only works inside a HistoryActivity; any other host throws
        // ClassCastException here.
        String id = ((HistoryActivity)getActivity()).getRecordId();

        DatabaseHelper databaseHelper = new DatabaseHelper(getActivity());
        // Every read of cyclingModel below assumes getRecord returns a model.
        cyclingModel = databaseHelper.getRecord(id, getActivity().getIntent().getStringExtra("TRIP"));

        // Rounds to two decimals by formatting and parsing back, e.g. 12.3456 -> "12.35" -> 12.35,
        // with a dot in every locale.
        float avgSpeed = Float.parseFloat(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(cyclingModel.getAvgSpeed()));
        tvAvgSpeed.setText(String.valueOf(avgSpeed));

        String speed = cyclingModel.getSpeedArray();
        // Drops the first and last character, the brackets of a list printed as "[3.2, 4.1]",
        // leaving "3.2, 4.1". Text shorter than two characters throws
        // StringIndexOutOfBoundsException.
        String _speedArray = speed.substring(1, speed.length() - 1);

        // Splits on a comma followed by at least one whitespace character, so "3.2, 4.1" gives two
        // items, while "3.2,4.1" stays one item that parseFloat later rejects.
        String[] speedArray = _speedArray.split(",\\s+");
        speedArrayList = new ArrayList<String>(Arrays.asList(speedArray));

        String time = cyclingModel.getTimeArray();
        String _timeArray = time.substring(1, time.length() - 1);

        String[] timeArray = _timeArray.split(",\\s+");
        // The time texts become the chart's x labels, and their count sets how many speed points
        // are read.
        timeArrayList = new ArrayList<String>(Arrays.asList(timeArray));

        setData();

        return view;
    }

    private void bindWidgetReference(View view) {
        mChart = view.findViewById(R.id.chart1);
        tvAvgSpeed = view.findViewById(R.id.tvMaxSpeed);
        tvDuration = view.findViewById(R.id.tvDuration);
        tvDur = view.findViewById(R.id.tvDur);

        tvStartTime = view.findViewById(R.id.tvStartTime);
        tvEndTime = view.findViewById(R.id.tvEndTime);


        spinner = view.findViewById(R.id.spinner);

        // These labels are matched in onItemSelected, where "Duration" picks the time view and any
        // other item picks the distance view, so a rename must change both places.
        String[] arraySpinner = new String[]{"Duration", "Distance"};
        // Once the adapter is set, the spinner selects its first item and calls onItemSelected, so
        // the panel opens in the Duration view.
        spinner.setOnItemSelectedListener(this);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, arraySpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        String selectedItem = parent.getItemAtPosition(pos).toString();
        if (selectedItem.equalsIgnoreCase("Duration")) {
            tvDuration.setText(cyclingModel.getDuration());
            tvDur.setText(getResources().getString(R.string.duration));

            // Keeps the second space-separated token, e.g. "<date> 08:15:00" gives "08:15:00". A
            // start time without a space throws ArrayIndexOutOfBoundsException.
            String date[] = cyclingModel.getStartTime().split(" ");
            String t1 = date[1].trim();
            tvStartTime.setText(t1);

            String date2[] = cyclingModel.getStopTime().split(" ");
            String t2 = date2[1].trim();
            tvEndTime.setText(t2);

        } else {
            tvDur.setText(getResources().getString(R.string.distance));
            // The distance is rounded to two decimals and printed by Double.toString, so 12.3456
            // shows as "12.35" and 12.5 as "12.5", never "12.50", before the km text.
            tvDuration.setText((Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(cyclingModel.getDistance())) + getResources().getString(R.string.km)));
            tvStartTime.setText(getResources().getString(R.string._0_00_km));
            // The end label repeats the same rounded total, so the distance view reads from zero
            // to the full trip distance.
            tvEndTime.setText((Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(cyclingModel.getDistance())) + getResources().getString(R.string.km)));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    /**
     * Returns a new list holding the time labels, so the chart does not share timeArrayList.
     */
    private ArrayList<String> setXAxisValues() {
        ArrayList<String> xVals = new ArrayList<>();
        xVals.addAll(timeArrayList);

        return xVals;
    }

    private ArrayList<Entry> setYAxisValues() {
        ArrayList<Entry> yVals = new ArrayList<>();
        // An empty record "[]" strips to "", and splitting that gives one empty element, which
        // means no points; one sample gives one point. The loop runs over timeArrayList, so the
        // speed list needs at least as many entries as the time list.
        if (!speedArrayList.get(0).isEmpty()) {
            for (int i = 0; i < timeArrayList.size(); i++) {
                // The speed at index i is paired with the time label at the same index in xVals.
                float val = Float.parseFloat(speedArrayList.get(i));
                yVals.add(new Entry(val, i));
            }
        }

        return yVals;
    }

    private void setData() {
        ArrayList<String> xVals = setXAxisValues();
        ArrayList<Entry> yVals = setYAxisValues();
        LineDataSet set1 = new LineDataSet(yVals, "Speed");
        set1.setFillAlpha(110);
        set1.setColor(Color.BLACK);
        set1.setCircleColor(Color.BLACK);
        set1.setLineWidth(1f);
        set1.setCircleRadius(3f);
        set1.setDrawCircleHole(false);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(true);
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        // The x labels are still passed although line drawing hides them below, since each entry
        // refers to its label by index.
        LineData data = new LineData(xVals, dataSets);
        mChart.setDescription("");
        // Both axes animate over 3000 ms.
        mChart.animateY(3000);
        mChart.animateX(3000);
        mChart.getAxisLeft().setDrawLabels(true);
        mChart.getXAxis().setDrawLabels(false);
        mChart.getAxisRight().setDrawLabels(false);
        // Data is set after all styling, so the chart draws with these settings.
        mChart.setData(data);

    }


}
