package com.lanlenor.libs.Utils

import android.content.Context
import android.content.SharedPreferences

/**
 * Wraps the "LSC" preferences file. Getters for unset keys return null, or 1 for videoAdsCount.
 */
class PrefHandler(context: Context) {
    internal var PRIVATE_MODE: Int = 0
    internal lateinit var whatssaverpref: SharedPreferences
    internal lateinit var edtwhatssaver: SharedPreferences.Editor

    var admobInterstial: String?
        get() {
            return whatssaverpref.getString("AdmobInterstial", null)
        }
        set(admobInterstial) {
            // Setters share the one editor made in init and commit synchronously, so the value is
            // on disk before the setter returns.
            edtwhatssaver.putString("AdmobInterstial", admobInterstial)
            edtwhatssaver.commit()
        }
    var admobVideo: String?
        get() {
            return whatssaverpref.getString("AdmobVideo", null)
        }
        set(admobVideo) {
            edtwhatssaver.putString("AdmobVideo", admobVideo)
            edtwhatssaver.commit()
        }
    var admobBanner: String?
        get() {
            return whatssaverpref.getString("AdmobBanner", null)
        }
        set(admobBanner) {
            edtwhatssaver.putString("AdmobBanner", admobBanner)
            edtwhatssaver.commit()
        }
    var admobNative: String?
        get() {
            return whatssaverpref.getString("AdmobNative", null)
        }
        set(admobNative) {
            edtwhatssaver.putString("AdmobNative", admobNative)
            edtwhatssaver.commit()
        }
    internal lateinit var _context: Context

    var videoAdsCount: Int
        get() {
            // Defaults to 1, not 0, when no count has been stored.
            return whatssaverpref.getInt("adcount", 1)
        }
        set(adsCount) {
            edtwhatssaver.putInt("adcount", adsCount)
            edtwhatssaver.commit()
        }
    /**
     * Read-only here; the value is written through serDeviceId.
     */
    val deviceId: String?
        get() {
            return whatssaverpref.getString("DeviceId", null)
        }
    var fbBanner: String?
        get() {
            return whatssaverpref.getString("FbBanner", null)
        }
        set(fbBanner) {
            edtwhatssaver.putString("FbBanner", fbBanner)
            edtwhatssaver.commit()
        }
    var fbNative: String?
        get() {
            return whatssaverpref.getString("FbNative", null)
        }
        set(fbNative) {
            edtwhatssaver.putString("FbNative", fbNative)
            edtwhatssaver.commit()
        }
    var fbInterstial: String?
        get() {
            return whatssaverpref.getString("FbInterstial", null)
        }
        set(fbInterstial) {
            edtwhatssaver.putString("FbInterstial", fbInterstial)
            edtwhatssaver.commit()
        }

    fun serDeviceId(deviceID: String) {
        edtwhatssaver.putString("DeviceId", deviceID)
        edtwhatssaver.commit()
    }

    companion object {

        // Shared preferences file name

        private var PREF_NAME = "LSC"
    }

    /**
     * All accessors depend on these two fields, so construction must set them first.
     */
    init {
        try {
            _context = context
            // Mode 0 keeps the file private to this app.
            whatssaverpref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE)
            edtwhatssaver = whatssaverpref.edit()
            edtwhatssaver.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


}
