// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// Hears a rewarded ad's load.
package a4;

import i3.l_2;

public abstract class d_2 {
    public void onAdLoaded(c_2 rewardedAd) {
    }

    public void onAdFailedToLoad(l_2 loadAdError) {
    }
}
