/* Stand-in for Google Mobile Ads (ad service, not served here): plain, every load succeeds. */
package com.google.android.gms.ads.rewarded;

public class RewardItem {
    /**
     * Fixed here; in the SDK the amount and type come from the ad unit's settings.
     */
    public int getAmount() {
        return 1;
    }

    public String getType() {
        return "reward";
    }
}
