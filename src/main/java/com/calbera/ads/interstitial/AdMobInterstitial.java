/*
 * Loads one AdMob interstitial by trying numbered ad units in turn and keeps the first one that
 * loads. Ad unit names are the interstitial key plus an index from 1 upward; a failed load moves
 * to the next index, and the chain ends with onAdError when no string resource exists for that
 * name. The index that loaded is kept as the cpm level, so a lower value means an earlier unit in
 * the list. showAd installs callbacks that clear the held ad once it is dismissed, fails to show,
 * or is clicked.
 */
package com.calbera.ads.interstitial;

import android.app.Activity;

import com.calbera.ads.Placement;
import com.calbera.utils.Logger;
import com.calbera.utils.CalberaUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

class AdMobInterstitial implements Interstitial {
    private InterstitialAd adMobAd;
    /**
     * Integer.MAX_VALUE until a load succeeds; for example a failure on admob_interstitial1 and a
     * success on admob_interstitial2 sets it to 2.
     */
    private int cpmLevel = Integer.MAX_VALUE;

    @Override
    public void loadAd(final Activity activity, final LoadAdListener loadAdListener) {
        if (activity == null) {
            Logger.warn("AdMobInterstitial.loadAd: Context can not be NULL");
            return;
        }
        loadAd(activity, loadAdListener, 1);
    }

    @Override
    public void showAd(Activity activity, ShowAdListener showAdListener) {
        // The caller gets onAdClosed on dismissal, on a failure to show, or at once when no ad is
        // held.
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
                    Logger.warn("ERROR to show AdMob Interstitial, error code: " + adError.getCode() + ", message: " + adError.getMessage());
                    if (showAdListener != null) {
                        showAdListener.onAdClosed();
                    }
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    //do nothing
                }

                @Override
                public void onAdImpression() {
                    //do nothing
                }

                @Override
                public void onAdClicked() {
                    // Clearing on click makes isLoaded report false even before the ad is
                    // dismissed.
                    adMobAd = null;
                }
            });
            adMobAd.show(activity);

        } else {
            Logger.warn("AdMobInterstitial.showAd : No Ads were loaded");
            if (showAdListener != null) {
                showAdListener.onAdClosed();
            }
        }
    }

    private void loadAd(Activity activity, LoadAdListener loadAdListener, int index) {
        // Example: index 3 gives the resource name admob_interstitial3.
        String adUnitName = Placement.admob_interstitial + index;
        String adUnitId = CalberaUtils.getStringFromResources(activity, adUnitName);
        // A missing resource ends the chain: with units 1 and 2 defined and both failing, index 3
        // finds no id and onAdError is called.
        if (adUnitId == null) {
            if (loadAdListener != null) {
                loadAdListener.onAdError();
            }
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, adUnitId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                Logger.warn("AdMob Interstitial: SUCCESS, ad is loaded for " + adUnitName);
                adMobAd = interstitialAd;
                cpmLevel = index;
                if (loadAdListener != null) {
                    loadAdListener.onAdLoaded(index);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Logger.warn("AdMob Interstitial: FAILED to load for " + adUnitName);
                // Cleared before trying the next unit so isLoaded stays false while it loads.
                adMobAd = null;
                // try the next ad unit in order
                AdMobInterstitial.this.loadAd(activity, loadAdListener, index + 1);
            }
        });
    }

    @Override
    public int getCpmLevel() {
        return cpmLevel;
    }

    /**
     * True from a successful load until the ad is dismissed, fails to show, or is clicked.
     */
    public boolean isLoaded() {
        return adMobAd != null;
    }
}
