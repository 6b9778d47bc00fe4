/*
 * Keeps the state every full-screen waterfall entry shares and declares the four operations each
 * entry supplies: request, loaded check, show and destroy. Its fields are package-private, so code
 * in this package writes them directly, while getters expose them elsewhere. A fresh item has
 * index -1, no unit id or type, an unknown load result and every flag false; the pause, resume,
 * native and double hooks default to a single non-native ad.
 */
package com.fenvotor.game.sdklibrary.tools.ad.waterfallad;

import app.ads.banner.LoadResult;

import com.google.android.gms.ads.LoadAdError;

/**
 * One entry of the full-screen waterfall: an interstitial, a native full-screen ad or an inline
 * banner. The subclasses set the fields in their setup method and update the state flags from
 * their load and show callbacks.
 */
public abstract class AdmobWaterfallAdBaseItem {
    /** Config index; guarantee items carry -10. */
    int mIndex = -1;
    /** Lower is better. */
    float mPriority = 0.0f;
    String mAdUnitId = "";
    boolean mIsGuaranteeAd = false;
    long mConcurrencyIndex = 0;
    int mCurRound = 0;
    /** "fullAd", "nativeAd" or "inlineBannerAd". */
    String mAdType = "";
    String mRevenueValueList = "";
    /**
     * The three state flags start false; only mHasShowed has a public setter, the other two are
     * written inside the package.
     */
    boolean mHasShowed = false;
    boolean mHasShowCompleted = false;
    boolean mHasResponse = false;
    /**
     * Both times stay 0 until code in the package records them.
     */
    long mStartTime = 0;
    long mLoadedTime = 0;
    LoadResult mResultType = LoadResult.RESULT_TYPE_UNKNOWN;
    LoadAdError mLoadAdError = null;
    /**
     * Private, unlike the fields above, so these show-mode flags change only through their public
     * setters.
     */
    private boolean mIsShowAsRewardAd = false;
    private boolean mIsShowAsAppOpenAd = false;

    public abstract void requestAd();

    public abstract boolean isAdLoaded();

    public abstract void doShowAd(String revenueValueList);

    public abstract void destroy();

    /** Called while the ad is on screen and the activity pauses. */
    public void onPause() {
    }

    /** Called while the ad is on screen and the activity resumes. */
    public void onResume() {
    }

    public boolean isNativeAd() {
        return false;
    }

    /** Only the first of a double native pair is the main ad; single ads always are. */
    public boolean isMainAd() {
        return true;
    }

    /**
     * False by default; together with isMainAd it lets a subclass mark the two halves of a double
     * pair.
     */
    public boolean isDouble() {
        return false;
    }

    public int getIndex() {
        return mIndex;
    }

    public float getPriority() {
        return mPriority;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public String getAdTypeStr() {
        return mAdType;
    }

    public boolean isGuaranteeAd() {
        return mIsGuaranteeAd;
    }

    public long getConcurrencyIndex() {
        return mConcurrencyIndex;
    }

    public int getCurRound() {
        return mCurRound;
    }

    public boolean hasShowed() {
        return mHasShowed;
    }

    public void setHasShowed(boolean hasShowed) {
        mHasShowed = hasShowed;
    }

    public boolean hasShowCompleted() {
        return mHasShowCompleted;
    }

    public boolean hasResponse() {
        return mHasResponse;
    }

    public long getLoadedTime() {
        return mLoadedTime;
    }

    public boolean IsShowAsRewardAd() {
        return mIsShowAsRewardAd;
    }

    public void setIsShowAsRewardAd(boolean isShowAsRewardAd) {
        mIsShowAsRewardAd = isShowAsRewardAd;
    }

    public boolean IsShowAsAppOpenAd() {
        return mIsShowAsAppOpenAd;
    }

    public void setIsShowAsAppOpenAd(boolean isShowAsAppOpenAd) {
        mIsShowAsAppOpenAd = isShowAsAppOpenAd;
    }

    @Override
    public String toString() {
        // Example output: {fullAd index=2, round=1, priority=1.5}; a guarantee item prints
        // index=-10.
        return "{" + mAdType + " index=" + mIndex + ", round=" + mCurRound + ", priority=" + mPriority + "}";
    }
}
