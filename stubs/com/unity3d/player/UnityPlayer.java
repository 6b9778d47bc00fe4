// Stand-in for the Unity engine's player view (not the real engine): an empty FrameLayout, and
// UnitySendMessage only logs what would be sent to the game.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage gameObject=" + gameObject + " method=" + method + " message=" + message);
    }
}
