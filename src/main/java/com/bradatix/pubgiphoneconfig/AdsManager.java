/*
 * Loads and shows interstitial and rewarded ads with the Google Mobile Ads SDK, and builds
 * native-ad loaders; the interstitial and rewarded paths do nothing once Prefs reports a purchase.
 * All state is static, so the load methods, the show methods and the SDK callbacks share one
 * cached ad of each kind and two retry counters. loadAdmobInterstitial and loadRewarded fill the
 * caches. showInterstitial and rewardedAd use the cached ads and start a new load when an ad is
 * dismissed or none is ready. Constructing an AdsManager sets the static activity, which
 * showInterstitial and createUnifiedAds rely on.
 */
package com.bradatix.pubgiphoneconfig;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdsManager {

    /**
     * Set only by the constructor, so an AdsManager must be constructed before showInterstitial or
     * createUnifiedAds is called.
     */
    public static Activity activity;
    /**
     * Built again on every call from the activity passed in, so the purchase check always reads
     * current preferences.
     */
    public static Prefs prefs;

    /**
     * A null value means no interstitial is ready. It is cleared after showing, so each loaded ad
     * is shown once.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Counts consecutive rewarded-ad load failures. A successful load resets it to 0.
     */
    public static int rCount = 0;
    public static RewardedAd mRewardedAd;
    /**
     * Set to 3 when the user earns a reward. It is written to the "SKIPED" preferences when the
     * rewarded ad is dismissed.
     */
    public static int skipValue = 0;
    /**
     * The interstitial counterpart of rCount.
     */
    public static int failCount = 0;

    public AdsManager(Activity activity1) {
        activity = activity1;
    }

    /**
     * After a failed load it retries at once until failCount reaches 7, which is the first attempt
     * plus six retries. Because the counter is not reset when it stops, each later call makes a
     * single attempt (8, 9, ...) until a load succeeds.
     */
    public static void loadAdmobInterstitial(final Activity activity)  {
        prefs = new Prefs(activity);
        if (!prefs.isUserPurchased()) {
            InterstitialAd.load(activity, Config.INTERSTITIAL_AD_UNIT, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    interstitialAd = ad;

                    // Reloading on dismissal keeps a fresh ad cached after each show.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            loadAdmobInterstitial(activity);
                        }
                    });
                    // Resetting the counter on success gives later failures the full retry budget
                    // again.
                    failCount = 0;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    ++failCount;
                    if (failCount >= 7) {
                        interstitialAd = null;
                    } else {
                        loadAdmobInterstitial(activity);
                        interstitialAd = null;
                    }
                }
            });
        }
    }

    /**
     * Uses the same retry rule as the interstitial, counted in rCount. After the seventh
     * consecutive failure no further load is started automatically.
     */
    public static void loadRewarded(Activity activity) {
        prefs = new Prefs(activity);
        if (!prefs.isUserPurchased()) {
            RewardedAd.load(activity, Config.REWARDED_AD, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d("TAG77", loadAdError.getMessage());
                    ++rCount;
                    if (rCount >= 7) {
                        mRewardedAd = null;
                    } else {
                        loadRewarded(activity);
                        mRewardedAd = null;
                    }
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    mRewardedAd = rewardedAd;
                    rCount = 0;
                    Log.d("TAG55", "Ad was loaded.");
                }
            });
        }

    }

    /**
     * Shows the cached rewarded ad if one is ready, then returns the field, which is null when
     * nothing was loaded. The field is not cleared after showing. It changes only when the load
     * started on dismissal calls back.
     */
    public static RewardedAd rewardedAd(final Activity activity) {
        prefs = new Prefs(activity);

        if (!prefs.isUserPurchased()) {
            if (mRewardedAd != null) {
                mRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        rewardItem.getAmount();
                        skipValue = 3;
                    }
                });
                mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        loadRewarded(activity);
                        // Only when a reward was earned is "count" set to 3 in "CountOpening". The
                        // current skipValue is written to "SKIPED" in both branches.
                        if (skipValue == 3) {
                            SharedPreferences sharedPreferences = activity.getSharedPreferences("CountOpening", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("count", 3);
                            editor.apply();
                            editor.commit();
                            SharedPreferences sharedPreferences1 = activity.getSharedPreferences("SKIPED", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                            editor1.putInt("skip", skipValue);
                            editor1.apply();
                            editor1.commit();
                        } else {
                            SharedPreferences sharedPreferences1 = activity.getSharedPreferences("SKIPED", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = sharedPreferences1.edit();
                            editor1.putInt("skip", skipValue);
                            editor1.apply();
                            editor1.commit();
                        }
                    }
                });
            }
        }
        return mRewardedAd;
    }

    /**
     * With no ad cached it starts a load instead, so that call shows nothing. A later call can
     * show the ad once it has loaded.
     */
    public static void showInterstitial() {
        prefs = new Prefs(activity);
        if (!prefs.isUserPurchased()) {
            if (interstitialAd != null) {
                interstitialAd.show(activity);
                // The dismissal callback set at load time starts the next load.
                interstitialAd = null;
            } else {
                loadAdmobInterstitial(activity);
            }
        }

    }

    /**
     * The id is a string resource holding the ad unit. listening acts as both the native-ad
     * handler and the ad listener. Up to limit ads are requested, and the loader is handed to
     * listening.
     */
    public void createUnifiedAds(int limit, int id, AdUnifiedListening listening) {
        AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), activity.getApplicationContext().getString(id));
        builder.forUnifiedNativeAd(listening);
        builder.withAdListener(listening);
        AdLoader adLoader = builder.build();
        adLoader.loadAds(new AdRequest.Builder().build(), limit);
        listening.setAdLoader(adLoader);
    }

    /**
     * Requests a single native ad. Unlike the overload with a limit, it does not pass the loader
     * to listening.
     */
    public void createUnifiedAds(int id, AdUnifiedListening listening) {
        AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), activity.getApplicationContext().getString(id));
        builder.forUnifiedNativeAd(listening);
        builder.withAdListener(listening);
        AdLoader adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

}
