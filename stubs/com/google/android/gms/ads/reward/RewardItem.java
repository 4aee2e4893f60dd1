// Stand-in for Google AdMob (com.google.android.gms:play-services-ads), an ad service that no
// registry here serves. The placeholder video grants no reward, so no item is ever made.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
