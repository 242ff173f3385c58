/*
 * Runs a settings screen where the user picks a distance unit and a map style from two tab rows,
 * and each choice is saved at once to shared preferences under "measurementType" and "maptype".
 * onCreate builds a custom action bar, finds the widgets, adds the tabs, wires the listeners and
 * only then restores the saved choices, so restoring a tab also writes its value back through the
 * listener. The static mapType holds the last map style chosen and is shared by every instance.
 * Two dialog methods offer the same choices as pop-ups, and back or up navigation always reopens
 * MainActivity.
 */
package com.lanlenor.cycling.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.cycling.R;
import com.lanlenor.cycling.model.UserModel;
import com.lanlenor.cycling.utils.Constant;
import com.lanlenor.libs.Utils.JsonParserUniversal;
import com.lanlenor.libs.Utils.LoadAds;
import com.lanlenor.libs.Utils.MySharedPref;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.tabs.TabLayout;

import java.util.Objects;

/**
 * Registered as the click listener for the row and text views wired in bindWidgetEvent.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout ll_data, ll_map, ll_change_pass;
    private TextView measurement_type, change_personal_data;
    private Context mContext;
    private final String newpassword = "";
    private final String confpassword = "";
    private final JsonParserUniversal jsonParserUniversal = new JsonParserUniversal();
    private TabLayout tab_measurement_type,tab_map_type;

    /**
     * Holds a GoogleMap map type constant: 1 normal, 2 satellite, 3 terrain. It is static, so it
     * is shared across instances and stays after the activity closes.
     */
    public static int mapType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mContext = this;
        // Inflated with no parent, so its size comes only from the layout params passed to
        // setCustomView below, which center the title.
        View mCustomView = getLayoutInflater().inflate(R.layout.custom_action_bar, null);
        final ActionBar.LayoutParams layoutparams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView title = mCustomView.findViewById(R.id.tvTitle);
        title.setText(getResources().getString(R.string.Settings));
        getSupportActionBar().setCustomView(mCustomView, layoutparams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Order matters: bindWidgetEvent uses the fields set by bindWidgetReference, and setData
        // needs the tabs that it adds.
        bindWidgetReference();
        bindWidgetEvent();
        LinearLayout adLayout = findViewById(R.id.adLayout);
        LoadAds.INSTANCE.loadAdmob(this, adLayout);

        setData();
    }

    private void setData() {
          // Saved map types start at 1, as GoogleMap constants do, and tab positions start at 0,
          // so one is subtracted. For example, satellite (2) maps to tab 1.
          int maptype = MySharedPref.getInt(this,"maptype",GoogleMap.MAP_TYPE_NORMAL);
        tab_map_type.setScrollPosition(maptype - 1, 0f, true,true);

        // Unlike map types, the saved measurement value is used directly as the tab index. The
        // default 3 is the fourth tab added, the kilometers tab.
        int measurementType = MySharedPref.getInt(this, "measurementType", 3);
        tab_measurement_type.setScrollPosition(measurementType, 0f, true,true);

        // Select the saved tabs once the layouts have been laid out
        new Handler().postDelayed(() -> {
            Objects.requireNonNull(tab_measurement_type.getTabAt(MySharedPref.getInt(mContext, "measurementType", 3))).select();
            Objects.requireNonNull(tab_map_type.getTabAt(MySharedPref.getInt(mContext, "maptype", GoogleMap.MAP_TYPE_NORMAL) - 1)).select();
        }, 100);
    }

    private void bindWidgetReference() {
        ll_data = findViewById(R.id.ll_data);
        ll_map = findViewById(R.id.ll_map);
        ll_change_pass = findViewById(R.id.ll_change_pass);
        measurement_type = findViewById(R.id.measurement_type);
        change_personal_data = findViewById(R.id.change_personal_data);
        tab_measurement_type = findViewById(R.id.tab_measurement_type);
        tab_map_type = findViewById(R.id.tab_map_type);
        // The order of these addTab calls fixes the positions that the listeners save: feet 0,
        // yards 1, meters 2, kilometers 3, miles 4.
        tab_measurement_type.addTab(tab_measurement_type.newTab().setText(getResources().getString(R.string.feet)));
        tab_measurement_type.addTab(tab_measurement_type.newTab().setText(getResources().getString(R.string.yards)));
        tab_measurement_type.addTab(tab_measurement_type.newTab().setText(getResources().getString(R.string.meters)));
        tab_measurement_type.addTab(tab_measurement_type.newTab().setText(getResources().getString(R.string.kilometers)));
        tab_measurement_type.addTab(tab_measurement_type.newTab().setText(getResources().getString(R.string.miles)));

        // Normal, satellite and terrain sit at positions 0, 1 and 2. The listener adds one to each
        // position to get the GoogleMap constant.
        tab_map_type.addTab(tab_map_type.newTab().setText(getResources().getString(R.string.normal)));
        tab_map_type.addTab(tab_map_type.newTab().setText(getResources().getString(R.string.satellite)));
        tab_map_type.addTab(tab_map_type.newTab().setText(getResources().getString(R.string.terrain)));
    }


    private void bindWidgetEvent() {
        ll_data.setOnClickListener(this);
        ll_map.setOnClickListener(this);
        ll_change_pass.setOnClickListener(this);
        measurement_type.setOnClickListener(this);
        change_personal_data.setOnClickListener(this);

        tab_measurement_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Saves the raw tab position, 0 to 4, with no offset.
                MySharedPref.setInt(SettingsActivity.this,"measurementType",tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        tab_map_type.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position 2 (terrain) gives 3, which is GoogleMap.MAP_TYPE_TERRAIN. The value
                // goes to both the static field and the preference.
                mapType = tab.getPosition()+1;
                MySharedPref.setInt(SettingsActivity.this,"maptype",mapType);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Clicks on views that match no case do nothing.
        switch (v.getId()) {
            case R.id.personal_data:
            case R.id.change_personal_data:
                // The shared counter cycles through 0, 1 and 2: when it is 2, this step makes it
                // 3, and the check resets it to 0 before the next screen opens.
                Constant.BUTTONCLICK += 1;
                if (Constant.BUTTONCLICK == 3) {
                    Constant.BUTTONCLICK = 0;
                }
                startActivity(new Intent(SettingsActivity.this, ChangeDataActivity.class));
                break;
            case R.id.ll_change_pass:
                // Uses the same wrap-at-3 counter as the personal data case, so both buttons
                // advance the same count.
                Constant.BUTTONCLICK += 1;
                if (Constant.BUTTONCLICK == 3) {
                    Constant.BUTTONCLICK = 0;
                }
                startActivity(new Intent(SettingsActivity.this, ChangePasswordActivity.class));
                break;
        }
    }

    /**
     * Pop-up version of the map type choice: each option stores its GoogleMap constant directly,
     * with no index offset, then closes the dialog.
     */
    public void dialogMapType() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This resource background replaces the transparent ColorDrawable set on the line above.
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // Android requires window features to be requested before content is added, so this call
        // must stay above setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_maptype);
        TextView normal = dialog.findViewById(R.id.llNormal);
        TextView satellite = dialog.findViewById(R.id.llSatellite);
        TextView terrain = dialog.findViewById(R.id.llTerrain);
        normal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Updates only the static field and the preference. The tab row on this screen is
                // not moved to match.
                mapType = GoogleMap.MAP_TYPE_NORMAL;
                MySharedPref.setInt(SettingsActivity.this,"maptype",mapType);
                dialog.cancel();
            }
        });
        satellite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapType = GoogleMap.MAP_TYPE_SATELLITE;
                MySharedPref.setInt(SettingsActivity.this,"maptype",mapType);
                dialog.cancel();
            }
        });
        terrain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mapType = GoogleMap.MAP_TYPE_TERRAIN;
                MySharedPref.setInt(SettingsActivity.this,"maptype",mapType);
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Pop-up version of the unit choice. Unlike the tab listener, which saves positions 0 to 4,
     * each option here saves a fixed value from 1 to 5.
     */
    public void dialogMeasurementType() {
        final Dialog dialog = new Dialog(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_measurement_type);
        TextView feet = dialog.findViewById(R.id.feet);
        TextView yards = dialog.findViewById(R.id.yards);
        TextView meters = dialog.findViewById(R.id.meters);
        TextView kilometers = dialog.findViewById(R.id.kilometers);
        TextView miles = dialog.findViewById(R.id.miles);
        // Here `this` in the lambda is the activity, so the preference is written through the
        // activity context.
        feet.setOnClickListener(v -> {
            MySharedPref.setInt(this, "measurementType", 1);
            dialog.cancel();
        });
        yards.setOnClickListener(v -> {
            MySharedPref.setInt(this, "measurementType", 2);
            dialog.cancel();
        });
        meters.setOnClickListener(v -> {
            MySharedPref.setInt(this, "measurementType", 3);
            dialog.cancel();
        });
        kilometers.setOnClickListener(v -> {
            MySharedPref.setInt(this, "measurementType", 4);
            dialog.cancel();
        });
        miles.setOnClickListener(v -> {
            MySharedPref.setInt(this, "measurementType", 5);
            dialog.cancel();
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. MainActivity is then started as a new task entry, so
        // returning from settings always lands on a fresh MainActivity.
        super.onBackPressed();
        startActivity(new Intent(SettingsActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Sends the action bar up arrow, which is enabled in onCreate, through the same back path
        // so both exits behave alike.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Copies each UserModel field into shared preferences as a string under its own key. The
     * numeric ids are turned into text with String.valueOf before they are stored.
     */
    private void saveDataToPreference(UserModel model) {
        MySharedPref.setString(this, "email", model.getEmail());
        MySharedPref.setString(this, "ID", String.valueOf(model.getId()));
        MySharedPref.setString(this, "USER_ID", String.valueOf(model.getUser_id()));
        MySharedPref.setString(this, "NAME", model.getName());
        MySharedPref.setString(this, "IMAGE", model.getImage());
        MySharedPref.setString(this, "TOKEN", model.getToken());
        MySharedPref.setString(this, "gender", model.getGender());
        MySharedPref.setString(this, "user_name", model.getUsername());
        MySharedPref.setString(this, "F_NAME", model.getFname());
        MySharedPref.setString(this, "L_NAME", model.getLname());
    }


}
