/*
 * Stand-in for the ad service's interstitial (the ad network can't be had here): it loads and
 * shows no ad. show() does nothing, so the app's flow after it goes on at once.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) { }

    public void setAdUnitId(String adUnitId) { }

    public void setAdListener(AdListener listener) { this.listener = listener; }

    public void loadAd(AdRequest request) { }

    public boolean isLoaded() { return false; }

    public void show() { }
}
