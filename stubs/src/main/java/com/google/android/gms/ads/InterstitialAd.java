package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the interstitial ad: no ad network is reachable, so it never becomes loaded. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * This does nothing, unlike the SDK, which shows a loaded ad.
     */
    public void show() {
    }
}
