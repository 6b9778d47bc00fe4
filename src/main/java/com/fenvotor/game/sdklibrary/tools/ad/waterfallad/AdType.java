/*
 * Lists the kinds of ad the waterfall code tells apart, plus Unknown.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

public enum AdType {
    Unknown,
    FullAd,
    NativeAd,
    RewardAd,
    InlineBannerAd
}
