package com.lanlenor.cycling.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The app's helpers: unit conversions, date and time texts, the progress dialog and the keyboard.
 */
public class Utils {
    private static final double KG_PER_LB = 0.45359237;
    /**
     * Metres, yards, feet... per kilometre, in the order of the measurementType setting.
     */
    private static final double[] PER_KM = {3280.84, 1093.61, 1000, 1, 0.621371};
    private static final String[] UNITS = {"ft", "yd", "m", "km", "mi"};

    /** Pounds to the nearest whole kilogram. */
    public static String convertToKg(String lbs) {
        return String.valueOf(Math.round(Float.parseFloat(lbs) * KG_PER_LB));
    }

    /** Kilograms to the nearest whole pound. */
    public static String convertToLbs(String kg) {
        return String.valueOf(Math.round(Float.parseFloat(kg) / KG_PER_LB));
    }

    public static void showProgressDialog(Context context) {
        com.lanlenor.libs.Utils.Utils.Companion.showProgressDialog(context, "");
    }

    public static void hideProgressDialog() {
        com.lanlenor.libs.Utils.Utils.Companion.hideProgressDialog();
    }

    public static void setTextViewDrawableColor(TextView textView, int color) {
        for (Drawable drawable : textView.getCompoundDrawablesRelative()) {
            if (drawable != null) {
                drawable.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(textView.getContext(), color), PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /** A height such as 5'7" in centimetres. */
    public static String feetToCentimeter(String feetAndInches) {
        String[] parts = feetAndInches.replace("\"", "").split("'");
        double inches = Integer.parseInt(parts[0].trim()) * 12 + (parts.length > 1 ? Double.parseDouble(parts[1].trim()) : 0);
        return String.valueOf(inches * 2.54);
    }

    /** "yyyy-MM-dd HH:mm:ss" as shown to the rider; other text is returned as it is. */
    @SuppressLint("SimpleDateFormat")
    public static String dateFormatChange(String dateTime) {
        try {
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }

    /** A distance in km, in the unit of measurementType, with the unit. */
    public static String ConvertDistance(Double km, int measurementType) {
        return ConvertDistanceRecording(km, measurementType) + " " + UNITS[measurementType];
    }

    /** A distance (or speed) in km, in the unit of measurementType. */
    public static String ConvertDistanceRecording(double km, int measurementType) {
        return new DecimalFormat("0.00").format(km * PER_KM[measurementType]);
    }

    public static String secondToTime(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** "yyyy-MM-dd" as "MM-dd-yyyy"; other text is returned as it is. */
    @SuppressLint("SimpleDateFormat")
    public static String changeDateToMMDDYYYY(String date) {
        try {
            return new SimpleDateFormat("MM-dd-yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Whole years from the birth date (month 1 to 12) until today. */
    public static String getAge(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        int monthNow = today.get(Calendar.MONTH) + 1;
        if (monthNow < month || (monthNow == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return String.valueOf(age);
    }

    /** Hides the keyboard when the rider touches anything but a text field. */
    public static void setupUI(View view, Activity activity) {
        if (!(view instanceof EditText)) {
            view.setOnTouchListener((v, event) -> {
                View focus = activity.getCurrentFocus();
                if (focus != null) {
                    ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                return false;
            });
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                setupUI(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }

    public static boolean isAppIsInBackground(Context context) {
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null && java.util.Arrays.asList(process.pkgList).contains(context.getPackageName())) {
                    return false;
                }
            }
        }
        return true;
    }
}
