/* Stand-in for Google Mobile Ads (ad service, not served here): plain, every load succeeds. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/** Loads native ads: each load hands one native ad to the listener, then reports it loaded. */
public class AdLoader {
    private final Builder builder;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    public void loadAd(AdRequest request) {
        loadAds(request, 1);
    }

    /**
     * Always delivers count ads and then onAdLoaded, never a failure. The SDK caps a request at
     * five ads and may deliver fewer.
     */
    public void loadAds(AdRequest request, int count) {
        loading = true;
        Main.post(() -> {
            for (int i = 0; i < count; i++) {
                if (builder.nativeListener != null) builder.nativeListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd());
            }
            loading = false;
            if (builder.adListener != null) builder.adListener.onAdLoaded();
        });
    }

    public boolean isLoading() {
        return loading;
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        /**
         * The context and ad unit id are ignored.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
