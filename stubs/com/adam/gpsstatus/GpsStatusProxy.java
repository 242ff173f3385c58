// Stand-in for AndroidGpsStatus' GpsStatusProxy (not served by Maven Central): while registered it
// follows the GNSS status of the LocationManager.
package com.adam.gpsstatus;

import android.content.Context;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public final class GpsStatusProxy {
    private static GpsStatusProxy instance;
    private final LocationManager locationManager;
    private final GnssStatus.Callback callback = new GnssStatus.Callback() {
    };

    private GpsStatusProxy(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public static synchronized GpsStatusProxy getInstance(Context context) {
        if (instance == null) instance = new GpsStatusProxy(context.getApplicationContext());
        return instance;
    }

    public void register() {
        try {
            locationManager.registerGnssStatusCallback(callback, new Handler(Looper.getMainLooper()));
        } catch (SecurityException e) {
            // Without the location permission there is no status to follow.
        }
    }

    public void unRegister() {
        locationManager.unregisterGnssStatusCallback(callback);
    }
}
