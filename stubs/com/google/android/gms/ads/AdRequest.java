// Stand-in for AdMob's AdRequest (nested Builder, build() as a()), written for this project: carries nothing.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public Builder() {
        }

        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
