/*
 * Starts the SDK from the Unity activity in a fixed order and forwards pause, resume and destroy
 * to ToolsSDK. onCreate hands the app context and Adjust token to ToolsSDK.onCreate, builds
 * AdmobLibrary's config, passes that config, the Unity player and AdmobLibrary's listeners to
 * ToolsSDK.initData, and last gives AdmobLibrary the activity and player.
 */
package cn.privorio.toolkits;

import android.os.Bundle;

import com.adjust.sdk.AdjustThirdPartySharing;
import com.fenvotor.game.sdklibrary.tools.FunctionMgr;
import com.fenvotor.game.sdklibrary.tools.R;
import com.fenvotor.game.sdklibrary.tools.ToolsSDK;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The game's activity: it sets the SDK going and forwards its lifecycle. Unity then calls the
 * static methods of AdmobLibrary.
 */
public class MainActivity extends UnityPlayerActivity {
    private static final String ADJUST_APP_TOKEN = "fvtgame00001";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolsSDK.onCreate(getApplicationContext(), new AdjustThirdPartySharing(null), ADJUST_APP_TOKEN);
        // Runs before initData, whose config and listener arguments all come from AdmobLibrary's
        // getters.
        AdmobLibrary.initConfig();
        ToolsSDK.initData(this, ADJUST_APP_TOKEN, FunctionMgr.GameEngineType.GAME_ENGINE_UNITY,
                R.xml.remote_config_defaults, mUnityPlayer, AdmobLibrary.getAdCallbackListener(),
                AdmobLibrary.getAdConfig(), AdmobLibrary.getAppOpenAdTrackListener(),
                AdmobLibrary.getBannerAdTrackListener(), AdmobLibrary.getFullAdTrackListener(),
                AdmobLibrary.getVideoAdTrackListener());
        AdmobLibrary.initData(this, mUnityPlayer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToolsSDK.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ToolsSDK.onResume();
    }

    @Override
    protected void onDestroy() {
        // The SDK is torn down before the Unity activity's own onDestroy, the reverse of the order
        // in onCreate.
        ToolsSDK.onDestroy();
        super.onDestroy();
    }
}
