// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// Loads native ads: an ad unit id that exists brings the placeholder native ad.
package i3;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.google.android.gms.ads.nativead.a_2.OnLoaded;
import x3.b_2;

public class e_2 {
    private final String adUnitId;
    private final OnLoaded onLoaded;
    private final c_2 adListener;

    private e_2(String adUnitId, OnLoaded onLoaded, c_2 adListener) {
        this.adUnitId = adUnitId;
        this.onLoaded = onLoaded;
        this.adListener = adListener;
    }

    /** Loads an ad; the listeners hear the result on the main thread. */
    public void a(f_2 request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(new l_2(1, "No ad unit id"));
                }
                return;
            }
            if (onLoaded != null) {
                onLoaded.onNativeAdLoaded(new com.google.android.gms.ads.nativead.a_2("Ad", "A placeholder ad", "Open"));
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static class a_2 {
        private final String adUnitId;
        private OnLoaded onLoaded;
        private c_2 adListener;

        public a_2(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /** Builds. */
        public e_2 a() {
            return new e_2(adUnitId, onLoaded, adListener);
        }

        /** Sets who hears native ads arriving. */
        public a_2 c(OnLoaded onLoaded) {
            this.onLoaded = onLoaded;
            return this;
        }

        /** Sets the ad listener. */
        public a_2 e(c_2 adListener) {
            this.adListener = adListener;
            return this;
        }

        /** Sets the native ad options. */
        public a_2 g(b_2 options) {
            return this;
        }
    }
}
