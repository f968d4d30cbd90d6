/*
 * Initializes the AdMob and Audience Network SDKs together and holds a shared flag that ad loading
 * and showing code checks to skip ads.
 */
package com.calbera.ads;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

public class AdsManager {
    public static volatile boolean isDisabled = false;

    public static void initialize(Context context) {
        MobileAds.initialize(context);
        AudienceNetworkAds.initialize(context);
    }
}
