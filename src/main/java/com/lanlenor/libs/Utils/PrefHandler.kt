/*
 * Wraps the app's private SharedPreferences file, named by PREF_NAME, as typed properties holding
 * ad unit strings, a video ad counter and a device id. The init block opens the file once and
 * keeps one Editor. Every getter reads from pref, and every setter, like serDeviceId, puts its
 * value through that shared editor and commits it right away.
 */
package com.lanlenor.libs.Utils

import android.content.Context
import android.content.SharedPreferences

class PrefHandler(context: Context) {
    /**
     * Declared before init, so it already holds MODE_PRIVATE when init reads it.
     */
    internal var PRIVATE_MODE: Int = Context.MODE_PRIVATE
    internal lateinit var pref: SharedPreferences
    internal lateinit var editor: SharedPreferences.Editor

    /**
     * Getters return null for a key that was never written. Passing null to a setter removes the
     * key, and commit writes synchronously before the setter returns.
     */
    var admobInterstial: String?
        get() {
            return pref.getString("AdmobInterstial", null)
        }
        set(admobInterstial) {
            editor.putString("AdmobInterstial", admobInterstial)
            editor.commit()
        }
    var admobVideo: String?
        get() {
            return pref.getString("AdmobVideo", null)
        }
        set(admobVideo) {
            editor.putString("AdmobVideo", admobVideo)
            editor.commit()
        }
    var admobBanner: String?
        get() {
            return pref.getString("AdmobBanner", null)
        }
        set(admobBanner) {
            editor.putString("AdmobBanner", admobBanner)
            editor.commit()
        }
    var admobNative: String?
        get() {
            return pref.getString("AdmobNative", null)
        }
        set(admobNative) {
            editor.putString("AdmobNative", admobNative)
            editor.commit()
        }
    internal lateinit var _context: Context

    /**
     * Reads 1 when the key was never set.
     */
    var videoAdsCount: Int
        get() {
            return pref.getInt("adcount", 1)
        }
        set(adsCount) {
            editor.putInt("adcount", adsCount)
            editor.commit()
        }
    /**
     * Has no setter, so the value is written only through serDeviceId.
     */
    val deviceId: String?
        get() {
            return pref.getString("DeviceId", null)
        }
    var fbBanner: String?
        get() {
            return pref.getString("FbBanner", null)
        }
        set(fbBanner) {
            editor.putString("FbBanner", fbBanner)
            editor.commit()
        }
    var fbNative: String?
        get() {
            return pref.getString("FbNative", null)
        }
        set(fbNative) {
            editor.putString("FbNative", fbNative)
            editor.commit()
        }
    var fbInterstial: String?
        get() {
            return pref.getString("FbInterstial", null)
        }
        set(fbInterstial) {
            editor.putString("FbInterstial", fbInterstial)
            editor.commit()
        }

    fun serDeviceId(deviceID: String) {
        editor.putString("DeviceId", deviceID)
        editor.commit()
    }

    companion object {

        // Shared preferences file name

        private var PREF_NAME = "LSC"
    }

    /**
     * Any exception here is printed and swallowed. That leaves pref and editor uninitialized, so
     * the first property access then throws UninitializedPropertyAccessException.
     */
    init {
        try {
            _context = context
            pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
            editor = pref.edit()
            editor.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
