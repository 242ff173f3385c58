/*
 * Reads and writes app settings in the private SharedPreferences file named by
 * Constant.MY_PREF_NAME. The login and first-time flags go through the static shared and et
 * fields, which the static method MySharedPref(Context) must set before those flags are read or
 * written. The other helpers take a Context, open the file on each call and commit synchronously.
 * String lists are stored either as Gson JSON text or as a string set.
 */
package com.lanlenor.libs.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MySharedPref {

    public static String isLogin="isLoggedIn";
    /**
     * Unlike isLogin this key is an instance field, so the first-time methods need an instance
     * even though they use the static preferences.
     */
    String isFirst = "isFirstTime";

    /**
     * Static, so every instance and caller shares this one preferences handle and its editor.
     */
    public static SharedPreferences shared;
    public static SharedPreferences.Editor et;

    public String getIsFirstTime()
    {
        // Returns the text "true" or "false"; a missing key gives "false".
        return String.valueOf((shared.contains(isFirst) && shared.getBoolean(isFirst, false)));
    }
    public static boolean getIsLogin()
    {
        return (shared.contains(isLogin) && shared.getBoolean(isLogin, false));
    }
    public static void setIsLogin(boolean flag)
    {
        et.putBoolean(isLogin,flag);
        et.commit();
    }
    public void setIsFirstTime(boolean flag)
    {
        et.putBoolean(isFirst,flag);
        et.commit();
    }


    /**
     * Despite its name this is a static method, not a constructor, so creating an instance does
     * not run it and it must be called explicitly.
     */
    public static void MySharedPref(Context context)
    {
        shared = context.getSharedPreferences(Constant.MY_PREF_NAME,Context.MODE_PRIVATE);
        et = shared.edit();
    }

    public static String getString(Context context,String key,String defaultValue){
        SharedPreferences sharedPrefs=context.getSharedPreferences(Constant.MY_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPrefs.getString(key,defaultValue);
    }

    public static int getInt(Context context,String key,int defaultValue){
        SharedPreferences sharedPrefs=context.getSharedPreferences(Constant.MY_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPrefs.getInt(key,defaultValue);
    }
    public static void setInt(Context context,String key,int value){
        SharedPreferences sharedPref = context.getSharedPreferences(Constant.MY_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPref.edit();
        prefEditor.putInt(key,value);
        prefEditor.commit();
    }

    public static void sharedPrefClear(Context context)
    {
        SharedPreferences sharedPref = context.getSharedPreferences(Constant.MY_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPref.edit();
        // Removes every key in the file, including the login and first-time flags.
        prefEditor.clear();
        prefEditor.apply();
        prefEditor.commit();
    }

    public static void setString(Context context,String key,String value) {
        SharedPreferences sharedPref = context.getSharedPreferences(Constant.MY_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPref.edit();
        prefEditor.putString(key,value);
        prefEditor.commit();
    }

    public static void setBoolean(Context context,String key,boolean value) {

        SharedPreferences sharedPref = context.getSharedPreferences(Constant.MY_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPref.edit();
        prefEditor.putBoolean(key,value);
        prefEditor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue)
    {
        SharedPreferences sharedPreference=context.getSharedPreferences(Constant.MY_PREF_NAME,Context.MODE_PRIVATE);
        return sharedPreference.getBoolean(key,defValue);
    }

    public static void setList(Context context, String key, ArrayList<String> list) {
        SharedPreferences sharedPref = context.getSharedPreferences(Constant.MY_PREF_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPref.edit();
        Gson gson = new Gson();
        // The list is saved as JSON text, for example ["x","y"], which getList parses back.
        String json = gson.toJson(list);
        prefEditor.putString(key, json);
        prefEditor.commit();
    }

    public static ArrayList<String> getList(Context context, String key){
        SharedPreferences sharedPref = context.getSharedPreferences(Constant.MY_PREF_NAME,Context.MODE_PRIVATE);

        Gson gson = new Gson();
        // A missing key yields an empty string, which Gson turns into null, so callers get null
        // rather than an empty list.
        String jsonPreferences = sharedPref.getString(key, "");
        Type type = new TypeToken<ArrayList<String>>(){}.getType();
        ArrayList<String> productFromShared = gson.fromJson(jsonPreferences, type);

        return productFromShared;
    }

    public static void setArrayListAsSet(Context context, String key, ArrayList<String> list) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // A HashSet drops duplicates and order: ["a","b","a"] is stored as {"a","b"}.
        Set<String> mSet = new HashSet<>();
        mSet.addAll(list);
        editor.putStringSet(key, mSet);
        editor.commit();
    }

    public static Set<String> getArrayListAsSet(Context context, String key) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(Constant.MY_PREF_NAME, Context.MODE_PRIVATE);
        // A missing key returns a new empty set.
        Set<String> set = sharedpreferences.getStringSet(key, new HashSet<String>());
        return set;
    }

}
