package com.lanlenor.cycling.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.cycling.fragments.ProfileFragment;

/**
 * Changing the personal data: the profile editor on a screen of its own.
 */
public class ChangeDataActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ProfileFragment()).commit();
        }
    }
}
