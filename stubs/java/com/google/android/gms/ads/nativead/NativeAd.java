/* Stand-in for Google Mobile Ads (ad service, not served here): plain, every load succeeds. */
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

/** A native ad with a headline and no other assets. */
public class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    public Image getIcon() {
        return null;
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getAdvertiser() {
        return null;
    }

    public Bundle getExtras() {
        return new Bundle();
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    /**
     * Typed Object here; the SDK returns AdChoicesInfo and ResponseInfo.
     */
    public Object getAdChoicesInfo() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public Object getResponseInfo() {
        return null;
    }
}
