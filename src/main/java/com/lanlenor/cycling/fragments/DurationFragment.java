/*
 * Charts cycling time in milliseconds as bars for a week, a month or seven years, chosen by the
 * SELECTIONTYPE argument. onCreateView pulls that period's list from SharePreference and parses
 * each record's getTimeInMilli text into a BarEntry at an x index. It pairs those bars with
 * matching labels in a BarChart. Only the week view fills the total, average and maximum
 * TextViews, and a STATISTIC of MORE hides the block holding them. The calendar field is rebuilt
 * per call because the month and year label loops advance it.
 */
package com.lanlenor.cycling.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlenor.cycling.R;
import com.lanlenor.cycling.database.DatabaseHelper;
import com.lanlenor.cycling.model.CyclingDataModel;
import com.lanlenor.cycling.model.CyclingModel;
import com.lanlenor.cycling.utils.SharePreference;
import com.lanlenor.libs.Utils.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.ColorTemplate;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DurationFragment extends Fragment {
    /**
     * The MONTH and YEAR branches move this calendar forward, so onCreateView sets it to today
     * first.
     */
    private Calendar calendar = Calendar.getInstance();
    private Context mContext;

    /**
     * The system re-creates fragments through this public no-argument constructor; data comes in
     * through the arguments bundle.
     */
    public DurationFragment() {
    }

    /**
     * Everything is rebuilt on each call from the arguments and the stored lists. A null STATISTIC
     * or SELECTIONTYPE throws NullPointerException at its equalsIgnoreCase call. An unrecognised
     * SELECTIONTYPE leaves labels and bars empty.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_duration, container, false);
        mContext = getActivity();
        calendar = Calendar.getInstance();
        BarChart barChart = view.findViewById(R.id.barChart);
        TextView tvTotal = view.findViewById(R.id.tvTotalDuration);
        TextView tvAvg = view.findViewById(R.id.tvAvgDuration);
        TextView tvMax = view.findViewById(R.id.tvMaxDuration);
        LinearLayout llTopLayout = view.findViewById(R.id.llTopLayout);
        String statistic = getArguments().getString("STATISTIC");
        String selectionType = getArguments().getString("SELECTIONTYPE");
        Utils.Companion.e("SELECTIONTYPE:::", selectionType);
        // Compared ignoring case, so "more" also hides the figures block.
        if (statistic.equalsIgnoreCase("MORE")) {
            llTopLayout.setVisibility(View.GONE);
        } else {
            llTopLayout.setVisibility(View.VISIBLE);
        }
        ArrayList<CyclingDataModel> mList = new ArrayList<>();
        ArrayList<String> xAxisValue = new ArrayList<>();
        // A BarEntry's second argument is the index of the label in xAxisValue that the bar is
        // drawn over.
        ArrayList<BarEntry> yAxisValue = new ArrayList<>();
        ArrayList<Float> tempTotalYAxisValue = new ArrayList<>();
        new DatabaseHelper(getActivity());
        if (selectionType.equalsIgnoreCase("WEEK")) {
            mList.addAll(SharePreference.getWeekCyclingModelList(mContext, "STATISTICS_WEEK"));
            // A float holds whole millisecond counts exactly only up to 16777216, about 4.7 hours,
            // so a larger total is rounded to the nearest float.
            float totalDuration = 0;
            if (mList.size() != 0) {

                for (int i = 0; i < mList.size(); i++) {
                    // The value goes through its toString text; for example 5400000.0 parses to
                    // the float 5400000.
                    final float originalValue = Float.parseFloat(mList.get(i).getTimeInMilli().toString());
                    try {
                        // Place each entry on the bar of its weekday (Mon = 0 ... Sun = 6)
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // The date must be yyyy-MM-dd text. A parse failure drops only the bar,
                        // because the time is still added to the totals after the try.
                        Date date = format.parse(mList.get(i).getDate());
                        SimpleDateFormat dayFormate = new SimpleDateFormat("EEE", Locale.ENGLISH);
                        // The case labels are English short day names, as the format gives in
                        // every locale.
                        switch (dayFormate.format(date)) {
                            case "Mon":
                                // Records sharing a weekday produce several entries at the same
                                // index.
                                yAxisValue.add(new BarEntry(originalValue, 0));
                                break;
                            case "Tue":
                                yAxisValue.add(new BarEntry(originalValue, 1));
                                break;
                            case "Wed":
                                yAxisValue.add(new BarEntry(originalValue, 2));
                                break;
                            case "Thu":
                                yAxisValue.add(new BarEntry(originalValue, 3));
                                break;
                            case "Fri":
                                yAxisValue.add(new BarEntry(originalValue, 4));
                                break;
                            case "Sat":
                                yAxisValue.add(new BarEntry(originalValue, 5));
                                break;
                            case "Sun":
                                yAxisValue.add(new BarEntry(originalValue, 6));
                                break;
                            default:
                                yAxisValue.add(new BarEntry(0f, 6));
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // One value per record goes here, so Collections.max below always has an
                    // element once this loop has run.
                    tempTotalYAxisValue.add(Float.valueOf(mList.get(i).getTimeInMilli().toString()));
                    totalDuration = totalDuration + Float.parseFloat(mList.get(i).getTimeInMilli().toString());

                }

                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    DateFormat dateFormat = new SimpleDateFormat("EEE");
                    Calendar cal = Calendar.getInstance();
                    cal.setFirstDayOfWeek(Calendar.MONDAY);
                    // With Monday as the first day, this moves cal to the Monday of the current
                    // week, so the labels run Monday to Sunday in the device language.
                    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

                    String[] daysName = new String[7];
                    final List<CyclingModel> cyclingModelList2 = new ArrayList<CyclingModel>();

                    // X-axis labels: day names from Monday to Sunday
                    for (int i = 0; i < 7; i++) {
                        daysName[i] = dateFormat.format(cal.getTime());
                        cal.add(Calendar.DATE, 1);
                        xAxisValue.add(daysName[i]);
                        CyclingModel cyclingModelTemp = new CyclingModel();
                        cyclingModelTemp.setTimeInMilli(String.valueOf(0.0));
                        cyclingModelList2.add(i, cyclingModelTemp);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The float total is divided by the record count, and the float result is widened
                // to double; the count is at least 1 here. Rides of 3600000 and 1800000 give an
                // average of 2700000, shown as 2700000.0.
                double avgDuration = totalDuration / mList.size();
                // At most two fraction digits and no grouping; the parsed value is printed with
                // String.valueOf, so a total of 5400000 shows as 5400000.0 and 10800000 as 1.08E7.
                // parseDouble accepts only a dot as decimal separator, so the dot is used in every
                // locale.
                DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));

                double newAvg = Double.parseDouble(df.format(avgDuration));
                double newTotal = Double.parseDouble(df.format(totalDuration));

                // This is the longest single record, not the busiest weekday.
                float maxDuration = Collections.max(tempTotalYAxisValue);
                // Float's String.valueOf also switches to E notation from 10^7 up, so 12000000
                // shows as 1.2E7.
                float newMaxDuration = Float.parseFloat(df.format(maxDuration));

                tvTotal.setText(String.valueOf(newTotal));
                tvMax.setText(String.valueOf(newMaxDuration));
                tvAvg.setText(String.valueOf(newAvg));

            }

        }
        if (selectionType.equalsIgnoreCase("MONTH")) {
            // The month list is read with the week getter under its own key. This branch sets no
            // total, average or maximum text.
            mList.addAll(SharePreference.getWeekCyclingModelList(mContext, "STATISTICS_MONTH"));
            if (mList.size() != 0) {
                // The field was reset to now, so this is the current month's length, 28 to 31.
                int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                try {
                    DateFormat dateFormat = new SimpleDateFormat("dd");
                    // The field then walks one day per label and ends on the first day of the next
                    // month.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    String[] daysName = new String[0];
                    // One of these ifs matches a 28 to 31 day month, so the array length equals
                    // the number of labels. February in a leap year gives 29 labels, 01 to 29.
                    if (daysInMonth == 31) {
                        daysName = new String[31];
                    }
                    if (daysInMonth == 30) {
                        daysName = new String[30];
                    }
                    if (daysInMonth == 28) {
                        daysName = new String[28];
                    }
                    if (daysInMonth == 29) {
                        daysName = new String[29];
                    }


                    for (int i = 0; i < daysName.length; i++) {
                        daysName[i] = dateFormat.format(calendar.getTime());
                        calendar.add(Calendar.DATE, 1);
                        xAxisValue.add(daysName[i]);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // One entry per day of the month; days without data get a zero duration
                ArrayList<CyclingDataModel> arrayList = new ArrayList<>();
                // A fresh calendar per day builds the yyyy-MM-dd key for day i of the current
                // month, independent of the field moved above.
                for (int i = 1; i <= daysInMonth; i++) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.DAY_OF_MONTH, i);
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    final String dateString = dateFormat.format(cal.getTime());
                    CyclingDataModel cycle = null;
                    Boolean isAdded = false;
                    // The first record whose date text matches is used; any later ones for that
                    // day are skipped.
                    for (int j = 0; j < mList.size(); j++) {
                        if (mList.get(j).getDate().equalsIgnoreCase(dateString)) {
                            isAdded = true;
                            cycle = mList.get(j);
                            break;
                        }
                    }
                    if (isAdded) {
                        // The list holds i-1 items here, so this appends and keeps day i at
                        // position i-1.
                        arrayList.add(i - 1, cycle);
                    } else {
                        CyclingDataModel dataModel = new CyclingDataModel();
                        // Zero time fills days with no record, so every label gets a bar.
                        dataModel.setTimeInMilli(0.0);
                        arrayList.add(i - 1, dataModel);
                    }
                }

                for (int i = 0; i < arrayList.size(); i++) {
                    final float originalValue = Float.parseFloat(arrayList.get(i).getTimeInMilli().toString());
                    // Bar i is drawn over label i, which is day i+1.
                    yAxisValue.add(new BarEntry(originalValue, i));
                }
            }
        }
        if (selectionType.equalsIgnoreCase("YEAR")) {
            // The year list is read with the week getter under the year key. Like the month view,
            // no figure text is set.
            mList.addAll(SharePreference.getWeekCyclingModelList(mContext, "STATISTICS_YEAR"));
            if (mList.size() != 0) {


                for (int i = 0; i < mList.size(); i++) {
                    final float originalValue;
                    if (mList.get(i).getTimeInMilli().toString().equalsIgnoreCase("")) {
                        originalValue = 0f;
                    } else {
                        originalValue = Float.parseFloat(mList.get(i).getTimeInMilli().toString());
                    }
                    // Records are placed by list position, record i over year label i.
                    yAxisValue.add(new BarEntry(originalValue, i));
                    tempTotalYAxisValue.add(Float.valueOf(Float.parseFloat(mList.get(i).getTimeInMilli().toString())));
                }

                try {
                    // X-axis labels: seven consecutive years starting from the current one
                    DateFormat dateFormat = new SimpleDateFormat("yyyy");
                    String[] daysName = new String[7];

                    for (int i = 0; i < 7; i++) {
                        // The field is still at today because the month branch did not run, so
                        // with current year Y the labels read Y to Y+6.
                        daysName[i] = dateFormat.format(calendar.getTime());
                        calendar.add(Calendar.YEAR, 1);
                        xAxisValue.add(String.valueOf(daysName[i]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        String statistics = getResources().getString(R.string.durations);
        // This is built after the branches, so a blank selection still yields an empty chart
        // rather than no chart.
        BarDataSet barDataSet = new BarDataSet(yAxisValue, statistics);

        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        BarData data = new BarData(xAxisValue, barDataSet);
        barChart.setDescription("");
        barChart.setData(data);
        // Bars rise over 3000 ms and sweep along the x axis over 2000 ms. Only the left axis shows
        // value labels.
        barChart.animateY(3000);
        barChart.animateX(2000);
        barChart.getAxisRight().setDrawLabels(false);
        barChart.getAxisLeft().setDrawLabels(true);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        return view;
    }
}
