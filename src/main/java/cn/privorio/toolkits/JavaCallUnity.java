/*
 * Pushes ad events from Java back to Unity, where UnitySendMessage calls the method of the same
 * name on the game object named by UNITY_OBJECT, passing one string.
 */
package cn.privorio.toolkits;

import com.unity3d.player.UnityPlayer;

/**
 * Answers Unity: each call sends one message to the game object that receives the SDK's events.
 */
public class JavaCallUnity {
    private static final String UNITY_OBJECT = "AdmobLibrary";

    public static void BannerLoaded() {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "BannerLoaded", "");
    }

    public static void FullAdClose() {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "FullAdClose", "");
    }

    /**
     * isRewarded is true when the video was watched to the reward.
     */
    public static void VideoAdClose(boolean isRewarded) {
        // UnitySendMessage carries only text, so the flag arrives as "true" or "false".
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "VideoAdClose", String.valueOf(isRewarded));
    }
}
