/*
 * Checks permissions against the Activity given at construction; checkPermissionForLocation is
 * true only when fine location is granted, so coarse location alone yields false.
 */
package com.lanlenor.cycling.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Tells whether the app holds the permissions its screens need.
 */
public class BMACPermissions {
    private final Activity activity;

    public BMACPermissions(Activity activity) {
        this.activity = activity;
    }

    public boolean checkPermissionForLocation() {
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }
}
