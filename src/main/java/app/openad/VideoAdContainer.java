/*
 * Holds one cached rewarded ad, its waterfall priority (smaller wins) and whether it was already
 * shown.
 */
package app.openad;

import com.google.android.gms.ads.rewarded.RewardedAd;

public final class VideoAdContainer{

    public RewardedAd rewardedAd = null;
    public float priority = Integer.MAX_VALUE;
    public boolean shown = false;

    public VideoAdContainer() {
    }
}
