package com.calbera.ads;

import com.calbera.ads.interstitial.InterstitialAd;

import java.lang.reflect.Field;

/**
 * An interstitial load that an earlier test started never completes once that test's main looper
 * is gone, and the pending ad blocks every later load: tests that show interstitials start clean.
 */
public final class AdsState {

    public static void clearInterstitials() throws ReflectiveOperationException {
        for (String name : new String[]{"adMobAd", "facebookAd"}) {
            Field field = InterstitialAd.class.getDeclaredField(name);
            field.setAccessible(true);
            // The fields are static, so the target is null.
            field.set(null, null);
        }
        // Zero, so the time since the last interstitial can't hold back a show.
        InterstitialAd.lastInterstitialTime = 0;
    }
}
