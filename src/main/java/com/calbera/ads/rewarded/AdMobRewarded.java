/*
 * Wraps a single AdMob rewarded ad behind the Rewarded interface. loadAd resolves the ad unit id
 * into a static shared by all instances, requests the ad through GdprHelper and stores the result
 * in adMobAd. showAd attaches a full-screen callback and then shows that ad. adMobAd is cleared on
 * load failure, dismissal, show failure and click, so isLoaded is true only while a loaded ad has
 * not been cleared. Earning a reward also stamps the interstitial timestamp.
 */
package com.calbera.ads.rewarded;

import android.app.Activity;

import com.calbera.ads.GdprHelper;
import com.calbera.ads.Placement;
import com.calbera.ads.interstitial.InterstitialAd;
import com.calbera.utils.Logger;
import com.calbera.utils.CalberaUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Calendar;

class AdMobRewarded implements Rewarded {

    /**
     * Cached after the first successful lookup; a null result is looked up again on the next load.
     */
    private static String adUnitId;
    private RewardedAd adMobAd;

    @Override
    public void loadAd(Activity activity, LoadAdListener listener) {
        if (activity == null) {
            Logger.warn("AdMobRewarded.loadAd: Context can not be NULL");
            return;
        }

        if (adUnitId == null) {
            adUnitId = CalberaUtils.getStringFromResources(activity, Placement.admob_rewarded);
        }

        if (adUnitId == null) {
            Logger.error("ERROR: can not find AdMob Rewarded ad unit id in resources!");
            return;
        }

        // The request is sent only when GdprHelper runs this listener after initialise(activity).
        GdprHelper.withListener(() -> RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(),
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Drops any earlier ad, so isLoaded turns false after a failed reload.
                        adMobAd = null;
                        Logger.warn("ERROR Loading AdMob Rewarded, error code: " + loadAdError.getCode() + ", message: " + loadAdError.getMessage());
                        if (listener != null) {
                            listener.onAdError();
                        }
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        adMobAd = rewardedAd;
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }
                })).initialise(activity);
    }

    @Override
    public void showAd(Activity activity, ShowAdListener showAdListener) {
        // With no ad held, nothing is shown and showAdListener receives no callback.
        if (adMobAd != null) {
            adMobAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    adMobAd = null;

                    if (showAdListener != null) {
                        showAdListener.onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    adMobAd = null;
                    Logger.warn("ERROR to show AdMob Rewarded, error code: " + adError.getCode() + ", message: " + adError.getMessage());
                    if (showAdListener != null) {
                        // onAdClosed comes before onAdFailedToShow, the same order RewardedAd.show
                        // uses when nothing is loaded.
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
                    // A click clears the reference while the ad is still on screen; dismissal
                    // later clears it again.
                    adMobAd = null;
                }
            });

            adMobAd.show(activity, rewardItem -> {
                // Stores the reward time in milliseconds since the epoch into the interstitial's
                // shared field, so code reading InterstitialAd.lastInterstitialTime sees the
                // rewarded ad.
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
