/*
 * Wraps a single Audience Network interstitial behind the Interstitial interface. loadAd builds
 * the ad with one listener that reports the load result and later the dismissal; the ad is kept in
 * a field only after it loads. showAd stores the caller's close listener in a field that this
 * load-time listener reads, so it is set before show is called. The cpm level is fixed at
 * Integer.MAX_VALUE.
 */
package com.calbera.ads.interstitial;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.calbera.ads.Placement;
import com.calbera.utils.Logger;
import com.calbera.utils.CalberaUtils;

class FacebookInterstitial implements Interstitial {
    private com.facebook.ads.InterstitialAd facebookAd;
    /**
     * Set by showAd and read by the listener created in loadAd, because the dismissal callback
     * belongs to that load-time listener.
     */
    private ShowAdListener showAdListener;

    @Override
    public void loadAd(final Activity activity, final LoadAdListener loadAdListener) {
        if (activity == null) {
            Logger.warn("AdMobInterstitial.loadAd: Context can not be NULL");
            return;
        }

        String adUnitId = CalberaUtils.getStringFromResources(activity, Placement.facebook_interstitial);
        if (adUnitId == null) {
            if (loadAdListener != null) {
                loadAdListener.onAdError();
            }
            return;
        }
        String adUnitName = Placement.facebook_interstitial;

        // Held in a local until onAdLoaded, so isLoaded stays false while loading.
        com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, adUnitId);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.warn("Facebook Interstitial: FAILED to load for " + adUnitName);
                facebookAd = null;
                if (loadAdListener != null) {
                    loadAdListener.onAdError();
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.warn("Facebook Interstitial: SUCCESS, ad is loaded for " + adUnitName);
                facebookAd = interstitialAd;
                if (loadAdListener != null) {
                    // Reports the same fixed level that getCpmLevel returns.
                    loadAdListener.onAdLoaded(Integer.MAX_VALUE);
                }
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Logger.warn("Facebook Interstitial: ad is closed");
                facebookAd = null;
                if (showAdListener != null) {
                    showAdListener.onAdClosed();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                facebookAd = null;
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                //do nothing
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Clearing on display makes isLoaded false while the ad is on screen; dismissal
                // still reaches the caller through the showAdListener field.
                facebookAd = null;
            }
        };

        interstitialAd
                .loadAd(interstitialAd
                        .buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    @Override
    public void showAd(Activity activity, ShowAdListener showAdListener) {
        // isLoaded also rejects an ad the SDK marks invalidated, which then takes the not-loaded
        // branch and reports closed with nothing shown.
        if (isLoaded()) {
            this.showAdListener = showAdListener;
            facebookAd.show();

        } else {
            Logger.warn("FacebookInterstitial.showAd : No Ads were loaded");
            if (showAdListener != null) {
                showAdListener.onAdClosed();
            }
        }
    }

    @Override
    public int getCpmLevel() {
        return Integer.MAX_VALUE;
    }


    public boolean isLoaded() {
        return facebookAd != null && facebookAd.isAdLoaded() && !facebookAd.isAdInvalidated();
    }
}
