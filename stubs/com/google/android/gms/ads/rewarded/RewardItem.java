// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// A reward: an amount of a type.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    public final String type;
    public final int amount;

    RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
