// Stand-in for AdMob's InterstitialAd (isLoaded as b(), show as c()), written for this project: "loaded" once loadAd was called; showing shows nothing, it only counts.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {
    /** Test hook: how many times c() (show) was called on this ad. */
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

    /** Whether an ad is loaded. */
    public boolean b() {
        return loaded;
    }

    /** Shows the ad: here only counted and logged. */
    public void c() {
        timesShown++;
        Log.i("InterstitialAd", "show " + adUnitId);
    }
}
