/*
 * Tests BannerAdMgr's static state directly. Cases cover the choice of current and next banner,
 * the show-time hand-over done by BannerVisibilityRunnable, the retry delay after repeated load
 * failures, a config with no usable entry, and a load reported after release. reset() clears the
 * item list, activity, enabled flag and next-request time before each test, because every test
 * shares these statics.
 */
package app.ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;
import com.fenvotor.game.sdklibrary.tools.TestSupport;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The banner rotation's rules: next item, show-time hand-over, back-off, empty config. */
@RunWith(RobolectricTestRunner.class)
public class BannerRulesTest {
    @Before
    public void reset() {
        ToolsLogUtils.setDebugMode(true);
        BannerAdMgr.mBannerAdItemList.clear();
        BannerAdMgr.mAppActivity = null;
        BannerAdMgr.mEnabled = false;
        // Zero means no back-off is pending. The failure test checks this value before the first
        // delay appears.
        BannerAdMgr.mNextRequestTime = 0;
    }

    @Test
    public void nextIsTheLoadedPendingItemWithTheLowestPriorityNumber() {
        // item(priority, loaded, pending). viewReady follows loaded unless a test clears it
        // afterwards.
        AdItem loading = item(0.5f, false, false);
        AdItem inflating = item(0.6f, true, false); // a native banner not laid out yet
        inflating.viewReady = false;
        AdItem shown = item(3, true, false);
        AdItem second = item(2, true, true);
        AdItem first = item(1, true, true);
        List<AdItem> items = BannerAdMgr.mBannerAdItemList;
        items.addAll(Arrays.asList(loading, inflating, shown, second, first));

        // Only items that are loaded, view-ready and pending can be next, so first (1) beats
        // second (2). loading and inflating are passed over even though their numbers, 0.5 and
        // 0.6, are lower.
        assertSame(first, BannerAdMgr.getNextShowAdItem());
        // shown is loaded, view-ready and not pending. inflating is not view-ready and loading is
        // not loaded, so neither counts as current.
        assertSame(shown, BannerAdMgr.getCurShowAdItem());
        items.remove(first);
        // Removing the best pick promotes the next-lowest number among the remaining candidates.
        assertSame(second, BannerAdMgr.getNextShowAdItem());
    }

    @Test
    public void bannerGivesWayToTheNextOnlyAfterItsShowTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        BannerAdMgr.mEnabled = true;
        BannerAdMgr.mBannerVisible = true;
        BannerAdMgr.mMaxShowTime = 1000;
        // Priority 2, added first. The visibility runnable shows it because no other banner is on
        // screen.
        NormalBannerAd current = banner(activity, frame, 2);
        new BannerVisibilityRunnable().run();
        assertEquals(View.VISIBLE, current.mShowAdView.getVisibility());

        current.lastDisplayTime -= 1200; // shown 1.2 s, over its time, but nothing waits
        new BannerVisibilityRunnable().run();
        assertEquals(View.VISIBLE, current.mShowAdView.getVisibility());
        NormalBannerAd next = banner(activity, frame, 1); // waits for the current period
        new BannerVisibilityRunnable().run();
        // The new banner stays hidden even with a better number, because it must wait for the
        // current banner's period.
        assertEquals(View.GONE, next.mShowAdView.getVisibility());

