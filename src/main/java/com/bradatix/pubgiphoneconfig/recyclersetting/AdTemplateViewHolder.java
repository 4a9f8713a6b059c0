/*
 * Binds one Google native ad to a recycler row. The constructor looks up the NativeAdView and its
 * child views once, and setView fills them from a NativeAd. For the icon, headline and body,
 * setView hides any slot whose asset is null and registers each filled view with the NativeAdView.
 * It then hands over the ad with setNativeAd as the last step.
 */
package com.bradatix.pubgiphoneconfig.recyclersetting;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradatix.pubgiphoneconfig.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

public class AdTemplateViewHolder extends RecyclerView.ViewHolder {
    ImageView ad_app_icon;
    public TextView headlineView;
    public TextView advertiserView;
    public NativeAdView adView;
    FrameLayout frameLayout;

    public AdTemplateViewHolder(View itemView) {
        super(itemView);
        adView = itemView.findViewById(R.id.native_ad_view);
        frameLayout = itemView.findViewById(R.id.frame_ad);
        // The headline is searched inside adView while the other views are searched from itemView,
        // so the headline must sit within the native_ad_view layout or this lookup returns null.
        headlineView = adView.findViewById(R.id.ad_headline);
        ad_app_icon=itemView.findViewById(R.id.ad_icon);
        advertiserView = itemView.findViewById(R.id.ad_description);
    }

    public void setView(NativeAd nativeAd) {

        NativeAd.Image icon = nativeAd.getIcon();

        adView.setHeadlineView(headlineView);
        // INVISIBLE rather than GONE keeps the slot's space, so rows with and without an icon keep
        // the same layout.
        if (icon == null) {
            ad_app_icon.setVisibility(View.INVISIBLE);
        } else {
            ad_app_icon.setImageDrawable(icon.getDrawable());
            adView.setIconView(ad_app_icon);
            ad_app_icon.setVisibility(View.VISIBLE);
        }



        if (nativeAd.getHeadline() == null) {
            headlineView.setVisibility(View.INVISIBLE);
        } else {
            headlineView.setText(nativeAd.getHeadline());
            adView.setHeadlineView(headlineView);
            headlineView.setVisibility(View.VISIBLE);
        }

         if (nativeAd.getBody() == null) {
            advertiserView.setVisibility(View.INVISIBLE);
        } else {
            advertiserView.setText(nativeAd.getBody());
            adView.setBodyView(advertiserView);
            advertiserView.setVisibility(View.VISIBLE);
        }

        // The frame layout is registered as the store asset view even though nothing is written
        // into it here.
        adView.setStoreView(frameLayout);
        // setNativeAd comes after every asset view is registered, so the SDK links the ad to the
        // views set above.
        adView.setNativeAd(nativeAd);
        // String concatenation turns any null field into the text "null", so this line does not
        // throw when the ad lacks those assets.
        Log.d("wwaa2",nativeAd.getCallToAction()+"=="+nativeAd.getAdvertiser()+"=="+nativeAd.getExtras()
        +"=="+nativeAd.getPrice()+"=="+nativeAd.getStore()+"=="+nativeAd.getAdChoicesInfo()+"=="
        +nativeAd.getStarRating()+"=="+nativeAd.getResponseInfo());


    }
}
