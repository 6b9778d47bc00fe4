/*
 * Logs every attribution Adjust delivers; once ToolsSDK.needSetUserChannel() returns false, later
 * attributions are only logged and the user channel is left as it was.
 */
package com.fenvotor.game.sdklibrary.tools;

import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.OnAttributionChangedListener;

/**
 * Reports Adjust's attribution as the user channel while ToolsSDK.needSetUserChannel() holds.
 */
public final class AdjustAttributionListener implements OnAttributionChangedListener {
    @Override
    public final void onAttributionChanged(AdjustAttribution attribution) {
        ToolsLogUtils.i("AdjustMgr", "onAttributionChanged attribution=" + attribution);
        if (ToolsSDK.needSetUserChannel()) {
            FunctionMgr.setUserChannelProperty(attribution, true);
        }
    }
}
