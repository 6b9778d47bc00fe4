/*
 * End-to-end banner check after the full app start. It waits for a visible AdView in the game's
 * frame, then checks the log lines for the library's loaded and shown callbacks, the Unity message
 * and both analytics events. The static helpers gameFrame and shownBanner are reused by the other
 * banner tests.
 */
package app.ads.banner;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.TestSupport;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Started from MainActivity, a banner shows in the game's frame and all hear of it. */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {
    @Test
    public void bannerShowsInTheGameFrame() {
        ViewGroup frame = gameFrame(TestSupport.start());
        TestSupport.waitUntil(() -> shownBanner(frame) != null, 5000);
        assertTrue(shownBanner(frame) instanceof AdView);

        // The first banner may show while MainActivity is still being set up, before TestSupport
        // records callbacks: the game's listener logs each one it gets.
        TestSupport.waitUntil(() -> TestSupport.logged("AdmobLibrary", "onBannerShow"), 2000);
        assertTrue(TestSupport.logged("AdmobLibrary", "onBannerLoaded"));
        assertTrue(TestSupport.logged("Unity", "method=BannerLoaded"));
        assertTrue(TestSupport.logged("FirebaseAnalytics", "name=Ad_Banner_Request "));
        assertTrue(TestSupport.logged("FirebaseAnalytics", "name=Ad_Banner_Request_Success "));
    }

    /** The game's frame: the UnityPlayer that MainActivity shows as its content. */
    static ViewGroup gameFrame(Activity activity) {
        // This relies on the game view being the first child of the content view.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The frame's visible AdView or native banner, or null. */
    static View shownBanner(ViewGroup frame) {
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            // A banner is either an AdView or the native banner layout, recognised by its id.
            boolean banner = child instanceof AdView || child.getId() == R.id.nativebanner;
            // Waiting banners are kept GONE, so they are skipped. The first visible match in child
            // order is returned.
            if (banner && child.getVisibility() == View.VISIBLE) {
                return child;
            }
        }
        return null;
    }
}
