package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.TestSupport;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: with the double option on and two natives first in line, both are shown together in
 * ad_native_double, the pair reports one show, and its close button closes both.
 */
@RunWith(RobolectricTestRunner.class)
public class DoubleNativeAdTest {
    @Test
    public void twoNativesFirstInLineShowAsPair() throws Exception {
        // At low memory the waterfall starts halfway: natives 1/3 and 1/4 come first, then 1/1.
        Activity activity = WaterfallTestSupport.init("{\"A\":[],\"X\":\"0-1-ca-app-pub-1/1;"
                + "0-2-ca-app-pub-1/2;0-3-ca-app-pub-1/3;0-4-ca-app-pub-1/4\"}");
        TestSupport.recordCallbacks();
        // Nothing in the SDK turns the double option on, so the test does.
        Field option = WaterfallAdMgr.class.getDeclaredField("mCanShowDoubleNativeAd");
        option.setAccessible(true);
        option.setBoolean(null, true);
        WaterfallAdMgr.startAdsTimer(0);
        TestSupport.waitUntil(() -> WaterfallAdMgr.getCanShowAdCount() == 3, 5000);
        for (AdmobWaterfallAdBaseItem item : WaterfallAdMgr.mAdItemList) {
            ((NativeWaterfallAd) item).mLeftDisplayTime = 1000;
        }

        AdmobAdMgr.doShowFullAd("pause");
        TestSupport.waitUntil(() -> "Ad ca-app-pub-1/4".contentEquals(
                ((TextView) activity.findViewById(R.id.ad_headline_2)).getText()), 5000);
        TestSupport.waitUntil(() -> TestSupport.calls.contains("onNativeAdShowCallback"), 5000);
        assertEquals("Ad ca-app-pub-1/3",
                ((TextView) activity.findViewById(R.id.ad_headline_1)).getText().toString());
        assertEquals(1, TestSupport.calls.stream().filter("onNativeAdShowCallback"::equals).count());
        assertEquals(1, WaterfallAdMgr.getCanShowAdCount());

        View closeButton = activity.findViewById(R.id.returnButton);
        TestSupport.waitUntil(() -> closeButton.getVisibility() == View.VISIBLE, 5000);
        closeButton.performClick();
        TestSupport.waitUntil(() -> TestSupport.calls.contains("onInterstitialClosedCallback"), 5000);
        assertNull(activity.findViewById(R.id.ad_view_2));
    }
}
