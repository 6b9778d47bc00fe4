// Stand-in for the Google Mobile Ads SDK (not the real library): a loaded full-screen rewarded ad.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
    private final String adUnitId;
    private final ResponseInfo responseInfo;
    private OnPaidEventListener onPaidEventListener;
    private FullScreenContentCallback fullScreenContentCallback;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
        this.responseInfo = new ResponseInfo("rewarded-" + adUnitId);
    }

    /**
     * The result is posted to the main looper. A well-formed unit id fills, any other fails with
     * ERROR_CODE_INVALID_REQUEST.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        // The context and request are ignored. Unlike the SDK, which can also fail for lack of
        // fill or for a network error, this load fails only on the unit id check.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) {
                return;
            }
            LoadAdError error = AdRequest.checkAdUnitId(adUnitId);
            if (error != null) {
                callback.onAdFailedToLoad(error);
                return;
            }
            callback.onAdLoaded(new RewardedAd(adUnitId));
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setOnPaidEventListener(OnPaidEventListener onPaidEventListener) {
        this.onPaidEventListener = onPaidEventListener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        this.fullScreenContentCallback = fullScreenContentCallback;
    }

    /**
     * Posts shown, the paid event, the reward, then dismissed. Each listener is read when its step
     * runs, so one cleared by an earlier step is skipped.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // The activity is ignored and nothing is displayed. The SDK reports dismissal only when
        // the user closes the ad, but here it follows at once in the same posted task.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdShowedFullScreenContent();
            }
            if (onPaidEventListener != null) {
                onPaidEventListener.onPaidEvent(new AdValue(1, "USD", 25000L));
            }
            if (rewardListener != null) {
                // A fixed reward, while the SDK grants the reward set up for the ad unit.
                rewardListener.onUserEarnedReward(new RewardItem(10, "coins"));
            }
            if (fullScreenContentCallback != null) {
                fullScreenContentCallback.onAdDismissedFullScreenContent();
            }
        });
    }
}
