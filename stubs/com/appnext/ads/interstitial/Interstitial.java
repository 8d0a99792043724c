/*
 * Stand-in for Appnext's interstitial ad, which no registry here serves. No network: each call
 * logs one line; the ad counts as loaded once loadAd() ran, and showAd() shows it once, after
 * which it counts as closed at once: no longer loaded, and its OnAdClosed callback is called.
 */
package com.appnext.ads.interstitial;

import android.content.Context;
import android.util.Log;

import com.appnext.core.callbacks.OnAdClosed;

public class Interstitial {
    private final String placementId;
    private boolean loaded;
    private OnAdClosed onAdClosed;

    public Interstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void loadAd() {
        Log.i("Appnext", "loadAd " + placementId);
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void showAd() {
        Log.i("Appnext", "showAd " + placementId);
        loaded = false;
        if (onAdClosed != null)
            onAdClosed.onAdClosed();
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }
}
