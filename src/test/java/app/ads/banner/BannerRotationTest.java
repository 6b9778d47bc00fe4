/*
 * Builds a bare activity and frame, then sets up FunctionMgr, GameTimerMgr and BannerAdMgr with a
 * two-entry config string. It waits for the rotation to place a banner in the frame. The first
 * entry's malformed id fails with an invalid-request error. A native banner is then shown at the
 * top with its arrow and call-to-action animated. Because mMaxShowTime is 1000 ms, that banner is
 * then removed and another one shows within the wait.
 */
package app.ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;
import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.TestSupport;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rotation passes a malformed id, shows a native banner in its place, hands it over. */
@RunWith(RobolectricTestRunner.class)
public class BannerRotationTest {
    @Test
    public void rotationSkipsAMalformedIdAndHandsOverAfterTheShowTime() {
        ToolsLogUtils.setDebugMode(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        FunctionMgr.init(activity, "banner_test", FunctionMgr.GameEngineType.GAME_ENGINE_UNITY);
        GameTimerMgr.init(activity);
        // A 1 s show time lets the hand-over at the end happen well inside the 5 s wait.
        BannerAdMgr.mMaxShowTime = 1000;
        AdmobAdMgr.setBannerIsTop(true); // before any banner is in the frame
        // Entries are separated by semicolons. The first holds the malformed unit id, whose
        // failure the log check below expects as "Invalid request".
        BannerAdMgr.init(activity, frame, "3-ca-app-pub-bad;0-ca-app-pub-1/2", null);
        BannerAdMgr.setBannerVisible(true);
        BannerAdMgr.setBannerEnabled(true);

        TestSupport.waitUntil(() -> BannerTest.shownBanner(frame) != null, 5000);
        View nativeBanner = BannerTest.shownBanner(frame);
        // The shown view is the native banner layout, not an AdView.
        assertEquals(R.id.nativebanner, nativeBanner.getId());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nativeBanner.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertTrue(TestSupport.logged("BannerAdNormal", "reason:Invalid request"));
        assertNotNull(nativeBanner.findViewById(R.id.native_img_arrow).getAnimation());
        assertNotNull(nativeBanner.findViewById(R.id.native_cta_btn).getAnimation());

        // Hand-over is proven when the native banner has left the frame (its parent is null) and
        // some other visible banner has taken its place.
        TestSupport.waitUntil(() -> nativeBanner.getParent() == null
                && BannerTest.shownBanner(frame) != null, 5000);
    }
}
