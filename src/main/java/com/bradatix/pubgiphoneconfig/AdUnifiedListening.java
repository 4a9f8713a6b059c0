/*
 * An abstract base joining the ads library's event listener with the native-ad loaded callback, so
 * one object can serve a loader for both; subclasses supply the callbacks.
 */
package com.bradatix.pubgiphoneconfig;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Listens to a native-ad load that AdsManager.createUnifiedAds starts: it gets each loaded ad and
 * the loader's events, and holds the loader so a subclass can ask whether it is still loading.
 */
public abstract class AdUnifiedListening extends AdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    protected AdLoader adLoader;

    /**
     * Until this is called, adLoader stays null.
     */
    public void setAdLoader(AdLoader adLoader) {
        this.adLoader = adLoader;
    }
}
