/*
 * Shows cycling distance as a bar chart for a week, a month or seven years, chosen by the
 * SELECTIONTYPE argument, with total, average and maximum figures filled in for the week view.
 * onCreateView reads that period's list from SharePreference and turns each record into a BarEntry
 * placed at an x index. It builds the matching label list and hands both to a BarChart. The
 * STATISTIC argument decides whether the top block holding the figures is visible, and the
 * calendar field is reset on each call because the month and year label loops move it forward.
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
import java.util.Locale;

public class DistanceFragment extends Fragment {

    /**
     * The MONTH and YEAR branches move this calendar forward in place, so onCreateView sets it to
     * today first.
     */
    Calendar calendar = Calendar.getInstance();
    private Context mContext;

    /**
     * Fragments need a public no-argument constructor so the system can re-create them; input
     * arrives through the arguments bundle instead.
     */
    public DistanceFragment() {
    }

    /**
     * Builds labels, bars and figures in one pass and keeps nothing between calls except the two
     * fields. Both arguments must be present: a null STATISTIC or SELECTIONTYPE throws
     * NullPointerException at its equalsIgnoreCase call. A SELECTIONTYPE other than WEEK, MONTH or
     * YEAR, in any letter case, leaves both lists empty, so the chart gets no bars.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_distance, container, false);
        mContext = getActivity();
        calendar = Calendar.getInstance();
        BarChart barChart = view.findViewById(R.id.barChart);
        TextView tvTotal = view.findViewById(R.id.tvTotalDistance);
        TextView tvAvg = view.findViewById(R.id.tvAvgDistance);
        TextView tvMax = view.findViewById(R.id.tvMaxDistance);
        LinearLayout llTopLayout = view.findViewById(R.id.llTopLayout);

        String statistic = getArguments().getString("STATISTIC");
        String selectionType = getArguments().getString("SELECTIONTYPE");
        Utils.Companion.e("SELECTIONTYPE:::", selectionType);
        // The match ignores letter case, so "more" also hides the figures block.
        if (statistic.equalsIgnoreCase("MORE")) {
            llTopLayout.setVisibility(View.GONE);
        } else {
            llTopLayout.setVisibility(View.VISIBLE);
        }
        // xAxisValue holds the labels and yAxisValue the bars; a BarEntry's second argument is the
        // index into xAxisValue under which that bar is drawn.
        ArrayList<CyclingDataModel> cyclingModelList = new ArrayList<>();
        ArrayList<String> xAxisValue = new ArrayList<>();
        ArrayList<BarEntry> yAxisValue = new ArrayList<>();
        ArrayList<Float> tempTotalYAxisValue = new ArrayList<>();
        new DatabaseHelper(getActivity());
        // The three branches are separate ifs, but one string can equal at most one of WEEK, MONTH
        // and YEAR, so at most one branch runs.
        if (selectionType.equalsIgnoreCase("WEEK")) {
            cyclingModelList.addAll(SharePreference.getWeekCyclingModelList(mContext, "STATISTICS_WEEK"));
            double totalDistance = 0;
            // An empty week list skips labels as well as bars and leaves the three TextViews with
            // whatever the layout gives them.
            if (cyclingModelList.size() != 0) {

                for (int i = 0; i < cyclingModelList.size(); i++) {
                    double originalValue = cyclingModelList.get(i).getDistance();
                    try {
                        // Place each entry on the bar of its weekday (Mon = 0 ... Sun = 6)
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        // The stored date must be yyyy-MM-dd text. If parsing throws, the catch
                        // drops this record's bar, but the statements after the try still add its
                        // distance to the totals.
                        Date date = format.parse(cyclingModelList.get(i).getDate());
                        SimpleDateFormat dayFormate = new SimpleDateFormat("EEE", Locale.ENGLISH);
                        // The case labels are English short day names, as the format gives in
                        // every locale.
                        switch (dayFormate.format(date)) {
                            case "Mon":
                                // Two records on the same weekday give two entries with the same
                                // index, and both go to the chart.
                                yAxisValue.add(new BarEntry((float) originalValue, 0));
                                break;
                            case "Tue":
                                yAxisValue.add(new BarEntry((float) originalValue, 1));
                                break;
                            case "Wed":
                                yAxisValue.add(new BarEntry((float) originalValue, 2));
                                break;
                            case "Thu":
                                yAxisValue.add(new BarEntry((float) originalValue, 3));
                                break;
                            case "Fri":
                                yAxisValue.add(new BarEntry((float) originalValue, 4));
                                break;
                            case "Sat":
                                yAxisValue.add(new BarEntry((float) originalValue, 5));
                                break;
                            case "Sun":
                                yAxisValue.add(new BarEntry((float) originalValue, 6));
                                break;
                            default:
                                yAxisValue.add(new BarEntry(0f, 6));
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Every iteration adds one value here, so after the loop the list is non-empty
                    // and Collections.max below has at least one element.
                    tempTotalYAxisValue.add(Float.valueOf(String.valueOf(cyclingModelList.get(i).getDistance())));
                    totalDistance = totalDistance + cyclingModelList.get(i).getDistance();

                }

                // The list is non-empty here, so the divisor is at least 1. For example, distances
                // 4, 2.5 and 3.5 give a total of 10 and an average of 3.3333….
                double avgdistance = totalDistance / cyclingModelList.size();
                // The pattern keeps at most two fraction digits and no grouping; a total of 10
                // over 3 entries averages 3.3333 and shows as 3.33. The text is read back with
                // parseDouble, which accepts only a dot as decimal separator, so the dot is used
                // in every locale.
                DecimalFormat df = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));

                // Formatting and parsing back rounds to two decimals but yields a double again, so
                // String.valueOf prints at least one fraction digit. A total of 10 formats as 10
                // and then shows as 10.0.
                double newAvg = Double.parseDouble(df.format(avgdistance));
                double newTotal = Double.parseDouble(df.format(totalDistance));

                // This is the largest single record, not the largest weekday sum: rides of 3 and 4
                // on the same day give 4.
                float maxDistance = Collections.max(tempTotalYAxisValue);
                float newMaxDistance = Float.parseFloat(df.format(maxDistance));

                tvTotal.setText(String.valueOf(newTotal));
                tvMax.setText(String.valueOf(newMaxDistance));
                tvAvg.setText(String.valueOf(newAvg));


                try {
                    // X-axis labels: day names from Monday to Sunday
                    DateFormat dateFormat = new SimpleDateFormat("EEE");
                    Calendar cal = Calendar.getInstance();
                    // With Monday as the first day of the week, setting DAY_OF_WEEK to Monday
                    // moves cal to the Monday of the current week. On a Sunday that means six days
                    // back.
                    cal.setFirstDayOfWeek(Calendar.MONDAY);
                    cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

                    String[] daysName = new String[7];
                    // Labels are added Monday first, so label i lines up with weekday index i from
                    // the switch.
                    for (int i = 0; i < 7; i++) {
                        daysName[i] = dateFormat.format(cal.getTime());
                        cal.add(Calendar.DATE, 1);
                        xAxisValue.add(daysName[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (selectionType.equalsIgnoreCase("MONTH")) {
            // The month list comes through the same getter as the week list, under its own key.
            cyclingModelList.addAll(SharePreference.getWeekCyclingModelList(mContext, "STATISTICS_MONTH"));
            // This branch fills no total, average or maximum text.
            if (cyclingModelList.size() != 0) {
                // The calendar field was just reset to now, so this is the current month's length,
                // from 28 to 31.
                int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
                try {
                    DateFormat dateFormat = new SimpleDateFormat("dd");
                    // From here the field moves one day per label; after the loop it sits on the
                    // first day of the next month.
                    calendar.set(Calendar.DAY_OF_MONTH, 1);
                    String[] daysName = new String[0];
                    // getActualMaximum of DAY_OF_MONTH is 28 to 31 for a Gregorian calendar, so
                    // one of these ifs sizes the array to the month. In a 30-day month the labels
                    // run 01 to 30.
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
                // One entry per day of the month; days without data get a zero distance
                ArrayList<CyclingDataModel> arrayList = new ArrayList<>();
                // Each day of the current month is looked up by its yyyy-MM-dd text. The text is
                // built from a fresh calendar, so the label loop's shifts don't affect it.
                for (int i = 1; i <= daysInMonth; i++) {
                    Calendar cal = Calendar.getInstance();
                    cal.set(Calendar.DAY_OF_MONTH, i);
                    @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    final String dateString = dateFormat.format(cal.getTime());
                    CyclingDataModel cycle = null;
                    Boolean isAdded = false;
                    // The first record with a matching date wins; later records for the same day
                    // are ignored.
                    for (int j = 0; j < cyclingModelList.size(); j++) {
                        if (cyclingModelList.get(j).getDate().equalsIgnoreCase(dateString)) {
                            isAdded = true;
                            cycle = cyclingModelList.get(j);
                            break;
                        }
                    }
                    if (isAdded) {
                        // arrayList holds exactly i-1 items at this point, so the insert appends
                        // and position i-1 stays day i.
                        arrayList.add(i - 1, cycle);
                    } else {
                        // The zero placeholder keeps every day present, so there is one bar per
                        // label.
                        CyclingDataModel dataModel = new CyclingDataModel();
                        dataModel.setDistance(0.0);
                        arrayList.add(i - 1, dataModel);
                    }
                }

                for (int i = 0; i < arrayList.size(); i++) {
                    final float originalValue = (float) arrayList.get(i).getDistance().doubleValue();
                    // Bar i sits over label i, which is day i+1 of the month.
                    yAxisValue.add(new BarEntry(originalValue, i));
                }
            }
        }
        if (selectionType.equalsIgnoreCase("YEAR")) {
            // The getter is called up to three times: twice for the checks and once for the copy.
            // A null or empty result leaves the list empty, and the chart blank.
            if (SharePreference.getYearCyclingModelList(mContext, "STATISTICS_YEAR") != null) {
                if (SharePreference.getYearCyclingModelList(mContext, "STATISTICS_YEAR").size() > 0) {
                    cyclingModelList.addAll(SharePreference.getYearCyclingModelList(mContext, "STATISTICS_YEAR"));
                }
            }

            if (cyclingModelList.size() != 0) {

                for (int i = 0; i < cyclingModelList.size(); i++) {
                    final float originalValue = (float) cyclingModelList.get(i).getDistance().doubleValue();
                    // Bars are placed by list position, so record 0 sits over the first year label
                    // and record 1 over the next.
                    yAxisValue.add(new BarEntry(originalValue, i));
                    tempTotalYAxisValue.add(Float.valueOf(String.valueOf(cyclingModelList.get(i).getDistance())));
                }

                try {
                    // X-axis labels: seven consecutive years starting from the current one
                    DateFormat dateFormat = new SimpleDateFormat("yyyy");
                    String[] daysName = new String[7];
                    for (int i = 0; i < 7; i++) {
                        // The field is still at today here, because the month branch did not run.
                        // With current year Y the labels read Y to Y+6.
                        daysName[i] = dateFormat.format(calendar.getTime());
                        calendar.add(Calendar.YEAR, 1);
                        xAxisValue.add(String.valueOf(daysName[i]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        String statistics = getResources().getString(R.string.distance);
        // This is built after the branches, so an unmatched type or an empty list still yields a
        // chart with no labels and no bars.
        BarDataSet barDataSet = new BarDataSet(yAxisValue, statistics);

        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);
        // BarData pairs the label list with the data set, and each entry's index picks its label.
        BarData data = new BarData(xAxisValue, barDataSet);
        barChart.setData(data);
        barChart.setDescription("");
        // Bars rise over 3000 ms and sweep in along the x axis over 2000 ms.
        barChart.animateY(3000);
        barChart.animateX(2000);
        // Only the left axis shows value labels; the day, date or year labels go under the chart.
        barChart.getAxisRight().setDrawLabels(false);
        barChart.getAxisLeft().setDrawLabels(true);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

        return view;
    }
}
