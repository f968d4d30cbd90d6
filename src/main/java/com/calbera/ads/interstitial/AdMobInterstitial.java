package com.calbera.ads.interstitial;

import android.app.Activity;

import com.calbera.ads.Placement;
import com.calbera.utils.Logger;
import com.calbera.utils.CalberaUtils;

import i3.f_2;
import i3.k_2;
import i3.l_2;

import t3.a_2;
import t3.b_2;

/**
 * Tries ad units admob_interstitial1, 2, 3 ... in order; the index of the first that loads becomes
 * the cpm level.
 */
class AdMobInterstitial implements Interstitial {
    private a_2 adMobAd;
    /**
     * MAX_VALUE until a unit loads, so an unloaded ad never wins the cpm comparison.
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
        if (adMobAd != null) {
            // The ad is cleared on dismiss, show failure or click so it is never shown twice.
            adMobAd.c(new k_2() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    adMobAd = null;
                    if (showAdListener != null) {
                        showAdListener.onAdClosed();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(i3.a_2 adError) {
                    adMobAd = null;
                    Logger.warn("ERROR to show AdMob Interstitial, error code: " + adError.a() + ", message: " + adError.c());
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
                    adMobAd = null;
                }
            });
            adMobAd.e(activity);

        } else {
            Logger.warn("AdMobInterstitial.showAd : No Ads were loaded");
            if (showAdListener != null) {
                showAdListener.onAdClosed();
            }
        }
    }

    private void loadAd(Activity activity, LoadAdListener loadAdListener, int index) {
        String adUnitName = Placement.admob_interstitial + index;
        String adUnitId = CalberaUtils.getStringFromResources(activity, adUnitName);
        // Running out of numbered units, e.g. no admob_interstitial4 after 3 failed, ends the
        // chain with onAdError.
        if (adUnitId == null) {
            if (loadAdListener != null) {
                loadAdListener.onAdError();
            }
            return;
        }

        f_2 adRequest = new f_2.a_2().c();
        a_2.b(activity, adUnitId, adRequest, new b_2() {
            @Override
            public void onAdLoaded(a_2 interstitialAd) {
                Logger.warn("AdMob Interstitial: SUCCESS, ad is loaded for " + adUnitName);
                adMobAd = interstitialAd;
                cpmLevel = index;
                if (loadAdListener != null) {
                    loadAdListener.onAdLoaded(index);
                }
            }

            @Override
            public void onAdFailedToLoad(l_2 loadAdError) {
                Logger.warn("AdMob Interstitial: FAILED to load for " + adUnitName);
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

    public boolean isLoaded() {
        return adMobAd != null;
    }
}
