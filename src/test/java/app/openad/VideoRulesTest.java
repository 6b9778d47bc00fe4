/*
 * Drives VideoAdManager's static fields directly to check three rules. Repeated load failures move
 * to the next ad unit and wrap after the last. The unshown container with the lowest priority
 * number is picked for show. A load request waits 3 s after the last load and is held back while
 * the new-user flag is 1.
 */
package app.openad;

import static app.openad.VideoAdManager.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenvotor.game.sdklibrary.tools.TestSupport;
import com.fenvotor.game.sdklibrary.tools.ad.waterfallad.WaterfallAdMgr;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.TimeUtils;
import cn.privorio.toolkits.AdmobLibrary;

/** Rewarded video rules: unit rotation, the best-priority pick and when a load may be requested. */
@RunWith(RobolectricTestRunner.class)
public class VideoRulesTest {
    private static final String UNIT = "ca-app-pub-0000000000000000/0000000000";

    @Test
    public void failedLoadsRotateUnitsAndWrapAround() {
        mVideoAdUnitIdList.clear();
        // Each prefix is joined to UNIT before parsing. Its middle number becomes the unit's
        // priority, as the 18.5 check below shows.
        for (String item : new String[]{"2-12.5-", "2-18.5-", "2-38-"}) {
            mVideoAdUnitIdList.add(WaterfallAdMgr.parseConfigItem(item + UNIT));
        }
        mAdUnitIdCount = 3;
        mAdUnitIdIndex = 0;
        mIndexLoadTimes = 0;
        mFailRequestDelayTime = 600000; // no retry fires during the test
        RewardedLoadCallback callback = new RewardedLoadCallback();
        LoadAdError error = new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST, "bad unit");

        for (int unit = 1; unit <= 3; unit++) {
            mIsRequestVideoAdsLoad = true;
            // MAX_TRY_TIMES_LIST[0] failures exhaust one unit. The index stays put until the last
            // of them, then moves on and mIsRequestVideoAdsLoad clears.
            for (int i = 0; i < MAX_TRY_TIMES_LIST[0]; i++) {
                assertEquals(unit - 1, mAdUnitIdIndex);
                callback.onAdFailedToLoad(error);
            }
            assertFalse(mIsRequestVideoAdsLoad);
            // unit % 3 expects the wrap: after unit 1 the index is 1, after unit 2 it is 2, and
            // after unit 3 it is back to 0.
            assertEquals(unit % 3, mAdUnitIdIndex);
        }

        // A load at the second unit takes that unit's priority; the next load starts at the first.
        for (int i = 0; i < MAX_TRY_TIMES_LIST[0]; i++) {
            callback.onAdFailedToLoad(error);
        }
        mVideoAdContainerList.clear();
        // The load result arrives through the same callback, which adds the container the wait
        // below looks for.
        RewardedAd.load(null, UNIT, null, callback);
        TestSupport.waitUntil(() -> !mVideoAdContainerList.isEmpty(), 1000);
        assertEquals(18.5f, mVideoAdContainerList.get(0).priority, 0f);
        // A successful load resets the index to the first unit.
        assertEquals(0, mAdUnitIdIndex);
    }

    @Test
    public void bestUnshownPriorityIsPicked() {
        mVideoAdContainerList.clear();
        // An empty list yields null and hasVideoAd false.
        assertNull(VideoAdManager.getShowVideoAdContainer());
        assertFalse(VideoAdManager.hasVideoAd());

        VideoAdContainer first = container(18.5f, false);
        VideoAdContainer shown = container(12.5f, true);
        VideoAdContainer worse = container(38f, false);
        VideoAdContainer tie = container(18.5f, false);
        mVideoAdContainerList.addAll(Arrays.asList(first, shown, worse, tie));
        // shown (12.5) is skipped despite the lowest number. first and tie share 18.5, and the
        // earlier one in the list wins. worse, at 38, loses.
        assertSame(first, VideoAdManager.getShowVideoAdContainer());
    }

    @Test
    public void requestWaitsThreeSecondsAfterLastLoadAndHonoursNewUserFlag() {
        mAppActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mVideoAdContainerList.clear();
        mVideoAdContainerList.add(container(12.5f, false));
        mIsRequestVideoAdsLoad = false;

        // A last load at this very moment is inside the 3 s wait, so the request is refused.
        mLoadVideoAdTime = TimeUtils.currentTimeMillis();
        AdmobLibrary.requestRewardedAds();
        assertFalse(mIsRequestVideoAdsLoad);

        // 3.1 s ago is past the wait, so only the new-user flag at 1 holds the load back. Setting
        // the flag to 0 starts the request by itself.
        mLoadVideoAdTime = TimeUtils.currentTimeMillis() - 3100;
        AdmobLibrary.setNewUserShowReAdFlag(1);
        assertFalse(mIsRequestVideoAdsLoad);
        AdmobLibrary.setNewUserShowReAdFlag(0);
        assertTrue(mIsRequestVideoAdsLoad);
        // Let the requested load finish so nothing is left in flight.
        TestSupport.waitUntil(() -> !mIsRequestVideoAdsLoad, 3000);
    }

    private static VideoAdContainer container(float priority, boolean shown) {
        VideoAdContainer container = new VideoAdContainer();
        container.priority = priority;
        container.shown = shown;
        return container;
    }
}
