/*
 * Brings up the static managers the waterfall relies on (timers, preferences and analytics) on a
 * bare Robolectric activity. It then resets the waterfall's static lists and runs
 * WaterfallAdMgr.init with the given config and the two guarantee strings.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import android.app.Activity;
import android.widget.FrameLayout;

import com.fenvotor.game.sdklibrary.tools.FirebaseAnalyticsMgr;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import org.robolectric.Robolectric;

/**
 * Sets the waterfall up on a bare activity with a config of the test's own, for the item kinds
 * and rules the game's config does not reach.
 */
final class WaterfallTestSupport {
    /**
     * Guarantee ad items in config form: HIGH is used above 2048 MB of total memory and LOW at or
     * below it, as WaterfallRulesTest checks.
     */
    static final String HIGH = "1-40-ca-app-pub-1/40";
    static final String LOW = "1-50-ca-app-pub-1/50";

    private WaterfallTestSupport() {
    }

    /**
     * Starts an activity with a frame for the ads, sets up timers, preferences and analytics as
     * ToolsSDK.initData does, and inits the waterfall with this config.
     */
    static Activity init(String config) {
        ToolsLogUtils.setDebugMode(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        GameTimerMgr.init(activity);
        FunctionMgr.init(activity, "waterfall_test", FunctionMgr.GameEngineType.GAME_ENGINE_UNITY);
        FirebaseAnalyticsMgr.mActivity = activity;
        FirebaseAnalyticsMgr.mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // Both lists are static and outlive a test, so they are reset before each init.
        WaterfallAdMgr.mAdItemList = new ArrayList<>();
        WaterfallAdManager.mWaterfallAdsConfigs.clear();
        WaterfallAdMgr.init(activity, frame, config, HIGH, LOW, null);
        return activity;
    }
}
