/*
 * Starts the game through TestSupport and calls the AndroidTools helpers with its activity. Each
 * effect is read back through Robolectric shadows: the vibrator's duration, the memory set on the
 * activity manager, and the permission requests recorded on the activity.
 */
package zenmevia.edm.musicgames.mylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.os.Vibrator;

import cn.privorio.toolkits.MainActivity;

import com.fenvotor.game.sdklibrary.tools.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The game's device helpers, called with the started game's activity; the phone-state
 * permission is requested (code 100) only while not granted.
 */
@RunWith(RobolectricTestRunner.class)
public class AndroidToolsTest {
    @Test
    public void deviceHelpersAndPhoneStatePermission() {
        MainActivity activity = TestSupport.start();
        AndroidTools.vibrate(activity, 300);
        assertEquals(300, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // 3L << 30 is 3 GiB, or 3,221,225,472 bytes; shifting a long keeps the value above the int
        // range.
        info.totalMem = 3L << 30;
        shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(info);
        assertEquals(3L << 30, AndroidTools.getTotalRam(activity));
        assertEquals("US", AndroidTools.getCountryZipCode(activity));
        // Only the form is checked: two runs of digits joined by a dash.
        assertTrue(AndroidTools.getCPUInfo().matches("\\d+-\\d+"));

        ShadowActivity shadow = shadowOf(activity);
        assertFalse(AndroidTools.checkREADPHONESTATE(activity));
        AndroidTools.getREADPHONESTATE(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        shadow.grantPermissions(Manifest.permission.READ_PHONE_STATE);
        assertTrue(AndroidTools.checkREADPHONESTATE(activity));
        // Once the permission is granted, no new request is made, so the last one recorded is
        // still the first.
        AndroidTools.getREADPHONESTATE(activity);
        assertSame(request, shadow.getLastRequestedPermission());
    }
}
