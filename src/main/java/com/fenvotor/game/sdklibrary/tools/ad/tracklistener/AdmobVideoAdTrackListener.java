/*
 * Load-stage hooks carry no name, while show and reward carry the eventName; the reward hook also
 * gets the RewardItem granted.
 */
package com.fenvotor.game.sdklibrary.tools.ad.tracklistener;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Tracking events of rewarded video; eventName is the name the game passed to the show call.
 */
public interface AdmobVideoAdTrackListener {
    void onAdRequest();

    void onAdLoaded();

    void onAdFailedToLoad(LoadAdError error);

    void onAdShow(String eventName);

    void onUserEarnedReward(RewardItem rewardItem, String eventName);
}
