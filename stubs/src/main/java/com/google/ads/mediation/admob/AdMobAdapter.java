package com.google.ads.mediation.admob;

/** Stand-in for the AdMob mediation adapter, which the project names only as a class. */
public class AdMobAdapter {
}
