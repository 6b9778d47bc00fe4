/*
 * Checks the waterfall's rules one at a time on a bare activity from WaterfallTestSupport, mostly
 * by writing its static fields directly and calling its package-level methods. setUp clears the
 * remote config and inits with CONFIG before every test. Tests that need another country, memory
 * size or config init again on top of that, so the static lists and indices start fresh. Helpers
 * build bare items, pick a country or memory size, and write the stored show history that the
 * index-group switch reads.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.widget.FrameLayout;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.CountryCodeResponseTask;
import com.fenvotor.game.sdklibrary.tools.DeviceMgr;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.RemoteConfigMgr;
import com.fenvotor.game.sdklibrary.tools.TestSupport;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The waterfall's rules: config group by country, config items, the best ad, the guarantee
 * ad, the cache limit, the fail delays, the index-group switch, a show with nothing loaded and
 * the timers that teardown stops.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterfallRulesTest {
    /**
     * A lists the country groups and B holds each group's items at the same position: US and CA
     * take B's first list, IN the second, and any other country takes X. Each item reads
     * type-priority-unit id, and 7-5 in X has an unknown type.
     */
    private static final String CONFIG = "{\"A\":[\"US;CA\",\"IN\"],"
            + "\"B\":[\"1-4-ca-app-pub-1/4;0-2-ca-app-pub-1/2\",\"0-3-ca-app-pub-2/3\"],"
            + "\"X\":\"1-9-ca-app-pub-3/9;7-5-ca-app-pub-3/5\"}";
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        remoteConfig(Map.of());
        activity = WaterfallTestSupport.init(CONFIG);
        WaterfallAdMgr.setMaxAdCacheMaxNum(2);
        WaterfallAdMgr.mAdCacheMaxNum = 2;
    }

    /** Serves these values from the remote config stand-in, which has no setter for them. */
    private static void remoteConfig(Map<String, String> values) throws Exception {
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        RemoteConfigMgr.initRemoteConfig(-1, null);
        // The map is written into the private defaults field by reflection, and it must be in
        // place before the init that reads it.
        Field defaults = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        defaults.setAccessible(true);
        defaults.set(FirebaseRemoteConfig.getInstance(), values);
    }

    /** Inits the waterfall for a looked-up country; returns the unit ids of the group it took. */
    private static List<String> groupFor(String country) {
        // The lookup result is applied before init so that init sees this country; an empty code
        // falls back to the device locale, as the IN case shows.
        new CountryCodeResponseTask("{\"success\":true,\"country_code\":\"" + country + "\"}").run();
        WaterfallTestSupport.init(CONFIG);
        // Ids come back in priority order: for CA, 1/2 (priority 2) comes before 1/4 (priority 4).
        return WaterfallAdManager.mWaterfallAdsConfigs.stream().map(item -> item.adId)
                .collect(Collectors.toList());
    }

    private static AdmobWaterfallAdBaseItem item(boolean isNative, float priority, boolean loaded,
                                                 boolean showed) {
        AdmobWaterfallAdBaseItem item;
        if (isNative) {
            NativeWaterfallAd nativeAd = new NativeWaterfallAd();
            nativeAd.mIsLoaded = loaded;
            item = nativeAd;
        } else {
            FullAdWaterfallItem fullAd = new FullAdWaterfallItem();
            fullAd.mIsLoaded = loaded;
            item = fullAd;
        }
        item.mPriority = priority;
        item.mHasShowed = showed;
        return item;
    }

    private void setTotalMemoryMb(long mb) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = mb * 1024 * 1024;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
        // DeviceMgr is inited again so that it reads the memory just set; 2048 MB is 2,147,483,648
        // bytes, past the int range, which is why mb is a long.
        DeviceMgr.init(activity);
    }

    private static AdmobWaterfallAdBaseItem lastItem() {
        return WaterfallAdMgr.mAdItemList.get(WaterfallAdMgr.mAdItemList.size() - 1);
    }

    @Test
    public void configGroupFollowsCountryAndSkipsBadItems() {
        assertEquals(List.of("ca-app-pub-1/2", "ca-app-pub-1/4"), groupFor("CA"));
        assertEquals(List.of("ca-app-pub-3/9"), groupFor("FR"));
        assertTrue(TestSupport.logged("FirebaseAnalytics", "Event_Error"));
        assertTrue(TestSupport.logged("FirebaseAnalytics", "value=7-5-ca-app-pub-3/5"));
        Locale.setDefault(new Locale("en", "IN"));
        assertEquals(List.of("ca-app-pub-2/3"), groupFor(""));
    }

    @Test
    public void parseConfigItemReadsTypePriorityAndId() {
        AdSortItem item = WaterfallAdMgr.parseConfigItem("0-18.6-ca-app-pub-1/2");
        assertEquals(AdType.NativeAd, item.adType);
        assertEquals(18.6f, item.priority, 0);
        assertEquals("ca-app-pub-1/2", item.adId);
        assertEquals(AdType.InlineBannerAd, WaterfallAdMgr.parseConfigItem("3-1-ca-app-pub-1/2").adType);
        assertNull(WaterfallAdMgr.parseConfigItem("7-4-ca-app-pub-1/2"));
        assertNull(WaterfallAdMgr.parseConfigItem("1-4-pub-1/2"));
        assertNull(WaterfallAdMgr.parseConfigItem("1-"));
        assertNull(WaterfallAdMgr.parseConfigItem("x-4-ca-app-pub-1/2"));
        assertNull(WaterfallAdMgr.parseConfigItem("1-y-ca-app-pub-1/2"));
        assertNull(WaterfallAdMgr.parseConfigItem(null));
    }

    @Test
    public void pickBestAdTakesLowestPriorityLoadedAndUnshown() {
        AdmobWaterfallAdBaseItem full3 = item(false, 3, true, false);
        AdmobWaterfallAdBaseItem native5 = item(true, 5, true, false);
        // The item at priority 1 is not loaded and the native at 2 was shown, so neither counts;
        // two full ads tie at 3, and the first of them in the list wins.
        WaterfallAdMgr.mAdItemList.addAll(List.of(item(false, 1, false, false),
                item(true, 2, true, true), full3, native5, item(false, 3, true, false)));
        assertSame(full3, WaterfallAdMgr.pickBestAd(false));
        // true limits the pick to natives: native5 wins although full ads at 3 rank higher, and
        // once it is gone nothing is picked even though full ads remain.
        assertSame(native5, WaterfallAdMgr.pickBestAd(true));
        WaterfallAdMgr.mAdItemList.remove(native5);
        assertNull(WaterfallAdMgr.pickBestAd(true));
    }

    @Test
    public void guaranteeAdFollowsLastConfigWithIdByMemory() {
        // The "X" group holds one config; past it comes the guarantee ad, once per round.
        groupFor("FR");
        // At 2048 MB, the limit itself, the LOW unit is used; one MB more switches to HIGH below.
        setTotalMemoryMb(2048);
        // Index 1 is past the single config at index 0, so this request takes the guarantee ad.
        WaterfallAdMgr.mWaterfallAdsIndex = 1;
        assertTrue(WaterfallAdMgr.requestAd());
        AdmobWaterfallAdBaseItem guarantee = lastItem();
        assertTrue(guarantee.isGuaranteeAd());
        assertEquals(-10, guarantee.getIndex());
        assertEquals(40f, guarantee.getPriority(), 0);
        assertEquals("ca-app-pub-1/50", guarantee.getAdUnitId());
        assertFalse(WaterfallAdMgr.requestAd());

        WaterfallAdMgr.mAdItemList.clear();
        setTotalMemoryMb(2049);
        assertTrue(WaterfallAdMgr.requestAd());
        assertEquals("ca-app-pub-1/40", lastItem().getAdUnitId());
    }

    @Test
    public void badGuaranteeConfigAndRewardEntriesLeaveTheWaterfallRunning() {
        // Neither guarantee string parses as an item, and the X list starts with a type-2 entry;
        // the request at index 0 still loads 3/9 and adds that item only.
        WaterfallAdMgr.init(activity, new FrameLayout(activity),
                "{\"A\":[],\"X\":\"2-1-ca-app-pub-3/1;1-9-ca-app-pub-3/9\"}", "", "x", null);
        WaterfallAdMgr.mWaterfallAdsIndex = 0;
        assertTrue(WaterfallAdMgr.requestAd());
        assertEquals("ca-app-pub-3/9", lastItem().getAdUnitId());
        assertEquals(1, WaterfallAdMgr.mAdItemList.size());
    }

    @Test
    public void destroyAndReleaseStopPendingTimers() {
        NativeWaterfallAd ad = new NativeWaterfallAd();
        ad.init(activity, false, 0, 1, "ca-app-pub-1/1", new FrameLayout(activity), null, 0, 0);
        ad.mLeftDisplayTime = 2000;
        ad.startCountdown();
        ad.destroy();
        WaterfallAdMgr.startRestartTimer(300, true);
        WaterfallAdMgr.release();

        // 1800 ms is well past the 300 restart delay, so the restart would have logged by then had
        // release not stopped it.
        long end = System.currentTimeMillis() + 1800;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end, 3000);
        assertFalse(ad.mIsReturnNative);
        assertFalse(TestSupport.logged("WaterfallAd", "tryRestartRequestRound"));
    }

    @Test
    public void cacheLimitGrowsOnMissAndStopsRequests() {
        WaterfallAdMgr.setMaxAdCacheMaxNum(3);
        WaterfallAdMgr.mAdCacheMaxNum = 1;
        // Each miss raises the current limit by one, up to the maximum: 1 goes to 2 here, 2 goes
        // to 3 on the next miss, and the third miss leaves it at 3.
        assertFalse(WaterfallAdMgr.isAdLoaded());
        assertEquals(2, WaterfallAdMgr.mAdCacheMaxNum);
        assertFalse(WaterfallAdMgr.isAdLoaded());
        assertFalse(WaterfallAdMgr.isAdLoaded());
        assertEquals(3, WaterfallAdMgr.mAdCacheMaxNum);

        for (int i = 0; i < 3; i++) {
            WaterfallAdMgr.mAdItemList.add(item(false, 4, true, false));
        }
        // Three loaded, unshown items fill the limit of 3, so no request is made and the list
        // stays at 3.
        assertFalse(WaterfallAdMgr.requestAd());
        assertEquals(3, WaterfallAdMgr.mAdItemList.size());
        WaterfallAdMgr.mAdItemList.get(0).setHasShowed(true);
        // A shown item no longer counts toward the limit, so one slot frees up and the request
        // appends a fourth item.
        assertTrue(WaterfallAdMgr.requestAd());
        assertEquals(4, WaterfallAdMgr.mAdItemList.size());
    }

    @Test
    public void failDelayStepsUpThenStays() {
        WaterfallAdMgr.resetFailRequestDelayIndex();
        // From the reset, the delays step up by 5000 and stop at 15000, however often the index is
        // raised.
        assertEquals(5000, WaterfallAdMgr.getFailRequestDelayTime());
        WaterfallAdMgr.increaseFailRequestDelayIndex();
        assertEquals(10000, WaterfallAdMgr.getFailRequestDelayTime());
        WaterfallAdMgr.increaseFailRequestDelayIndex();
        assertEquals(15000, WaterfallAdMgr.getFailRequestDelayTime());
        WaterfallAdMgr.increaseFailRequestDelayIndex();
        assertEquals(15000, WaterfallAdMgr.getFailRequestDelayTime());
    }

    /** Whether init takes the secondary group for this day number and count of shows today. */
    private static boolean switchesOn(int day, int shows) {
        // Stored as start;day;shows, where start is today's start moved back by the given number
        // of days; day 2, for example, stores today's start minus 172,800,000 ms.
        FunctionMgr.setStringForKey("waterfall_ad_show_info",
                (FunctionMgr.getTodayStartTimestamp() - day * DAY_MS) + ";" + day + ";" + shows);
        return groupFor("CA").equals(List.of("ca-app-pub-9/7"));
    }

    @Test
    public void indexGroupSwitchesByLargestDayLimitReached() throws Exception {
        // (1 day, 5 shows) and (3 days, 2 shows): only the largest day limit reached counts.
        remoteConfig(Map.of("indexgroup_switch", "3-2;1-5",
                "indexgroup_secondary", "{\"A\":[],\"X\":\"1-7-ca-app-pub-9/7\"}"));
        // Day 0 reaches neither day limit, so 9 shows do not switch.
        assertFalse(switchesOn(0, 9));
        // Day 2 reaches only the 1-day limit, which needs 5 shows: 4 shows keep the group and 5
        // switch it.
        assertFalse(switchesOn(2, 4));
        assertTrue(switchesOn(2, 5));
        // Day 4 reaches the 3-day limit, which needs only 2 shows: 1 keeps the group and 2 switch
        // it, even though 2 is below the 1-day rule's 5.
        assertFalse(switchesOn(4, 1));
        assertTrue(switchesOn(4, 2));
    }

    @Test
    public void showWithNothingLoadedReportsCloseAtOnce() {
        TestSupport.recordCallbacks();
        AdmobAdMgr.doShowFullAd("menu");
        // The list is read with no wait, so the close is reported before doShowFullAd returns.
        assertEquals(List.of("onInterstitialClosedCallback"), TestSupport.calls);
    }
}
