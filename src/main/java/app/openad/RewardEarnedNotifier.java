/*
 * Runnable that passes the earned reward item and the current event name to the tracking listener;
 * it does nothing when init registered no listener.
 */
package app.openad;

import com.google.android.gms.ads.rewarded.RewardItem;

import static app.openad.VideoAdManager.*;

/**
 * 用户获得奖励通知线程(GL线程)
 */
public final class RewardEarnedNotifier implements Runnable {

    public final RewardItem rewardItem;

    public RewardEarnedNotifier(RewardItem rwd) {
        rewardItem = rwd;
    }

    @Override
    public void run() {
        if (mVideoAdTrackListener != null)
            mVideoAdTrackListener.onUserEarnedReward(rewardItem, mEventName);
    }
}
