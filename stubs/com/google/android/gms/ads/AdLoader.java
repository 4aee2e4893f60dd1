// Stand-in for Google AdMob (com.google.android.gms:play-services-ads), an ad service that no
// registry here serves. Loads placeholder native ads, one callback each, on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Delivers every one of the maxNumberOfAds placeholder ads with no network fetch, whereas AdMob's
 * loader requests them from its servers and may return fewer.
 */
public class AdLoader {

    private final String adUnitId;
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeAdListener;
    private AdListener adListener;
    private int pending;

    private AdLoader(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static class Builder {
        private final AdLoader loader;

        public Builder(Context context, String adUnitId) {
            loader = new AdLoader(adUnitId);
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            loader.nativeAdListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }

    /** True until the last callback of the batch, which already sees false. */
    public boolean isLoading() {
        return pending > 0;
    }

    public void loadAds(AdRequest request, int maxNumberOfAds) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (adUnitId.isEmpty()) {
            pending = 1;
            mainHandler.post(() -> {
                pending = 0;
                adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
            });
            return;
        }
        pending = maxNumberOfAds;
        for (int i = 1; i <= maxNumberOfAds; i++) {
            String headline = "Native ad " + i + " of " + adUnitId;
            mainHandler.post(() -> {
                pending--;
                nativeAdListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd(headline));
            });
        }
    }
}
