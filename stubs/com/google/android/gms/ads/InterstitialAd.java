/*
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd, which no registry here serves. There is
 * no ad server, so a loaded ad never arrives: isLoaded() stays false and show() has nothing to show.
 * Only the members that the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Never checks for an ad unit ID, unlike the SDK, which throws when none was set.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
