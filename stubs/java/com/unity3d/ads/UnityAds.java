/* Stand-in for Unity Ads (ad service, not served here): plain, a loaded ad is ready and completes. */
package com.unity3d.ads;

import android.app.Activity;

import java.util.HashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INTERNAL_ERROR, SHOW_ERROR }

    private static IUnityAdsListener listener;
    private static final Set<String> ready = new HashSet<>();

    public static void initialize(Activity activity, String gameId, boolean testMode) {
    }

    public static void setListener(IUnityAdsListener adsListener) {
        listener = adsListener;
    }

    public static void load(String placementId) {
        ready.add(placementId);
        if (listener != null) listener.onUnityAdsReady(placementId);
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    /**
     * Nothing is shown and COMPLETED is reported at once, whereas real Unity Ads plays the ad
     * first.
     */
    public static void show(Activity activity, String placementId) {
        ready.remove(placementId);
        if (listener != null) {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
