/* Stand-in for Google Mobile Ads (ad service, not served here): plain, every load succeeds. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner: an empty frame that loads at once. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does nothing and calls no listener, while the SDK's banner fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
