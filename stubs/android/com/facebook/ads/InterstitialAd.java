/*
 * Stand-in for Audience Network's InterstitialAd (its dependencies are not served): a load never
 * fills, and nothing is ever loaded or shown.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
