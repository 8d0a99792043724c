/*
 * Stand-in for Appnext's SDK entry point, which no registry here serves: it only logs the call.
 */
package com.appnext.base;

import android.content.Context;
import android.util.Log;

public class Appnext {
    public static void init(Context context) {
        Log.i("Appnext", "init " + context.getPackageName());
    }
}
