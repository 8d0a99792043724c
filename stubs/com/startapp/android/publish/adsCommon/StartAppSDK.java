/*
 * Stand-in for StartApp's SDK entry point, which no registry here serves: it only logs the call.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
        Log.i("StartApp", "init " + appId + " returnAds=" + returnAds);
    }
}
