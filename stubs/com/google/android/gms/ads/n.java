// Stand-in for AdMob's MobileAds (minified com.google.android.gms.ads.n), written for this project: initialising only logs.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class n {
    private n() {
    }

    /** Initialises ads for the app id. */
    public static void a(Context context, String appId) {
        Log.i("MobileAds", "initialize " + appId);
    }
}
