// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// Hears an interstitial's load.
package t3;

import i3.l_2;

public abstract class b_2 {
    public void onAdLoaded(a_2 interstitialAd) {
    }

    public void onAdFailedToLoad(l_2 loadAdError) {
    }
}
