package app.ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.fenvotor.game.sdklibrary.tools.AdmobAdMgr;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.GameTimerMgr;
import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.TestSupport;
import com.fenvotor.game.sdklibrary.tools.ToolsLogUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** Job 4: the rotation passes a malformed id, shows a native banner in its place, hands it over. */
@RunWith(RobolectricTestRunner.class)
public class BannerRotationTest {
    @Test
    public void rotationSkipsAMalformedIdAndHandsOverAfterTheShowTime() throws Exception {
        ToolsLogUtils.setDebugMode(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        FunctionMgr.init(activity, "banner_test", FunctionMgr.GameEngineType.GAME_ENGINE_UNITY);
        GameTimerMgr.init(activity);
        BannerAdMgr.mMaxShowTime = 1000;
        AdmobAdMgr.setBannerIsTop(true); // before any banner is in the frame
        BannerAdMgr.init(activity, frame, "3-ca-app-pub-bad;0-ca-app-pub-1/2", null);
        BannerAdMgr.setBannerVisible(true);
        BannerAdMgr.setBannerEnabled(true);

        waitFor(() -> BannerTest.shownBanner(frame) != null);
        View nativeBanner = BannerTest.shownBanner(frame);
        assertEquals(R.id.nativebanner, nativeBanner.getId());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) nativeBanner.getLayoutParams();
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertTrue(TestSupport.logged("BannerAdNormal", "reason:Invalid request"));
        assertNotNull(nativeBanner.findViewById(R.id.native_img_arrow).getAnimation());
        assertNotNull(nativeBanner.findViewById(R.id.native_cta_btn).getAnimation());

        waitFor(() -> nativeBanner.getParent() == null && BannerTest.shownBanner(frame) != null);
    }

    /**
     * Like TestSupport.waitUntil, but frame by frame: the native banner's endless animations
     * would keep an idle() of the main looper running for ever.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        ShadowChoreographer.setPaused(true);
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("condition not reached in 5000 ms", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }
}
