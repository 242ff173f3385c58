/*
 * Shows a statistics screen whose tab bar swaps a chart fragment into one container while three
 * period summaries are fetched from the server. onCreate builds a custom action bar, highlights
 * the Calories tab and places a CaloriesFragment with a shared argument bundle, then sends the
 * week, month and year requests one after another. Each request carries the stored token and
 * reports back to completeTask. completeTask unpacks the body, maps each data entry to a
 * CyclingDataModel with Gson and stores the list under its own key. Tab clicks reuse the same
 * bundle, so every chart fragment gets the same arguments.
 */
package com.lanlenor.cycling.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlenor.cycling.R;
import com.lanlenor.cycling.fragments.CaloriesFragment;
import com.lanlenor.cycling.fragments.DistanceFragment;
import com.lanlenor.cycling.fragments.DurationFragment;
import com.lanlenor.cycling.model.CyclingDataModel;
import com.lanlenor.cycling.utils.MyURLs;
import com.lanlenor.cycling.utils.SharePreference;
import com.lanlenor.libs.CompleteTaskListener;
import com.lanlenor.libs.HttpHandler.Api;
import com.lanlenor.libs.Utils.Constant;
import com.lanlenor.libs.Utils.MySharedPref;
import com.lanlenor.libs.Utils.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Statistics screen with Calories, Distance and Duration tabs that swap fragments in R.id.frame,
 * plus a More Data tab that opens another screen. It also fetches week, month and year statistics
 * and caches each list through SharePreference. The request codes GET_STATISTICS_WEEK, _MONTH
 * and _YEAR tie each request to its branch in completeTask.
 */
public class StatisticsActivity extends AppCompatActivity implements View.OnClickListener, CompleteTaskListener {

    /**
     * onClick repaints all four tab labels on every click, so only the tapped one has the focus
     * color and the rest have colorPrimary.
     */
    private TextView txtCalories,txtDistance,txtDuration,txtMoreData;
    /**
     * Fetched once when the activity object is built and reused by every transaction, including
     * the detach and attach refresh in completeTask.
     */
    private final FragmentManager manager = getSupportFragmentManager();
    /**
     * Set in onCreate; the request methods and their toasts read it, so they must run after that
     * assignment.
     */
    private Context mContext;
    /**
     * Holds only the most recent transaction; each tab click begins a new one and commits it at
     * once.
     */
    private FragmentTransaction transaction;
    /**
     * Created once in onCreate and passed as arguments to every tab fragment, so all of them read
     * the same STATISTIC and SELECTIONTYPE values.
     */
    private Bundle bundle;
    /**
     * Each completeTask branch assigns a new list before parsing, so entries from one period never
     * mix into another period's list.
     */
    private ArrayList<CyclingDataModel> arrayList = new ArrayList<CyclingDataModel>();
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        // The view is inflated with no parent, so its size and placement come from the
        // ActionBar.LayoutParams below: wrap width, full height, centered.
        LayoutInflater inflator = this
                .getLayoutInflater();
        View v = inflator.inflate(R.layout.custom_action_bar, null);
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        TextView title = v.findViewById(R.id.tvTitle);
        title.setText(getResources().getString(R.string.statistics));
        // Showing the custom view and hiding the default title leaves tvTitle as the only title,
        // and the up arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setCustomView(v, params);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Must be assigned before the three requests at the end of this method, which read it.
        mContext = StatisticsActivity.this;



        txtCalories = findViewById(R.id.txtCalories);
        txtDistance = findViewById(R.id.txtDistance);
        txtDuration = findViewById(R.id.txtDuration);
        txtMoreData = findViewById(R.id.txtMoreData);

        txtCalories.setOnClickListener(this);
        txtDistance.setOnClickListener(this);
        txtDuration.setOnClickListener(this);
        txtMoreData.setOnClickListener(this);



        // Only Calories is highlighted here; the other labels are not repainted until a tab is
        // clicked.
        txtCalories.setBackgroundColor(getResources().getColor(R.color.focus));

