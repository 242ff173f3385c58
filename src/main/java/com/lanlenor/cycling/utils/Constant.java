/*
 * Gathers values shared across the app: string keys for stored or passed values, integer request
 * and response codes, small enums for units and choices, and a few mutable static fields. A string
 * key only links writer and reader when both use the same constant, so changing a value strands
 * anything already saved under the old text.
 */
package com.lanlenor.cycling.utils;

import java.util.Arrays;
import java.util.List;

public class Constant {

    public static final String MY_PREF_NAME = "Cycling";
    public static final String MAP_TYPE = "maptype";
    public static final String MEASUREMENT_TYPE = "measurementType";
    /**
     * 820 and 821 differ so that a result callback switching on the code can tell the two requests
     * apart.
     */
    public static final int ACCESS_FINE_COARSE_LOCATION = 820;
    public static final int ACCESS_FINE_LOCATION = 821;
    public static final String USER_ID = "USER_ID";
    public static final String NAME = "NAME";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String GENDER = "gender";
    public static final String WEIGHT = "weight";
    public static final String HEIGHT = "height";
    public static final String AGE = "age";
    public static final String COUNTRY = "country";
    public static final String IMAGE = "IMAGE";
    public static final String USER_NAME = "user_name";
    public static final String BIRTHDATE = "birthdate";
    public static final String F_NAME = "F_NAME";
    public static final String L_NAME = "L_NAME";
    /**
     * Same text as SharePreference's private IS_PAUSE and IS_RUNNING keys, so code using these on
     * the default preference store reads and writes the same entries.
     */
    public static final String IS_PAUSE = "IS_PAUSE";
    public static final String IS_RUNNING = "IS_RUNNING";

    public static final String HISTORY_LIST = "HISTORY_LIST";
    public static final String STATISTICS_WEEK = "STATISTICS_WEEK";
    public static final String STATISTICS_MONTH = "STATISTICS_MONTH";
    public static final String STATISTICS_YEAR = "STATISTICS_YEAR";


    public static final String TOKEN = "TOKEN";
    public static final String ID = "ID";

    /**
     * Codes 0 to 14 are consecutive and distinct so a handler can switch on them to learn which
     * call answered; a new code needs an unused value.
     */
    public static final int LOGIN_RESPONSE = 0;
    public static final int FB_RESPONSE = 1;
    public static final int GMAIL_RESPONSE = 2;
    public static final int FORGOTPASS_RESPONSE = 3;
    public static final int OTP_RESPONSE = 4;
    public static final int REG_RESPONSE = 5;
    public static final int GETPROFILE = 6;
    public static final int UPDATEPROFILE = 7;
    public static final int ADDRECORD = 8;
    public static final int ADRESPONSECODE = 9;
    public static final int GET_HISTORY = 10;
    public static final int GET_RECORD = 11;
    public static final int GET_STATISTICS_WEEK = 12;
    public static final int GET_STATISTICS_MONTH = 13;
    public static final int GET_STATISTICS_YEAR = 14;
    public static final String PHOTO_ALBUM = "DCIM/Camera";
    public static final String latitude = "latitude";
    public static final String longitude = "longitude";

    public static final String FIREBASE_TOKEN = "firebase_token";

    public static enum GenderType {male, female}

    public static enum HeightType {Ft, Cm}

    public static enum WeightType {Kg, lb}

    public static enum DateType {C31, NONE}

    public static enum MarkerType {SMALL, MEDIUM, BIG, NONE}

    public static final String ADMOB_BANNER_ID = "admob_banner_id";
    public static final String ADMOB_INTERS_ID = "admob_inters_id";
    public static final String ADMOB_NATIVE_ID = "admob_nativ_id";
    public static final String ADMOB_VIDEO_ID = "admob_video_id";

    public static final String FACEBOOK_BANNER_ID = "facebook_banner_id";
    public static final String FACEBOOK_NATIVE_ID = "facebook_native_id";
    public static final String FACEBOOK_INTERS_ID = "facebook_inters_id";


    /**
     * Arrays.asList returns a fixed-size list, so add or remove throws
     * UnsupportedOperationException, while set can still replace an element despite the final
     * field.
     */
    public static final List<String> FILE_EXTN = Arrays.asList("jpg", "jpeg", "png");
    /**
     * These non-final statics are process-wide state without synchronization: each reader sees the
     * last write, and the values return to their initializers when the process restarts.
     */
    public static int LOAD_FRAGMENT = 0;

    public static int BUTTONCLICK = 0;
    public static final int BUTTONRATIO = 3;

    public static final String DURATION = "DURATION";

    public static final String IMAGEURL = "IMAGEURL";

    public static boolean isVisibleToUser = true;

}
