// Stand-in for the Facebook SDK's FacebookSdk (sign-in and ad services are not rebuilt): it only
// keeps the application context that the app's start hands it.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
