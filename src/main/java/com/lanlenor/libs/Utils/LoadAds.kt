package com.lanlenor.libs.Utils

import android.app.Activity
import android.widget.LinearLayout
import com.google.android.gms.ads.AdView

/**
 * Fills an ad slot with a banner for the ad unit kept in PrefHandler.
 */
object LoadAds {
    fun loadAdmob(activity: Activity, adLayout: LinearLayout) {
        val adView = AdView(activity)
        adView.adUnitId = PrefHandler(activity).admobBanner
        adLayout.removeAllViews()
        adLayout.addView(adView)
        adView.loadAd()
    }
}
