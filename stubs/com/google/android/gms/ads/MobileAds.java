// Stand-in for Google AdMob (com.google.android.gms:play-services-ads), an ad service that no
// registry here serves. Nothing to set up; rewarded videos come from the stand-in RewardedVideoAd.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }

    /**
     * Returns a new ad on each call, whereas AdMob hands back one shared instance.
     */
    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd(context);
    }
}
