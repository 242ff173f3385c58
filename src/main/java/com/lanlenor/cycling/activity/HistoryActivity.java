package com.lanlenor.cycling.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one trip's graph and map; the trip comes as the extra ID.
 */
public class HistoryActivity extends AppCompatActivity {
    public String getRecordId() {
        return getIntent().getStringExtra("ID");
    }
}
