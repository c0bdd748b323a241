// Stand-in for the AdMob SDK's rewarded ad: loads at once, showing grants a reward of 1.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {

    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request,
                            RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Skips onAdShowedFullScreenContent, which the real ad calls; grants a fixed reward of 1 and
     * dismisses without waiting for the user.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        // The ad shows over the given activity.
        Handler handler = new Handler(activity.getMainLooper());
        handler.post(() -> {
            if (listener != null) {
                listener.onUserEarnedReward(new RewardItem(1, "reward"));
            }
        });
        handler.post(() -> {
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
