// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// A rewarded ad: an ad unit id that exists loads; showing it shows the plain full-screen ad,
// and closing it grants the reward before the dismissed callback.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback;

    private RewardedAd() {
    }

    /** Loads a rewarded ad; the callback hears the result on the main thread. */
    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                loadCallback.onAdFailedToLoad(new LoadAdError(1, "No ad unit id"));
            } else {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shows the ad; the listener hears the reward. */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // Every close grants the reward here; the SDK grants it only once the ad has been watched.
        FullScreenAd.show(activity, callback, () -> rewardListener.onUserEarnedReward(new RewardItem("reward", 1)));
    }
}
