/*
 * Rewarded ad contract: load first, then show; LoadAdListener reports the load outcome and
 * ShowAdListener reports reward, close or show failure.
 */
package com.calbera.ads.rewarded;

import android.app.Activity;

public interface Rewarded {
    void loadAd(Activity activity, LoadAdListener listener);
    void showAd(Activity activity, ShowAdListener listener);

    interface LoadAdListener {
        void onAdLoaded();
        void onAdError();
    }

    interface ShowAdListener {
        void onRewarded();
        void onAdClosed();
        void onAdFailedToShow();
    }
}
