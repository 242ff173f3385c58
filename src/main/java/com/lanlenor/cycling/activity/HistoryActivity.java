package com.lanlenor.cycling.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.lanlenor.cycling.R;
import com.lanlenor.cycling.fragments.HistoryGraphFragment;
import com.lanlenor.cycling.fragments.HistoryMapFragment;

/**
 * One trip's speed graph and route map, as two tabs; the trip comes as the extra ID.
 */
public class HistoryActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        TabLayout tabs = findViewById(R.id.history_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.graph));
        tabs.addTab(tabs.newTab().setText(R.string.map));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                getSupportFragmentManager().beginTransaction().replace(R.id.history_frame,
                        tab.getPosition() == 0 ? new HistoryGraphFragment() : new HistoryMapFragment()).commit();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.history_frame, new HistoryGraphFragment()).commit();
        }
    }

    public String getRecordId() {
        return getIntent().getStringExtra("ID");
    }
}
