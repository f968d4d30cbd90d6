/*
 * Static entry point holding at most one AdMobRewarded. load creates and loads an instance unless
 * ads are disabled or one is already held. show hands the held instance its show and drops the
 * reference, so each loaded ad is shown once and a fresh load is needed afterwards. When nothing
 * is loaded, show reports closed and failed, then starts a new load.
 */
package com.calbera.ads.rewarded;

import android.app.Activity;

import com.calbera.ads.AdsManager;
import com.calbera.utils.Logger;

public class RewardedAd {

    /**
     * Null means no load has started, or the last one failed or was shown; non-null may still be
     * loading.
     */
    private static AdMobRewarded adMobAd;

    public static void load(Activity activity) {
        load(activity, null);
    }

    private static void loadAdMobRewarded(Activity activity, Rewarded.LoadAdListener loadAdListener) {
        Logger.warn("AdMob Rewarded : Loading Ad...");
        adMobAd = new AdMobRewarded();

        adMobAd.loadAd(activity, new Rewarded.LoadAdListener() {
            @Override
            public void onAdLoaded() {
                Logger.warn("AdMob Rewarded Ad: Loaded successfully");
                if (loadAdListener != null) {
                    loadAdListener.onAdLoaded();
                }
            }

            @Override
            public void onAdError() {
                Logger.warn("AdMob Rewarded Ad: Failed to load");
                if (loadAdListener != null) {
                    loadAdListener.onAdError();
                }
                // Reset after the listener runs, so a load called from inside onAdError still sees
                // a non-null instance and is refused.
                adMobAd = null;
            }
        });
    }

    public static void show(Activity activity) {
        show(activity, null);
    }

    public static void load(Activity activity, Rewarded.LoadAdListener loadAdListener) {
        if (AdsManager.isDisabled) {
            return;
        }

        if (activity == null) {
            Logger.warn("RewardedAd.load : Context can not be NULL");
            return;
        }

        // Also true while a load is in flight, so a second load during loading is refused.
        if (adMobAd != null) {
            Logger.warn("RewardedAd.load : Rewarded ad is already loaded");
            return;
        }

        loadAdMobRewarded(activity, loadAdListener);
    }

    public static void show(Activity activity, Rewarded.ShowAdListener showAdListener) {
        if (AdsManager.isDisabled) {
            if (showAdListener != null) {
                showAdListener.onAdClosed();
            }
            return;
        }

        // During an in-flight load isLoaded is false, so failure is reported and the following
        // load(activity) returns early because adMobAd is non-null.
        if (adMobAd == null || !adMobAd.isLoaded()) {
            Logger.warn("RewardedAd.show : No Ads were loaded");
            if (showAdListener != null) {
                showAdListener.onAdClosed();
                showAdListener.onAdFailedToShow();
            }
            load(activity);
            return;
        }

        if (adMobAd == null) {
            return;
        }

        adMobAd.showAd(activity, showAdListener);
        // Cleared right after showing; the instance still delivers its callbacks to showAdListener
        // through the callback attached in showAd.
        adMobAd = null;
    }
}
