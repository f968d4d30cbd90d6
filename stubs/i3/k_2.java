// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// Hears a full-screen ad on screen.
package i3;

public abstract class k_2 {
    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }

    public void onAdClicked() {
    }

    public void onAdFailedToShowFullScreenContent(a_2 adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
