// Stand-in for Google AdMob (com.google.android.gms:play-services-ads), an ad service that no
// registry here serves. A rewarded video whose placeholder is a Toast naming its ad unit.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private final Context context;
    private String adUnitId;
    private boolean loaded;
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        this.adUnitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = !adUnitId.isEmpty();
            if (loaded) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Only onRewardedVideoAdOpened follows; AdMob's video also sends the started, completed,
     * onRewarded and closed events.
     */
    public void show() {
        loaded = false;
        Toast.makeText(context, "Rewarded video ad: " + adUnitId, Toast.LENGTH_LONG).show();
        listener.onRewardedVideoAdOpened();
    }
}
