/*
 * Stores ride state and cached lists with Android SharedPreferences. Timing strings, the running
 * flag and a last coordinate go to the default preference file. Ride lists become Gson JSON
 * strings in a private file named by the libs Constant's MY_PREF_NAME, under a key the caller
 * picks. Every setter calls commit, which writes to disk before returning and blocks the calling
 * thread meanwhile. When nothing is stored, getters give null, or false for the running flag,
 * except the week list getter.
 */
package com.lanlenor.cycling.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.lanlenor.cycling.model.CyclingDataModel;
import com.lanlenor.cycling.model.CyclingModel;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SharePreference {


    private static final String IS_START = "IS_START";
    private static final String IS_STOP = "IS_STOP";
    private static final String IS_PAUSE = "IS_PAUSE";
    private static final String IS_RESUME = "IS_RESUME";

    private static final String IS_RUNNING = "IS_RUNNING";


    private static final String START_TIME = "START_TIME";
    private static final String AUTO_START_PREF_KEY = "AUTO_START_PREF_KEY";

    private static final String PAUSE_TIME = "PAUSE_TIME";
    private static final String RESUME_TIME = "RESUME_TIME";

    private static final String LATITUDE = "LATITUDE";
    private static final String LONGITUDE = "LONGITUDE";

    /**
     * The string is stored as given with no format imposed, so readers must parse it with whatever
     * format the writer used; setAutoStartTime, setPauseTime and setResumeTime follow the same
     * pattern under their own keys.
     */
    public static void setStartTime(String startTime, Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(START_TIME, startTime);
        // commit persists before returning, so the value survives a process death right after this
        // call.
        editor.commit();
    }

    public static String getStartTime(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // null means no start time was saved since the preference file was created or cleared.
        return prefs.getString(START_TIME, null);
    }

    public static void setAutoStartTime(String autoStartTime, Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(AUTO_START_PREF_KEY, autoStartTime);
        editor.commit();
    }

    public static String getAutoStartTime(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getString(AUTO_START_PREF_KEY, null);
    }

    public static void setPauseTime(String pauseTime, Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(PAUSE_TIME, pauseTime);
        editor.commit();
    }

    public static String getPauseTime(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getString(PAUSE_TIME, null);
    }

    public static void setResumeTime(String resumeTime, Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(RESUME_TIME, resumeTime);
        editor.commit();
    }

    public static String getResumeTime(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getString(RESUME_TIME, null);
    }

    /**
     * Stores the flag that getIsRunning reads back; putBoolean takes a primitive, so a null
     * Boolean argument throws NullPointerException when unboxed.
     */
    public static void isRunning(Boolean isRunning, Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(IS_RUNNING, isRunning);
        editor.commit();
    }

    public static Boolean getIsRunning(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Defaults to false, so a fresh install or cleared data reads as not running.
        return prefs.getBoolean(IS_RUNNING, false);
    }

    /**
     * Latitude and longitude go under separate keys with separate commits, so a read between
     * setLatitude and setLongitude can pair a new latitude with an old longitude.
     */
    public static void setLatitude(String latitude, Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LATITUDE, latitude);
        editor.commit();
    }

    /**
     * Reads the LATITUDE key that setLatitude writes.
     */
    public static String getTargetLatitude(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getString(LATITUDE, null);
    }

    public static void setLongitude(String longitude, Context context) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(LONGITUDE, longitude);
        editor.commit();
    }

    public static String getTargetLongitude(Context context) {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getString(LONGITUDE, null);
    }

    /**
     * The whole list becomes one JSON string that replaces whatever was under key in the private
     * file; a null list is written as the JSON text null, which reads back as null.
     */
    public static void setCyclingModelList(Context context, String key, ArrayList<CyclingModel> stList) {
        // Lists live in a different file from the timing values above, so the two sets of keys
        // never collide even when the text matches.
        SharedPreferences sharedPrefs = context.getSharedPreferences(com.lanlenor.libs.Utils.Constant.MY_PREF_NAME,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        String json = gson.toJson(stList);
        editor.putString(key, json);
        editor.commit();
    }

    public static ArrayList<CyclingModel> getCyclingModelList(Context context, String key) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(com.lanlenor.libs.Utils.Constant.MY_PREF_NAME,
                Context.MODE_PRIVATE);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // CyclingModel objects instead of maps.
        Type type = new TypeToken<ArrayList<CyclingModel>>() {
        }.getType();
        Gson gson = new Gson();
        String json = sharedPrefs.getString(key, "");
        // If the stored text is not valid JSON for this type, fromJson throws JsonSyntaxException
        // to the caller; if the key is absent this returns null, so callers must check.
        ArrayList<CyclingModel> stList = gson.fromJson(json, type);
        return stList;
    }


    /**
     * The week, month and year setters differ only in name: the key argument alone decides where
     * the list lands, so the week setter given a month key overwrites the month list.
     */
    public static void setWeekCyclingModelList(Context context, String key, ArrayList<CyclingDataModel> stList) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(com.lanlenor.libs.Utils.Constant.MY_PREF_NAME,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        String json = gson.toJson(stList);
        editor.putString(key, json);
        editor.commit();
    }

    /**
     * Returns an empty list when nothing is stored under this key (getCyclingModelList gives null).
     */
    public static ArrayList<CyclingDataModel> getWeekCyclingModelList(Context context, String key) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(com.lanlenor.libs.Utils.Constant.MY_PREF_NAME,
                Context.MODE_PRIVATE);
        Type type = new TypeToken<ArrayList<CyclingDataModel>>() {
        }.getType();
        Gson gson = new Gson();
        String json = sharedPrefs.getString(key, "");
        ArrayList<CyclingDataModel> stList = gson.fromJson(json, type);
        // Only this getter substitutes a new empty list; the month and year getters return null in
        // the same case.
        return stList == null ? new ArrayList<>() : stList;
    }


    public static void setMonthCyclingModelList(Context context, String key, ArrayList<CyclingDataModel> stList) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(com.lanlenor.libs.Utils.Constant.MY_PREF_NAME,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        String json = gson.toJson(stList);
        editor.putString(key, json);
        editor.commit();
    }

    public static ArrayList<CyclingDataModel> getMonthCyclingModelList(Context context, String key) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(com.lanlenor.libs.Utils.Constant.MY_PREF_NAME,
                Context.MODE_PRIVATE);
        Type type = new TypeToken<ArrayList<CyclingDataModel>>() {
        }.getType();
        Gson gson = new Gson();
        String json = sharedPrefs.getString(key, "");
        ArrayList<CyclingDataModel> stList = gson.fromJson(json, type);
        // Returns null when key is absent, so callers of the month list must null-check, unlike
        // with the week getter.
        return stList;
    }


    public static void setYearCyclingModelList(Context context, String key, ArrayList<CyclingDataModel> stList) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(com.lanlenor.libs.Utils.Constant.MY_PREF_NAME,
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        SharedPreferences.Editor editor = sharedPrefs.edit();
        String json = gson.toJson(stList);
        editor.putString(key, json);
        editor.commit();
    }

    public static ArrayList<CyclingDataModel> getYearCyclingModelList(Context context, String key) {
        SharedPreferences sharedPrefs = context.getSharedPreferences(com.lanlenor.libs.Utils.Constant.MY_PREF_NAME,
                Context.MODE_PRIVATE);
        Type type = new TypeToken<ArrayList<CyclingDataModel>>() {
        }.getType();
        Gson gson = new Gson();
        String json = sharedPrefs.getString(key, "");
        ArrayList<CyclingDataModel> stList = gson.fromJson(json, type);
        // Like the month getter, null comes back when nothing is stored under key, and a malformed
        // stored string makes Gson throw.
        return stList;
    }
}
