/*
 * Draws a calorie bar chart for a week, month or year, chosen by the "SELECTIONTYPE" argument, and
 * shows or hides a summary row by the "STATISTIC" argument. Each mode reads a list of cycling
 * records from shared preferences under its own key. It turns the records into BarEntry objects
 * placed by x index and collects matching x-axis labels in days. The label loops step the shared
 * mCalendar forward from today. Only week mode fills the total, maximum and average text views.
 * After the mode branches, the entries and labels go into one BarData. If no mode matches or the
 * list is empty, the chart gets an empty data set.
 */
package com.lanlenor.cycling.fragments;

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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CaloriesFragment extends Fragment {

    /**
     * The label loops read and advance this calendar in place, and the month branch also takes the
     * month length from it.
     */
    Calendar mCalendar = Calendar.getInstance();
    private Context mContext;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_calories, viewGroup, false);
        // Used as the context for every SharePreference read below.
        mContext = getActivity();
        // The branches below move the calendar, so each view starts from today again.
        mCalendar = Calendar.getInstance();
        BarChart barChart = view.findViewById(R.id.barChart);
        TextView tvTotalCalories = view.findViewById(R.id.tvTotalCalories);
        TextView tvMaxCalories = view.findViewById(R.id.tvMaxCalories);
        TextView tvAvgCalories = view.findViewById(R.id.tvAvgColories);

        LinearLayout llTopLayout = view.findViewById(R.id.llTopLayout);


        // Both keys must be present in the arguments. A missing bundle, or a missing key that
        // makes getString return null, throws at the equalsIgnoreCase calls below.
        String statistic = getArguments().getString("STATISTIC");
        String selectionType = getArguments().getString("SELECTIONTYPE");
        Utils.Companion.e("SELECTIONTYPE:::",selectionType);

        // "MORE", in any letter case, hides the summary row. Any other value shows it.
        if (statistic.equalsIgnoreCase("MORE")) {
            llTopLayout.setVisibility(View.GONE);
        } else {
            llTopLayout.setVisibility(View.VISIBLE);
        }

        // days holds the x-axis labels, and barEntries holds the bars. Each bar's x index points
        // into days.
        List<CyclingDataModel> cyclingDataModels = new ArrayList<>();
        ArrayList<String> days = new ArrayList<String>();
        ArrayList<BarEntry> barEntries = new ArrayList<>();

        // Collects each record's calories so that Collections.max can find the largest.
        ArrayList<Float> max = new ArrayList<>();
        DatabaseHelper db = new DatabaseHelper(getActivity());

        if (selectionType.equalsIgnoreCase("WEEK")) {
            // The getter is called up to three times here, so each call reads the stored list
            // again.
            if (SharePreference.getWeekCyclingModelList(mContext, "STATISTICS_WEEK") != null && SharePreference.getWeekCyclingModelList(mContext, "STATISTICS_WEEK").size() > 0) {
                cyclingDataModels.addAll(SharePreference.getWeekCyclingModelList(mContext, "STATISTICS_WEEK"));
            }
            // With no records, the week labels are not built either, and the text views keep their
            // layout values.
            if (cyclingDataModels.size() != 0) {
                double total = 0.0;
                for (int i = 0; i < cyclingDataModels.size(); i++) {
                    double calories = cyclingDataModels.get(i).getCalories();
                    try {
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
                        // Places each entry in its weekday slot, Monday 0 to Sunday 6. The names
                        // are English in every locale, like the case labels, so the default, a
                        // zero bar at slot 6, is never reached. If the date fails to parse, no bar
                        // is added, but the entry still counts toward total and max.
                        switch (simpleDateFormat.format(simpleDateFormat2.parse(cyclingDataModels.get(i).getDate()))) {
                            case "Mon":
                                barEntries.add(new BarEntry((float) calories, 0));
                                break;
                            case "Tue":
                                barEntries.add(new BarEntry((float) calories, 1));
                                break;
                            case "Wed":
                                barEntries.add(new BarEntry((float) calories, 2));
                                break;
                            case "Thu":
                                barEntries.add(new BarEntry((float) calories, 3));
                                break;
                            case "Fri":
                                barEntries.add(new BarEntry((float) calories, 4));
                                break;
                            case "Sat":
                                barEntries.add(new BarEntry((float) calories, 5));
                                break;
                            case "Sun":
                                barEntries.add(new BarEntry((float) calories, 6));
                                break;
                            default:
                                barEntries.add(new BarEntry(0, 6));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The calories go through a string to a Float. For example, 12.5 becomes
                    // "12.5" and then 12.5f.
                    max.add(Float.valueOf(cyclingDataModels.get(i).getCalories() + ""));
                    total += cyclingDataModels.get(i).getCalories();
                }


                // Rounds to at most two decimals, e.g. 123.456 becomes "123.46" and then 123.46. The
                // dot is used in every locale, so the text parses back.
                double iTotal = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total));
                // The average divides the total by the record count, not by seven days. For
                // example, records of 10, 20 and 25 give 55 / 3 = 18.333…, shown as 18.33.
                double iAvg = Double.parseDouble(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(total / cyclingDataModels.size()));
                float iMax = Collections.max(max);
                // The maximum is rounded the same way, so 45.678f is shown as 45.68.
                float iMaxRounded = Float.parseFloat(new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US)).format(iMax));
                tvTotalCalories.setText(String.valueOf(iTotal));
                tvMaxCalories.setText(String.valueOf(iMaxRounded));
                tvAvgCalories.setText(String.valueOf(iAvg));


                // Label i is the weekday name at slot i in the switch above. The labels use the
                // device locale, but both lists run in Monday-first order.
                String daysName[] = new String[0];
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE");
                    mCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                    // Setting Monday as the first day beforehand keeps this inside the current
                    // week. On a Sunday, for example, it moves back six days rather than forward
                    // one day, as a Sunday-first week would.
                    mCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
                    daysName = new String[7];
                    for (int i = 0; i < 7; i++) {
                        daysName[i] = simpleDateFormat.format(mCalendar.getTime());
                        mCalendar.add(Calendar.DATE, 1);
                        days.add(daysName[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
        // A separate if rather than else-if, but selectionType can match only one of the three
        // modes.
        if (selectionType.equalsIgnoreCase("MONTH")) {

            // Unlike the week branch, there is no size check here; an empty list is still skipped
            // by the test below.
            if (SharePreference.getWeekCyclingModelList(mContext, "STATISTICS_MONTH") != null) {
                cyclingDataModels.addAll(SharePreference.getWeekCyclingModelList(mContext, "STATISTICS_MONTH"));
            }
            if (cyclingDataModels.size() != 0) {

                // The length of the current month, for example 28 or 29 for February and 30 or 31
                // for the others.
                int maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                String daysName[] = new String[0];
                try {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd");
                    // Moves to the first of the month, so the loop below yields the labels "01" up
                    // to the last day.
                    mCalendar.set(Calendar.DAY_OF_MONTH, 1);
                    // Sizes the label array to the month length. For any length outside 28 to 31
                    // it stays empty, and no labels are added.
                    if (maxDay == 31) {
                        daysName = new String[31];
                    }
                    if (maxDay == 30) {
                        daysName = new String[30];
                    }
                    if (maxDay == 28) {
                        daysName = new String[28];
                    }
                    if (maxDay == 29) {
                        daysName = new String[29];
                    }

                    for (int i = 0; i < daysName.length; i++) {
                        daysName[i] = simpleDateFormat.format(mCalendar.getTime());
                        mCalendar.add(Calendar.DATE, 1);
                        days.add(daysName[i]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rebuilt with one record per day, so bar index i is day i + 1 and lines up with
                // label i.
                List<CyclingDataModel> list = new ArrayList<>();

                // one entry per day of the month, zero calories where no data was saved
                for (int i = 1; i <= maxDay; i++) {
                    // A fresh calendar for each day of the current month, independent of
                    // mCalendar, which the label loop has already moved forward.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.DAY_OF_MONTH, i);
                    boolean isAdded = false;
                    CyclingDataModel cycle = null;
                    // Records are matched by their date string in yyyy-MM-dd form. If two records
                    // share a date, only the first is used.
                    for (int j = 0; j < cyclingDataModels.size(); j++) {
                        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
                        String date = simpleDateFormat2.format(calendar.getTime());
                        if (cyclingDataModels.get(j).getDate().equalsIgnoreCase(date)) {
                            isAdded = true;
                            cycle = cyclingDataModels.get(j);
                            break;
                        }
                    }

                    if (isAdded) {
                        // The index i - 1 always equals the list's current size, so this appends.
                        list.add(i - 1, cycle);
                    } else {
                        // A zero-calorie placeholder keeps a bar, with no height, at the slot for
                        // a day without data.
                        CyclingDataModel cyclingDataModel = new CyclingDataModel();
                        cyclingDataModel.setCalories(0.0D);
                        list.add(i - 1, cyclingDataModel);
                    }

                }

                // Bar x index i pairs with label i, which is day i + 1 of the month.
                for (int i = 0; i < list.size(); i++) {
                    float calories = (float) list.get(i).getCalories().doubleValue();
                    barEntries.add(new BarEntry(calories, i));
                }
            }
        }
        // Year mode places one bar per stored record, in list order, with no date lookup.
        if (selectionType.equalsIgnoreCase("YEAR")) {
            if (SharePreference.getWeekCyclingModelList(mContext, "STATISTICS_YEAR") != null) {
                cyclingDataModels.addAll(SharePreference.getWeekCyclingModelList(mContext, "STATISTICS_YEAR"));
            }
            if (cyclingDataModels.size() != 0) {
                // Record i becomes bar i. Label i below is the current year plus i, so the pairing
                // holds only when the list runs year by year from the current year.
                for (int i = 0; i < cyclingDataModels.size(); i++) {
                    float calories = (float) cyclingDataModels.get(i).getCalories().doubleValue();
                    barEntries.add(new BarEntry(calories, i));
                    max.add(Float.valueOf(cyclingDataModels.get(i).getCalories() + ""));
                }

                String daysName[] = new String[0];
                try {
                    // Builds seven labels, starting at the current year and counting up by one.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");
                    daysName = new String[7];
                    for (int i = 0; i < 7; i++) {
                        daysName[i] = simpleDateFormat.format(mCalendar.getTime());
                        mCalendar.add(Calendar.YEAR, 1);
                        days.add(String.valueOf(daysName[i]));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        // The localized "calories" string names the data set in the chart legend.
        String abc = getResources().getString(R.string.calories);
        BarDataSet barDataSet = new BarDataSet(barEntries, abc);
        barDataSet.setColors(ColorTemplate.COLORFUL_COLORS);

        // This BarData form takes the x-axis labels directly, and each BarEntry's x index selects
        // its label from days.
        BarData theData = new BarData(days, barDataSet);
        barChart.setData(theData);
        // An empty description keeps the chart from drawing any description text.
        barChart.setDescription("");
        // Bars grow vertically over 3000 ms and sweep horizontally over 2000 ms.
        barChart.animateY(3000);
        barChart.animateX(2000);
        // Only the left axis shows value labels; the right axis is still drawn but its labels are
        // hidden.
        barChart.getAxisRight().setDrawLabels(false);
        barChart.getAxisLeft().setDrawLabels(true);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        return view;
    }
}
