/*
 * Builds the waterfall from a one-item config through WaterfallTestSupport, shows the inline
 * banner through AdmobAdMgr, and checks where its view is placed and when its return button may
 * close it.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An inline banner from the waterfall is shown over a mask with a countdown; its return
 * button closes it only once the countdown is over, and the close reaches the game.
 */
@RunWith(RobolectricTestRunner.class)
public class InlineBannerAdTest {
    @Test
    public void inlineBannerClosesOnlyAfterCountdown() {
        WaterfallTestSupport.init("{\"A\":[],\"X\":\"3-1-ca-app-pub-1/1\"}");
        TestSupport.recordCallbacks();
        WaterfallAdMgr.startAdsTimer(0);
        TestSupport.waitUntil(() -> WaterfallAdMgr.pickBestAd(false) instanceof InlineBannerAdItem, 5000);
        InlineBannerAdItem ad = (InlineBannerAdItem) WaterfallAdMgr.pickBestAd(false);
        // A 2000 countdown keeps the wait for the return button inside its 5000 timeout.
        ad.mLeftDisplayTime = 2000;

        AdmobAdMgr.doShowFullAd("shop");
        TestSupport.waitUntil(() -> TestSupport.calls.contains("onNativeAdShowCallback"), 5000);
        View panel = ad.mContentView;
        assertTrue(panel.isAttachedToWindow());
        assertTrue(ad.mLoadAdView.getParent() == panel.findViewById(R.id.banner_view_container));
        View returnButton = panel.findViewById(R.id.returnButton);
        returnButton.performClick();
        // The click during the countdown must leave the show open.
        assertFalse(ad.hasShowCompleted());

        TestSupport.waitUntil(() -> returnButton.getVisibility() == View.VISIBLE, 5000);
        returnButton.performClick();
        TestSupport.waitUntil(() -> TestSupport.calls.contains("onInterstitialClosedCallback"), 3000);
        assertTrue(ad.hasShowCompleted());
        assertFalse(panel.isAttachedToWindow());
    }
}
