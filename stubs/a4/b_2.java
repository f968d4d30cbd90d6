// Stand-in for the AdMob SDK (not served), under the names the ads module calls.
// Hears the reward being earned.
package a4;

public interface b_2 {
    void onUserEarnedReward(a_2 reward);
}
