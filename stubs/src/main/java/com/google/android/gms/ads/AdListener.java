package com.google.android.gms.ads;

/** Stand-in for the ads listener: the events the project listens for, doing nothing by default. */
public abstract class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }
}
