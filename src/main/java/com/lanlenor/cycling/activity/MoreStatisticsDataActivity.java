/*
 * Shows a statistics screen where one row of tabs picks a metric (calories, distance or duration)
 * and another picks a period (week, month or year), and swaps the fragment for the chosen metric
 * into the frame container. The current period is kept in selected and the current metric in
 * subSelected, and the shared bundle carries the period plus a "MORE" marker as arguments to every
 * fragment created here. A metric tap reuses the current bundle, while a period tap builds a new
 * bundle and recreates the fragment for the current metric. The chosen tab is painted with the
 * focus colour and the other tabs in its row with the primary colour.
 */
package com.lanlenor.cycling.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlenor.cycling.R;
import com.lanlenor.cycling.fragments.CaloriesFragment;
import com.lanlenor.cycling.fragments.DistanceFragment;
import com.lanlenor.cycling.fragments.DurationFragment;

public class MoreStatisticsDataActivity extends AppCompatActivity implements View.OnClickListener{
    private TextView txtCalories, txtDistance, txtDuration, txtWeek, txtMonth, txtYear;
    /**
     * Fetched once when the activity object is built and used for every fragment swap below.
     */
    private final FragmentManager manager = getSupportFragmentManager();
    /**
     * Holds only the latest transaction; each swap begins a new one because a transaction can be
     * committed only once.
     */
    private FragmentTransaction transaction;
    private ImageView img_back;
    /**
     * Arguments handed to each new fragment. Metric taps pass this same object on, and period taps
     * replace it with a new one.
     */
    private Bundle bundle;
    /**
     * Period sent under "SELECTIONTYPE": "WEEK", "MONTH" or "YEAR". It starts at "WEEK" to match
     * the tab highlighted in onCreate.
     */
    private String selected = "WEEK";
    /**
     * Metric code, one of "CAL", "DIS" or "DUR". Period taps compare it, ignoring case, to decide
     * which fragment to rebuild.
     */
    private String subSelected = "CAL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_statistics_data);

