// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// Hears a banner's or native ad's load.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
