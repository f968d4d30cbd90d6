package com.calbera.ads.rewarded;

import a4.b_2;
import a4.c_2;
import a4.d_2;

import android.app.Activity;

import com.calbera.ads.GdprHelper;
import com.calbera.ads.interstitial.InterstitialAd;
import com.calbera.utils.Logger;
import com.calbera.utils.CalberaUtils;

import i3.a_2;
import i3.f_2;
import i3.k_2;
import i3.l_2;

import java.util.Calendar;

/**
 * Holds a single loaded ad. After a dismissal, a failed show or a click it becomes unusable and
 * must be loaded again.
 */
class AdMobRewarded implements Rewarded {

    /**
     * Static, so the resource lookup happens once per process and is shared by all instances.
     */
    private static String adUnitId;
    private c_2 adMobAd;

    @Override
    public void loadAd(Activity activity, LoadAdListener listener) {
        if (activity == null) {
            Logger.warn("AdMobRewarded.loadAd: Context can not be NULL");
            return;
        }

        if (adUnitId == null) {
            adUnitId = CalberaUtils.getStringFromResources(activity, "admob_rewarded");
        }

        if (adUnitId == null) {
            Logger.error("ERROR: can not find AdMob Rewarded ad unit id in resources!");
            return;
        }

        // The load is deferred until GdprHelper finishes initialising, so the load listener fires
        // asynchronously, not during this call.
        GdprHelper.withListener(() -> c_2.b(activity, adUnitId, new f_2.a_2().c(),
                new d_2() {
                    @Override
                    public void onAdFailedToLoad(l_2 loadAdError) {
                        adMobAd = null;
                        Logger.warn("ERROR Loading AdMob Rewarded, error code: " + loadAdError.a() + ", message: " + loadAdError.c());
                        if (listener != null) {
                            listener.onAdError();
                        }
                    }

                    @Override
                    public void onAdLoaded(c_2 rewardedAd) {
                        adMobAd = rewardedAd;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }
                })).initialise(activity);
    }

    @Override
    public void showAd(Activity activity, ShowAdListener showAdListener) {
        // Does nothing, and notifies no listener, when no ad is loaded.
        if (adMobAd != null) {
            // The callback is attached before showing so that dismissal and show errors are
            // caught.
            adMobAd.c(new k_2() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    adMobAd = null;

                    if (showAdListener != null) {
                        showAdListener.onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(a_2 adError) {
                    adMobAd = null;
                    Logger.warn("ERROR to show AdMob Rewarded, error code: " + adError.a() + ", message: " + adError.c());
                    if (showAdListener != null) {
                        showAdListener.onAdClosed();
                        showAdListener.onAdFailedToShow();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                }

                @Override
                public void onAdImpression() {
                }

                @Override
                public void onAdClicked() {
                    adMobAd = null;
                }
            });

            // The reward timestamp is written into InterstitialAd.lastInterstitialTime, so a
            // rewarded view also resets the interstitial timing.
            adMobAd.d(activity, rewardItem -> {
                InterstitialAd.lastInterstitialTime = Calendar.getInstance().getTimeInMillis();
                if (showAdListener != null) {
                    showAdListener.onRewarded();
                }
            });
        }
    }

    public boolean isLoaded() {
        return adMobAd != null;
    }
}
