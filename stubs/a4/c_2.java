// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// A rewarded ad: an ad unit id that exists loads; showing it shows the plain full-screen ad,
// and closing it grants the reward before the dismissed callback.
package a4;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import i3.FullScreenAd;
import i3.f_2;
import i3.k_2;
import i3.l_2;

public class c_2 {
    private k_2 callback;

    private c_2() {
    }

    /** Loads a rewarded ad; the callback hears the result on the main thread. */
    public static void b(Context context, String adUnitId, f_2 request, d_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                loadCallback.onAdFailedToLoad(new l_2(1, "No ad unit id"));
            } else {
                loadCallback.onAdLoaded(new c_2());
            }
        });
    }

    /** Sets the full-screen callback. */
    public void c(k_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad; the listener hears the reward. */
    public void d(Activity activity, b_2 rewardListener) {
        FullScreenAd.show(activity, callback, () -> rewardListener.onUserEarnedReward(new a_2("reward", 1)));
    }
}
