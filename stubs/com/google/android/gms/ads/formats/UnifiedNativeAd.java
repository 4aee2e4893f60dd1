// Stand-in for Google AdMob (com.google.android.gms:play-services-ads), an ad service that no
// registry here serves. A placeholder native ad: a headline naming its ad unit and number.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

    private final String headline;

    /**
     * Public here, while AdMob's class is abstract and made only by the SDK.
     */
    public UnifiedNativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