        // setStatusBarColor exists only from API 21. The status bar colour takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so the flag is added first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimary));
        }

        txtCalories = findViewById(R.id.txtCalories);
        txtDistance = findViewById(R.id.txtDistance);
        txtDuration = findViewById(R.id.txtDuration);

        txtWeek = findViewById(R.id.txtWeek);
        txtMonth = findViewById(R.id.txtMonth);
        txtYear = findViewById(R.id.txtYear);

        img_back = findViewById(R.id.img_back);

        txtCalories.setOnClickListener(this);
        txtDistance.setOnClickListener(this);
        txtDuration.setOnClickListener(this);
        txtWeek.setOnClickListener(this);
        txtMonth.setOnClickListener(this);
        txtYear.setOnClickListener(this);
        img_back.setOnClickListener(this);

        // Only the default tabs are painted here, matching subSelected "CAL" and selected "WEEK".
        // The other tabs keep their colours from the layout until a tap repaints them.
        txtCalories.setBackgroundColor(getResources().getColor(R.color.focus));
        txtWeek.setBackgroundColor(getResources().getColor(R.color.focus));

        // The first bundle is built from the default period, so the first CaloriesFragment
        // receives SELECTIONTYPE "WEEK".
        bundle = new Bundle();
        bundle.putString("STATISTIC", "MORE");
        bundle.putString("SELECTIONTYPE", selected);
        CaloriesFragment caloriesfragment = new CaloriesFragment();
        transaction = manager.beginTransaction();
        // Replace, like the later taps, so only one fragment stays in the frame, also when the
        // activity is recreated with the earlier one restored there.
        transaction.replace(R.id.frame, caloriesfragment);
        // Arguments are set before commit. The commit only schedules the transaction, so the
        // fragment has them when it is created.
        caloriesfragment.setArguments(bundle);
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // No transaction here is added to the back stack, so this leaves the screen
                // instead of undoing tab switches.
                onBackPressed();
                break;
            case R.id.txtCalories:
                // A metric tap keeps the current bundle, so the period carries over. For example,
                // after tapping Month and then Distance, the DistanceFragment receives
                // SELECTIONTYPE "MONTH".
                subSelected = "CAL";
                txtCalories.setBackgroundColor(getResources().getColor(R.color.focus));
                txtDistance.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtDuration.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                CaloriesFragment caloriesFragment = new CaloriesFragment();
                transaction = manager.beginTransaction();
                transaction.replace(R.id.frame, caloriesFragment);
                caloriesFragment.setArguments(bundle);
                transaction.commit();

                break;
            case R.id.txtDistance:
                subSelected = "DIS";
                txtCalories.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtDistance.setBackgroundColor(getResources().getColor(R.color.focus));
                txtDuration.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                DistanceFragment distanceFragment = new DistanceFragment();
                transaction = manager.beginTransaction();
                transaction.replace(R.id.frame, distanceFragment);
                distanceFragment.setArguments(bundle);
                transaction.commit();
                break;
            case R.id.txtDuration:
                subSelected = "DUR";
                txtCalories.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtDistance.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtDuration.setBackgroundColor(getResources().getColor(R.color.focus));
                DurationFragment durationFragment= new DurationFragment();
                transaction = manager.beginTransaction();
                transaction.replace(R.id.frame, durationFragment);
                durationFragment.setArguments(bundle);
                transaction.commit();

                break;

            // A period tap builds a fresh bundle rather than editing the old one, so the fragment
            // already shown keeps its own arguments object while its replacement gets the new
            // period.
            case R.id.txtWeek:
                txtWeek.setBackgroundColor(getResources().getColor(R.color.focus));
                txtMonth.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtYear.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                selected = "WEEK";
                bundle = new Bundle();
                bundle.putString("STATISTIC", "MORE");
                bundle.putString("SELECTIONTYPE", selected);
                // The three checks are not chained with else. subSelected only ever holds one of
                // the three codes, so only one branch runs. For example, with "DIS" a
                // DistanceFragment is rebuilt with SELECTIONTYPE "WEEK".
                if(subSelected.equalsIgnoreCase("CAL")) {
                    CaloriesFragment caloriesFragmentforweek = new CaloriesFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame, caloriesFragmentforweek);
                    caloriesFragmentforweek.setArguments(bundle);
                    transaction.commit();
                }if(subSelected.equalsIgnoreCase("DIS")) {
                    DistanceFragment distanceFragmentforweek = new DistanceFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame, distanceFragmentforweek);
                    distanceFragmentforweek.setArguments(bundle);
                    transaction.commit();
                }if(subSelected.equalsIgnoreCase("DUR")) {
                    DurationFragment durationFragmentforweek= new DurationFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame, durationFragmentforweek);
                    durationFragmentforweek.setArguments(bundle);
                    transaction.commit();
                }
                break;
            // Same steps as the week tab, with "MONTH" as the period in the new bundle.
            case R.id.txtMonth:
                txtWeek.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtMonth.setBackgroundColor(getResources().getColor(R.color.focus));
                txtYear.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                selected = "MONTH";
                bundle = new Bundle();
                bundle.putString("STATISTIC", "MORE");
                bundle.putString("SELECTIONTYPE", selected);
                // The metric branch again rebuilds only the fragment matching subSelected, now
                // with SELECTIONTYPE "MONTH".
                if(subSelected.equalsIgnoreCase("CAL")) {
                    CaloriesFragment caloriesFragmentformonth = new CaloriesFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame, caloriesFragmentformonth);
                    caloriesFragmentformonth.setArguments(bundle);
                    transaction.commit();
                }if(subSelected.equalsIgnoreCase("DIS")) {
                    DistanceFragment distanceFragmentformonth = new DistanceFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame, distanceFragmentformonth);
                    distanceFragmentformonth.setArguments(bundle);
                    transaction.commit();
                }if(subSelected.equalsIgnoreCase("DUR")) {
                    DurationFragment durationFragmentformonth= new DurationFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame, durationFragmentformonth);
                    durationFragmentformonth.setArguments(bundle);
                    transaction.commit();
                }
                break;
            // Same steps as the week tab, with "YEAR" as the period in the new bundle.
            case R.id.txtYear:
                txtWeek.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtMonth.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtYear.setBackgroundColor(getResources().getColor(R.color.focus));
                selected = "YEAR";
                bundle = new Bundle();
                bundle.putString("STATISTIC", "MORE");
                bundle.putString("SELECTIONTYPE", selected);
                // For example, with subSelected "CAL" a new CaloriesFragment replaces the shown
                // one and receives SELECTIONTYPE "YEAR".
                if(subSelected.equalsIgnoreCase("CAL")) {
                    CaloriesFragment caloriesFragementforyear = new CaloriesFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame, caloriesFragementforyear);
                    caloriesFragementforyear.setArguments(bundle);
                    transaction.commit();
                }if(subSelected.equalsIgnoreCase("DIS")) {
                    DistanceFragment distanceFragmentforyear = new DistanceFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame, distanceFragmentforyear);
                    distanceFragmentforyear.setArguments(bundle);
                    transaction.commit();
                }if(subSelected.equalsIgnoreCase("DUR")) {
                    DurationFragment durationFragmentforyear= new DurationFragment();
                    transaction = manager.beginTransaction();
                    transaction.replace(R.id.frame, durationFragmentforyear);
                    durationFragmentforyear.setArguments(bundle);
                    transaction.commit();
                }
                break;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button leads to the same exit as the back arrow image.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour, which is kept as the single exit path for both
        // the arrow image and the home button.
        super.onBackPressed();
    }
}
