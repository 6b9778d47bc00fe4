/*
 * Toggles ToolsSDK.setDebugMode around a full start and checks what it reaches. While debug is on,
 * Adjust runs in sandbox and remote config is not used. Release mode suppresses ToolsLogUtils
 * output, and turning debug back on restores it. The later toggles take effect without a restart.
 */
package com.fenvotor.game.sdklibrary.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Debug mode switches the SDK's logging, Adjust's sandbox and the use of remote config. */
@RunWith(RobolectricTestRunner.class)
public class DebugModeTest {
    @Test
    public void debugModeSwitchesLoggingSandboxAndRemoteConfig() {
        ToolsSDK.setDebugMode(true);
        TestSupport.start();
        // The sandbox notice comes from Adjust itself, so it shows that the flag reached the SDK
        // and not only the field.
        TestSupport.waitUntil(() -> TestSupport.logged("Adjust", "running in Sandbox mode"), 5000);
        assertTrue(AdjustMgr.mSandbox);
        assertFalse(AdmobAdMgr.useRemoteConfig());

        ToolsSDK.setDebugMode(false);
        ToolsLogUtils.i("DebugModeTest", "release line");
        // In release mode the line never reaches the log, so ShadowLog does not see it.
        assertFalse(TestSupport.logged("DebugModeTest", "release line"));
        assertFalse(AdjustMgr.mSandbox);
        assertTrue(AdmobAdMgr.useRemoteConfig());

        ToolsSDK.setDebugMode(true);
        ToolsLogUtils.i("DebugModeTest", "debug line");
        assertTrue(TestSupport.logged("DebugModeTest", "debug line"));
    }
}
