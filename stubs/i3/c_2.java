// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// Hears a banner's or native ad's load.
package i3;

public abstract class c_2 {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(l_2 loadAdError) {
    }
}
