/* Stand-in for Google Mobile Ads (ad service, not served here): plain, every load succeeds. */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.nativead.NativeAd;

public class UnifiedNativeAd extends NativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
