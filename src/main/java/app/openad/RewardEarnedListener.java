/*
 * Sets the shared mIsRewardVideoAdsWatched flag, which the dismiss callback later reads to report
 * a view instead of a cancel, then posts the reward item to the tracking listener through
 * RewardEarnedNotifier.
 */
package app.openad;

import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

import static app.openad.VideoAdManager.*;

/**
 * 激励视频：用户获得奖励时的回调
 */
public final class RewardEarnedListener implements OnUserEarnedRewardListener {


    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        ToolsLogUtils.d("VideoAd", "The user earned the Reward.");

        // 发出广告奖励消息
        mIsRewardVideoAdsWatched = true;
        FunctionMgr.runOnGLThread(new RewardEarnedNotifier(rewardItem));
    }
}