        // Shown 2.1 s in total now. After this run the current banner's view is released to null
        // and the next one is visible.
        current.lastDisplayTime -= 900; // the period is over
        new BannerVisibilityRunnable().run();
        assertNull(current.mShowAdView);
        assertEquals(View.VISIBLE, next.mShowAdView.getVisibility());
    }

    @Test
    public void failuresOfTheLastConfigBackOffUpToAMinute() {
        // Three configs: back-off starts only once the failure count reaches this number.
        BannerAdMgr.mAdConfigCount = 3;
        BannerAdMgr.onBannerAdItemLoaded(null); // a load clears the failure count
        AdItem first = item(1, false, false);
        AdItem last = item(9999, false, false);
        last.isLastConfig = true;

        BannerAdMgr.onBannerAdItemLoadFail(first);
        BannerAdMgr.onBannerAdItemLoadFail(last);
        assertEquals(0, BannerAdMgr.mNextRequestTime); // fewer failures than configs
        // The third failure equals mAdConfigCount and comes from the last config, so the next
        // request moves about 5 s ahead.
        BannerAdMgr.onBannerAdItemLoadFail(last);
        assertDelay(5000);
        long fiveSeconds = BannerAdMgr.mNextRequestTime;
        for (int failures = 4; failures <= 6; failures++) {
            BannerAdMgr.onBannerAdItemLoadFail(first);
        }
        assertEquals(fiveSeconds, BannerAdMgr.mNextRequestTime); // only the last config waits
        // The seventh failure overall, again from the last config, raises the delay to 10 s.
        BannerAdMgr.onBannerAdItemLoadFail(last);
        assertDelay(10000);
        for (int failures = 8; failures <= 40; failures++) {
            BannerAdMgr.onBannerAdItemLoadFail(last);
        }
        // By the fortieth failure the delay has stopped growing at 60 s.
        assertDelay(60000);
    }

    @Test
    public void aConfigWithNoValidEntryRequestsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        FunctionMgr.init(activity, "banner_test", FunctionMgr.GameEngineType.GAME_ENGINE_UNITY);
        GameTimerMgr.init(activity);
        // Neither entry counts as valid, and the empty pieces between semicolons add nothing, so
        // the rotation gets no items.
        BannerAdMgr.init(activity, frame, "ca-app-pub-1/2;5-ca-app-pub-1/2;;", null);
        BannerAdMgr.setBannerVisible(true);
        BannerAdMgr.setBannerEnabled(true);

        // The logged requestAd shows the rotation has run before the empty list and frame are
        // checked.
        TestSupport.waitUntil(() -> TestSupport.logged("BannerAd", "requestAd"), 2000);
        assertTrue(BannerAdMgr.mBannerAdItemList.isEmpty());
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void aLoadReportedAfterReleaseIsTakenWithoutAView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NormalBannerAd ad = new NormalBannerAd();
        ad.init(activity, 0, 1, "ca-app-pub-1/2", new FrameLayout(activity), null, null);
        ad.release();
        // The load callback chain is built by hand around the released ad. It must still mark the
        // item loaded and pending display without needing its view.
        new BannerAdLoadedTask(new BannerAdListener(new RequestBannerRunnable(ad))).run();
        assertTrue(ad.loaded);
        assertTrue(ad.pendingDisplay);
    }

    /**
     * viewReady mirrors loaded, so a loaded item counts as laid out unless a test says otherwise.
     */
    private static AdItem item(float priority, boolean loaded, boolean pending) {
        AdItem ad = new NormalBannerAd();
        ad.priority = priority;
        ad.loaded = loaded;
        ad.viewReady = loaded;
        ad.pendingDisplay = pending;
        return ad;
    }

    /** A loaded AdView banner waiting, hidden, in the frame and the list. */
    private static NormalBannerAd banner(Activity activity, FrameLayout frame, float priority) {
        NormalBannerAd ad = new NormalBannerAd();
        ad.init(activity, 0, priority, "ca-app-pub-1/2", frame, null, null);
        ad.mShowAdView = new AdView(activity);
        ad.mShowAdView.setVisibility(View.GONE);
        frame.addView(ad.mShowAdView);
        ad.loaded = true;
        ad.viewReady = true;
        // Being pending makes it a candidate for getNextShowAdItem and for the visibility
        // runnable.
        ad.pendingDisplay = true;
        BannerAdMgr.mBannerAdItemList.add(ad);
        return ad;
    }

    private static void assertDelay(long expectedMs) {
        long delay = BannerAdMgr.mNextRequestTime - System.currentTimeMillis();
        // Time passes between setting and reading mNextRequestTime, so the window accepts up to
        // one second less than expected. For 5000, any delay from 4001 to 5000 ms passes.
        assertTrue("delay " + delay, delay > expectedMs - 1000 && delay <= expectedMs);
    }
}
