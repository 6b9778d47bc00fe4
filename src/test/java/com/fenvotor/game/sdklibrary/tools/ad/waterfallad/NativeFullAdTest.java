/*
 * Starts the game with native style 1 forced, waits for three cached ads and shows the best native
 * through AdmobLibrary. A click on its call-to-action button moves two static indices,
 * WaterfallAdManager.mMaxIndex and WaterfallAdMgr.mWaterfallAdsIndex, so a separate run loads the
 * indices below the shown one. The test then waits for that run to load and for the close.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.privorio.toolkits.AdmobLibrary;

import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A native full-screen ad in the configured style; a click on it starts the single run, and
 * its return button closes it only once the countdown is over.
 */
@RunWith(RobolectricTestRunner.class)
public class NativeFullAdTest {
    @Test
    public void nativeAdClickStartsSingleRunAndClosesAfterCountdown() {
        // This is set before start, so the native ads built at init take the layout
        // ad_native_full_new_1.
        WaterfallAdMgr.setDebugNativeStyleConfigStr("1");
        TestSupport.start();
        // The US group at low memory loads from index 11 on, then from the success index - 3: the
        // best ad is a native at index 8 or 9, the lowest index loaded, which is stored.
        TestSupport.waitUntil(() -> WaterfallAdMgr.getCanShowAdCount() == 3, 8000);
        NativeWaterfallAd ad = (NativeWaterfallAd) WaterfallAdMgr.pickBestAd(false);
        int successIndex = ad.getIndex();
        assertEquals(successIndex, WaterfallAdMgr.mLocalAdSuccessIndex);
        assertEquals(R.layout.ad_native_full_new_1, ad.mStyleId);
        // Shortens the countdown so the return button appears inside the 5000 wait.
        ad.mLeftDisplayTime = 2000;

        AdmobLibrary.doShowFullAd("menu");
        TestSupport.waitUntil(() -> TestSupport.calls.contains("onNativeAdShowCallback"), 5000);
        View adView = ad.mNativeAdView;
        View returnButton = adView.findViewById(R.id.returnButton);
        assertTrue(adView.isAttachedToWindow());
        returnButton.performClick();

        // The single run covers the indices below the success index; the waterfall skips them.
        adView.findViewById(R.id.ad_call_to_action).performClick();
        // With a success index of 8, for example, the single run ends at 7 and the waterfall goes
        // on from 8.
        assertEquals(successIndex - 1, WaterfallAdManager.mMaxIndex);
        assertEquals(successIndex, WaterfallAdMgr.mWaterfallAdsIndex);
        TestSupport.waitUntil(() -> WaterfallAdMgr.mAdItemList.stream()
                .anyMatch(item -> item.getIndex() == 0 && item.isAdLoaded()), 5000);
        // Once an index-0 item has loaded, no request is expected in flight.
        assertFalse(WaterfallAdManager.mIsRequesting);
        assertFalse(ad.hasShowCompleted());

        TestSupport.waitUntil(() -> returnButton.getVisibility() == View.VISIBLE, 5000);
        returnButton.performClick();
        TestSupport.waitUntil(() -> TestSupport.logged("Unity", "FullAdClose"), 3000);
        // A close that follows a click reports the click-close callback rather than the plain
        // close.
        assertTrue(TestSupport.calls.contains("onInterstitialClickClosedCallback"));
        assertFalse(adView.isAttachedToWindow());
    }
}
