/*
 * Starts the full app through TestSupport.start(), waits for a banner in the game frame, then
 * drives AdmobLibrary's no-ads, visibility and position setters and checks the view that
 * BannerTest.shownBanner finds. Idling the main looper runs the queued UI work before each
 * assertion.
 */
package app.ads.banner;

import static app.ads.banner.BannerTest.shownBanner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.privorio.toolkits.AdmobLibrary;

import com.fenvotor.game.sdklibrary.tools.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unity's no-ads and position calls hide, show and move a shown banner. */
@RunWith(RobolectricTestRunner.class)
public class BannerControlsTest {
    @Test
    public void noAdsWinsOverSetBannerVisibleAndPositionCallsMoveTheBanner() {
        ViewGroup frame = BannerTest.gameFrame(TestSupport.start());
        TestSupport.waitUntil(() -> shownBanner(frame) != null, 5000);
        View banner = shownBanner(frame);

        // Buying no-ads hides the banner, and a later setBannerVisible(true) must not bring it
        // back.
        AdmobLibrary.setIsBuyNoAd(1);
        TestSupport.waitUntil(() -> shownBanner(frame) == null, 2000);
        AdmobLibrary.setBannerVisible(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shownBanner(frame));
        AdmobLibrary.setIsBuyNoAd(0);
        TestSupport.waitUntil(() -> shownBanner(frame) != null, 2000);
        // assertSame shows that clearing no-ads brings the same view back, not a newly loaded
        // banner.
        assertSame(banner, shownBanner(frame));

        AdmobLibrary.setBannerIsTop(true);
        // Judging by the assertions below, alignment 1 gives LEFT and 2 gives RIGHT, combined with
        // TOP or BOTTOM from setBannerIsTop.
        AdmobLibrary.setHorizontalAlignment(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AdmobLibrary.getBannerIsTop());
        assertEquals(Gravity.TOP | Gravity.LEFT, gravity(banner));
        AdmobLibrary.setBannerIsTop(false);
        AdmobLibrary.setHorizontalAlignment(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, gravity(banner));
    }

    private static int gravity(View view) {
        // The cast holds only while the banner is a direct child of a FrameLayout.
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }
}
