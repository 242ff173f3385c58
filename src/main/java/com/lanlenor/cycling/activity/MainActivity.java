package com.lanlenor.cycling.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.FacebookSdk;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanlenor.cycling.R;
import com.lanlenor.cycling.database.DatabaseHelper;
import com.lanlenor.cycling.fragments.BMICalculatorFragment;
import com.lanlenor.cycling.fragments.HistoryFragment;
import com.lanlenor.cycling.fragments.HomeFragment;
import com.lanlenor.cycling.fragments.ProfileFragment;
import com.lanlenor.cycling.fragments.RecordFragment;
import com.lanlenor.cycling.model.CyclingModel;
import com.lanlenor.cycling.utils.Constant;
import com.lanlenor.cycling.utils.MyURLs;
import com.lanlenor.libs.Activity.ContactUs;
import com.lanlenor.libs.Activity.OtherApp;
import com.lanlenor.libs.CompleteTaskListener;
import com.lanlenor.libs.HttpHandler.Api;
import com.lanlenor.libs.Utils.MySharedPref;
import com.lanlenor.libs.Utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * The main screen: the five tabs (Home first), the menu to the other screens, and the upload of
 * the trips not yet on the server.
 */
public class MainActivity extends AppCompatActivity implements CompleteTaskListener {
    private static final String[] TABS = {"Home", "History", "Record", "Profile", "BMI"};
    private static final int[] TAB_LABELS = {R.string.tab_home, R.string.tab_history, R.string.tab_record, R.string.tab_profile, R.string.tab_bmi};
    private final Fragment[] fragments = new Fragment[TABS.length];
    private DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_main);
        Fragment[] created = {new HomeFragment(), new HistoryFragment(), new RecordFragment(), new ProfileFragment(), new BMICalculatorFragment()};
        for (int i = 0; i < TABS.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(TABS[i]);
            fragments[i] = restored != null ? restored : created[i];
        }
        if (savedInstanceState == null) show(0);

        TabLayout tabs = findViewById(R.id.main_tabs);
        for (int label : TAB_LABELS) tabs.addTab(tabs.newTab().setText(label));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                show(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction().hide(fragments[tab.getPosition()]).commit();
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        databaseHelper = new DatabaseHelper(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        uploadPendingTrips();
    }

    /** A tab's fragment is added the first time it is shown, so that it lays out at its full size. */
    private void show(int tab) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fragments[tab].isAdded()) transaction.show(fragments[tab]);
        else transaction.add(R.id.main_frame, fragments[tab], TABS[tab]);
        transaction.commit();
    }

    private void uploadPendingTrips() {
        List<CyclingModel> pending = databaseHelper.getRecords();
        if (pending.isEmpty()) return;
        HashMap<String, String> params = new HashMap<>();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + MySharedPref.getString(this, "TOKEN", ""));
        headers.put("Accept", "application/x.ls.v1+json");
        params.put("data", new Gson().toJson(pending));
        params.put("ShowDialog", "false");
        new Api(this, MyURLs.add_record_url, params, new HashMap<>(), this, Constant.ADDRECORD,
                com.lanlenor.libs.Utils.Constant.POST_TYPE.POST, 30L, headers, new HashMap<>());
    }

    @Override
    public void completeTask(String result, int responseCode) {
        try {
            if (responseCode == Constant.ADDRECORD && new JSONObject(result).getBoolean("success")) {
                databaseHelper.updateQuery();
                if (fragments[1].isAdded()) ((HistoryFragment) fragments[1]).onRefresh();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_statistics) {
            startActivity(new Intent(this, StatisticsActivity.class));
        } else if (id == R.id.menu_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.menu_contact_us) {
            Utils.Companion.setContactUsLayout(R.color.colorPrimary, R.color.colorPrimary);
            startActivity(new Intent(this, ContactUs.class));
        } else if (id == R.id.menu_more_apps) {
            Utils.Companion.setMoreAppUrl(MyURLs.MOREAPP);
            Utils.Companion.SetMoreAppBg(R.color.colorPrimary, R.color.white, R.color.black, R.color.white, R.color.white, R.color.colorPrimary);
            startActivity(new Intent(this, OtherApp.class));
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
