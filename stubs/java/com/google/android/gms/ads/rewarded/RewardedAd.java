/* Stand-in for Google Mobile Ads (ad service, not served here): plain, every load succeeds. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.Main;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** Shown at once: grants its reward, then is dismissed. */
public class RewardedAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        Main.post(() -> loadCallback.onAdLoaded(new RewardedAd()));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        Main.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
            // Grants the reward on every show without waiting for the ad to be watched; unlike the
            // callback, the listener must not be null.
            listener.onUserEarnedReward(new RewardItem());
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
