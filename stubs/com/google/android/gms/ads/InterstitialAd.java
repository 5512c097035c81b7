// Stand-in for AdMob's InterstitialAd, written for this project: "loaded" once loadAd was called; showing shows nothing, it only counts.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    /** Test hook: how many times show() was called on this ad. */
    public int timesShown;

    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad: here only counted and logged. */
    public void show() {
        timesShown++;
        Log.i("InterstitialAd", "show " + adUnitId);
    }
}
