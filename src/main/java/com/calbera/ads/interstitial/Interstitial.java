/*
 * Common contract for interstitial sources: load with a result listener, show with a close
 * listener, and report a cpm level.
 */
package com.calbera.ads.interstitial;

import android.app.Activity;

public interface Interstitial {
    interface LoadAdListener {
        void onAdLoaded(int cpmLevel);

        void onAdError();
    }

    interface ShowAdListener {
        void onAdClosed();
    }

    void loadAd(Activity activity, LoadAdListener loadAdListener);

    void showAd(Activity activity, Interstitial.ShowAdListener showAdListener);

    int getCpmLevel();
}
