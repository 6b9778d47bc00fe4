// Stand-in for the Google Mobile Ads SDK (not the real library): the reward a rewarded ad grants.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    /**
     * Both arguments are dropped, while the SDK item offers getAmount and getType.
     */
    public RewardItem(int amount, String type) {
    }
}
