// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// An interstitial: an ad unit id that exists loads; showing it shows the plain full-screen ad.
package t3;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import i3.FullScreenAd;
import i3.f_2;
import i3.k_2;
import i3.l_2;

public class a_2 {
    private k_2 callback;

    private a_2() {
    }

    /** Loads an interstitial; the callback hears the result on the main thread. */
    public static void b(Context context, String adUnitId, f_2 request, b_2 loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                loadCallback.onAdFailedToLoad(new l_2(1, "No ad unit id"));
            } else {
                loadCallback.onAdLoaded(new a_2());
            }
        });
    }

    /** Sets the full-screen callback. */
    public void c(k_2 callback) {
        this.callback = callback;
    }

    /** Shows the ad. */
    public void e(Activity activity) {
        FullScreenAd.show(activity, callback, null);
    }
}