        // These two values are what every tab fragment receives; the tabs never change them.
        bundle = new Bundle();
        bundle.putString("STATISTIC", "NORMAL");
        bundle.putString("SELECTIONTYPE", "WEEK");
        CaloriesFragment caloriesFragment = new CaloriesFragment();
        transaction =  manager.beginTransaction();

        // Replace, as the tab clicks do, so a fragment restored on recreation is not left under it.
        transaction.replace(R.id.frame, caloriesFragment);

        // Arguments are set before commit, while the fragment is not yet added, which setArguments
        // requires.
        caloriesFragment.setArguments(bundle);
        transaction.commit();

        // get API result of week,month,year statistic

        getWeekStatistic();
        getMonthStatistic();
        getYearStatistic();

    }

    /**
     * Requests week statistics; the response returns to completeTask with GET_STATISTICS_WEEK.
     */
    private void getWeekStatistic()
    {

        // if network is available and connected then send request
        if (Utils.Companion.isNetworkAvailable(mContext))
        {
            // files and queries stay empty; only params and headers carry data.
            HashMap<String, String> files = new HashMap<>();
            HashMap<String, String> params = new HashMap<>();
            HashMap<String, String> queries = new HashMap<>();
            HashMap<String, String> headers = new HashMap<>();

            // The token is read under "TOKEN" with an empty default, so with no stored token the
            // header carries only the prefix.
            headers.put("Authorization", "Bearer " + MySharedPref.getString(mContext, "TOKEN", ""));
            headers.put("Accept", "application/x.ls.v1+json");
            // The type value selects the period; it and the request code are all that differ from
            // the month and year methods.
            params.put("type", "week");


            //Passing the parameters to the server
            new Api(mContext, MyURLs.get_statistics_url, params, files, StatisticsActivity.this,
                    com.lanlenor.cycling.utils.Constant.GET_STATISTICS_WEEK, Constant.POST_TYPE.GET, 15L, headers,
                    queries);
        }
        else
        {
            // Offline, no request is sent, so completeTask never runs for this period and its
            // stored list is not rewritten here.
            Toast.makeText(mContext, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests month statistics; the response returns to completeTask with GET_STATISTICS_MONTH.
     */
    private void getMonthStatistic()
    {

        // if network is available and connected then send request
        if (Utils.Companion.isNetworkAvailable(mContext))
        {
            HashMap<String, String> files = new HashMap<>();
            HashMap<String, String> params = new HashMap<>();
            HashMap<String, String> queries = new HashMap<>();
            HashMap<String, String> headers = new HashMap<>();

            headers.put("Authorization", "Bearer " + MySharedPref.getString(mContext, "TOKEN", ""));
            headers.put("Accept", "application/x.ls.v1+json");
            // Only this value and the GET_STATISTICS_MONTH code differ from getWeekStatistic.
            params.put("type", "month");


            //Passing the parameters to the server
            new Api(mContext, MyURLs.get_statistics_url, params, files, StatisticsActivity.this,
                    com.lanlenor.cycling.utils.Constant.GET_STATISTICS_MONTH, Constant.POST_TYPE.GET, 15L, headers,
                    queries);
        }
        else
        {
            // Offline, the month list is not requested, and a separate toast may appear for each
            // of the three periods.
            Toast.makeText(mContext, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests year statistics; the response returns to completeTask with GET_STATISTICS_YEAR.
     */
    private void getYearStatistic()
    {

        // if network is available and connected then send request
        if (Utils.Companion.isNetworkAvailable(mContext))
        {
            HashMap<String, String> files = new HashMap<>();
            HashMap<String, String> params = new HashMap<>();
            HashMap<String, String> queries = new HashMap<>();
            HashMap<String, String> headers = new HashMap<>();

            headers.put("Authorization", "Bearer " + MySharedPref.getString(mContext, "TOKEN", ""));
            headers.put("Accept", "application/x.ls.v1+json");
            // Only this value and the GET_STATISTICS_YEAR code differ from getWeekStatistic.
            params.put("type", "year");


            //Passing the parameters to the server
            new Api(mContext, MyURLs.get_statistics_url, params, files, StatisticsActivity.this,
                    com.lanlenor.cycling.utils.Constant.GET_STATISTICS_YEAR, Constant.POST_TYPE.GET, 15L, headers,
                    queries);
        }
        else
        {
            Toast.makeText(mContext, R.string.check_internet_connection, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each chart tab creates a new fragment instance and replaces the one in R.id.frame, so a
     * chart's state is not kept across tab switches.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.txtCalories:
                txtCalories.setBackgroundColor(getResources().getColor(R.color.focus));
                txtDistance.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtDuration.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtMoreData.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                CaloriesFragment caloriesFragment = new CaloriesFragment();
                transaction =  manager.beginTransaction();

                transaction.replace(R.id.frame, caloriesFragment);

                caloriesFragment.setArguments(bundle);
                transaction.commit();
                break;
            case R.id.txtDistance:
                txtCalories.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtDistance.setBackgroundColor(getResources().getColor(R.color.focus));
                txtDuration.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtMoreData.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                DistanceFragment distanceFragment = new DistanceFragment();
                transaction =  manager.beginTransaction();

                transaction.replace(R.id.frame, distanceFragment);
                distanceFragment.setArguments(bundle);
                transaction.commit();
                break;
            case R.id.txtDuration:
                txtCalories.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtDistance.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtDuration.setBackgroundColor(getResources().getColor(R.color.focus));
                txtMoreData.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                DurationFragment durationFragment = new DurationFragment();
                transaction =  manager.beginTransaction();

                transaction.replace(R.id.frame, durationFragment);
                durationFragment.setArguments(bundle);
                transaction.commit();
                break;
            // The frame keeps the fragment it had, and the highlight stays on More Data until
            // another tab is tapped.
            case R.id.txtMoreData:

                txtCalories.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtDistance.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtDuration.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                txtMoreData.setBackgroundColor(getResources().getColor(R.color.focus));
                startActivity(new Intent(this,MoreStatisticsDataActivity.class));

                break;
        }

    }

    /**
     * The up arrow enabled in onCreate acts like the back key; every other item goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * responseCode is the request code given to Api: GET_STATISTICS_WEEK, _MONTH or _YEAR. Each
     * branch parses the response and caches its list. On success false, it shows the server
     * message instead.
     */
    @Override
    public void completeTask(String result, int responseCode)
    {
        // A request code not listed here is ignored.
        switch (responseCode)
        {
            case com.lanlenor.cycling.utils.Constant.GET_STATISTICS_WEEK:
                try {
                    JSONObject obj = null;
                    try {
                        // The body is unpacked first; if unzipString throws for any reason, the
                        // raw result is parsed as plain JSON instead. If that parse also fails,
                        // the JSONException reaches the outer catch and the response is dropped.
                        String result_value = Utils.Companion.unzipString(result);
                        Utils.Companion.e("UNZIPRESPklfihx",result_value);
                        obj = new JSONObject(result_value);
                    } catch (Exception e) {
                        obj = new JSONObject(result);
                    }
                    // getBoolean and getString throw when the key is missing, so a response
                    // without success or message is only logged and nothing is stored.
                    boolean status = obj.getBoolean("success");

                    String message = obj.getString("message");

                    arrayList = new ArrayList<>();

                    if (status)
                    {

                        JSONArray data = obj.getJSONArray("data");

                        // An empty data array stores an empty list. An entry Gson cannot map is
                        // printed and skipped, so three entries with a bad second one store two.
                        // An entry that is not a JSON object makes getJSONObject throw outside the
                        // inner try, which drops the whole response.
                        for (int i = 0; i <= data.length() - 1; i++) {

                            JSONObject dataObject = data.getJSONObject(i);
                            try {
                                Gson gson = new Gson();
                                CyclingDataModel cyclingDataModel = gson.fromJson(dataObject.toString(), CyclingDataModel.class);
                                arrayList.add(cyclingDataModel);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The list is stored under the "STATISTICS_WEEK" key with the
                        // week-specific setter.
                        SharePreference.setWeekCyclingModelList(mContext, "STATISTICS_WEEK", arrayList);
                        // The week's chart on screen is drawn again from the list just stored.
                        Fragment shown = manager.findFragmentById(R.id.frame);
                        // commitNow runs each step at once, so the fragment's view is torn down
                        // and rebuilt before this method returns; detaching and reattaching the
                        // same instance keeps its arguments bundle.
                        manager.beginTransaction().detach(shown).commitNow();
                        manager.beginTransaction().attach(shown).commitNow();
                    }
                    else {
                        // The toast is posted to the main looper so it is shown on the UI thread
                        // whichever thread delivers this callback.
                        Handler mainHandler = new Handler(Looper.getMainLooper());

                        Runnable myRunnable = () -> Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        mainHandler.post(myRunnable);
                    }
                }catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
                break;
            // Same handling as the week case, with the list cached under "STATISTICS_MONTH".
            case com.lanlenor.cycling.utils.Constant.GET_STATISTICS_MONTH:
                try {
                    JSONObject obj = null;
                    try {
                        // Same fallback as the week case: if unpacking fails, the raw body is
                        // parsed.
                        String result_value = Utils.Companion.unzipString(result);
                        Utils.Companion.e("UNZIPRESPklfihx",result_value);
                        obj = new JSONObject(result_value);
                    } catch (Exception e) {
                        obj = new JSONObject(result);
                    }
                    boolean status = obj.getBoolean("success");

                    String message = obj.getString("message");

                    arrayList = new ArrayList<>();

                    if (status)
                    {
                        JSONArray data = obj.getJSONArray("data");

                        // As in the week case, an unmappable entry is skipped and an entry that is
                        // not an object drops the response.
                        for (int i = 0; i <= data.length() - 1; i++) {

                            JSONObject dataObject = data.getJSONObject(i);
                            try {
                                Gson gson = new Gson();
                                CyclingDataModel cyclingDataModel = gson.fromJson(dataObject.toString(), CyclingDataModel.class);
                                arrayList.add(cyclingDataModel);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Unlike the week case, nothing on screen is redrawn; only the stored
                        // month list changes.
                        SharePreference.setMonthCyclingModelList(mContext, "STATISTICS_MONTH", arrayList);
                    }
                    else {
                        // The failure message is posted to the main looper the same way as in the
                        // week case.
                        Handler mainHandler = new Handler(Looper.getMainLooper());

                        Runnable myRunnable = () -> Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        mainHandler.post(myRunnable);
                    }
                }catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
                break;
            // Same handling as the week case, with the list cached under "STATISTICS_YEAR".
            case com.lanlenor.cycling.utils.Constant.GET_STATISTICS_YEAR:
                try {
                    JSONObject obj = null;
                    try {
                        // Same fallback as the week case: if unpacking fails, the raw body is
                        // parsed.
                        String result_value = Utils.Companion.unzipString(result);
                        Utils.Companion.e("UNZIPRESPklfihx",result_value);
                        obj = new JSONObject(result_value);
                    } catch (Exception e) {
                        obj = new JSONObject(result);
                    }
                    boolean status = obj.getBoolean("success");

                    String message = obj.getString("message");

                    arrayList = new ArrayList<>();

                    if (status)
                    {
                        JSONArray data = obj.getJSONArray("data");

                        // As in the week case, an unmappable entry is skipped and an entry that is
                        // not an object drops the response.
                        for (int i = 0; i <= data.length() - 1; i++) {

                            JSONObject dataObject = data.getJSONObject(i);
                            try {
                                Gson gson = new Gson();
                                CyclingDataModel cyclingDataModel = gson.fromJson(dataObject.toString(), CyclingDataModel.class);
                                arrayList.add(cyclingDataModel);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Only the stored year list changes; the fragment in the frame is left as
                        // it is.
                        SharePreference.setYearCyclingModelList(mContext, "STATISTICS_YEAR", arrayList);
                    }
                    else {
                        // The failure message is posted to the main looper the same way as in the
                        // week case.
                        Handler mainHandler = new Handler(Looper.getMainLooper());

                        Runnable myRunnable = () -> Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                        mainHandler.post(myRunnable);
                    }
                }catch (JSONException jsonexception) {
                    jsonexception.printStackTrace();
                }
                break;
        }
    }
}
