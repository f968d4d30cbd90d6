// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// Hears the reward being earned.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem reward);
}
