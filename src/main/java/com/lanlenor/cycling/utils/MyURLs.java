/*
 * Holds the server addresses the app calls. The live API root comes from a system property with a
 * fallback, and each endpoint is that root plus a fixed path. The other roots and JSON list
 * addresses are fixed strings.
 */
package com.lanlenor.cycling.utils;

public class MyURLs {

    public static String base_url = "http://192.168.0.9/laravelstructure/public/api/";
    public static String base_url_otp = "http://192.168.0.9/laravelstructure/public/api/password/";
    public static String base_url_user = "http://192.168.0.9/laravelstructure/public/api/user/";


    /**
     * The API and more-apps addresses can be set with the system properties cycling.api and
     * cycling.moreapps (the builds point them at the stand-in server on 127.0.0.1).
     */
    public static String liveUrl = System.getProperty("cycling.api", "https://cycling-api.example/cyclingapp/public/api/");
    public static String liveUrl2 = "fjjp jjyipjuprmtpbpot rky[ky[o";
    public static final String MOREAPP = System.getProperty("cycling.moreapps", "http://apps-host.example/apps/allapps/allapps.json");
    /**
     * Computed once when the class initializes, so assigning liveUrl afterwards leaves these
     * endpoints unchanged; the system property must be set before this class is first used.
     */
    public static String add_record_url = liveUrl + "data/add";
    public static String add_single_record_url = liveUrl + "data/single/add";

    public static String login_url = liveUrl + "login";
    public static String register_url = liveUrl + "register";
    public static String forgotPassword_url = liveUrl + "forgotpassword";
    public static String otp_url = liveUrl + "password/resetbyotp";
    public static String updateProfile_url = liveUrl + "user/updateprofile";
    /**
     * Endpoints ending in a question mark expect the caller to append query parameters directly.
     */
    public static String get_userProfile_url = liveUrl + "user/getprofile?";
    public static String get_history_url = liveUrl + "data/get?";
    public static String get_record_url = liveUrl + "data/getuserrecord?";
    public static String get_statistics_url = liveUrl + "data/getstatistics?";

    public static final String URLADIDS = "http://apps-host.example/apps/whatsappgroups/groupsforwhatsappboth_android.json";
    public static final String URLCYCLEADIDS = "http://apps-host.example/apps/cycling/cycling_android.json";
}
