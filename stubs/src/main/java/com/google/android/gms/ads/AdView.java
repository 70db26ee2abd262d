package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the ads banner, an ad service that is not rebuilt: no ad network is reachable, so
 * every load fails and tells the listener so on the main thread.
 */
public class AdView extends View {

    private AdListener ad_listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        ad_listener = listener;
    }

    /**
     * The request is never read, unlike the Mobile Ads SDK, which fetches an ad for it.
     */
    public void loadAd(AdRequest request) {
        Log.w("AdView", "No ad network reachable: the ad failed to load.");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad_listener != null) {
                    ad_listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}
