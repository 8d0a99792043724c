/*
 * Stand-in for StartApp's ads, which no registry here serves: no network, each call logs one line.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.util.Log;

public class StartAppAd {
    public static void showAd(Context context) {
        Log.i("StartApp", "showAd");
    }

    public static void onBackPressed(Context context) {
        Log.i("StartApp", "onBackPressed");
    }
}
