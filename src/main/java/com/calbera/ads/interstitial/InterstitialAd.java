/*
 * Static entry point that loads AdMob and Audience Network interstitials side by side and later
 * shows one of them behind StartProgressAdActivity's waiting screen. load is throttled by the time
 * of the last successful load and starts the sources only after the consent helper releases its
 * listener; show picks a source by AdMob's cpm level, launches the waiting screen, and drops the
 * shown wrapper. State lives in static fields shared by all callers, and one load can call the
 * caller's listener once per source.
 */
package com.calbera.ads.interstitial;

import android.app.Activity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calbera.ads.AdsManager;
import com.calbera.ads.GdprHelper;
import com.calbera.ads.activity.StartProgressAdActivity;
import com.calbera.utils.Logger;

import java.util.Calendar;

public class InterstitialAd {

    /**
     * Three minutes in milliseconds: 3 * 60 * 1000 = 180000.
     */
    public static final long INTERSTITIAL_INTERVAL = 3 * 60 * 1000;

    /**
     * Set when either source finishes loading, not when an ad is shown; it starts at zero, so the
     * first load passes the interval check.
     */
    public static long lastInterstitialTime;
    /**
     * Set at the start of a load; the load-error callback resets it to null, and show resets it
     * after calling showAd.
     */
    private static AdMobInterstitial adMobAd;
    private static FacebookInterstitial facebookAd;

    public static void load(final Activity activity) {
        load(activity, null);
    }

    private static void loadAdMobInterstitial(final Activity activity, final Interstitial.LoadAdListener loadAdListener) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        Logger.warn("AdMob Interstitial : Loading Ad...");
        adMobAd = new AdMobInterstitial();
        adMobAd.loadAd(activity, new Interstitial.LoadAdListener() {
            @Override
            public void onAdError() {
                Logger.warn("AdMob Interstitial Ad: Failed to load");

                if (loadAdListener != null) {
                    loadAdListener.onAdError();
                }
                adMobAd = null;
            }

            @Override
            public void onAdLoaded(int cpmLevel) {
                Logger.warn("AdMob Interstitial Ad: Loaded successfully");
                // Stamping at load time means another load within three minutes of this one is
                // refused even if this ad has already been shown.
                lastInterstitialTime = Calendar.getInstance().getTimeInMillis();
                if (loadAdListener != null) {
                    loadAdListener.onAdLoaded(cpmLevel);
                }
                // The event name carries the level, e.g. admob_interstitial_loaded_2 when the
                // second ad unit loaded.
                firebaseAnalytics.logEvent("admob_interstitial_loaded_" + cpmLevel, null);
            }
        });
    }

    private static void loadFacebookInterstitial(final Activity activity, final Interstitial.LoadAdListener loadAdListener) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        Logger.warn("Facebook Interstitial : Loading Ad...");
        facebookAd = new FacebookInterstitial();
        facebookAd.loadAd(activity, new Interstitial.LoadAdListener() {
            @Override
            public void onAdError() {
                Logger.warn("Facebook Interstitial Ad: Failed to load");

                if (loadAdListener != null) {
                    loadAdListener.onAdError();
                }
                facebookAd = null;
            }

            @Override
            public void onAdLoaded(int cpmLevel) {
                Logger.warn("Facebook Interstitial Ad: Loaded successfully");
                lastInterstitialTime = Calendar.getInstance().getTimeInMillis();
                if (loadAdListener != null) {
                    loadAdListener.onAdLoaded(cpmLevel);
                }
                firebaseAnalytics.logEvent("facebook_interstitial_loaded", null);
            }
        });
    }

    public static void show(Activity activity) {
        show(activity, null);
    }

    public static void load(final Activity activity, final Interstitial.LoadAdListener loadAdListener) {
        if (AdsManager.isDisabled) {
            return;
        }

        if (activity == null) {
            Logger.warn("InterstitialAd.load : Context can not be NULL");
            return;
        }

        Calendar currentTime = Calendar.getInstance();
        // Example: 100000 ms after the last load, 100000 is not above 180000, so the load is
        // skipped and the log reports 100 seconds ago and the next load in 80.
        boolean shouldLoad = currentTime.getTimeInMillis() - lastInterstitialTime > INTERSTITIAL_INTERVAL;

        if (!shouldLoad) {
            long seconds = (currentTime.getTimeInMillis() - lastInterstitialTime) / 1000L;
            Logger.warn("Last Interstitial Ad was loaded " + seconds + " seconds ago. Next load in " + (INTERSTITIAL_INTERVAL / 1000L - seconds) + " seconds");
            return;
        }

        // A pending or loaded AdMob ad blocks a new load of both sources; a loaded Facebook ad is
        // kept.
        if (adMobAd != null) {
            Logger.warn("InterstitialAd.load : Interstitial Ad is already loaded");
            return;
        }
        // Both loads start inside the consent callback; the Facebook load is skipped while a
        // usable Facebook ad is already held.
        GdprHelper.withListener(() -> {
            loadAdMobInterstitial(activity, loadAdListener);
            if (!isFacebookAdLoaded()) {
                loadFacebookInterstitial(activity, loadAdListener);
            }
        }).initialise(activity);
    }

    public static void show(Activity activity, Interstitial.ShowAdListener showAdListener) {
        if (AdsManager.isDisabled) {
            if (showAdListener != null) {
                showAdListener.onAdClosed();
            }
            return;
        }

        // Example: with Facebook loaded and AdMob loaded from unit 4, 4 > 3 so Facebook is shown;
        // with AdMob from unit 2, AdMob is shown. With only one source loaded, that one is shown.
        if (isFacebookAdLoaded() && (!isAdMobAdLoaded() || adMobAd.getCpmLevel() > 3)) {
            // Facebook is shown when AdMob is not loaded or its cpm level is above 3
            StartProgressAdActivity.showGauge(activity, () -> {
                // Rechecked because the field may have been cleared or replaced during the
                // one-second wait.
                if (facebookAd == null) {
                    return;
                }
                facebookAd.showAd(activity, showAdListener);
                // Dropping the reference lets the next load create a fresh wrapper; the wrapper
                // itself still delivers the dismissal to showAdListener.
                facebookAd = null;
            });
        } else if (isAdMobAdLoaded()) {
            StartProgressAdActivity.showGauge(activity, () -> {
                if (adMobAd == null) {
                    return;
                }
                adMobAd.showAd(activity, showAdListener);
                // Clearing this reference is what lets load run again, since a non-null adMobAd
                // blocks it.
                adMobAd = null;
            });
        } else {
            Logger.warn("InterstitialAd.show : No Ads were loaded");
            if (showAdListener != null) {
                showAdListener.onAdClosed();
            }
            // Starts a fresh load after reporting closed; the disabled flag, interval and consent
            // checks in load still apply.
            load(activity);
        }
    }

    private static boolean isAdMobAdLoaded() {
        return adMobAd != null && adMobAd.isLoaded();
    }

    private static boolean isFacebookAdLoaded() {
        return facebookAd != null && facebookAd.isLoaded();
    }
}
