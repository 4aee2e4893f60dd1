// Stand-in for Google AdMob (com.google.android.gms:play-services-ads), an ad service that no
// registry here serves. The events of a rewarded video.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void onRewardedVideoCompleted();
}
