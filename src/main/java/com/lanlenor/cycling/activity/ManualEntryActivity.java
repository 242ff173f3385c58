package com.lanlenor.cycling.activity;

import androidx.appcompat.app.AppCompatActivity;

public class ManualEntryActivity extends AppCompatActivity {
}
